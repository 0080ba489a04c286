package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.MessageApi
import com.google.gson.JsonElement
import com.veldato.base.viewmodel.GYBaseViewModel
import intents.MessageIntent
import network.NetworkHolder

class MessageViewModel : GYBaseViewModel<MessageIntent>() {

    private val apiService by lazy { NetworkHolder.create(MessageApi::class.java) }

    val unreadCount = MutableLiveData<Int?>()

    /** true once read-all or delete-read succeeded */
    val readResult = MutableLiveData<Boolean>()

    override fun handleIntent(intent: MessageIntent) {
        when (intent) {
            MessageIntent.Refresh -> loadUnreadCount()
            MessageIntent.ReadAll -> change { apiService.markAllRead() }
            MessageIntent.DeleteRead -> change { apiService.deleteReadMessages() }
        }
    }

    private fun loadUnreadCount() {
        request<Int> {
            api { apiService.getUnreadStatistics() }
            onSuccess { unreadCount.value = it }
        }
    }

    private fun change(call: suspend () -> com.veldato.base.bean.ResponseBean<JsonElement>) {
        request<JsonElement> {
            api(call)
            onSuccess { readResult.value = true }
        }
    }
}
