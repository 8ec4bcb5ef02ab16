/*
 * Contract for a queue that is started, reset, fed tasks and responses.
 */
package fr.velnerel.dwilen2.core.lib.background.background.queue

internal interface IQueue {
    fun begin()

    fun clear()

    fun queue(task: Task)

    fun acknowledge(data: ByteArray)
}
