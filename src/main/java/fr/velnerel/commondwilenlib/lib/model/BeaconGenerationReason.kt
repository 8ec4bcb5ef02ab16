/*
 * Defines the fourteen fixed values a beacon generation reason can take, with ordinals in
 * declaration order.
 */
package fr.velnerel.commondwilenlib.lib.model

enum class BeaconGenerationReason {
    APP_UPDATE,
    DAILY,
    ERROR,
    FOTA_DONE,
    INSTALLATION_SUCCESS,
    PAUSING_DEVICE,
    RESUME_DEVICE,
    REMOVE_DEVICE,
    UNEXPECTED_WIZARD_MODE,
    AUTO_LOG_ENABLED,
    FORCED,
    LOCKED_DEVICE,
    UNLOCKED_DEVICE,
    MAGIC_PAIR
}
