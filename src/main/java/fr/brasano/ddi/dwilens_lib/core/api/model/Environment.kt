/*
 * One environment entry with its name, URL, integration-gateway flag and id list.
 */
package fr.brasano.ddi.dwilens_lib.core.api.model

data class Environment(val env: String = "", val gateway_integration: Boolean? = null, val id_list: MutableList<String>? = null, val url: String = "")
