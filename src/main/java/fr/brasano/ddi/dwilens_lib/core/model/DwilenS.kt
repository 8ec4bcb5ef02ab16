package fr.brasano.ddi.dwilens_lib.core.model

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import fr.brasano.ddi.dwilens_lib.core.database.SqLiteAppOpenHelper
import java.sql.Date
import java.sql.SQLException

/**
 * An object defining a DWILEN S beacon file.
 */
@DatabaseTable(tableName = "dwilen_s_table")
data class DwilenS(
    @DatabaseField(columnName = "dwiel_s_obu", unique = true) val obu: String,
    @DatabaseField(columnName = "dwilen_s_comkey") var comKey: String = "",
) {

    /**
     * Constructs a new `DwilenS` object.
     */
    constructor() : this(obu = "", "")

    /**
     * Getter for the activation status.
     * @return true if activated, false otherwise
     */
    /**
     * Setter for the activation status.
     */
    @DatabaseField(columnName = "dwilen_s_activation_status")
    var activated = false

    /**
     * Getter for the DWILEN S object ID.
     * @return the ID
     */
    @DatabaseField(columnName = "dwilen_s_id", generatedId = true, unique = true)
    var id = 0
        /**
         * Assigned by ORMLite on create and stays 0 before that.
         */
        private set

    /**
     * Getter for the pause status.
     * @return true if paused, false otherwise
     */
    /**
     * Setter for the pause status.
     */
    @DatabaseField(columnName = "dwilen_s_pause_status")
    var isPaused = false

    /**
     * Getter for the last activation date.
     * @return the last activation date
     */
    /**
     * Setter for the activation date.
     */
    @DatabaseField(columnName = "dwilen_s_activation_date")
    var activationDate: Date? = null


    /**
     * Activates the DWILEN S and stores the activation date in the database.
     */
    fun activate() {
        // Other rows are not touched, so several rows can be activated at once. getCurrent() and
        // the activated getter then return only the first match.
        activated = true
        activationDate = Date(System.currentTimeMillis())
        // Each call persists at once through a fresh DwilenSDao. The returned count is ignored, so
        // on -1 the fields stay changed in memory while the row keeps its old values.
        DwilenSDao().update(this)
    }

    /**
     * Deactivates the DWILEN S and removes the activation date from the database.
     */
    fun deactivate() {
        activated = false
        activationDate = null
        DwilenSDao().update(this)
    }

    /**
     * Pauses the DWILEN S and stores the pause status in the database.
     */
    fun pause() {
        isPaused = true
        DwilenSDao().update(this)
    }

    /**
     * Resumes the DWILEN S and removes the pause status from the database.
     */
    fun resume() {
        isPaused = false
        DwilenSDao().update(this)
    }

    /**
     * An object defining the DAO for an `DwilenS` object.
     */
    class DwilenSDao {
        /**
         * Add a `DwilenS` object in the table.
         * @param poDwilenS the object to add
         * @return the number of added rows, -1 on error
         */
        fun addDwilenS(poDwilenS: DwilenS): Int {
            return try {
                // obu is unique, so adding a second row with the same obu raises SQLException and
                // yields -1 instead of 1.
                dao.create(poDwilenS)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }
        }

        fun getCurrent(): DwilenS? {
            return try {
                // Loads every row and filters in memory. Returns null when no row is activated.
                dao.queryForAll().firstOrNull { it.activated }
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Get the `DwilenS` object of the table for the corresponding comkey value.
         * @param psComKey the comkey of the `DwilenS` object
         * @return the `DwilenS` object if found, null otherwise
         */
        fun getForComKey(psComKey: String): DwilenS? {
            return try {
                // The column name must match the columnName of comKey exactly. comKey is not
                // unique, so only the first of several matches is returned.
                val dwilenSCurrent = dao.queryForEq("dwilen_s_comkey", psComKey)

                dwilenSCurrent.firstOrNull()
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Get the `DwilenS` object of the table for the corresponding obu value.
         * @param psObu the obu of the `DwilenS` object
         * @return the `DwilenS` object if found, null otherwise
         */
        fun getFoObu(psObu: String): DwilenS? {
            return try {
                // The column name must match the obu columnName exactly, including its spelling.
                // Because obu is unique, at most one row matches.
                val dwilenSCurrent = dao.queryForEq("dwiel_s_obu", psObu)

                dwilenSCurrent.firstOrNull()
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Get all the `DwilenS` objects stored in the table.
         * @return a list of `DwilenS` objects, empty on error
         */
        val all: List<DwilenS>
            get() = try {
                dao.queryForAll()
            } catch (e: SQLException) {
                e.printStackTrace()
                emptyList()
            }

        /**
         * Get a current activated table in the table.
         * @return the current `DwilenS` object if found, null otherwise
         */
        val activated: DwilenS?
            get() = try {
                // Same result as getCurrent() but filtered in SQL. It returns the first match when
                // several rows are activated.
                dao.queryForEq("dwilen_s_activation_status", true).firstOrNull()
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }

        /**
         * Update a record in the table.
         * @param poDwilenS the `DwilenS` object
         * @return the number of updated rows, -1 on error
         */
        fun update(poDwilenS: DwilenS): Int {
            return try {
                dao.update(poDwilenS)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Delete the activated `DwilenS`.
         * @return the number of deleted rows, -1 on error
         */
        fun deleteDwilen(): Int {
            return try {
                // Re-queries the activated row first and deletes it by its id, so this is two
                // separate database calls.
                dao.delete(activated)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }
        }

        /**
         * Shared by every DwilenSDao. It is only assigned when a DwilenSDao is constructed, so
         * reading it before that throws UninitializedPropertyAccessException.
         */
        companion object {
            /**
             * The ORMLite DAO for `DwilenS` objects.
             */
            lateinit var dao: Dao<DwilenS, Int>
        }

        /**
         * Instantiates a new `DwilenSDao` object and initialize the DWILEN S dao via the
         * ORMLite
         */
        init {
            // Every DwilenSDao() call, including those in activate(), pause() and the other
            // mutators, reassigns the same shared dao.
            dao = SqLiteAppOpenHelper.getDao(DwilenS::class.java)
        }
    }
}
