/*
 * Represents a recorded trip row with a start timestamp, a generated id and a State, and appends
 * binary frames and a closing CRC to a per-trip file named from that id. initFile must run after
 * the trip has its id, then writeFrame appends frames and writeCRCToFile seals the file. TripDao
 * wraps a shared ORMLite Dao set when a TripDao is built; addTrip and update turn SQLException
 * into -1, while getAllTrips and getTripById let it propagate.
 */
package fr.brasano.ddi.dwilens_lib.core.model

import com.github.florent37.application.provider.getApplication
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import fr.brasano.ddi.dwilens_lib.core.database.SqLiteAppOpenHelper
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.frames.Frame
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt32
import fr.brasano.ddi.dwilens_lib.core.tools.TripFileGenerator
import java.io.File
import java.io.RandomAccessFile
import java.io.Serializable
import java.sql.SQLException
import java.util.zip.CRC32

@DatabaseTable(tableName = "trip_table")
data class Trip(
    @DatabaseField(
        columnName = "trip_start_timestamp"
    ) var startTimeStamp: Long = 0
) : Serializable {

    @DatabaseField(
        columnName = "trip_id",
        generatedId = true,
        unique = true
    ) var mId: Int = 0

    @DatabaseField(
        columnName = "trip_state"
    ) var state: State = State.OLD

    enum class State {
        NOT_FINISHED,
        TO_UPLOAD,
        UPLOADED,
        CORRUPTED,
        TO_REMOVE,
        OLD
    }

    /**
     * Recomputed on each read from the current mId, e.g. id 12 gives T12 in the trip folder;
     * throws if no application is available.
     */
    val file: File get() = File(TripFileGenerator.getTripFolder(getApplication()?.applicationContext!!), "T$mId")
    private lateinit var mFile: File

    fun initFile() {
        // Captures mId at call time, so calling it before the trip is created binds the file to
        // T0; writeFrame and writeCRCToFile throw if this never ran.
        mFile = File(TripFileGenerator.getTripFolder(getApplication()?.applicationContext!!), "T$mId")
    }

    fun writeFrame(poFrame: Frame) {
        val oRandAcc = RandomAccessFile(mFile, MODE_READ_AND_WRITE)
        // Seeking to the current length makes every write an append, e.g. a 100-byte file receives
        // the frame at offset 100.
        oRandAcc.seek(mFile.length())
        Logger.d("Write data to file $mId <- ${poFrame.toByteArray()}")
        oRandAcc.write(poFrame.toByteArray())
        oRandAcc.close()
    }

    fun writeCRCToFile() {
        val oRandAcc = RandomAccessFile(mFile, MODE_READ_AND_WRITE)
        oRandAcc.seek(mFile.length())
        val crc = CRC32()
        // The checksum covers every byte already in the file and is written after them.
        crc.update(mFile.readBytes())
        oRandAcc.write(UInt32(crc.value).array)
        oRandAcc.close()
    }

    class TripDao {

        companion object {
            lateinit var dao: Dao<Trip, Int>
        }

        init {
            dao = SqLiteAppOpenHelper.getDao(
                Trip::class.java
            )
        }

        fun getAllTrips(): List<Trip> = dao.queryForAll()

        fun addTrip(poTrip: Trip): Int =
            try {
                dao.create(poTrip)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }

        fun update(poTrip: Trip): Int =
            try {
                dao.update(poTrip)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }

        fun getLastTrip(): Trip? =
            try {
                // An empty table makes last() throw, which is caught and turned into null; the
                // result is the final row in query order.
                dao.queryForAll().last()
            } catch (e: Exception) {
                Logger.d("getLastTrip error cause $e")
                null
            }

        @Throws(SQLException::class)
        fun getTripById(id: Int): Trip? =
            dao.queryForId(id)
    }

    companion object{
        private const val MODE_READ_AND_WRITE = "rw"
        val TRIP_HEAD_FRAME_SIZE = 258
        val TRIP_START_FRAME_SIZE = 326
        val TRIP_STOP_FRAME_SIZE = 138
        val TRIP_FRAME_SIZE = 41
    }
}
