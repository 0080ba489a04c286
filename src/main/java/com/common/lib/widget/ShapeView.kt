package com.common.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** 布局中使用的 View，形状由布局的 background 给出 */
class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
