/*
 * Error codes for firmware upload failures, passed to OnUploadListener.onError.
 */
package fr.velnerel.dwilen2.core.lib.background.communication.transfer

enum class FIRMWARE_ERROR {
    ERROR_DIFFERENT_FILE_ID,
    INVALID_OR_MISSING_FILE,
    INVALID_BLOCK_SIZE,
    INVALID_BLOCK_REQUEST,
    TIMEOUT_REQUEST,
    TOO_MANY_REQUEST
}
