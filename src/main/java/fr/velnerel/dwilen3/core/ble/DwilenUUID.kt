/*
 * Builds BLE service and characteristic UUIDs from four-character codes and maps codes back to
 * CharUUID descriptors. Short codes go into the Bluetooth base UUID and long codes into a fixed
 * custom pattern. Both patterns put the code at characters 4 to 7, so one extractor serves both.
 * On the first lookup, CHAR_LIST collects every nested service's CharUUID values by reflection.
 */
package fr.velnerel.dwilen3.core.ble

import java.util.UUID

object DwilenUUID {

    /**
     * Parses the receiver as-is, so it must already be a complete UUID string.
     */
    fun String.toUUID(isShort: Boolean = false): UUID = UUID.fromString(this)

    /**
     * For example, "1400" gives 00001400-0000-1000-8000-00805f9b34fb.
     */
    fun String.toShortUUID(): UUID = UUID.fromString("0000$this-0000-1000-8000-00805f9b34fb")

    /**
     * For example, "1201" gives 1b0d1201-a720-f7e9-46b6-31b601c4fca1.
     */
    fun String.toLongUUID(): UUID = UUID.fromString("1b0d$this-a720-f7e9-46b6-31b601c4fca1")

    fun String.toDwilenUUID(): UUID = this.toShortUUID()

    /**
     * Reads characters 4 to 7 of the lowercase string form, so the long UUID above yields "1201".
     */
    fun UUID.toOriginalStringUUID(): String = this.toString().substring(4, 8)

    /**
     * This is the short form of 1400, so it differs from CONFIG.UUID, which wraps the same code in
     * the long pattern.
     */
    val ADVERTISED_UUID: UUID = "1400".toShortUUID()
    val SERVICE_CHANGED_UUID: UUID = "00002A05-0000-1000-8000-00805f9b34fb".toUUID()

    object MONITORING {
        val UUID = "1200".toLongUUID()

        val CHAR_CURRENT_TRIP = CharUUID("monitoring", "Current trip", "1201".toLongUUID())
        val CHAR_TEMP = CharUUID("monitoring", "Temperature", "1202".toLongUUID())
        val CHAR_BATT = CharUUID("monitoring", "Battery", "1203".toLongUUID())
        val CHAR_SOLAR = CharUUID("monitoring", "Solar", "1204".toLongUUID())
        val CHAR_ENERGY = CharUUID("monitoring", "Energy", "1205".toLongUUID())
        val CHAR_STATE = CharUUID("monitoring", "State", "1206".toLongUUID())
        val CHAR_GPS = CharUUID("monitoring", "GPS", "1207".toLongUUID())
        val CHAR_ERROR = CharUUID("monitoring", "Last error", "1208".toLongUUID())
    }

    object FS {
        val UUID = "1300".toLongUUID()
        val CHAR_MEM = CharUUID("fs", "Memory", "1301".toLongUUID())
        val CHAR_FILELIST = CharUUID("fs", "File List", "1302".toLongUUID())
        val CHAR_FILENUM = CharUUID("fs", "File count", "1303".toLongUUID())
        val CHAR_READFILE = CharUUID("fs", "Read file", "1304".toLongUUID())
        val CHAR_SENDFILE = CharUUID("fs", "Send file", "1305".toLongUUID())
        val CHAR_DELETEFILE = CharUUID("fs", "Delete file", "1306".toLongUUID())
    }

    object CONFIG {
        val UUID = "1400".toLongUUID()
        val CHAR_LED = CharUUID("config", "LED", "1401".toLongUUID())
        val CHAR_VERSION = CharUUID("config", "Soft version", "1402".toLongUUID())
        val CHAR_BOOTLOADER = CharUUID("config", "Bootloader version", "1403".toLongUUID())
        val CHAR_DORESET = CharUUID("config", "Reset count", "1404".toLongUUID())
        val CHAR_TRIPSTATE = CharUUID("config", "Trip state", "1405".toLongUUID())
        val CHAR_TIME = CharUUID("config", "Send time", "1406".toLongUUID())
        val CHAR_ACK = CharUUID("config", "ACK", "1407".toLongUUID())
        val CHAR_SUSPEND = CharUUID("config", "Suspended", "1408".toLongUUID())
        val CHAR_USER_ID = CharUUID("config", "User id", "1409".toLongUUID())
    }

    object INFO {
        val UUID = "1500".toShortUUID()
        val CHAR_COMKEY_LSB = CharUUID("info", "comkey_lsb", "1504".toShortUUID())
        val CHAR_COMKEY_MSB = CharUUID("info", "comkey_msb", "1505".toShortUUID())
        val CHAR_HW_VERSION = CharUUID("info", "hw_version", "1506".toShortUUID())
    }

    /**
     * Nested objects expose a static INSTANCE field, but CharUUID, a plain class, has none and is
     * dropped by mapNotNull. For each object, the public methods returning CharUUID (the property
     * getters) are invoked, and their results are flattened into one list.
     */
    private val CHAR_LIST: List<CharUUID> by lazy {
        DwilenUUID::class.java.declaredClasses.mapNotNull {
            it.fields.firstOrNull { f -> f.name == "INSTANCE" }?.get(null)?.let { obj ->
                it.methods.filter { m -> m.returnType == CharUUID::class.java }.mapNotNull { m ->
                    try {
                        // call each CharUUID getter on the nested object's instance
                        m.invoke(obj) as CharUUID
                    } catch (_: Exception) {
                        // A getter that throws is skipped instead of failing the whole list.
                        null
                    }
                }
            }
        }.flatten()
    }

    /**
     * Compares against the lowercase extracted code and returns null when nothing matches. The
     * codes declared above are all distinct, so at most one can match.
     */
    fun charFromShortUUID(shortUUID: String): CharUUID? = CHAR_LIST.firstOrNull { it.originalUuid == shortUUID }

    /**
     * By default, originalUuid is the code extracted from uuid.
     */
    class CharUUID(
        val serviceName: String,
        val name: String,
        val uuid: UUID,
        val originalUuid: String = uuid.toOriginalStringUUID()
    )

}
