/*
 * Detaches the stored observer when the owner it watches sends ON_DESTROY. It then immediately
 * removes the event's bus entry if that entry is non-sticky and has no observers left. Every
 * lateinit field must be assigned before registration, otherwise the destroy callback throws.
 */
package com.common.lib.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.common.lib.bus.LiveDataBus.EventLiveData

class ForeverObserverCleanup : LifecycleEventObserver {
    lateinit var observer: Observer<Any>
    lateinit var liveData: EventLiveData<Any>
    lateinit var eventClass: Class<*>
    lateinit var bus: LiveDataBus

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            liveData.removeObserver(observer)
            if (!liveData.sticky && !liveData.hasObservers()) {
                bus.eventMap.remove(eventClass.name)
            }

        }
    }
}
