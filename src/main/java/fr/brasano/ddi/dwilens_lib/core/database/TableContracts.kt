/*
 * Holds the database name, the schema version and, for each table, its table and column names as
 * constants. The migrations in SqLiteAppOpenHelper put these strings into raw SQL, so a constant
 * must match the name already stored in existing databases. DATABASE_VERSION is the number that
 * decides which migration steps run.
 */
package fr.brasano.ddi.dwilens_lib.core.database

/**
 * The interface only groups nested constant objects and declares no members of its own.
 */
interface TableContracts {

    object Database {
        /**
         * Changing the file name points the helper at a different file, and the data in the old
         * one is left behind.
         */
        const val DATABASE_NAME = "PocDwilenSDatabase.sqlite"
        /**
         * Raise this by one for each new migration block added in onUpgrade. Databases stored
         * below 15 then run the missing steps.
         */
        const val DATABASE_VERSION = 15
    }

    object Trip {
        const val TABLE_NAME = "trip_table"
        const val ID = "trip_id"
        const val START_TIMESTAMP = "trip_start_timestamp"
        const val END_TIMESTAMP = "trip_end_timestamp"
        /**
         * Both battery columns are added by the version 4 migration.
         */
        const val BATTERY_PERCENT_BEGIN = "trip_battery_percent_begin"
        const val BATTERY_PERCENT_END = "trip_battery_percent_end"
        /**
         * This column is added at version 5.
         */
        const val TRIP_STATE = "trip_state"
        const val SMARTPHONE_INFOS = "trip_smartphone_informations"
        const val ACCELERO_DATASET_LIST = "accelero_dataset_list"

        const val TRIP_LIST = "trip_list"
    }

    object GpsPoint {
        const val TABLE_NAME = "gps_point_table"
        const val ID = "gps_point_id"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val TIMESTAMP = "timestamp"
        /**
         * This column is added at version 8, and speed and altitude at version 11.
         */
        const val ACCURACY = "accuracy"
        const val SPEED = "speed"
        const val ALTITUDE = "altitude"

        const val TRIP = "gps_point_foreign_trip"
    }

    object AcceleroDataSet {
        const val TABLE_NAME = "accelero_data_set"
        const val ID = "accelero_data_set_id"
        const val AXIS_X = "accelero_data_set_x"
        const val AXIS_Y = "accelero_data_set_y"
        const val AXIS_Z = "accelero_data_set_z"
        /**
         * Step 12 uses these constants to build the accelerometer table.
         */
        const val TIMESTAMP = "accelero_data_set_timestamp"

        /**
         * Step 12 adds this column through ALTER TABLE after the table is created.
         */
        const val TRIP = "accelero_dataset_foreign_trip"
    }

    object SmartphoneInformations {
        const val TABLE_NAME = "smartphone_informations"
        const val ID = "info_id"
        const val APP_VERSION = "app_version"
        const val APP_BUILD = "app_build"
        const val BRAND = "brand"
        const val MODEL = "model"
        /**
         * This column is added at version 9.
         */
        const val IS_CHARGING = "charging_state"

        const val TRIP = "smarthpone_infos_foreign_trip"
    }

    object Beacon {
        const val TABLE_NAME = "beacon_table"
        const val ID = "beacon_id"
        const val PATH = "beacon_path"
        const val GENERATION_DATE = "beacon_generation_date"
        /**
         * Both this column and STATE are added for databases stored at versions 7 to 13.
         */
        const val GENERATION_REASON = "generation_reason"
        const val STATE = "beacon_state"
    }

    object StoredZip {
        const val TABLE_NAME = "stored_zip_table"
        const val ID = "stored_zip_id"
        const val PATH = "stored_zip_path"
        const val GENERATION_DATE = "stored_zip_generation_date"
    }

    object DwilenS {
        const val TABLE_NAME = "dwilen_s_table"
        const val ID = "dwilen_s_id"
        const val COMKEY = "dwilen_s_comkey"
        const val OBU = "dwiel_s_obu"
        const val ACTIVATION_STATUS = "dwilen_s_activation_status"
        /**
         * This column is added at version 13.
         */
        const val PAUSE_STATUS = "dwilen_s_pause_status"
        const val ACTIVATION_DATE = "dwilen_s_activation_date"
    }
}
