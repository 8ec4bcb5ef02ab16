package fr.brasano.ddi.dwilens_lib.core.config

/**
 * Config object for the project
 */
internal object Config {
    /**
     * Size of a chunk for the file upload
     */
    const val CHUNK_SIZE = 23
    /**
     * True if you want to force fota when version are getting the same
     */
    var forceFOTASameVersion = false
    /**
     * True if FOTA are allowed only on prod
     */
    var fotaOnProdOnly = false
    /**
     * True if you want to use an external cache
     */
    var useExternalCache = false
    /**
     * True if you allow FOTA process
     */
    var allowFOTA = true
    /**
     * True you can remove files after upload
     */
    var removeFilesAfterUpload = true
    /**
     * True if you want to remove bluetooth bond
     */
    var removeBond = true
    /**
     * True you can download files
     */
    var downloadFiles = true
}
