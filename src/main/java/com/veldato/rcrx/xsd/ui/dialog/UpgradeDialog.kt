/*
 * Shows an app-upgrade prompt built from a VersionInfoBean, then downloads the APK and offers to
 * install it. newInstance packs the message, download URL and force flag into the arguments, and
 * initView reads them back under the same keys. Tapping confirm swaps the message panel for the
 * downloading panel and starts the download. A failure, whether reported by callback or thrown,
 * restores the message panel with a toast; success restores it and turns the confirm button into
 * an install action.
 */
package com.veldato.rcrx.xsd.ui.dialog

import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import com.common.lib.base.ui.dialog.BaseDialog
import com.common.lib.util.AppUpgradeUtil
import com.common.lib.util.throttleClick
import com.veldato.rcrx.xsd.bean.VersionInfoBean
import com.veldato.rcrx.xsd.databinding.DialogUpgradeBinding
import util.ToastUtil

class UpgradeDialog : BaseDialog<DialogUpgradeBinding>() {

    companion object {
        fun newInstance(versionInfoBean: VersionInfoBean): UpgradeDialog {
            val upgradeDialog = UpgradeDialog()
            upgradeDialog.setCancelOutside(false)
            // The keys "msg", "url" and "isForce" must match the ones initView reads.
            upgradeDialog.arguments = bundleOf(
                "msg" to versionInfoBean.upgradeStatement,
                "url" to versionInfoBean.ossUrl,
                // upgradeType 1 marks a forced upgrade
                "isForce" to (versionInfoBean.upgradeType == 1)
            )
            return upgradeDialog
        }
    }

    override fun initView() {
        val msg = arguments?.getString("msg")
        val url = arguments?.getString("url")
        // The elvis only matters when arguments is null, because getBoolean already returns false
        // for a missing key.
        val isForce = arguments?.getBoolean("isForce") ?: false

        // Without a URL there is nothing to download, so the dialog closes before any view or
        // listener is bound.
        if (url.isNullOrEmpty()) {
            dismiss()
            return
        }

        mDialogBinding.tvMsg.text = msg
        // Makes long upgrade text scroll inside the TextView instead of being cut off.
        mDialogBinding.tvMsg.movementMethod = ScrollingMovementMethod.getInstance()
        // For a forced upgrade the close icon is removed, so its dismiss listener cannot be
        // reached.
        mDialogBinding.ivClose.visibility = if (isForce) View.GONE else View.VISIBLE

        mDialogBinding.ivClose.setOnClickListener {
            dismiss()
        }

        mDialogBinding.tvConfirm.setOnClickListener {
            mDialogBinding.llMsg.visibility = View.GONE
            mDialogBinding.llDownloading.visibility = View.VISIBLE
            // The catch covers only exceptions thrown while starting the download; later failures
            // arrive through onFailure, which does the same reset.
            try {
                AppUpgradeUtil.downloadApk(
                    viewLifecycleOwner,
                    url,
                    object : AppUpgradeUtil.DownloadListener {
                        override fun onFailure() {
                            mDialogBinding.llMsg.visibility = View.VISIBLE
                            mDialogBinding.llDownloading.visibility = View.GONE
                            ToastUtil.show(this@UpgradeDialog, "下载失败")
                        }

                        // Progress is ignored, so the downloading panel shows no percentage.
                        override fun onProgress(progress: Int) {
                        }

                        override fun onSuccess(filePath: String) {
                            mDialogBinding.llMsg.visibility = View.VISIBLE
                            mDialogBinding.llDownloading.visibility = View.GONE
                            mDialogBinding.tvConfirm.text = "安装"
                            // Rebinds confirm through throttleClick to install the file at
                            // filePath.
                            mDialogBinding.tvConfirm.throttleClick { AppUpgradeUtil.installApk(filePath) }
                        }

                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
                mDialogBinding.llMsg.visibility = View.VISIBLE
                mDialogBinding.llDownloading.visibility = View.GONE
                ToastUtil.show(this@UpgradeDialog, "下载失败")
            }
        }
    }

}
