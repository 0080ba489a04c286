package storage

/**
 * Plain values in the app's storage. Written at once, as DebugActivity ends the process right after.
 */
object SpUtils {

    fun put(key: String, value: Any) {
        val editor = StorageManager.prefs.edit()
        if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, value.toString())
        editor.commit()
    }

    fun getString(key: String, default: String): String = StorageManager.prefs.getString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean): Boolean = StorageManager.prefs.getBoolean(key, default)
}
