/*
 * Extension that computes the MD5 hex digest of an okio Source.
 */
package fr.velnerel.dwilen3bis.core.utils

import okio.Source

fun Source.md5(): String {
    return HashUtils.md5(this)
}
