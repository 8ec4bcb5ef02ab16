/*
 * Keeps one bootloader record per id in Realm, with its version, filename, last error and progress
 * state stored as a STATE ordinal. The companion finds a record by id in a Realm the caller passes
 * in or in the library Realm. stateShouldUpdate decodes the ordinal.
 */
package fr.velnerel.dwilen3bis.core.device

import fr.velnerel.dwilen3bis.core.realm.RealmHolder

import io.realm.Realm
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.RealmModel

import java.util.Date

@RealmClass
open class DwilenBootloader(
    @PrimaryKey var id: String = "",
    var version: String = "",
    var filename: String = "",
    var state: Int = STATE.TO_DOWNLOAD.ordinal,
    var date: Date? = Date(),
    var lastError: String? = null
) : RealmModel {
    companion object {
        /**
         * Returns a managed object bound to the given Realm, so it is usable only while that Realm
         * stays open, on its thread.
         */
        fun findForDwilenId(realm: Realm, dwilenID: String): DwilenBootloader? =
            realm.where(DwilenBootloader::class.java)
                .equalTo("id", dwilenID)
                .findFirst()

        fun findForDwilenId(dwilenID: String): DwilenBootloader? {
            return RealmHolder.libraryRealm.use { realm ->
                realm.where(DwilenBootloader::class.java)
                    .equalTo("id", dwilenID)
                    .findFirst()?.let {
                        // Copies the result out before use closes the Realm, so the returned
                        // object stays readable afterwards.
                        realm.copyFromRealm(
                            it
                        )
                    }
            }
        }
    }

    enum class STATE {
        TO_DOWNLOAD,
        TO_UPLOAD,
        ERROR,
        WAIT_DWILEN_ACK,
        DONE,
        ALREADY_UPTODATE,
        NEVER_DONE,
        UPLOADING
    }

    /**
     * state must be a valid ordinal, or the array lookup throws. Reordering STATE would change the
     * meaning of stored rows.
     */
    fun stateShouldUpdate(): Boolean = STATE.values()[state].let {
        it == STATE.TO_UPLOAD || it == STATE.ERROR || it == STATE.UPLOADING || it == STATE.WAIT_DWILEN_ACK
    }
}
