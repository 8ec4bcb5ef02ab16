/*
 * Room type converters that store EventType columns as Moshi JSON text and read them back,
 * building a new Moshi adapter on each call.
 */
package fr.velnerel.distractiondwilenlib.persistence.db

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import fr.velnerel.commondwilenlib.lib.model.EventType

class Converters {

    @TypeConverter
    fun stringToEventType(input: String?): EventType? {
        return if (input != null) {
            Moshi.Builder()
                .build().adapter(EventType::class.java)
                .fromJson(input)
         } else {
            // A null column reads back as a null type.
            null
        }
    }

    @TypeConverter
    fun eventTypeToString(input: EventType): String {
        return Moshi.Builder().build().adapter(EventType::class.java).toJson(input)

    }
}
