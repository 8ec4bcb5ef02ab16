/*
 * Parsed update configuration with a default environment and URL, an environment list, a log list
 * and a string-to-string match map.
 */
package fr.brasano.ddi.dwilens_lib.core.api.model

data class DwilenSUpdate(val default_env: String = "", val default_url: String = "",
                         val env: MutableList<Environment>? =null,
                         val log_list: MutableList<String>? =null,
                         val match: MutableMap<String, String>? =null)
