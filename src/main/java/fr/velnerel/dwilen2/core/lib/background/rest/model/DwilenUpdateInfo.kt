/*
 * Pairs a version string with a link; both are required, with no defaults.
 */
package fr.velnerel.dwilen2.core.lib.background.rest.model

data class DwilenUpdateInfo(val link: String, val version: String)
