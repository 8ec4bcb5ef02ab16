/*
 * Login payload whose Gson annotations map the JSON keys "ApiUserId" and "Panels".
 */
package fr.velnerel.ddi.rest.model

import com.google.gson.annotations.SerializedName

data class ApplicationData(
    @SerializedName("ApiUserId") val apiUserId: String,
    @SerializedName("Panels") val panels: List<PanelInfo>
)
