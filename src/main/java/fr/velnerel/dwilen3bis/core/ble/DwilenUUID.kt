/*
 * Defines the device's GATT service and characteristic UUIDs and resolves four-character codes
 * back to characteristics. The String extensions splice each code into one of two 128-bit
 * templates, and toOriginalStringUUID cuts the same four characters back out. The nested objects
 * group CharUUID entries per service. On first lookup, CHAR_LIST gathers their CharUUID properties
 * by reflection, so charFromShortUUID needs no hand-kept table.
 */
package fr.velnerel.dwilen3bis.core.ble

import java.util.UUID

object DwilenUUID {

    /**
     * Built once, on first use. Nested classes without an INSTANCE field, such as CharUUID itself,
     * are skipped. CharUUID-returning getters are called on each object, and any that throw are
     * dropped instead of failing the whole list.
     */
    private val CHAR_LIST : List<CharUUID> by lazy {
        mutableListOf<CharUUID>().also { list ->
            DwilenUUID::class.java.declaredClasses.forEach { clazz->
                // get instance first
                val field = clazz.fields.firstOrNull{it.name == "INSTANCE"} ?: return@forEach
                // INSTANCE is a static field, so it is read with a null receiver.
                val instance = field.get(null)

                list.addAll(clazz.methods.filter { it.returnType == CharUUID::class.java }.map {
                    try {
                        it.invoke(instance) as CharUUID?
                    } catch (e: Exception) {
                        null
                    }
                }.filterNotNull())
            }
        }
    }

    /**
     * Uses the short template, so "1400" becomes 00001400-0000-1000-8000-00805f9b34fb, while
     * CONFIG.UUID puts the same code into the long template.
     */
    val ADVERTISED_UUID  = "1400".toShortUUID()

    fun String.toUUID(short : Boolean = false) : UUID{
        return UUID.fromString(this)
    }

    fun String.toShortUUID() : UUID{
        // Inserts the code into the Bluetooth base UUID and expects exactly four hex digits.
        return UUID.fromString("0000${this}-0000-1000-8000-00805f9b34fb")
    }

    fun String.toLongUUID() : UUID{
        // Same splice into the device's own template: "1201" gives
        // 1b0d1201-a720-f7e9-46b6-31b601c4fca1.
        return UUID.fromString("1b0d${this}-a720-f7e9-46b6-31b601c4fca1")
    }

    fun String.toDwilenUUID() = toShortUUID()

    fun UUID.toOriginalStringUUID() : String{
        // toString gives lowercase hex, so characters 4 to 7 are the code that either template
        // inserted. For example, 1b0d1201-... yields "1201".
        val str = toString()
        return str.substring(4, 8)
    }

    val SERVICE_CHANGED_UUID = "00002A05-0000-1000-8000-00805f9b34fb".toUUID()

    object MONITORING {
        val UUID = "1200".toLongUUID()

        val CHAR_CURRENT_TRIP    = CharUUID("monitoring","Current trip","1201".toLongUUID())
        val CHAR_TEMP            = CharUUID("monitoring","Temperature","1202".toLongUUID())
        val CHAR_BATT            = CharUUID("monitoring","Battery","1203".toLongUUID())
        val CHAR_SOLAR           = CharUUID("monitoring","Solar","1204".toLongUUID())
        val CHAR_ENERGY          = CharUUID("monitoring","Energy","1205".toLongUUID())
        val CHAR_STATE           = CharUUID("monitoring","State","1206".toLongUUID())
        val CHAR_GPS             = CharUUID("monitoring","GPS","1207".toLongUUID())
        val CHAR_ERROR           = CharUUID("monitoring","Last error","1208".toLongUUID())
    }
    object FS {
        val UUID = "1300".toLongUUID()

        val CHAR_MEM             = CharUUID("fs","Memory","1301".toLongUUID())
        val CHAR_FILELIST        = CharUUID("fs","File List","1302".toLongUUID())
        val CHAR_FILENUM         = CharUUID("fs","File count","1303".toLongUUID())
        val CHAR_READFILE        = CharUUID("fs","Read file","1304".toLongUUID())
        val CHAR_SENDFILE        = CharUUID("fs","Send file","1305".toLongUUID())
        val CHAR_DELETEFILE      = CharUUID("fs","Delete file","1306".toLongUUID())
    }

    object CONFIG {
        val UUID                 = "1400".toLongUUID()

        val CHAR_LED             = CharUUID("config","LED","1401".toLongUUID())
        val CHAR_VERSION         = CharUUID("config","Soft version","1402".toLongUUID())
        val CHAR_BOOTLOADER      = CharUUID("config","Bootloader version","1403".toLongUUID())
        val CHAR_DORESET         = CharUUID("config","Reset count","1404".toLongUUID())
        val CHAR_TRIPSTATE       = CharUUID("config","Trip state","1405".toLongUUID())
        val CHAR_TIME            = CharUUID("config","Send time","1406".toLongUUID())
        val CHAR_ACK             = CharUUID("config","ACK","1407".toLongUUID())
        val CHAR_SUSPEND         = CharUUID("config","Suspended","1408".toLongUUID())
        val CHAR_USER_ID         = CharUUID("config","User id","1409".toLongUUID())
    }

    object INFO {
        val UUID = "1500".toShortUUID()

        val CHAR_COMKEY_LSB = CharUUID("info","comkey_lsb","1504".toShortUUID())
        val CHAR_COMKEY_MSB = CharUUID("info","comkey_msb","1505".toShortUUID())
        val CHAR_HW_VERSION = CharUUID("info","hw_version","1506".toShortUUID())
    }

    /**
     * originalUuid defaults to the four-character code cut back out of uuid.
     */
    class CharUUID(val serviceName : String, val name : String, val uuid : UUID, val originalUuid : String = uuid.toOriginalStringUUID())

    fun charFromShortUUID(shortUUID: String) : CharUUID? {
        /**
         * Matches against the lowercase codes extracted above, so callers must pass lowercase.
         * Service UUIDs are not in the list, so "1200" returns null.
         */
        return CHAR_LIST.firstOrNull{it.originalUuid == shortUUID}
    }

}
