package fr.velnerel.dwilen4.ui.events

import com.jakewharton.rxrelay2.PublishRelay

/**
 * Gestion des l'évènements bluetooth, pour update de l'UI uniquement
 */
val bluetoothEventsStateOnly: PublishRelay<Int> = PublishRelay.create<Int>()

/**
 * Event global pour la progession de la mise à jour du firmware
 */
val eventFirmwareUpgradeProgress: PublishRelay<Int> = PublishRelay.create()

/**
 * Event pour l'installation d'un dwilen/beglia rx
 */
val dwilenInstallCancelEvents = PublishRelay.create<Boolean?>()
