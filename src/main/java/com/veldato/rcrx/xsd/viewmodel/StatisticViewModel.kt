/*
 * Loads order statistics through the statistics API and publishes them in statisticLiveData, so
 * observers receive the bean on success and null on any error.
 */
package com.veldato.rcrx.xsd.viewmodel

import androidx.lifecycle.MutableLiveData
import api.StatisticsApi
import com.veldato.base.viewmodel.GYBaseViewModel
import com.veldato.rcrx.xsd.bean.OrderStatisticBean
import intent.StatisticIntent
import network.NetworkHolder

class StatisticViewModel : GYBaseViewModel<StatisticIntent>() {

    private val api by lazy { NetworkHolder.create(StatisticsApi::class.java) }

    val statisticLiveData = MutableLiveData<OrderStatisticBean?>()

    override fun handleIntent(intent: StatisticIntent) {
        // Refresh and Load are handled identically: both run the same request.
        when (intent) {
            StatisticIntent.Refresh,
            StatisticIntent.Load,
            -> {
                loadStatistic()
            }
        }
    }

    private fun loadStatistic() {
        request {
            api {
                    // The label makes this call use the class's API property rather than a member
                    // named api on the request builder.
                    this@StatisticViewModel.api.getOrderCount()
                }
            onSuccess { data ->
                statisticLiveData.value = data
            }
            // Because failure also writes null, observers cannot tell a failed load from an empty
            // successful one by the value alone.
            onError { _, _, _ ->
                statisticLiveData.value = null
            }
        }
    }

}
