package com.common.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** 布局中使用的 LinearLayout，形状由布局的 background 给出 */
class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
