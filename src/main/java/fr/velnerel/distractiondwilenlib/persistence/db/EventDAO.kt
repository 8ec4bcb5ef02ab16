/*
 * Room data access for the events table: inserts, single deletes, full reads, time-filtered reads
 * and clearing every row.
 */
package fr.velnerel.distractiondwilenlib.persistence.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface EventDAO {

    @Insert
    fun insertEvent(vararg events: EventsEntity)

    @Delete
    fun deleteEvent(events: EventsEntity)

    @Query("SELECT * FROM events_table")
    fun getAll(): List<EventsEntity>

    /**
     * The bound is inclusive: rows whose dateTime equals the argument are returned too.
     */
    @Query("SELECT * FROM events_table where DATETIME >= :dateTime")
    fun loadAllByDateTime(dateTime: Long): List<EventsEntity>

    @Query("DELETE from events_table")
    fun removeAll()


}
