package config

import env.EnvConfig

object AppConfig {

    /**
     * The chosen environment's domain; the JVM system property "rcrx.baseUrl" replaces it (e.g. with
     * the backend stand-in on this machine).
     */
    val baseUrl: String
        get() = System.getProperty("rcrx.baseUrl") ?: EnvConfig.domain

    // Placeholder: no Bugly app id is set.
    const val buglyAppId = "PLACEHOLDER_BUGLY_APP_ID"

    // Placeholder: no Umeng app key is set.
    const val umengAppKey = "PLACEHOLDER_UMENG_APP_KEY"
}
