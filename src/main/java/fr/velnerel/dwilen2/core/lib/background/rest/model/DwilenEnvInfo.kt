/*
 * Maps an id to environment settings: getConfig joins getEnv's matching entry, or the defaults,
 * with shouldLog's check against log_list.
 */
package fr.velnerel.dwilen2.core.lib.background.rest.model

data class DwilenEnvInfo(
    val default_env: String = "",
    val default_url: String = "",
    val gateway_integration: Boolean? = false,
    val log_list: List<String>? = null,
    val env: List<DwilenEnv>? = null
) {
    // First environment whose id_list contains the id, otherwise one built from the defaults
    fun getEnv(id: String): DwilenEnv {
        // An entry whose id_list is null never matches, so it is skipped.
        return env?.firstOrNull { it.id_list?.contains(id) == true }
            ?: DwilenEnv(
                env = default_env,
                url = default_url,
                gateway_integration = gateway_integration
            )
    }

    fun shouldLog(id: String): Boolean {
        // A null log_list means no id logs; with log_list ["a"], only "a" gives true.
        return log_list?.contains(id) ?: false
    }

    fun getConfig(id: String): DwilenEnvConfig {
        val env = getEnv(id)
        val shouldLog = shouldLog(id)
        return DwilenEnvConfig(
            env = env.env,
            url = env.url,
            gateway_integration = env.gateway_integration,
            shouldLog = shouldLog
        )
    }
}
