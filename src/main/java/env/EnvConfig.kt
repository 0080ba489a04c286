package env

import storage.SpUtils

/**
 * The environment chosen on DebugActivity (stored under "env": dev, test1, uat or prd).
 */
object EnvConfig {

    val env: String
        get() = SpUtils.getString("env", "prd")

    // Placeholder hosts: no real backend host is set (AppConfig.baseUrl can be set instead).
    val domain: String
        get() = "https://$env.app.example/"

    fun getEnvName(): String = env
}
