/*
 * Wraps a Packet with the UUID of the process it belongs to, gives each instance a fresh random
 * taskID in init, and starts timeout at PacketQueue.TIMEOUT_DELAY.
 */
package fr.velnerel.dwilen2.core.lib.background.background.queue

import fr.velnerel.dwilen2.core.lib.background.communication.Packet
import java.util.UUID

class Task(val packet: Packet, val processUUID: UUID) {
    val taskID: UUID
    var timeout = PacketQueue.TIMEOUT_DELAY
        private set
    private var mPacket: Packet? = null

    fun setCustomTimeout(tm: Long) {
        timeout = tm
    }

    /**
     * Sets mPacket rather than the constructor's packet, and returns this so calls can be chained.
     */
    fun packet(packet: Packet): Task {
        mPacket = packet
        return this
    }

    companion object {
        fun create(packet: Packet, uuid: UUID): Task {
            return Task(packet, uuid)
        }
    }

    init {
        taskID = UUID.randomUUID()
    }
}
