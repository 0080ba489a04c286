/*
 * Process-wide event bus that maps each event class name to its own EventLiveData. observe creates
 * the entry if it is missing and, for non-sticky entries, checks three seconds after the owner is
 * destroyed whether anything still observes it. post only reaches entries that already exist,
 * while postSticky creates a sticky entry first. Both post methods set value directly on the main
 * thread and use postValue from other threads.
 */
package com.common.lib.bus

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 全局事件总线，按事件类名区分 LiveData
 */
class LiveDataBus {
    /**
     * MainScope runs the delayed cleanup on the main dispatcher, the thread LiveData observers are
     * added and removed on.
     */
    internal val scope: CoroutineScope by lazy { MainScope() }

    /** * 事件 ->  LiveData 映射  */
    internal val eventMap: ConcurrentHashMap<String, EventLiveData<*>> by lazy { ConcurrentHashMap() }

    companion object {
        val INSTANCE: LiveDataBus = InstanceHolder.bus

        fun getInstance(): LiveDataBus = INSTANCE
    }

    /**
     * INSTANCE and getInstance both return this single bus.
     */
    object InstanceHolder {
        val bus = LiveDataBus()
    }

    /** * 获取或创建 LiveData  */
    private fun <T> getEventLiveData(eventClass: Class<*>): EventLiveData<T> {
        // Entries created here are always non-sticky; a sticky entry only exists if postSticky ran
        // before the first observe.
        @Suppress("UNCHECKED_CAST") var eventData: EventLiveData<T>? =
            eventMap[eventClass.name] as EventLiveData<T>?
        if (eventData == null) {
            eventData = EventLiveData(false)
            eventMap[eventClass.name] = eventData
        }
        return eventData
    }


    /**
     * sticky 为 true 时，不会因观察者销毁而从 eventMap 中移除
     */
    class EventLiveData<T>(val sticky: Boolean = false) : MutableLiveData<T>()

    /**
     * Ignores the first onChanged call, such as a value LiveData replays on subscribe, and
     * forwards every later value to onNewValue.
     */
    abstract class SkipLastValueObserver<T> : Observer<T> {

        var skipped: Boolean = false

        override fun onChanged(value: T) {
            if (!skipped) {
                // 跳过第一次发射的值
                skipped = true
                return
            }
            onNewValue(value)
        }

        abstract fun onNewValue(value: T)
    }

    /**
     * 订阅事件
     *
     * 非粘性事件在 owner 销毁 3 秒后若已无观察者，则从 eventMap 中移除
     */
    fun <T> observe(owner: LifecycleOwner, eventClass: Class<T>, observer: Observer<T>) {
        val liveData = getEventLiveData<T>(eventClass)
        // LiveData removes this observer by itself when the owner is destroyed, so only the map
        // entry needs cleanup.
        liveData.observe(owner, observer)
        if (!liveData.sticky) {
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        scope.launch {
                            // An owner that subscribes again within three seconds keeps the entry
                            // and its last value.
                            delay(3000L)
                            if (!liveData.hasObservers()) {
                                // Removing the entry also drops its last value, so later posts are
                                // discarded until someone observes again. Only this entry goes: a
                                // newer one made for the same event after it was dropped stays.
                                eventMap.remove(eventClass.name, liveData)
                            }
                        }
                    }
                }
            })
        }
    }

    /** * Post Event  */
    fun post(event: Any) {
        val eventClassName = event.javaClass.name
        // With no entry the event is dropped, so a post made before anyone observes it is lost.
        val liveData = eventMap[eventClassName] as EventLiveData<Any>?
        if (liveData == null) {
            return
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.value = event
            } else {
                // postValue hands the value to the main thread; several posts made before it runs
                // deliver only the last one.
                liveData.postValue(event)
            }
        }
    }

    /** * Post Sticky Event  */
    fun postSticky(event: Any) {
        val eventClassName = event.javaClass.name
        var liveData = eventMap[eventClassName] as EventLiveData<Any>?
        if (liveData == null) {
            // 没注册则立即注册
            liveData = EventLiveData(true)
            // If a non-sticky entry already exists, the value goes into it and the entry stays
            // non-sticky.
            eventMap[eventClassName] = liveData
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = event
        } else {
            liveData.postValue(event)
        }
    }

}
