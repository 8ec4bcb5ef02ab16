/*
 * An ORMLite open helper, kept as a single shared object, that creates the SQLite schema on first
 * open and migrates older schemas step by step. onCreate builds the Trip, DwilenS, Beacon and
 * StoredZip tables from their entity classes. onUpgrade applies raw ALTER, CREATE and DROP
 * statements chosen by the stored version, with names taken from TableContracts. Step 15 drops the
 * smartphone information, GPS point and accelerometer tables, and onCreate never creates them, so
 * a fresh database and a migrated one both end without those three tables.
 */
package fr.brasano.ddi.dwilens_lib.core.database

import android.database.sqlite.SQLiteDatabase

import com.github.florent37.application.provider.ApplicationProvider
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

import fr.brasano.ddi.dwilens_lib.core.model.AcceleroDataset
import fr.brasano.ddi.dwilens_lib.core.model.Beacon
import fr.brasano.ddi.dwilens_lib.core.model.DwilenS
import fr.brasano.ddi.dwilens_lib.core.model.GpsPoint
import fr.brasano.ddi.dwilens_lib.core.model.SmartphoneInformations
import fr.brasano.ddi.dwilens_lib.core.model.StoredZip
import fr.brasano.ddi.dwilens_lib.core.model.Trip

import java.sql.SQLException

/**
 * Name and version come from TableContracts.Database and the cursor factory is null. When the
 * stored version is lower than DATABASE_VERSION, the framework calls onUpgrade with both numbers.
 */
object SqLiteAppOpenHelper : OrmLiteSqliteOpenHelper(ApplicationProvider.getApplication(), TableContracts.Database.DATABASE_NAME, null, TableContracts.Database.DATABASE_VERSION) {

    // creation de la base de donnée lors du premier boot
    override fun onCreate(database: SQLiteDatabase?, databaseConfig: ConnectionSource?) {
        // createTableIfNotExists skips a table that already exists, so running this against a
        // partly built database does not fail.
        TableUtils.createTableIfNotExists(databaseConfig, Trip::class.java)
        TableUtils.createTableIfNotExists(databaseConfig, DwilenS::class.java)
        TableUtils.createTableIfNotExists(databaseConfig, Beacon::class.java)
        TableUtils.createTableIfNotExists(databaseConfig, StoredZip::class.java)
    }

