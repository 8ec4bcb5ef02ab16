package fr.velnerel.dwilen3bis.core.beacon

import io.realm.RealmModel
import io.realm.annotations.RealmClass
import java.util.Date

/**
 * Beacon use to match the badge
 *
 * @property fileName (String) the fileName of the beacon
 * @property beacon (String) the beacon description
 * @property md5 (String) the md5 key calculate on the beacon description
 * @property date (Date) the date of import
 * @property id (String?) the identifier of the beacon
 */

@RealmClass
open class StoredBeacon(
    var fileName: String = "",
    var beacon: String = "",
    var md5: String = "",
    var date: Date = Date(),
    var id: String? = null
) : RealmModel
