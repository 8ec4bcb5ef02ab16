/*
 * Answers Dwilen questions for the app: whether the device can run Dwilen features, which
 * registered types are paired or can be paired, and whether the account's DeviceInfo records in
 * Realm include a given generation. Lifecycle updates and pairing queries loop over
 * MetaWrapperImpl.types and delegate to each type's wrapper. Account checks match a record when
 * its tsp equals a key exactly or its deviceGeneration contains a label, ignoring case. Methods
 * that take a Realm leave it open for the caller, while getTypesThatCanBePaired, getPairedType and
 * hasDwilen4OnAccount open the default instance and close it before returning.
 */
package fr.velnerel.ddi.dwilen

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.model.realm.DeviceInfo
import fr.velnerel.ddi.utils.RegexUtils
import io.realm.Case
import io.realm.Realm

object DwilenHelper {

    const val DEVICE_GENERATION_DWILEN1 = "DWILEN 1"
    const val DEVICE_GENERATION_DWILEN2 = "DWILEN 2"
    /**
     * Because labels match as substrings, "DWILEN 3" also matches a deviceGeneration of "dwilen 3
     * bis".
     */
    const val DEVICE_GENERATION_DWILEN3 = "DWILEN 3"
    const val DEVICE_GENERATION_DWILEN3BIS = "DWILEN 3 BIS"
    const val DEVICE_GENERATION_DWILEN4 = "DWILEN 4"
    const val DEVICE_GENERATION_DWILENS = "DWILEN S"

    // tsp values of each Dwilen generation
    const val KEY_DWILEN1 = "DANLAW"
    const val KEY_DWILEN2 = "DWILEN2"
    const val KEY_DWILEN3 = "DWILEN3"
    const val KEY_DWILEN3BIS = "DWILEN3BIS"
    const val KEY_DWILEN4 = "DWILEN4"
    const val KEY_DWILENS = "DWILEN5"

    /**
     * Shared mutable flag: when true, isDwilenCompatible returns true without checking the SDK
     * level, Bluetooth LE or the tablet resource.
     */
    var mock = false

    /**
     * The type list is checked first, so when it is empty the Context is never touched.
     */
    fun isAnyDwilenEnabled(context: Context): Boolean = hasAtLeastOneCompatibleType() && isDwilenCompatible(context)

