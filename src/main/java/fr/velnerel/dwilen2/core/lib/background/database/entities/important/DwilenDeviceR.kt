/*
 * Stores one Bluetooth device as a Realm record and also holds that device's live Bluetooth
 * handles, which are marked @Ignore and so are never written to the database. The companion object
 * looks up, counts and unpairs stored devices, usually in unmanaged copies so they can be used
 * after the Realm from RealmHolder.important is closed. When a record is loaded as the paired
 * device, its BluetoothDevice is attached again from the default adapter, and bonding, connection
 * and pairing calls depend on that handle. pair() keeps at most one device row, and
 * getDownloadAndUploadedTrips() reads file records from the separate removable Realm, keyed by the
 * hex form of the MAC address.
 */
package fr.velnerel.dwilen2.core.lib.background.database.entities.important

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.os.Build

import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.background.DwilenCallback
import fr.velnerel.dwilen2.core.lib.background.database.entities.removable.DwilenFileR
import fr.velnerel.dwilen2.core.lib.background.interfaces.BluetoothCallback
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.core.utils.AuthorizationUtils

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.Calendar
import java.util.Date

/**
 * Realm row keyed by macAddress, so saving a second object with the same address replaces the
 * first row instead of adding one; pairMethod holds a PAIRMETHOD name as text.
 */
