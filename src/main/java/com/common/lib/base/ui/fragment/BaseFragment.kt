/*
 * Base fragment that inflates its ViewBinding by reflection on the subclass's generic argument and
 * holds it only from onCreateView until onDestroyView. onCreateView inflates the binding and lets
 * wrapRootView replace the root. onViewCreated then runs onBeforeInit, initView and onLazyLoad in
 * that order. onLazyLoad waits for the fragment's first resume when isLazyLoad is true, and
 * isInitialized turns true just before it runs.
 */
package com.common.lib.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 基础Fragment，通过泛型参数 VB 反射实例化 ViewBinding
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var viewBinding: VB? = null
    var isInitialized = false

    /** * 实例化VB.  */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {

        // Reads the first type argument of the direct superclass, so the concrete class must
        // extend BaseFragment<SomeBinding> itself; a non-generic class in between would make this
        // cast throw.
        @Suppress("UNCHECKED_CAST") val vbClass: Class<VB> =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val method =
            vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                              Boolean::class.java
                             )
        // The static inflate is called with attachToParent false because the fragment manager
        // attaches the returned view itself.
        return method.invoke(null, inflater, container, false) as VB
    }


    /**
     * 是否懒加载
     */
    open fun isLazyLoad(): Boolean {
        return true
    }

    /**
     * 在 initView 前调用
     */
    open fun onBeforeInit() {

    }

    abstract fun initView(view: View)

    /**
     * 在视图初始化完成后调用，[isLazyLoad] 为 true 时等到 resumed 再调用
     */
    open fun onLazyLoad() {

    }

    open fun wrapRootView(view: View): View {
        return view
    }

    val binding: VB get() {
        // Throws NullPointerException if read before onCreateView or after onDestroyView.
        return viewBinding!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = inflateBinding(inflater, container)
        return wrapRootView(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBeforeInit()
        initView(view)
        if (isLazyLoad()) {
            // The block runs once, the first time the fragment reaches RESUMED, and is suspended
            // while the fragment is paused.
            lifecycleScope.launchWhenResumed {
                isInitialized = true
                onLazyLoad()
            }
        } else {
            isInitialized = true
            onLazyLoad()
        }
    }
}
