/*
 * Moshi-serialized holder of optional CPU and BLE application info, null by default.
 */
package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FotaInfo(
    var cpu_application: CpuApplicationInfo? = null,
    var ble_application: BleApplicationInfo? = null
)
