/*
 * Persists one firmware record per device id in Realm, its progress kept as a STATE ordinal.
 * stateShouldUpdate maps that ordinal back to a STATE; one lookup returns an object managed by the
 * caller's Realm, the other a detached copy.
 */
package fr.velnerel.dwilen3bis.core.device

import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import io.realm.Realm
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class DwilenFirmware(
    @PrimaryKey
    var id: String = "",
    var version: String = "",
    var env: String = "",
    var filename: String = "",
    var state: Int = STATE.TO_DOWNLOAD.ordinal,
    var bootloaderVersion: String? = "",
    var date: Date? = Date(),
    var lastError: String? = null
) : RealmModel {

    /**
     * true when the firmware is in a state that still needs to be updated
     */
    fun stateShouldUpdate(): Boolean {
        // Indexes by ordinal, so state 3 gives WAIT_DWILEN_ACK and true; an out-of-range value
        // throws.
        val s = STATE.values()[state]
        return s == STATE.TO_UPLOAD || s == STATE.ERROR || s == STATE.UPLOADING || s == STATE.WAIT_DWILEN_ACK
    }

    companion object {
        fun findForDwilenId(realm: Realm, dwilenID: String): DwilenFirmware? {
            return realm.where(DwilenFirmware::class.java).equalTo("id", dwilenID).findFirst()
        }

        fun findForDwilenId(dwilenID: String): DwilenFirmware? {
            return RealmHolder.libraryRealm.use { realm ->
                realm.where(DwilenFirmware::class.java).equalTo("id", dwilenID).findFirst()?.let {
                    // The copy stays readable after use closes the Realm.
                    realm.copyFromRealm(it)
                }
            }
        }
    }

    /**
     * Entries are stored by ordinal, so reordering them changes the meaning of saved records.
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
        FOTA_ERROR;
    }
}
