package fr.velnerel.dwilen2.core.lib

/**
 * Process-wide mutable flags with no synchronization. All default to false except
 * allowBluetoothProcess, allowFOTA and deleteFiles.
 */
object Config {
    /** allow or not the download of file only (bluetooth parameters wont be called)*/
    var downloadFileOnly = false

    /** allow to force the push of firmware only: no logic for the device (UE) status will be call or managed*/
    var firmwareUploadOnly = false

    /** allow a forced flash of the firmware event if the version is the same than the device (UE) */
    var forceFlashFirmwareIfSameVersion = false

    /** Boolean to have only one parent view cfgCtrl in all your app */
    var forceIntegration = false

    /** Boolean to mock Bluetooth responses */
    var mock = false

    /** Boolean to allow or not the Bluetooth process */
    var allowBluetoothProcess = true

    /** Boolean to allow or not firmware updates over the air */
    var allowFOTA = true

    var deleteFiles = true
}
