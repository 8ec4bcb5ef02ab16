package fr.velnerel.dwilen2.core.lib.background.event

import fr.velnerel.dwilen2.core.lib.background.communication.Packet

import java.util.UUID

/**
 * Type d'event generer lors de l'envoi d'un colis
 * [uuid] identifiant de la queue
 * [packet] colis envoye
 */

data class OnPacketDeliveredEvent(val uuid: UUID, val packet: Packet)
