/*
 * Room row for one stored event. Rows are keyed by dateTime, so inserting a second event with the
 * same timestamp fails under Room's default abort strategy.
 */
package fr.velnerel.distractiondwilenlib.persistence.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import fr.velnerel.commondwilenlib.lib.model.EventType

@Entity(tableName = "events_table")
data class EventsEntity(
    @PrimaryKey // one event per date
    val dateTime: Long,
    val isConnected: Boolean?,
    val type: EventType?,
    val value: Int? = null,
)
