/*
 * Loads a paged list of salespeople filtered by keyword and selected ids, and optionally by status
 * 1. It overrides appendList to merge each page into items and post the matching list state.
 * keyword, selectedIds and isEnabledOnly are read when each page is requested, so set them before
 * calling fetchData.
 */
package com.veldato.rcrx.xsd.viewmodel

import api.CommonApi
import com.common.lib.util.RequestBodyUtil
import com.veldato.base.viewmodel.GYBaseListViewModel
import com.veldato.rcrx.xsd.bean.SaleManBean
import network.NetworkHolder
import uistate.ListState

class SaleManDialogViewModel : GYBaseListViewModel<SaleManBean>() {
    var keyword: String? = null
    var selectedIds: List<Long>? = null
    var selectedSaleMan: SaleManBean? = null
    var isEnabledOnly: Boolean = false
    override fun fetchData() {
        listRequest {
            // name and ids go into the body even when they are null. status is added only when
            // isEnabledOnly is set.
            listApi = {
                val params = hashMapOf(
                    "name" to keyword,
                    "ids" to selectedIds,
                )
                if (isEnabledOnly) {
                    params["status"] = 1
                }
                saleManApi
                    .getSaleManList(RequestBodyUtil.toRequestBody(params))
            }
            getList = { list ->
                list

            }
        }
    }

    /**
     * A page shorter than pageSize is taken as the last one. For example, with pageSize 20, 20
     * items held and page 2 returning 12 new beans, the result is LoadedLast(20, 12). An empty
     * page posts EmptyState on page 1 and LoadedLast(previous, 0) on later pages.
     */
    override fun appendList(list: List<SaleManBean>?) {
        if (pageIndex == 1) {
            items.clear()
        }
        val previous = items.size
        var added = 0
        if (list.isNullOrEmpty()) {
            if (pageIndex == 1) {
                postState(ListState.EmptyState(emptyMessage))
            } else {
                postState(ListState.LoadedLast(previous, added))
            }
        } else if (list.size < pageSize) {
            // With distinct set, beans already in items (by equals) are skipped and not counted in
            // added.
            if (distinct) {
                for (bean in list) {
                    if (bean !in items) {
                        items.add(bean)
                        added++
                    }
                }
            } else {
                added = list.also { items.addAll(it) }.size
            }
            postState(ListState.LoadedLast(previous, added))
        } else {
            if (distinct) {
                for (bean in list) {
                    if (bean !in items) {
                        items.add(bean)
                        added++
                    }
                }
            } else {
                added = list.also { items.addAll(it) }.size
            }
            postState(ListState.LoadedMore(previous, added))
        }
    }

    private val saleManApi: CommonApi by lazy {
        NetworkHolder.create(CommonApi::class.java)
    }
    val defaultList:MutableList<SaleManBean> by lazy {
        mutableListOf()
    }
}
