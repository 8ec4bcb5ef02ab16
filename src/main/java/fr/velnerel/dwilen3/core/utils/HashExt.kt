/*
 * Extension that returns the MD5 hex digest of an okio Source through HashUtils.
 */
package fr.velnerel.dwilen3.core.utils

import okio.Source

fun Source.md5() = HashUtils.md5(this)
