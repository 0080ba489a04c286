package com.veldato.rcrx.xsd.bean

/**
 * CategoryBean 数据类
 * 该类用于封装分类信息的基本内容。
 * 属性说明：
 *   - id: Long?，分类的唯一标识符，可能为空
 *   - categoryNo: String?，分类的编号，可能为空
 *   - name: String?，分类的名称
 *   - categoryNumber: String?，分类的编号
 *   - status: String?，分类的状态，可能为空
 */
data class CategoryBean(
    val id: Long? = null,           // 分类的唯一标识符
    val categoryNo: String? = null, // 分类的编号
    val name: String? = null,       // 分类的名称
    val categoryNumber: String? = null,// 分类的编号
    val status: String? = null      // 分类的状态
)
