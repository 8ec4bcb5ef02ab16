package fr.velnerel.ddi.rest.model

/**
 * Both fields are non-null, so a user id and a panel list are always needed.
 */
data class ApplicationData(
    val ApiUserId: String,
    val Panels: List<PanelInfo>
)
