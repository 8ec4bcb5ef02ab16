/*
 * Process-wide flags that other code may change at runtime, with their defaults; CHUNK_SIZE is a
 * compile-time constant.
 */
package fr.velnerel.dwilen3bis.core

object Config {
    var allowFOTA = true
    var forceFOTASameVersion = false
    var removeFilesAfterUpload = true
    var removeBond = true
    var fotaOnProdOnly = false
    var useExternalCache = false
    var downloadFiles = true

    const val CHUNK_SIZE = 23
}
