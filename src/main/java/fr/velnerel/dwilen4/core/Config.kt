package fr.velnerel.dwilen4.core

/**
 * Process-wide singleton whose settings every reader sees once changed; they return to these
 * defaults on each process start.
 */
object Config {
    /**
     * Size of a FOTA chunk
     */
    const val CHUNK_SIZE = 23

    /**
     * Allow FOTA when version is the same
     */
    var forceFOTASameVersion = false

    /**
     * Production FOTA only
     */
    var fotaOnProdOnly = false

    /**
     * Use external cache instead of internal
     */
    var useExternalCache = false

    /**
     * Allow the FOTA process
     */
    var allowFOTA = true

    /**
     * Remove files after upload
     */
    var removeFilesAfterUpload = true

    /**
     * Remove bond
     */
    var removeBond = true

    /**
     * Download files
     */
    var downloadFiles = true
}
