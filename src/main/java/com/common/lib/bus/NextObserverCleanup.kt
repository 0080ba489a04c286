/*
 * Waits three seconds on the bus's scope after the owner's ON_DESTROY. It then removes the event's
 * entry if its EventLiveData has no observers. The sticky flag is not checked here, so sticky
 * entries are removed as well. All lateinit fields must be set before the observer is added.
 */
package com.common.lib.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.common.lib.bus.LiveDataBus.EventLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NextObserverCleanup : LifecycleEventObserver {
    lateinit var liveData: EventLiveData<Any>
    lateinit var eventClass: Class<*>
    lateinit var bus: LiveDataBus
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            bus.scope.launch {
                // 延迟 3 秒后仍无观察者才移除
                delay(3000L)
                if (!liveData.hasObservers()) {
                    // Removal is by name alone, so a newer entry mapped under the same name is
                    // removed too.
                    bus.eventMap.remove(eventClass.name)
                }
            }
        }
    }
}