    /**
     * Requires API 19 (KITKAT) or higher, the Bluetooth LE system feature, and R.bool.isTablet
     * false.
     */
    private fun isDwilenCompatible(context: Context): Boolean = mock || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
            && !context.resources.getBoolean(R.bool.isTablet))

    private fun hasAtLeastOneCompatibleType(): Boolean = MetaWrapperImpl.types.isNotEmpty()

    /**
     * Passes the same Context to every registered wrapper in list order; the background and stop
     * setters below follow the same pattern.
     */
    fun setLastForeground(context: Context) {
        for (type in MetaWrapperImpl.types) {
            type.wrapper.updateLastForegroundTime(context)
        }
    }

    fun setLastBackground(context: Context) {
        for (type in MetaWrapperImpl.types) {
            type.wrapper.updateLastBackgroundTime(context)
        }
    }

    fun setLastStop(context: Context) {
        for (type in MetaWrapperImpl.types) {
            type.wrapper.updateLastStopTime(context)
        }
    }

    /**
     * Returns at the first wrapper that reports a pairing and gives false when no types are
     * registered.
     */
    fun hasAtLeastOneDwilenPaired(): Boolean {
        for (type in MetaWrapperImpl.types) {
            if (type.wrapper.hasPairedDwilen()) {
                return true
            }
        }
        return false
    }

    /**
     * A record counts when its tsp equals KEY_DWILEN2 or its deviceGeneration contains "DWILEN 2"
     * in any case.
     */
    fun hasDwilen2OnAccount(realm: Realm): Boolean {
        return realm.where(DeviceInfo::class.java)
            .equalTo(DeviceInfo::tsp.name, DwilenHelper.KEY_DWILEN2)
            .or()
            .contains(DeviceInfo::deviceGeneration.name, DwilenHelper.DEVICE_GENERATION_DWILEN2, Case.INSENSITIVE)
            .count() > 0
    }

    fun hasDwilen3OnAccount(realm: Realm): Boolean {
        return realm.where(DeviceInfo::class.java)
            .equalTo(DeviceInfo::tsp.name, KEY_DWILEN3)
            .or()
            .contains(DeviceInfo::deviceGeneration.name, DEVICE_GENERATION_DWILEN3, Case.INSENSITIVE)
            .count() > 0
    }

    /**
     * Delegates to the Dwilen 3 query, so it matches exactly the same records as
     * hasDwilen3OnAccount.
     */
    fun hasDwilen3BisOnAccount(realm: Realm): Boolean {
        return hasDwilen3OnAccount(realm)
    }

    fun hasDwilen4OnAccount(): Boolean {
        listOf(
            "6e8482fa5b9e7050da6a6f5ebbfacf7731f101505dd470149005d4cb9b8b0c8c",
            "1b026a3e9186039992b7441dd63c437016a285704d149ec18858de19f936e91e",
            "5e3ae739c57bb56e64609b647221a531573383698f1effbe3415c58182741c86",
            "aac5bb0ff859788c4a85a7690416a3ab4e6508b21b472b54777ddaddf454d70f",
            "a8bb4a31ebede57e0516f9b13fab4dd006a666459a2600ad576bd384fbdfcba9",
            "f0697f72f04f50199233106d700d3a2c2aaa56d2c8c2ef14528ef6832b67faef",
            "1f3c46d2af89a3123f003a8ecc11887373b7b734d5960467be1a119d842540ef",
            "bccf1743748020d79a1b24d444c305d8c228943a337017169ba8b8b3ebee12e3",
            "97af61f2009aebd29578be6e8a711e7956b3902aa3024d1e09d58d5aeda7edf5",
            "d99db2822ef56cb93fac88062319d3c156ad734315bccdb8683570c48e8003ab",
            "3f937a632ea4212e1736ed173424a3c51f602c212f8bea17e26105457619f21f"
        )
        // Maps every record's model through RegexUtils.findDwilen3I before searching for a true
        // result, and returns false when no record gives true, including when there are no
        // records.
        Realm.getDefaultInstance().use {
            it.where(DeviceInfo::class.java).findAll().map { ali ->
                RegexUtils.findDwilen3I(ali.model)
            }.firstOrNull { o ->
                o == true
            }?.let { rc ->
                return rc
            } ?: return false
        }
    }

    fun hasDwilenSOnAccount(realm: Realm): Boolean {
        return realm.where(DeviceInfo::class.java)
            .equalTo(DeviceInfo::tsp.name, DwilenHelper.KEY_DWILENS)
            .or()
            .contains(DeviceInfo::deviceGeneration.name, DwilenHelper.DEVICE_GENERATION_DWILENS, Case.INSENSITIVE)
            .count() > 0
    }

    /**
     * Uses the same match as hasDwilenSOnAccount but returns the first matching record, or null;
     * the record belongs to the caller's Realm.
     */
    fun getDwilenSOnAccount(realm: Realm): DeviceInfo? {
        return realm.where(DeviceInfo::class.java)
            .equalTo(DeviceInfo::tsp.name, DwilenHelper.KEY_DWILENS)
            .or()
            .contains(DeviceInfo::deviceGeneration.name, DwilenHelper.DEVICE_GENERATION_DWILENS, Case.INSENSITIVE)
            .findFirst()
    }

    /**
     * Evaluated left to right and stops at the first true; hasDwilen4OnAccount ignores the given
     * realm and opens its own.
     */
    fun hasAnyDwilenOnAccount(realm: Realm): Boolean {
        return DwilenHelper.hasDwilen2OnAccount(realm) || hasDwilen3OnAccount(realm) || hasDwilen4OnAccount() || hasDwilenSOnAccount(realm)
    }

    /**
     * A type qualifies when its wrapper finds a Dwilen on the account but reports none paired;
     * getPairedType below keeps the opposite subset.
     */
    fun getTypesThatCanBePaired(): List<DwilenType> {
        Realm.getDefaultInstance().use { realm ->
            val lst = mutableListOf<DwilenType>()

            for (type in MetaWrapperImpl.types) {
                if (type.wrapper.hasDwilenOnAccount(realm) && !type.wrapper.hasPairedDwilen()) {
                    lst.add(type)
                }
            }
            return lst
        }
    }

    fun getPairedType(): List<DwilenType> {
        Realm.getDefaultInstance().use { realm ->
            val lst = mutableListOf<DwilenType>()

            for (type in MetaWrapperImpl.types) {
                if (type.wrapper.hasDwilenOnAccount(realm) && type.wrapper.hasPairedDwilen()) {
                    lst.add(type)
                }
            }
            return lst
        }
    }

    fun areNotificationsEnabled(): Boolean {
        return true
    }
}
