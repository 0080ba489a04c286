/*
 * Holds version and upgrade details; strings default to empty text and upgradeType to 0.
 */
package com.veldato.rcrx.xsd.bean

data class VersionInfoBean(val versionNo:String? = "", val versionNumber:String? = "",
                           val upgradeType:Int = 0, val upgradeStatement:String? = "",
                           val ossUrl:String? = "")
