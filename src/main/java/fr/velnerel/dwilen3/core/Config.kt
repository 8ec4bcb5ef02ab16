package fr.velnerel.dwilen3.core

object Config {
    const val CHUNK_SIZE = 23
    /**
     * Plain mutable vars on a process-wide object, so a change made anywhere is seen by every
     * later reader.
     */
    var allowFOTA = true // Indicate if FOTA is allowed
    var fotaOnProdOnly = false // Indicate if FOTA is allowed on prod firmware only
    var useExternalCache = false // Indicate if the external cache directory is used
    var forceFOTASameVersion = false // Indicate if FOTA on the same version is allowed
    var removeFilesAfterUpload = true // Indicate if files should be removed after upload
    var removeBond = true // Indicate if bond info should be removed
    var downloadFiles = true // Indicate if files should be downloaded
}
