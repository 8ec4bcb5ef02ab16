/*
 * Describes one device's report as a Moshi JSON model, combining device and storage strings with
 * nested app and other optional info.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

/**
 * Missing JSON keys take the constructor defaults, so os becomes "android" and the lists become
 * empty; required non-null fields such as app cannot be missing.
 */
@JsonClass(generateAdapter = true)
data class SmartphoneInfo(
    val free_space: String? = null,
    val os: String = "android",
    val os_version: String,
    val os_custom_version: String,
    val model_name: String,
    val model: String,
    val realm_size: String,
    val app: AppInfo,
    val pair: PairInfo? = null,
    val sdk: SdkInfos? = null,
    val fota: FotaInfo? = null,
    val diagnostic: List<Diagnostic>? = emptyList(),
    val screen_monitoring: List<ScreenMonitoring>? = emptyList(),
    val file_list: FileList? = null
)
