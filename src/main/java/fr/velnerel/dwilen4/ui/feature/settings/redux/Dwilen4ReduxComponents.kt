package fr.velnerel.dwilen4.ui.feature.settings.redux
