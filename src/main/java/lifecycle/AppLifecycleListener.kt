package lifecycle

/** Told by AppLifecycleObserver when the app goes to or leaves the foreground. */
interface AppLifecycleListener {
    fun onForegroundChanged(isForeground: Boolean)
}
