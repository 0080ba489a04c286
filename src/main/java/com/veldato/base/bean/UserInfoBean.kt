package com.veldato.base.bean

/**
 * 登录用户信息，userName 退出登录时置空。
 */
data class UserInfoBean(
    var userName: String? = null,
    val phone: String? = null,
    val userFullName: String? = null,
    val avatar: String? = null,
    val sex: Int? = null,
    val birthday: String? = null,
    val token: String? = null
)
