package fr.velnerel.dwilen4.core.utils

import okio.Source

/**
 * Hashes everything this source yields by delegating to HashUtils.md5, which reads it to the end.
 */
fun Source.md5(): String {
    return HashUtils.md5(this)
}
