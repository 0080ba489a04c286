/*
 * Builds a small loading dialog from R.layout.dialog_loading: a 130 dp square with no dimming that
 * does not close on outside touches. The message replaces the layout's text only when it is
 * non-empty, and instances come from create.
 */
package com.veldato.base.ui.dialog

import com.common.lib.base.ui.dialog.SimpleDialog
import com.common.lib.util.DensityUtil
import com.veldato.base.R

class LoadingDialog internal constructor() : SimpleDialog() {
    companion object {
        fun create(msg: String?): LoadingDialog {
            return LoadingDialog().apply {
                setLayoutId(R.layout.dialog_loading)
                setConvertListener { holder, _ ->
                    if (!msg.isNullOrEmpty()) {
                        holder.setText(R.id.tv_msg, msg)
                    }
                }
                setCancelOutside(false)
                setWidth(DensityUtil.dp2px(130))
                setHeight(DensityUtil.dp2px(130))
                setDimAmount(0f)
            }
        }
    }
}
