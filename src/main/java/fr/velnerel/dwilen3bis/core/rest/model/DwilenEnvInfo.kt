/*
 * Environment routing data read from JSON: top-level defaults, per-environment id lists and a list
 * of ids to log. getConfig combines getEnv and shouldLog into one DwilenEnvConfig for an id.
 */
package fr.velnerel.dwilen3bis.core.rest.model

import com.squareup.moshi.JsonClass
import fr.velnerel.dwilen3bis.core.Config
import fr.velnerel.dwilen3bis.core.log.Logger

@JsonClass(generateAdapter = true)
data class DwilenEnvInfo(
    val default_env: String = "",
    val default_url: String = "",
    val gateway_integration: Boolean? = false,
    val log_list: List<String>? = null,
    val env: List<DwilenEnv>? = null
) {
    /**
     * Returns the first env entry whose id_list contains id, or else a default built from the
     * top-level fields; when Config.fotaOnProdOnly is set, the default is always returned.
     */
    fun getEnv(id: String): DwilenEnv {
        val default = DwilenEnv(default_env, default_url, gateway_integration)
        if (Config.fotaOnProdOnly) {
            return default
        } else {
            env?.let {
                return it.find { it.id_list?.contains(id) == true } ?: default
            }
        }
        return default
    }

    fun shouldLog(id: String): Boolean {
        // A null log_list means no id is logged.
        return log_list?.contains(id) ?: false
    }

    fun getConfig(id: String): DwilenEnvConfig {
        val env = getEnv(id)
        val shouldLog = shouldLog(id)
        Logger.d("shouldLog == $shouldLog")
        return DwilenEnvConfig(env.env, env.url, env.gateway_integration, shouldLog)
    }
}
