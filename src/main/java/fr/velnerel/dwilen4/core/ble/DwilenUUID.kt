/*
 * Builds the 128-bit UUIDs of the device's GATT services and characteristics from four-hex-digit
 * codes, placed either on the standard Bluetooth base UUID or on a fixed vendor pattern, and
 * groups them as CharUUID values in one nested object per service. A lazily built reflective list
 * of those CharUUID values lets charFromShortUUID map a four-digit code back to its
 * characteristic. That lookup relies on toOriginalStringUUID recovering the code from characters 4
 * to 8 of the UUID string.
 */
package fr.velnerel.dwilen4.core.ble

import java.util.UUID

object DwilenUUID {


    /**
     * Places the four-digit code in the standard Bluetooth base UUID, so "1500" gives
     * 00001500-0000-1000-8000-00805f9b34fb; a code of another length shifts the groups, and
     * fromString may throw IllegalArgumentException.
     */
    fun String.toShortUUID(): UUID {
        return UUID.fromString("0000$this-0000-1000-8000-00805f9b34fb")
    }

    fun String.toUUID(input128: Boolean = false): UUID {
        return UUID.fromString(this)
    }

    /**
     * Uses the same four-character slot as toShortUUID but on a fixed vendor base, so "1201" gives
     * 1b0d1201-a720-f7e9-46b6-31b601c4fca1, and both kinds decode with toOriginalStringUUID.
     */
    fun String.toLongUUID(): UUID {
        return UUID.fromString("1b0d$this-a720-f7e9-46b6-31b601c4fca1")
    }

    fun String.toDwilenUUID(): UUID {
        return toShortUUID()
    }

    /**
     * Characters 4 to 8 of the lowercase string form are the code slot of both toShortUUID and
     * toLongUUID, e.g. 1b0d1201-... gives "1201"; hex letters come back lowercase.
     */
    fun UUID.toOriginalStringUUID(): String {
        return this.toString().substring(4, 8)
    }

    /**
     * Same code as CONFIG.UUID but on the base UUID, so the two values differ.
     */
    val ADVERTISED_UUID: UUID = "1400".toShortUUID()

    /**
     * Standard GATT Service Changed characteristic 0x2A05, written out in full.
     */
    val SERVICE_CHANGED_UUID: UUID = "00002A05-0000-1000-8000-00805f9b34fb".toUUID()

    /**
     * originalUuid defaults to the code recovered from uuid and is the key that charFromShortUUID
     * matches on.
     */
    class CharUUID(val serviceName: String, val name: String, val uuid: UUID, val originalUuid: String = uuid.toOriginalStringUUID())

    object MONITORING {
        val UUID: UUID = "1200".toLongUUID()

        val CHAR_CURRENT_TRIP: CharUUID = CharUUID("monitoring", "Current trip", "1201".toLongUUID())
        val CHAR_TEMP: CharUUID = CharUUID("monitoring", "Temperature", "1202".toLongUUID())
        val CHAR_BATT: CharUUID = CharUUID("monitoring", "Battery", "1203".toLongUUID())
        val CHAR_SOLAR: CharUUID = CharUUID("monitoring", "Solar", "1204".toLongUUID())
        val CHAR_ENERGY: CharUUID = CharUUID("monitoring", "Energy", "1205".toLongUUID())
        val CHAR_STATE: CharUUID = CharUUID("monitoring", "State", "1206".toLongUUID())
        val CHAR_GPS: CharUUID = CharUUID("monitoring", "GPS", "1207".toLongUUID())
        val CHAR_ERROR: CharUUID = CharUUID("monitoring", "Last error", "1208".toLongUUID())
    }

    object FS {
        val UUID: UUID = "1300".toLongUUID()

        val CHAR_MEM: CharUUID = CharUUID("fs", "Memory", "1301".toLongUUID())
        val CHAR_FILELIST: CharUUID = CharUUID("fs", "File List", "1302".toLongUUID())
        val CHAR_FILENUM: CharUUID = CharUUID("fs", "File count", "1303".toLongUUID())
        val CHAR_READFILE: CharUUID = CharUUID("fs", "Read file", "1304".toLongUUID())
        val CHAR_SENDFILE: CharUUID = CharUUID("fs", "Send file", "1305".toLongUUID())
        val CHAR_DELETEFILE: CharUUID = CharUUID("fs", "Delete file", "1306".toLongUUID())
    }

    object CONFIG {
        val UUID: UUID = "1400".toLongUUID()

        val CHAR_LED: CharUUID = CharUUID("config", "LED", "1401".toLongUUID())
        val CHAR_VERSION: CharUUID = CharUUID("config", "Soft version", "1402".toLongUUID())
        val CHAR_BOOTLOADER: CharUUID = CharUUID("config", "Bootloader version", "1403".toLongUUID())
        val CHAR_DORESET: CharUUID = CharUUID("config", "Reset count", "1404".toLongUUID())
        val CHAR_TRIPSTATE: CharUUID = CharUUID("config", "Trip state", "1405".toLongUUID())
        val CHAR_TIME: CharUUID = CharUUID("config", "Send time", "1406".toLongUUID())
        val CHAR_ACK: CharUUID = CharUUID("config", "ACK", "1407".toLongUUID())
        val CHAR_SUSPEND = CharUUID("config", "Suspended", "1408".toLongUUID())
        val CHAR_USER_ID = CharUUID("config", "User id", "1409".toLongUUID())
    }

    object INFO {
        val UUID: UUID = "1500".toShortUUID()

        val CHAR_COMKEY_LSB: CharUUID = CharUUID("info", "comkey_lsb", "1504".toShortUUID())
        val CHAR_COMKEY_MSB: CharUUID = CharUUID("info", "comkey_msb", "1505".toShortUUID())
        val CHAR_HW_VERSION: CharUUID = CharUUID("info", "hw_version", "1506".toShortUUID())
    }

    // Collects every CharUUID exposed by the nested service objects through reflection
    private val CHAR_LIST: List<CharUUID> by lazy {
        // Only Kotlin objects have a static INSTANCE field, so mapNotNull drops the CharUUID class
        // itself; for each object, every public getter returning CharUUID is invoked on the
        // instance, and any that throws is skipped.
        val declaredClasses: Array<Class<*>> = DwilenUUID::class.java.declaredClasses
        declaredClasses.mapNotNull { clazz ->
            clazz.fields.firstOrNull {
                it.name == "INSTANCE"
            }?.let { field ->
                val instance = field.get(null)
                clazz.methods.filter { method -> method.returnType == CharUUID::class.java }.map { method ->
                    try {
                        method.invoke(instance) as CharUUID
                    } catch (e: Exception) {
                        null
                    }
                }.filterNotNull()
            }
        }.flatten()
    }

    /**
     * Returns the first characteristic whose code equals shortUUID exactly, e.g. "1402" finds
     * CONFIG.CHAR_VERSION; matching is case-sensitive, and an unknown code gives null.
     */
    fun charFromShortUUID(shortUUID: String): CharUUID? =
            CHAR_LIST.firstOrNull { it.originalUuid == shortUUID }
}
