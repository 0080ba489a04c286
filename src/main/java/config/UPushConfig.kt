package config

object UPushConfig {

    /** The same Umeng app key that preInit gets. */
    fun getAppKey(): String = AppConfig.umengAppKey

    // Placeholder: no push message secret is set.
    fun getMessageSecret(): String = "PLACEHOLDER_UMENG_MESSAGE_SECRET"
}
