/*
 * Picks the environment, URL and gateway flag for an id, falling back to the top-level defaults,
 * and reports whether that id is logged; getConfig merges both into one DwilenEnvConfig.
 */
package fr.velnerel.dwilen3.core.rest.model

import com.squareup.moshi.JsonClass

import fr.velnerel.dwilen3.core.Config
import fr.velnerel.dwilen3.core.log.Logger

@JsonClass(generateAdapter = true)
data class DwilenEnvInfo(
    val default_env: String = "",
    val default_url: String = "",
    val gateway_integration: Boolean? = false,
    val log_list: List<String>? = null,
    val env: List<DwilenEnv>? = null
) {
    fun getEnv(id: String): DwilenEnv {
        val default = DwilenEnv(this.default_env, this.default_url, this.gateway_integration)
        // When Config.fotaOnProdOnly is set, the per-id entries are ignored and every id gets the
        // defaults.
        if (Config.fotaOnProdOnly) {
            return default
        }

        // The first entry whose id_list contains id wins; a null env or a null id_list means no
        // match.
        return this.env?.firstOrNull { envItem -> envItem.id_list?.contains(id) == true }
            ?: default
    }

    fun shouldLog(id: String): Boolean {
        return this.log_list?.contains(id) == true
    }

    fun getConfig(id: String): DwilenEnvConfig {
        val env = getEnv(id)
        val shouldLog = shouldLog(id)
        Logger.d("shouldLog == $shouldLog")
        return DwilenEnvConfig(env.env, env.url, env.gateway_integration, shouldLog)
    }
}
