package com.common.lib.base.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 基础弹窗，通过泛型参数 VB 反射实例化 ViewBinding；窗口设置在 show 之前调用，onStart 时生效
 */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {

    private var dialogBinding: VB? = null
    private var showBottom = false
    private var dialogWidth = 0
    private var dialogHeight = 0
    private var fullScreen = false
    private var topMargin = 0
    private var cancelOutside = true
    private var dimAmount: Float? = null

    /** 在 onCreateView 与 onDestroyView 之间有效 */
    val mDialogBinding: VB
        get() = dialogBinding!!

    /** 实例化VB：直接父类的第一个类型参数 */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        @Suppress("UNCHECKED_CAST") val vbClass: Class<VB> =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val method = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                                       Boolean::class.java)
        @Suppress("UNCHECKED_CAST")
        return method.invoke(null, inflater, container, false) as VB
    }

    /** 绑定创建后调用一次 */
    open fun initView() {
    }

    fun setShowBottom(showBottom: Boolean): BaseDialog<VB> = apply { this.showBottom = showBottom }

    /** px，或 ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT */
    fun setWidth(width: Int): BaseDialog<VB> = apply { dialogWidth = width }

    /** px，或 ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT */
    fun setHeight(height: Int): BaseDialog<VB> = apply { dialogHeight = height }

    fun setFullScreen(fullScreen: Boolean): BaseDialog<VB> = apply { this.fullScreen = fullScreen }

    /** 底部弹窗上方留出的距离（px），未设高度时生效 */
    fun setTopMargin(topMargin: Int): BaseDialog<VB> = apply { this.topMargin = topMargin }

    fun setCancelOutside(cancelOutside: Boolean): BaseDialog<VB> = apply { this.cancelOutside = cancelOutside }

    fun isCancelOutside(): Boolean = cancelOutside

    fun setDimAmount(dimAmount: Float): BaseDialog<VB> = apply { this.dimAmount = dimAmount }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, javaClass.simpleName)
    }

    fun show(fragment: Fragment) {
        show(fragment.childFragmentManager, javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialogBinding = inflateBinding(inflater, container)
        return mDialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(cancelOutside)
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setPadding(0, 0, 0, 0)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        val width = when {
            fullScreen -> match
            dialogWidth != 0 -> dialogWidth
            showBottom -> match
            else -> wrap
        }
        val height = when {
            fullScreen -> match
            dialogHeight != 0 -> dialogHeight
            topMargin > 0 -> resources.displayMetrics.heightPixels - topMargin
            else -> wrap
        }
        window.setLayout(width, height)
        if (showBottom) window.setGravity(Gravity.BOTTOM)
        dimAmount?.let { window.setDimAmount(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogBinding = null
    }
}
