/*
 * Maps one GPS fix to a row of gps_point_table through ORMLite, with a generated id and a foreign
 * link to a Trip. Creating a GpsPointDao fills the shared static dao, so one must be constructed
 * before dao is read.
 */
package fr.brasano.ddi.dwilens_lib.core.model

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import fr.brasano.ddi.dwilens_lib.core.database.SqLiteAppOpenHelper
import java.io.Serializable

@DatabaseTable(tableName = "gps_point_table")
data class GpsPoint(
    @DatabaseField(columnName = "latitude") val latitude: Float,
    @DatabaseField(columnName = "longitude") val longitude: Float,
    @DatabaseField(columnName = "timestamp") val timestamp: Long,
    @DatabaseField(columnName = "speed") val speed: Float,
    @DatabaseField(columnName = "altitude") val alt: Double,
    @DatabaseField(columnName = "accuracy") val accuracy: Int,

    ): Serializable {

    class GpsPointDao {
        companion object {
            /**
             * Reading this before any GpsPointDao has been constructed throws
             * UninitializedPropertyAccessException.
             */
            lateinit var dao: Dao<GpsPoint, Int>
        }

        init {
            GpsPointDao.dao = SqLiteAppOpenHelper.getDao(GpsPoint::class.java)
        }
    }
    /**
     * Because the id and trip are declared in the body, they are left out of the data class
     * equals, hashCode, toString and copy.
     */
    @DatabaseField(
        columnName = "gps_point_id",
        generatedId = true,
        unique = true
    ) private var mId: Int = 0

    @DatabaseField(columnName = "gps_point_foreign_trip", foreign =  true)
    public var trip: Trip? =null
        private set

    //Par default constructor for ormlite
    constructor():this(0f,0f,0L,0f, 0.0, 0)


}
