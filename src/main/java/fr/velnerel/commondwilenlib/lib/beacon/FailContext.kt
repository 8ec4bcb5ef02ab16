/*
 * A fixed set of thirteen failure-context constants that carry nothing beyond their name and
 * ordinal.
 */
package fr.velnerel.commondwilenlib.lib.beacon

enum class FailContext(
) {
    CAMERA,
    SEARCH,
    DEVICE_LIST,
    PAIR,
    LOOKUP_FOTA,
    FOTA_BOOTLOADER,
    FOTA_APPLICATION,
    ACTIVATE_DEVICE,
    LOCATION_PERMISSION,
    CAMERA_PERMISSION,
    WINDSCREEN_MANUAL,
    OBD,
    UNLOCKED_ERROR
}
