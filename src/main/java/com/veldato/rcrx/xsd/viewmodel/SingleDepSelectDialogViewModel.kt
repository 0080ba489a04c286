/*
 * Loads the sales department list through the common API for a single-choice dialog, keeping only
 * departments with status 1; the chosen entry is held in selectedDepartment.
 */
package com.veldato.rcrx.xsd.viewmodel

import api.CommonApi
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.SaleDepartmentBean
import network.NetworkHolder

class SingleDepSelectDialogViewModel : GYBaseListViewModel<SaleDepartmentBean>() {

    private val api by lazy { NetworkHolder.create(CommonApi::class.java) }

    override val pageSize: Int
        get() = 20

    var selectedDepartment: SaleDepartmentBean? = null

    override fun fetchData() {
        listRequest {
            listApi = {
                api.getSaleDepartmentList()
            }
            // The list is filtered in place and the same instance is returned, so a null response
            // stays null.
            getList = {
                // 删除状态不为 “1” 的项
                it?.removeAll { dept -> dept.status != 1 }
                it
            }
        }
    }
}
