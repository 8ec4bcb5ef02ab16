package fr.brasano.ddi.dwilens_lib.core.model

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import fr.brasano.ddi.dwilens_lib.core.database.SqLiteAppOpenHelper
import fr.velnerel.commondwilenlib.lib.model.BeaconGenerationReason
import java.sql.Date
import java.sql.SQLException

/**
 * An object defining a beacon file.
 */
@DatabaseTable(tableName = "beacon_table")
data class Beacon(
    /**
     * Getter for path.
     * @return the path
     */
    @DatabaseField(columnName = "beacon_path")
    val path: String,

    @DatabaseField(columnName = "beacon_generation_date")
    val generationDate: Date,

    /**
     * Getter for state.
     * @return the state
     */
    @DatabaseField(columnName = "beacon_state")
    var state: State,

    @DatabaseField(columnName = "generation_reason")
    var generationReason: BeaconGenerationReason
) {

    /**
     * Constructs a new `Beacon` object.
     * No-arg constructor required by ORMLite.
     */
    constructor() : this(
        "",
        Date(System.currentTimeMillis()),
        State.NONE,
        BeaconGenerationReason.FORCED
    )

    /**
     * Getter for the ID.
     * @return the ID
     */
    @DatabaseField(columnName = "beacon_id", generatedId = true)
    var id = 0
        private set

    enum class State {
        NONE, TO_UPLOAD, UPLOADED, ARCHIVED
    }

    /**
     * An object defining the DAO for an `Beacon` object.
     */
    class BeaconDao {
        init {
            // Each new BeaconDao reassigns the same shared dao rather than holding its own.
            dao = SqLiteAppOpenHelper.getDao(Beacon::class.java)
        }

        /**
         * Update a record in the table.
         * @param poBeacon the object to update
         * @return the number of updated rows, -1 on error
         */
        fun update(poBeacon: Beacon): Int {
            // The row is matched by id, so the beacon must already have been created.
            return try {
                dao.update(poBeacon)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Add a `Beacon` object in the table.
         * @param poBeacon the object to add
         * @return the ID of the added object, -1 on error
         */
        fun addBeacon(poBeacon: Beacon): Int {
            return try {
                dao.create(poBeacon)
                // On create, ORMLite writes the generated id back into the object, so it is read
                // only after the insert.
                poBeacon.id
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Get the latest generated `Beacon` object from the table.
         * @return the object if found, null otherwise
         */
        val lastBeacon: Beacon?
            get() = try {
                // Loads the whole table and sorts it in memory. sortedBy is stable, so when dates
                // are equal, the row that comes last in table order is returned.
                dao.queryForAll()
                    .sortedBy { it.generationDate.time }
                    .lastOrNull()
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }

        /**
         * Get all the beacons stored in the table.
         * @return a list of `Beacon` objects
         */
        val allBeacons: List<Beacon>
            get() = dao.queryForAll()

        /**
         * Shared by every BeaconDao. It is only assigned when a BeaconDao is constructed, so
         * reading it before that throws UninitializedPropertyAccessException.
         */
        companion object {
            /**
             * The ORMLite DAO for `Beacon` objects.
             */
            lateinit var dao: Dao<Beacon, Int>
        }
    }
}
