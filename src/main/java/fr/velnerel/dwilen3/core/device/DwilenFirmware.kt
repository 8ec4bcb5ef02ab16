/*
 * Stores, in Realm, the firmware update record for one device, keyed by the device id, with its
 * progress kept as the ordinal of STATE in the state field. Two lookups find it by id: one runs on
 * a Realm the caller supplies, the other opens a read through the RealmDataSource from the Kodein
 * container and hands back a detached copy. stateShouldUpdate groups the stored states into those
 * needing further work.
 */
package fr.velnerel.dwilen3.core.device

import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.datasource.RealmDataSource

import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Date

import org.kodein.di.direct
import org.kodein.di.instance

@RealmClass
open class DwilenFirmware(
    @field:PrimaryKey
    var id: String = "", //dwilen ID
    var version: String = "",
    var env: String = "",
    var filename: String = "",
    var fileSize: Long = 0,
    var link: String = "",
    var state: Int = STATE.TO_DOWNLOAD.ordinal,
    var bootloaderVersion: String? = "",
    var date: Date? = Date(),
    var lastError: String? = null
) : RealmModel {

    fun stateShouldUpdate(): Boolean {
        // The stored int must be a valid ordinal, 0 to 8; any other value throws an index
        // exception here.
        val currentState = STATE.values()[state]
        return currentState == STATE.TO_UPLOAD || currentState == STATE.ERROR || currentState == STATE.UPLOADING || currentState == STATE.WAIT_DWILEN_ACK
    }

    companion object {
        /**
         * Returns the live Realm object, usable only while the caller's Realm stays open.
         */
        fun findForDwilenId(realm: Realm, dwilenID: String): DwilenFirmware? {
            return realm.where(DwilenFirmware::class.java).equalTo("id", dwilenID).findFirst()
        }

        fun findForDwilenId(dwilenID: String): DwilenFirmware? {
            // The result is copied out of Realm, so it can be read after the read closes, but
            // edits to it are not saved.
            return Dwilen3Api.lateInitKodein.direct.instance<RealmDataSource>().readInRealm { realm ->
                val df = {
                    realm.where(DwilenFirmware::class.java)
                        .equalTo(DwilenFirmware::id.name, dwilenID)
                        .findFirst()
                }
                // Detached copy so the result can be used outside the Realm read
                return@readInRealm df.invoke()?.let { realm.copyFromRealm(it) }
            }
        }
    }

    /**
     * Only ordinals are stored, so reordering or inserting constants changes the meaning of
     * records already saved.
     */
    enum class STATE {
        TO_DOWNLOAD,    //0
        TO_UPLOAD,      //1
        ERROR,          //2
        WAIT_DWILEN_ACK,//3
        DONE,           //4
        ALREADY_UPTODATE,//5
        NEVER_DONE,     //6
        UPLOADING,      //7
        FOTA_ERROR       //8
    }
}
