package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.MessageApi
import com.common.lib.util.RequestBodyUtil
import com.google.gson.JsonElement
import com.veldato.base.viewmodel.GYBaseCommViewModel
import com.veldato.rcrx.xsd.bean.MessageDetailBean
import intent.StatisticIntent
import network.NetworkHolder
import uistate.UiState

class MessageDetailViewModel : GYBaseCommViewModel<StatisticIntent>() {

    private val apiService by lazy { NetworkHolder.create(MessageApi::class.java) }

    var messageId: Long? = null

    /** true when leaving should refresh the message lists (opened unread, or deleted) */
    var refreshListsOnLeave = false

    val detailLiveData = MutableLiveData<MessageDetailBean?>()

    /** true once the message is deleted */
    val deletedLiveData = MutableLiveData<Boolean>()

    override fun handleIntent(intent: StatisticIntent) {
        if (intent == StatisticIntent.Load) loadDetail()
    }

    /** The server marks the message read when its detail is fetched. */
    private fun loadDetail() {
        request<MessageDetailBean> {
            api { apiService.getMessageDetail(messageId) }
            onSuccess {
                emitState(UiState.Content)
                detailLiveData.value = it
            }
            onError { _, _, msg -> emitState(UiState.Error(msg)) }
        }
    }

    /** Called by the delete confirm: deletes this message. */
    fun deleteMessage() {
        request<JsonElement> {
            api { apiService.deleteMessage(RequestBodyUtil.toRequestBody(mapOf("ids" to listOf(messageId)))) }
            onSuccess { deletedLiveData.value = true }
        }
    }
}
