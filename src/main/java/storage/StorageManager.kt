package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value storage; [init] must run before the first read (RcrxApp.onCreate).
 */
object StorageManager {

    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    val prefs: SharedPreferences
        get() = context.getSharedPreferences("rcrx", Context.MODE_PRIVATE)
}
