/*
 * Records the app version and build, the device brand and model, and the charging state as ORMLite
 * rows of smartphone_informations, each with a generated id and an optional Trip. Constructing the
 * nested holder sets the shared static dao, which addSmartphoneInformation then writes through.
 */
package fr.brasano.ddi.dwilens_lib.core.model

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import fr.brasano.ddi.dwilens_lib.core.database.SqLiteAppOpenHelper
import java.io.Serializable
import java.sql.SQLException

@DatabaseTable(tableName = "smartphone_informations")
data class SmartphoneInformations(

    @DatabaseField(columnName = "app_version") val appVersion : String="",
    @DatabaseField(columnName = "app_build") val build : String="",
    @DatabaseField(columnName = "brand") val brand: String="",
    @DatabaseField(columnName = "model") val model: String="",
    @DatabaseField(columnName = "charging_state") val chargingState : Boolean=false,

    ):Serializable {

    class SmartphoneInformationsDao{
        companion object {
            lateinit var dao: Dao<SmartphoneInformations, Int>

        }
        init{
            SmartphoneInformationsDao.dao = SqLiteAppOpenHelper.getDao(SmartphoneInformations::class.java)
        }

        /**
         * Returns the count of created rows reported by ORMLite's create, or -1 after printing the
         * stack trace when the insert throws SQLException.
         */
        fun addSmartphoneInformation(poInfos : SmartphoneInformations):Int{
            return try {
                SmartphoneInformations.SmartphoneInformationsDao.dao.create(poInfos)
            } catch (e: SQLException) {
                e.printStackTrace()
                -1
            }
        }

    }

    @DatabaseField(
        columnName = "info_id",
        generatedId = true,
        unique = true
    ) private var mId: Int = 0

    @DatabaseField(columnName = "smarthpone_infos_foreign_trip", foreign =  true)
    public var trip: Trip? =null

}
