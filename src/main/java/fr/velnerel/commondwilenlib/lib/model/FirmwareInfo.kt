package fr.velnerel.commondwilenlib.lib.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareInfo(
  val cpu_application: String? = null,
  val ble_application: String? = null
)
