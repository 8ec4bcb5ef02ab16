package fr.velnerel.dwilen2.core.lib.background.event

import fr.velnerel.dwilen2.core.lib.background.communication.Packet

import java.util.UUID

/**
 * Event to queue data to be send
 * [uuid] Unique id to be associated with response receipt
 * [packet] represents all data to be sent
 * [delay] delay associated with the data, 0 by default
 */

data class QueueEvent(val uuid: UUID, val packet: Packet, val delay: Long = 0)
