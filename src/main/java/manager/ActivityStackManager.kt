package manager

import android.app.Activity

/**
 * The open activities, fed by the app's lifecycle callbacks.
 */
class ActivityStackManager {

    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    fun getTopActivity(): Activity? = activities.lastOrNull()

    companion object {
        val instance = ActivityStackManager()
    }
}
