/*
 * Base activity that sets up its window and content in a fixed order inside onCreate. It applies
 * the window flags first, then creates the binding by reflection, then adds an optional GYToolbar,
 * then calls onBeforeInit, initView, initObserver and initData. Subclasses override the open flags
 * to choose the title, right-side action, status bar and keyboard behaviour. showLoading and
 * hideLoading keep one loading dialog at a time.
 */
package com.veldato.base.ui.base.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.veldato.base.R
import com.veldato.base.ui.dialog.LoadingDialog
import com.veldato.base.widget.GYToolbar
import java.lang.reflect.ParameterizedType

/**
 * Activity 基类：按第一个泛型参数反射创建 ViewBinding，标题栏使用 [GYToolbar]
 */
abstract class GYBaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB
        private set

    /** 布局里带 R.id.toolbar 的标题栏，或 [showTitleBar] 时加在布局上方的标题栏 */
    var toolbar: GYToolbar? = null
        private set

    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        binding = inflateBinding()
        // A toolbar declared in the layout takes precedence. Only when none exists and
        // showTitleBar is true is one created and stacked above the content.
        toolbar = binding.root.findViewById(R.id.toolbar)
        if (toolbar == null && showTitleBar()) {
            toolbar = GYToolbar(this)
            // A vertical column with the toolbar on top at its own height and the binding root
            // filling the rest.
            setContentView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(toolbar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                addView(binding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            })
        } else {
            setContentView(binding.root)
        }
        // Applied to whichever toolbar exists. With no toolbar, the title and right-side hooks are
        // never read.
        toolbar?.apply {
            setTitle(getTitleText())
            setBack(isBackEnabled()) { onBackPressed() }
            setRightIcon(getRightIconRes()) { onRightIconClick() }
            // onSaveClick is passed as a reference, so overriding it changes what tapping the
            // right text does.
            setRightText(getRightTitle(), ::onSaveClick)
        }
        // Runs after the content view and toolbar exist, so subclasses may touch views here.
        // GYBaseVMActivity uses it to start observing its view model before initView.
        onBeforeInit()
        initView()
        initObserver()
        initData()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): VB {
        // Reads the first type argument of the runtime class's direct superclass, so a concrete
        // activity must extend a parameterized base directly. For example, class A :
        // GYBaseActivity<FooBinding>() yields FooBinding, but a subclass of A fails the
        // ParameterizedType cast.
        val vbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // Calls the binding's static inflate(LayoutInflater) with a null receiver, so a
        // hand-written binding must expose that method as static.
        return vbClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }

    private fun setupWindow() {
        // Either flag lets content draw behind the system bars with a transparent status bar. Only
        // full screen also makes the navigation bar transparent.
        if (isFullScreen() || immersionBarEnabled()) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            if (isFullScreen()) window.navigationBarColor = Color.TRANSPARENT
        }
        // Applied to every activity. true gives dark status bar icons, suited to a light
        // background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = statusBarDarkFont()
        if (keyboardEnable()) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** 在 initView 前调用 */
    protected open fun onBeforeInit() {
    }

    open fun initView() {
    }

    open fun initObserver() {
    }

    open fun initData() {
    }

    open fun getTitleText(): String = ""

    /** 默认有标题时显示标题栏 */
    open fun showTitleBar(): Boolean = getTitleText().isNotEmpty()

    open fun isBackEnabled(): Boolean = true

    /** 右侧图标，0 不显示 */
    open fun getRightIconRes(): Int = 0

    open fun onRightIconClick() {
    }

    /** 右侧文字，空不显示，点击回调 [onSaveClick] */
    open fun getRightTitle(): String? = null

    open fun onSaveClick(view: View) {
    }

    /** 内容延伸到状态栏下 */
    open fun immersionBarEnabled(): Boolean = false

    open fun statusBarDarkFont(): Boolean = false

    /** 内容延伸到状态栏与导航栏下 */
    open fun isFullScreen(): Boolean = false

    /** 键盘弹出时调整布局 */
    open fun keyboardEnable(): Boolean = false

    /** 显示加载弹窗 */
    fun showLoading(message: String? = null) {
        // Dismisses any dialog already showing, so at most one is tracked at a time.
        hideLoading()
        loadingDialog = LoadingDialog.create(message).also { it.show(this) }
    }

    fun hideLoading() {
        // Allowing state loss lets the dialog close even after the activity's state was saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }
}
