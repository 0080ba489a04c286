package tracker

import android.app.Application

/**
 * Holds the application for tracking; the code gives nothing else it does.
 */
object TrackerHolder {

    private var app: Application? = null

    fun init(app: Application) {
        this.app = app
    }
}
