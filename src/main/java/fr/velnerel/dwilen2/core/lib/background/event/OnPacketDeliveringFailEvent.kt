package fr.velnerel.dwilen2.core.lib.background.event

import fr.velnerel.dwilen2.core.lib.background.communication.Packet

import java.util.UUID

/**
 * [uuid] identifiant de la queue
 * [packet] colis ayant echoue
 */
data class OnPacketDeliveringFailEvent(val uuid: UUID, val packet: Packet)
