/*
 * Room database holding only the events table, with Converters registered so EventType fields can
 * be stored as text.
 */
package fr.velnerel.distractiondwilenlib.persistence.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [EventsEntity::class], version = 2)
@TypeConverters(Converters::class)
abstract class DistractionDatabase : RoomDatabase() {
    abstract fun eventDAO(): EventDAO
}
