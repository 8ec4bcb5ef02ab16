package fr.velnerel.dwilen2.core.lib.background.event

import fr.velnerel.dwilen2.core.lib.background.communication.Packet

/**
 * [Packet] that makes the treatment block waiting for it
 * [mPacket] [Packet] sent
 */
data class OnBlockRequestEvent(var mPacket: Packet)
