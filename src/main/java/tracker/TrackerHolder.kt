package tracker

import android.app.Application

/**
 * Holds the application for tracking.
 */
object TrackerHolder {

    private var app: Application? = null

    fun init(app: Application) {
        this.app = app
    }
}
