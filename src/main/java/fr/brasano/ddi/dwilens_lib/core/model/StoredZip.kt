/*
 * Persists records of generated zip archives with ORMLite: each row keeps a generation date and a
 * filesystem path, and the nested DAO adds, lists, fetches the newest and deletes rows. Building a
 * StoredZipDao stores a shared Dao in its companion, which its methods then use. Every DAO method
 * catches SQLException, prints it, and returns -1 or null instead of throwing.
 */
package fr.brasano.ddi.dwilens_lib.core.model

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import fr.brasano.ddi.dwilens_lib.core.database.SqLiteAppOpenHelper
import java.io.File
import java.sql.Date
import java.sql.SQLException

@DatabaseTable(tableName = "stored_zip_table")
data class StoredZip(

    @DatabaseField(
        columnName = "stored_zip_generation_date"
    ) val generationDate: Date = Date(System.currentTimeMillis()),

    @DatabaseField(
        columnName = "stored_zip_path"
    ) val path: String = ""
) {
    /**
     * Filled in by ORMLite when the row is created, so it stays 0 on a new instance; the private
     * setter keeps callers from changing it.
     */
    @DatabaseField(
        columnName = "stored_zip_id",
        generatedId = true,
        unique = true
    ) var id: Int = 0
        private set

    /**
     * Rebuilt on each read; yields null when nothing exists at path, so callers must handle an
     * archive that was deleted or moved.
     */
    val file: File? get() {
        val file = File(path)
        return if(file.exists())
            file
        else
            null
    }

    class StoredZipDao {

        companion object {
            /**
             * Shared by all StoredZipDao instances; each construction reassigns it, and reading it
             * before any instance exists throws UninitializedPropertyAccessException.
             */
            lateinit var dao: Dao<StoredZip, Int>
        }

        init {
            dao = SqLiteAppOpenHelper.getDao(
                StoredZip::class.java
            )
        }

        fun addStoredZip(poStoredZip: StoredZip): Int =
            try {
                dao.create(poStoredZip)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }

        fun getLast(): StoredZip? =
            try {
                // Sorting by id descending puts the most recently created row first; an empty
                // table gives null.
                dao.queryBuilder().orderBy("stored_zip_id", false).queryForFirst()
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }

        fun getAll(): List<StoredZip>? =
            try {
                dao.queryForAll()
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }

        fun delete(poStoredZip: StoredZip): Int =
            try {
                dao.delete(poStoredZip)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }
    }
}