@RealmClass
open class DwilenDeviceR(
        @PrimaryKey open var macAddress: String = "",
        open var name: String = "",
        open var obuId: String = "", // this is the beacon ID in DWILEN
        open var pinCode: String? = null,
        open var paired: Boolean = false,
        open var fw_version: String = "",
        open var nrf_version: String = "",
        open var cpu_bl: String? = null,
        open var cpu_app_fa: String? = null,
        open var cpu_bl_fa: String? = null,
        open var cpu_test: String? = null,
        open var pairTime: Date? = null,
        open var pairMethod: String = PAIRMETHOD.NONE.name,
        open var lastConnectionTry: Date? = null,
        open var lastConnection: Date? = null,
        open var lastDisconnection: Date? = null,
        open var lastSynchronisationDate: Date? = null,
        open var userAutoUploadLog: Boolean = false,
        open var serverAutoUploadLog: Boolean = false,
        open var gatewayIntegration: Boolean = false,
        open var periodicTaskScheduled: Boolean = false
) : RealmModel {

    enum class PAIRMETHOD {
        NONE, QR_CODE, MANUAL, BAD_PIN, PAIRED
    }

    /**
     * Not persisted; it is null after loading from Realm until queryPaired, unpairCurrent or the
     * BluetoothDevice constructor sets it.
     */
    @Ignore
    var device: BluetoothDevice? = null
        private set

    constructor(device: BluetoothDevice) : this(device.address, device.name ?: "") {
        this.device = device
    }

    @Ignore
    internal var bluetoothGatt: BluetoothGatt? = null

    @Ignore
    internal var callback: DwilenCallback? = null

    // auto upload is enabled when either the server or the user asks for it
    internal fun getAutoUploadLog(): Boolean {
        return serverAutoUploadLog || userAutoUploadLog
    }

    /**
     * Reports BOND_NONE when no BluetoothDevice is attached, rather than failing.
     */
    val bondState: Int
        get() = device?.bondState ?: BluetoothDevice.BOND_NONE

    /**
     * Folder name chosen from obuId: a blank id gives "UNKNOWN", an id whose bytes are all 0xFF at
     * any length gives hexAddress, and any other id is used as it is.
     */
    internal val beaconFolder: String
        get() = when {
            this.obuId.isBlank() -> "UNKNOWN"
            this.obuId.toByteArray(Charsets.ISO_8859_1).all { it == 0xFF.toByte() } -> hexAddress
            else -> this.obuId
        }

    /**
     * For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; this is the dwilenId used to match
     * file records.
     */
    val hexAddress: String
        get() = macAddress.replace(":", "")

    /**
     * Opens a GATT connection with autoConnect set to true, routing events through a new
     * DwilenCallback. If the permission check fails, nothing new is assigned, so the result
     * reflects any gatt still held from an earlier call. A null device gives false.
     */
    internal fun connect(context: Context, callback: BluetoothCallback): Boolean {
        when {
            AuthorizationUtils.isBluetoothRelatedPermissionsOK() -> {
                this.callback = DwilenCallback(context, callback)
                bluetoothGatt = device?.connectGatt(context, true, this.callback)
            }
        }
        return bluetoothGatt != null
    }

    /**
     * The gatt is dropped in every case, but the result is true only when a callback existed and
     * was closed.
     */
    internal fun disconnect(): Boolean {
        bluetoothGatt?.disconnect()
        bluetoothGatt = null
        if (callback != null) // cannot close without callback
        {
            callback!!.close()
            callback = null
            return true
        }

        return false
    }

    //+ bond / pairing device / other
    fun setPin(pin: ByteArray): Boolean {
        Logger.d(TAG, "setting pin code")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            device?.setPin(pin) ?: false
        } else {
            setPasskey(pin)
        }
    }

    internal fun createBond(): Boolean {
        return DwilenDeviceJavaInterop.createBond(device)
    }

    internal fun removeBond(): Boolean {
        return DwilenDeviceJavaInterop.removeBond(device)
    }

    internal fun setPasskey(pin: ByteArray): Boolean {
        return DwilenDeviceJavaInterop.setPasskey(device, pin)
    }

    internal fun setPairingConfirmation(confirm: Boolean): Boolean {
        return DwilenDeviceJavaInterop.setPairingConfirmation(device, confirm)
    }

    /**
     * Unlike beaconFolder, an empty obuId is returned unchanged, and hexAddress is used only when
     * obuId is exactly six 0xFF bytes. A five-byte all-0xFF id is returned as it is.
     */
    internal val uniqueId: String get() {
        val list = obuId.toByteArray(Charsets.ISO_8859_1).toList()
        return when {
            obuId.isEmpty() -> obuId
            list.size == 6 && list == byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte()).toList() -> hexAddress
            else -> obuId
        }

    }
    //- bond / pairing device / other

    //+ realm
    companion object {
        private const val TAG = "dwilen.device"

        /**
         * With no Realm given, it opens RealmHolder.important and closes it after the query; a
         * caller passing its own Realm keeps control of that Realm's lifetime.
         */
        internal fun getPaired(realm: Realm? = null, managed: Boolean = false): DwilenDeviceR? {
            if (realm == null)
                return RealmHolder.important.use { return@use queryPaired(managed, it) }
            else
                return queryPaired(managed, realm)
        }

        /**
         * Takes the first row with paired == true. Unless managed is requested, it returns a
         * detached copy. It then attaches the BluetoothDevice for the stored MAC, because that
         * field is not persisted.
         */
        private fun queryPaired(managed: Boolean, realm: Realm): DwilenDeviceR? {
            var r = realm.where(DwilenDeviceR::class.java).equalTo("paired", true).findFirst()
            if (r != null && !managed)
                r = realm.copyFromRealm(r)
            r?.apply {
                val adapter = BluetoothAdapter.getDefaultAdapter()
                device = adapter.getRemoteDevice(macAddress)
                return@apply
            }
            return r
        }

        /**
         * Looks up by the primary key macAddress and returns a detached copy, or null when no row
         * matches.
         */
        internal fun getDwilenForId(id: String): DwilenDeviceR? {
            var r: DwilenDeviceR? = null
            RealmHolder.important.use { realm ->
                (realm.where(DwilenDeviceR::class.java).equalTo("macAddress", id).findFirst())?.let {
                    //+ get a copy
                    r = realm.copyFromRealm(it)
                    //- get a copy
                }
                return r
            }
        }

        /**
         * Returns a copy of the first row with this obuId, or null; duplicate obuIds are not
         * checked.
         */
        internal fun getDwilenForObuId(obuId: String): DwilenDeviceR? {
            var r: DwilenDeviceR? = null
            RealmHolder.important.use { realm ->
                //+ get an object
                val d = realm.where(DwilenDeviceR::class.java).equalTo("obuId", obuId).findFirst()
                //+ get a copy
                if (d != null) {
                    r = realm.copyFromRealm(d)
                }
                return r
                //- get a copy
                //- get an object
            }
        }

        /**
         * True when at least one row has paired set; the rows themselves are not loaded.
         */
        internal fun hasPaired(): Boolean {
            var r = false
            RealmHolder.important.use { realm ->
                val count = realm.where(DwilenDeviceR::class.java).equalTo("paired", true).count()
                if (count > 0)
                    r = true
            }
            return r
        }

        /**
         * unpairs the current device => paired = false, pair method reset to NONE
         * if (remove) => delete from database
         * returns the hex address of the unpaired device, if any
         */
        internal fun unpairCurrent(remove: Boolean = false): String? {
            Logger.d(TAG, "unpairCurrent")
            return RealmHolder.important.use { realm ->
                var hex: String? = null

                // hex is read before the transaction because the row may be deleted inside it.
                // removeBond runs outside the transaction and needs the device handle that is
                // attached just before it.
                val current = realm.where(DwilenDeviceR::class.java).equalTo("paired", true).findFirst()
                current?.let {
                    hex = it.hexAddress

                    it.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(it.macAddress)
                    it.removeBond()
                    realm.executeTransaction { _ ->
                        if (remove)
                            RealmObject.deleteFromRealm(it)
                        else {
                            it.pairMethod = PAIRMETHOD.NONE.name
                            it.paired = false
                        }
                    }
                }

                // Null when no paired row exists, and then nothing is changed.
                hex
            }
        }

    } // companion object
    //- realm

    fun pair(pinCode: String, method: DwilenDeviceR.PAIRMETHOD = DwilenDeviceR.PAIRMETHOD.NONE) {
        // If the stored paired device has the same MAC, only a log line is written. Otherwise
        // every device row is deleted in one transaction, so this object becomes the only row; it
        // is marked paired with the time, PIN and method, and it is inserted when it is not
        // managed.
        RealmHolder.important.use { realm ->
            val p = getPaired(realm, true)
            val pDevice = p
            when {
                pDevice != null && pDevice.macAddress == this.macAddress -> Logger.i(TAG, "pairedDevice ${pDevice.macAddress} already paired")
                // previous paired device is this
                else -> {
                    realm.executeTransaction {
                        // admit only one paired device
                        realm.where(DwilenDeviceR::class.java).findAll().deleteAllFromRealm()

                        this.paired = true
                        this.pairTime = Date()
                        this.pinCode = pinCode
                        this.pairMethod = method.name
                        if (!RealmObject.isManaged(this))
                            realm.insertOrUpdate(this@DwilenDeviceR)
                    }

                }
            }
        }
    }

    /**
     * Returns copies of file records for this device whose fileId ends in "rp", leaving out
     * platform names already fetched. The status group combines DL or UP, AR or RM, and fileDate
     * above minDate with the or/and operators as written.
     */
    fun getDownloadAndUploadedTrips(minDate: Long = 0L, platformIdAlreadyGot: List<String> = listOf()): List<DwilenFileR> {
        RealmHolder.removable.use { realm ->
            var req = realm.where(DwilenFileR::class.java)
                    .equalTo("dwilenId", hexAddress)
                    .and()
                    .endsWith("fileId", "rp")
                    .and()

            if (platformIdAlreadyGot.isNotEmpty()) {
                req = req.not().`in`("platformName", platformIdAlreadyGot.toTypedArray())
                        .and()
            }

            req = req.beginGroup() // trip at least downloaded, not need to be uploaded
                    .`in`("status", arrayOf(DwilenFileR.STATUS.DL.ordinal, DwilenFileR.STATUS.UP.ordinal))
                    .or()
                    .beginGroup()
                    .equalTo("status", DwilenFileR.STATUS.AR.ordinal)
                    .or()
                    .equalTo("status", DwilenFileR.STATUS.RM.ordinal)
                    .endGroup()
                    .and()
                    .greaterThan("fileDate", minDate)
                    .endGroup()
                    .and()

            // Upper bound is now plus two hours. For example, at 10:00 it accepts files dated
            // before 12:00.
            val c = Calendar.getInstance().apply {
                this.add(Calendar.HOUR, 2)
            }

            val r = req.lessThan("fileDate", c.timeInMillis)
                    .findAll()

            // Copied so the results stay readable after the removable Realm is closed by use.
            return realm.copyFromRealm(r)
        }
    }

    /**
     * insertOrUpdate inside a transaction writes every persisted field, keyed on macAddress, and
     * replaces any existing row for that address.
     */
    internal fun save() {
        RealmHolder.important.use { realm ->
            realm.executeTransaction {
                realm.insertOrUpdate(this)
            }
        }
    }
}
