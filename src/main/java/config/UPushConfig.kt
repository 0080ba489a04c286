package config

object UPushConfig {

    /** The same Umeng app key that preInit gets. */
    fun getAppKey(): String = AppConfig.umengAppKey

    // Placeholder: the code does not give the push message secret.
    fun getMessageSecret(): String = "PLACEHOLDER_UMENG_MESSAGE_SECRET"
}
