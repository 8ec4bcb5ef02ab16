/*
 * Holds string keys and a TYPE enum for notification data; each key's value equals its name, and
 * TYPE lists download, firmware upload, update search, platform transfer and cancel-all events.
 */
package fr.velnerel.dwilen2.core.api

object DwilenNotification {

    val KEY_TYPE = "KEY_TYPE"
    val KEY_FIRMWARE_NAME = "KEY_FIRMWARE_NAME"
    val KEY_FILE = "KEY_FILE"
    val KEY_PROGRESS = "KEY_PROGRESS"
    val KEY_FILES = "KEY_FILES"
    val KEY_CANCEL = "KEY_CANCEL"

    enum class TYPE {
        DOWNLOAD,
        DOWNLOAD_FINISHED,
        DOWNLOAD_CANCELLED,
        FIRMWARE_UPLOAD,
        FIRMWARE_UPLOAD_FINISHED,
        SEARCHING_UPDATE_STARTED,
        SEARCHING_UPDATE_FOUND,
        SEARCHING_UPDATE_ENDED_NOT_FOUND,
        SEARCHING_UPDATE_ERROR,
        PLATFORM_DOWNLOAD,
        PLATFORM_UPLOAD,
        PLATFORM_UPLOAD_FINISH,
        CANCEL_ALL
    }
}
