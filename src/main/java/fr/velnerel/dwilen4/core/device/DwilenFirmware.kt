/*
 * Stores one firmware record per id as a Realm object, with its progress kept in state as the
 * ordinal of STATE. Callers either query inside a Realm they already hold, or use the second
 * lookup, which gets the data source from Kodein and returns a copy detached from Realm.
 * stateShouldUpdate then reads state to tell whether the transfer is still pending.
 */
package fr.velnerel.dwilen4.core.device

import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.instance

@RealmClass
open class DwilenFirmware(
    @PrimaryKey var id: String = "",
    var version: String = "",
    var env:String = "",
    var filename: String = "",
    var fileSize: Long = 0L,
    var link: String = "",
    var state: Int = STATE.TO_DOWNLOAD.ordinal,
    var bootloaderVersion: String? = "",
    var date: Date? = Date(),
    var lastError: String? = null
) : RealmModel {

    companion object {
        /**
         * Returns the managed object itself, so it is only usable while the caller's Realm stays
         * open.
         */
        fun findForDwilenId(realm: Realm, dwilenID:String): DwilenFirmware? =
                realm.where(DwilenFirmware::class.java)
                        .equalTo(DwilenFirmware::id.name, dwilenID)
                        .findFirst()

        fun findForDwilenId(dwilenID:String): DwilenFirmware? {
            val realmDataSource: RealmDataSource = Dwilen4Api.lateInitKodein.direct.instance()
            return realmDataSource.writeInRealm {
                where(DwilenFirmware::class.java)
                    .equalTo(DwilenFirmware::id.name, dwilenID)
                    .findFirst()?.let{
                        // copyFromRealm returns an unmanaged copy, which can still be read after
                        // the Realm used inside the block is gone.
                        copyFromRealm(it)
                    }
            }
        }


    }

    /**
     * Records store these values by ordinal, so reordering or inserting constants changes the
     * meaning of records already saved.
     */
    enum class STATE {
        TO_DOWNLOAD,
        TO_UPLOAD,
        ERROR,
        WAIT_DWILEN_ACK,
        DONE,
        ALREADY_UPTODATE,
        NEVER_DONE,
        UPLOADING,
        FOTA_ERROR
    }

    fun stateShouldUpdate(): Boolean {
        // state must lie in 0..8 to index this array. For example, 1 maps to TO_UPLOAD and gives
        // true, while 4 maps to DONE and gives false.
        val currentState = STATE.values()[state]

        return (currentState == STATE.TO_UPLOAD ||
                currentState == STATE.ERROR ||
                currentState == STATE.UPLOADING ||
                currentState == STATE.WAIT_DWILEN_ACK)
    }
}
