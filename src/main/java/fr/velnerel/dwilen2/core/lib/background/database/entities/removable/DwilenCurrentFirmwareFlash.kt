/*
 * Persists per-device firmware flash progress as a version string and a block counter, and lets
 * callers restart that counter.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities.removable

import fr.velnerel.dwilen2.core.lib.background.RealmHolder

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class DwilenCurrentFirmwareFlash(
        @PrimaryKey
        var dwilenID: String = "",
        var version: String = "",
        var blockId: Int = 0
) : RealmModel {
        companion object {
                /**
                 * Opens the removable Realm and zeroes blockId of the matching row in one
                 * transaction; version is kept, and a missing row is not created.
                 */
                fun reset(dwilenId: String?) {
                        RealmHolder
                                .removable
                                .use { realm ->
                                        realm.executeTransaction {
                                                // The ID check runs inside the transaction, so a
                                                // Realm is still opened for a null or blank ID.
                                                if (dwilenId.isNullOrBlank()) return@executeTransaction
                                                it.where(DwilenCurrentFirmwareFlash::class.java)
                                                        .equalTo("dwilenID", dwilenId)
                                                        .findFirst()
                                                        ?.blockId = 0
                                        }
                                }
                }
        }
}
