/*
 * Immutable header state pairing literal text with a drawable resource id.
 */
package fr.velnerel.dwilen4.ui.feature.settings.view

import androidx.annotation.DrawableRes

data class Dwilen4DeviceHeaderState(
    val text: String,
    @DrawableRes val deviceStateIcon: Int
)
