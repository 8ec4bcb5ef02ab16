/*
 * Shared vocabulary for core notifications: an action string, extra keys whose values equal their
 * own names, and the event types.
 */
package fr.velnerel.dwilen4.core.api

object DwilenNotification {

    const val ACTION = ".NOTIFICATION_DWILEN4"
    /**
     * Plain vals, unlike the const vals, are read through a getter instead of being inlined at
     * compile time, so they cannot appear in annotations.
     */
    val KEY_TYPE = "KEY_TYPE"
    val KEY_SCORES = "KEY_SCORES"
    const val KEY_SCORE_TREND_VALUE = "KEY_SCORE_TREND_VALUE"
    const val KEY_SCORE_TREND = "KEY_SCORE_TREND"
    const val KEY_LAST_STREAM_DATE = "KEY_LAST_STREAM_DATE"
    const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
    val KEY_FILES = "KEY_FILES"
    val KEY_FILE_DATE = "KEY_FILE_DATE"
    val KEY_FILE_ID = "KEY_FILE_ID"
    val KEY_REMAINING_TIME = "KEY_REMAINING_TIME"
    val KEY_FIRMWARE_NAME = "KEY_FIRMWARE_NAME"
    val KEY_FILE = "KEY_FILE"
    val KEY_PROGRESS = "KEY_PROGRESS"
    val KEY_PROGRESS_TOTAL = "KEY_PROGRESS_TOTAL"
    val KEY_CANCEL = "KEY_CANCEL"
    val KEY_TIMESTAMP_START_STREAM = "KEY_TIMESTAMP_START_STREAM"

    /**
     * Renaming or reordering entries changes name and ordinal values, so any stored or compared
     * form of a TYPE would shift.
     */
    enum class TYPE {
        DOWNLOAD,
        DOWNLOAD_FINISHED,
        DOWNLOAD_CANCELLED,
        DFU_MODE_ENABLING,
        FIRMWARE_UPLOAD,
        FIRMWARE_UPLOAD_FINISHED,
        FIRMWARE_UPLOAD_ERROR,
        SEARCHING_UPDATE_STARTED,
        SEARCHING_UPDATE_FOUND,
        SEARCHING_UPDATE_ENDED_NO_UPDATE,
        SEARCHING_UPDATE_ERROR,
        PLATFORM_DOWNLOAD,
        PLATFORM_UPLOAD,
        PLATFORM_UPLOAD_FINISH,
        CANCEL_ALL,
        LOW_BATTERY,
        STREAM,
        STREAM_FINISHED,
        SCORE_CHANGED,
        DEVICE_LOCKED
    }
}