    // Migration incrémentale du schéma selon l'ancienne version
    override fun onUpgrade(database: SQLiteDatabase?, databaseConfig: ConnectionSource?, oldVersion: Int, newVersion: Int) {
        try {
            // The Trip DAO is used only as a channel for executeRaw, and several of the statements
            // below target tables other than trip_table.
            val tripDao: Dao<Trip, Int> = getDao<Dao<Trip, Int>, Trip>(Trip::class.java)

            // Steps are checked in ascending order against the stored version, so a database at
            // version 3 runs every block from 4 to 15 in turn, except step 14, whose Beacon
            // columns step 7 already creates with the current entity. A new version needs
            // DATABASE_VERSION raised and a block appended after the last one.
            if (oldVersion < 4) {
                // ajout de colonnes à votre table issues d'un ancien model après déclaration de ces colonnes :
                tripDao.executeRaw("ALTER TABLE `${TableContracts.Trip.TABLE_NAME}` ADD COLUMN trip_battery_percent_begin INTEGER;")

                // SQLite's ALTER TABLE adds one column per statement, so each new column needs its
                // own call.
                tripDao.executeRaw("ALTER TABLE `${TableContracts.Trip.TABLE_NAME}` ADD COLUMN trip_battery_percent_end INTEGER;")
            }
            if (oldVersion < 5) {
                tripDao.executeRaw("ALTER TABLE `${TableContracts.Trip.TABLE_NAME}` ADD COLUMN trip_state INTEGER;")
            }
            if (oldVersion < 6) {
                // This table is built by hand rather than from the entity, and step 15 drops it
                // again.
                tripDao.executeRaw("CREATE TABLE `smartphone_informations`" +
                        "('app_version' TEXT," +
                        "'app_build' TEXT," +
                        "'brand' TEXT," +
                        "'model' TEXT," +
                        "'info_id' INTEGER PRIMARY KEY);")
                // SQLite accepts any declared type name, so SERIALIZABLE is stored as written and
                // only sets the column's type affinity.
                tripDao.executeRaw("ALTER TABLE `${TableContracts.Trip.TABLE_NAME}` ADD COLUMN trip_smartphone_informations SERIALIZABLE;")
            }
            if (oldVersion < 7) {
                // Beacon is created from the current entity here, which is why the 7..13 block
                // below is not needed for databases older than 7.
                TableUtils.createTableIfNotExists(databaseConfig, Beacon::class.java)
            }
            if (oldVersion < 8) {
                tripDao.executeRaw("ALTER TABLE `${TableContracts.GpsPoint.TABLE_NAME}` ADD COLUMN accuracy INTEGER;")
            }
            if (oldVersion < 9) {
                tripDao.executeRaw("ALTER TABLE `${TableContracts.SmartphoneInformations.TABLE_NAME}` ADD COLUMN charging_state BOOLEAN;")
            }
            if (oldVersion < 10) {
                TableUtils.createTableIfNotExists(databaseConfig, StoredZip::class.java)
            }
            if (oldVersion < 11) {
                tripDao.executeRaw("ALTER TABLE `${TableContracts.GpsPoint.TABLE_NAME}` ADD COLUMN speed FLOAT;")
                tripDao.executeRaw("ALTER TABLE `${TableContracts.GpsPoint.TABLE_NAME}` ADD COLUMN altitude DOUBLE;")
            }
            if (oldVersion < 12) {
                // The column names come from the same constants that are used elsewhere, so
                // renaming a constant changes what this step creates.
                tripDao.executeRaw("CREATE TABLE `${TableContracts.AcceleroDataSet.TABLE_NAME}`" +
                        "('${TableContracts.AcceleroDataSet.TIMESTAMP}' LONG," +
                        "'${TableContracts.AcceleroDataSet.AXIS_X}' FLOAT," +
                        "'${TableContracts.AcceleroDataSet.AXIS_Y}' FLOAT," +
                        "'${TableContracts.AcceleroDataSet.AXIS_Z}' FLOAT," +
                        "'${TableContracts.AcceleroDataSet.ID}' INTEGER PRIMARY KEY);")
                // The trip link column is added in a separate statement right after the table is
                // created.
                tripDao.executeRaw("ALTER TABLE `${TableContracts.AcceleroDataSet.TABLE_NAME}` ADD COLUMN ${TableContracts.AcceleroDataSet.TRIP} SERIALIZABLE;")
            }
            if (oldVersion < 13) {
                tripDao.executeRaw("ALTER TABLE `${TableContracts.DwilenS.TABLE_NAME}` ADD COLUMN dwilen_s_pause_status BOOLEAN;")
            }
            // Only versions 7 to 13 had a Beacon table without these two columns. For example, a
            // database at version 10 runs steps 11, 12 and 13, then this block, then step 15.
            if (oldVersion in 7..13) {
                tripDao.executeRaw("ALTER TABLE `${TableContracts.Beacon.TABLE_NAME}` ADD COLUMN generation_reason SERIALIZABLE;")
                tripDao.executeRaw("ALTER TABLE `${TableContracts.Beacon.TABLE_NAME}` ADD COLUMN beacon_state SERIALIZABLE;")
            }
            // DROP TABLE has no IF EXISTS here, so each drop raises an SQLException when its table
            // is absent.
            if (oldVersion < 15) {
                val smartphoneInformationDao: Dao<SmartphoneInformations, Int> = getDao<Dao<SmartphoneInformations, Int>, SmartphoneInformations>(SmartphoneInformations::class.java)
                smartphoneInformationDao.executeRaw("DROP TABLE `${TableContracts.SmartphoneInformations.TABLE_NAME}`")

                val gpsPointDao: Dao<GpsPoint, Int> = getDao<Dao<GpsPoint, Int>, GpsPoint>(GpsPoint::class.java)
                gpsPointDao.executeRaw("DROP TABLE `${TableContracts.GpsPoint.TABLE_NAME}`")

                val acceleroDao: Dao<AcceleroDataset, Int> = getDao<Dao<AcceleroDataset, Int>, AcceleroDataset>(AcceleroDataset::class.java)
                acceleroDao.executeRaw("DROP TABLE `${TableContracts.AcceleroDataSet.TABLE_NAME}`")
            }
        } catch (exception: SQLException) {
            // Wrapping the exception makes a failed migration abort the database open instead of
            // carrying on with a partly changed schema.
            throw RuntimeException(exception)
        }

    }
}
