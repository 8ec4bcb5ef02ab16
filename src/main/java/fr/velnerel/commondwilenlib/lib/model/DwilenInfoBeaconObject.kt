/*
 * Carries device details as plain values, with trip-start times as Long and trip counts as
 * nullable Int.
 */
package fr.velnerel.commondwilenlib.lib.model

/**
 * This class has no Moshi annotation and no defaults, so firmware, bootloader, pairState and the
 * file list must always be supplied.
 */
data class DwilenInfoBeaconObject(
    val firmwareInfoModel: FirmwareInfoModelBeaconObject,
    val bootloaderInfo: BootloaderInfoBeaconObject,
    val pairState: String,
    val lastDwilenStartDateTime: Long?,
    val lastSmartphoneStartDateTime: Long?,
    val lastUploadedTripStartDateTime: Long?,
    val listFilesFromDevice: List<DwilenFileDescription>,
    val nbTripsToDownload: Int?,
    val nbTripsToUpload: Int?,
    val nbTripsToDelete: Int?,
    val failError: FailErrorBeaconObject?
)
