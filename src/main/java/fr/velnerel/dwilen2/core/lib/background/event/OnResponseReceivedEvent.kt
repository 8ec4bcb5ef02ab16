package fr.velnerel.dwilen2.core.lib.background.event

import fr.velnerel.dwilen2.core.lib.background.communication.Packet

import java.util.UUID

/**
 * Rassemble les informations relative a une reponse aux acknowledges
 * [uuid] identifiant de la queue
 * [packet] [Packet] original etant en reponse
 * [acknowledge] [Packet] recu en reponse
 */
data class OnResponseReceivedEvent(val uuid: UUID, val packet: Packet, val acknowledge: Packet)
