// Stands in for the radio between the phone and one Dwilen box (Bluetooth LE), under Robolectric (tests and the start).
// Joins a Box (Dwilen2Box, Dwilen3Box, Dwilen4Box) to Robolectric 4.18.1's Bluetooth shadows, which carry no traffic
// to a remote device by themselves: the box advertises to the adapter's legacy LE scan callbacks and active
// BluetoothLeScanner scans, its services are what discoverServices finds on every BluetoothGatt opened to its MAC,
// reads return its characteristic values, writes reach it (after onCharacteristicWrite) and it notifies through the
// app's BluetoothGattCallback. Bonding with the PIN needs ShadowBoxDevice (@Config(shadows = [ShadowBoxDevice::class])).
// Chosen by settings: -Dbox=dwilen2|dwilen3|dwilen3bis|dwilen4 and -Dbox.state=<properties file> (see BoxState).
package stubhost.box

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * What the box holds; every field can be given in the properties file named by -Dbox.state (same key names),
 * trip files as `file.<NAME>=<path of its bytes>` (relative to that file) and `date.<NAME>=<epoch ms>`.
 * Fields the phone writes are kept here.
 */
class BoxState {
    var name = "Dwilen-0001"
    var mac = "C0:FF:EE:00:00:01"
    var pin = "123456"
    var comkey = "0123456789ABCDEF"
    var version = "4.10.0.1"        // application firmware (Dwilen2: cpu application a.b.c.d)
    var bootloader = "1.0.0.0"
    var hardware = "D1"             // Dwilen3 hw version must match 3?[a-hA-H].*
    var nrf = "1.2.3.4"             // Dwilen2 NRF version A.B.C.bl
    var obuId = "OBU0001"
    var flags = 0                   // STATE bits (usb, not fixed, low battery, memory full, not installed, pause, low rssi)
    var tripState = 3               // READY
    var currentTrip = 0L
    var temperature = 2
    var battery = 3
    var solar = 3
    var energy = 0L
    var memory = 100                // remaining %
    var resetCount = 0
    var led = 3
    var latitude = 48.8566
    var longitude = 2.3522
    var bonded = false
    var streamEnded = true          // Dwilen4: the streamed trip is over, so its stop frame is sent
    val files = LinkedHashMap<String, ByteArray>()
    val fileDates = HashMap<String, Long>()

    // written by the phone
    var time = 0L
    var pauseEnd = 0L
    var userId: String? = null
    val received = LinkedHashMap<String, ByteArray>()   // files uploaded to the box (firmware, break.zzz, EPH...)
    val log = ConcurrentLinkedQueue<String>()          // every command the box took, in order

    fun date(name: String) = fileDates[name] ?: 1_700_000_000_000L

    companion object {
        fun load(path: String?): BoxState {
            val s = BoxState()
            if (path == null) return s
            val p = Properties().apply { FileInputStream(path).use { load(it) } }
            for (key in p.stringPropertyNames()) {
                val v = p.getProperty(key).trim()
                if (key.startsWith("file.")) {
                    s.files[key.removePrefix("file.")] = File(File(path).absoluteFile.parentFile, v).readBytes()
                    continue
                }
                if (key.startsWith("date.")) { s.fileDates[key.removePrefix("date.")] = v.toLong(); continue }
                val f = BoxState::class.java.getDeclaredField(key).apply { isAccessible = true }
                f.set(s, when (f.type) {
                    Int::class.java -> v.toInt(); Long::class.java -> v.toLong(); Double::class.java -> v.toDouble()
                    Boolean::class.java -> v.toBoolean(); else -> v
                })
            }
            return s
        }
    }
}

/** One protocol: the services it shows on each connection and what it does with a write. */
abstract class Box(val state: BoxState) {
    open val advertisedService: UUID? = null
    abstract fun services(): List<BluetoothGattService>
    abstract fun onWrite(link: Link, uuid: UUID, value: ByteArray)
    /** Sets the readable characteristic values from the state. */
    open fun refresh(link: Link) {}

    protected fun service(uuid: UUID, vararg chars: UUID) = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        for (c in chars) addCharacteristic(BluetoothGattCharacteristic(c,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
                BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
            addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        })
    }

    companion object {
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        fun le(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        fun ascii(s: String, size: Int) = s.toByteArray(Charsets.US_ASCII).copyOf(size)
        fun name(b: ByteArray, from: Int, size: Int) = String(b, from, size, Charsets.US_ASCII).trim { it.code <= 32 }
    }
}

/** One open BluetoothGatt to the box. */
class Link(val gatt: BluetoothGatt, val app: BluetoothGattCallback, val services: List<BluetoothGattService>) {
    @Volatile var open = true
    var mtu = 23
    fun ch(uuid: UUID) = services.firstNotNullOfOrNull { it.getCharacteristic(uuid) }
    fun set(uuid: UUID, value: ByteArray) { ch(uuid)?.value = value }
    /** The box drops the link (restart). */
    fun drop() { shadowOf(gatt).notifyDisconnection(gatt.device.address); open = false }
    fun notify(uuid: UUID, value: ByteArray) {
        val c = ch(uuid) ?: return
        if (!open) return
        c.value = value
        app.onCharacteristicChanged(gatt, c, value)
    }
}

object BoxHost {
    var box: Box? = null
        private set
    private var radio: ScheduledExecutorService? = null
    private val links = ArrayList<Link>()

    /** Installs the box the settings choose (-Dbox, -Dbox.state); none when -Dbox is not set. */
    @JvmStatic
    fun fromSettings(): Box? {
        val state = BoxState.load(System.getProperty("box.state"))
        return when (System.getProperty("box")?.lowercase()) {
            "dwilen2" -> install(Dwilen2Box(state))
            "dwilen3", "dwilen3bis" -> install(Dwilen3Box(state))
            "dwilen4" -> install(Dwilen4Box(state))
            else -> null
        }
    }

    @JvmStatic
    fun install(b: Box): Box {
        uninstall()
        box = b
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = device()
        shadowOf(device).apply {
            setName(b.state.name)
            setType(BluetoothDevice.DEVICE_TYPE_LE)
            setBondState(if (b.state.bonded) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE)
            setGattConnectionInterceptor { gatt -> connect(gatt) }
        }
        if (b.state.bonded) shadowOf(adapter).setBondedDevices(setOf(device))
        radio = Executors.newSingleThreadScheduledExecutor { Thread(it, "box-radio").apply { isDaemon = true } }
            .apply { scheduleWithFixedDelay({ try { advertise() } catch (e: Exception) { e.printStackTrace() } }, 100, 500, TimeUnit.MILLISECONDS) }
        return b
    }

    @JvmStatic
    fun uninstall() {
        radio?.shutdownNow()
        radio = null
        synchronized(links) { links.forEach { it.open = false }; links.clear() }
        box = null
    }

    fun device(): BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(box!!.state.mac)

    /** Runs on the radio thread (the box's side), after ms. */
    fun later(ms: Long = 10, f: () -> Unit) {
        radio?.schedule({ try { f() } catch (e: Throwable) { e.printStackTrace() } }, ms, TimeUnit.MILLISECONDS)
    }

    /** Runs on the main looper, as the system delivers scan results and broadcasts. */
    fun main(f: () -> Unit) { Handler(Looper.getMainLooper()).post(f) }

    private fun advertise() {
        val b = box ?: return
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = device()
        val name = b.state.name.toByteArray(Charsets.US_ASCII)
        var bytes = byteArrayOf(2, 1, 6, (name.size + 1).toByte(), 9) + name
        b.advertisedService?.let { u ->
            val short = (u.mostSignificantBits ushr 32).toInt()
            bytes += byteArrayOf(3, 3, short.toByte(), (short shr 8).toByte())
        }
        val result = ScanResult(device, ScanRecord.parseFromBytes(bytes), -55, System.nanoTime())
        shadowOf(adapter).leScanCallbacks.toList().forEach { cb -> main { cb.onLeScan(device, -55, bytes) } }
        val scanner = adapter.bluetoothLeScanner ?: return
        shadowOf(scanner).activeScans.toList().forEach { p ->
            val filters = p.scanFilters()
            val cb = p.scanCallback() ?: return@forEach
            if (filters.isNullOrEmpty() || filters.any { it.matches(result) }) main { cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        }
    }

    /** A BluetoothGatt was opened to the box's MAC: give it the box's services and report it connected. */
    private fun connect(gatt: BluetoothGatt) {
        val b = box ?: return
        val sg = shadowOf(gatt)
        val services = b.services()
        services.forEach { s -> sg.addDiscoverableService(s); s.characteristics.forEach { sg.allowCharacteristicNotification(it) } }
        val link = Link(gatt, sg.gattCallback, services)
        synchronized(links) { links.add(link) }
        sg.setGattCallback(Wire(link))
        b.refresh(link)
        later(30) { if (link.open) sg.notifyConnection(b.state.mac) }
    }

    /**
     * The app's callback as the box's side sees it. ShadowBluetoothGatt calls back inside the request (a callback can
     * come before the caller waits for it, e.g. in the Nordic DFU library), so every callback is passed on from the
     * radio thread, in order, as the system delivers them from its binder threads. Writes are queued to the box.
     */
    private class Wire(val link: Link) : BluetoothGattCallback() {
        val app = link.app
        fun post(f: () -> Unit) = BoxHost.later(5, f)     // about a connection interval
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) link.open = false
            post { app.onConnectionStateChange(g, status, newState) }
        }
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = post { app.onServicesDiscovered(g, status) }
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = post { app.onCharacteristicRead(g, c, status) }
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, v: ByteArray, status: Int) = post { app.onCharacteristicRead(g, c, v, status) }
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            // copied now: the app may write the next chunk from this callback
            val value = (c.value ?: ByteArray(0)).copyOf()
            post { app.onCharacteristicWrite(g, c, status) }
            BoxHost.later(5) { box?.apply { onWrite(link, c.uuid, value); refresh(link) } }
        }
        override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = post { app.onDescriptorRead(g, d, status) }
        override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int, v: ByteArray) = post { app.onDescriptorRead(g, d, status, v) }
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = post { app.onDescriptorWrite(g, d, status) }
        override fun onReliableWriteCompleted(g: BluetoothGatt, status: Int) = post { app.onReliableWriteCompleted(g, status) }
        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) = post { app.onReadRemoteRssi(g, rssi, status) }
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) { link.mtu = mtu; post { app.onMtuChanged(g, mtu, status) } }
        override fun onPhyUpdate(g: BluetoothGatt, tx: Int, rx: Int, status: Int) = post { app.onPhyUpdate(g, tx, rx, status) }
        override fun onPhyRead(g: BluetoothGatt, tx: Int, rx: Int, status: Int) = post { app.onPhyRead(g, tx, rx, status) }
        override fun onConnectionUpdated(g: BluetoothGatt, i: Int, l: Int, t: Int, status: Int) = post { app.onConnectionUpdated(g, i, l, t, status) }
        override fun onServiceChanged(g: BluetoothGatt) = post { app.onServiceChanged(g) }
    }

    // ---- bonding, reached through ShadowBoxDevice ----

    private var pinTimer = 0

    fun isBox(address: String?) = box?.state?.mac.equals(address, ignoreCase = true)

    /** createBond: bonding starts, then the system asks for the PIN (ordered ACTION_PAIRING_REQUEST, variant PIN). */
    fun createBond(device: BluetoothDevice) {
        bondState(device, BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_NONE)
        val timer = ++pinTimer
        main {
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN), null)
        }
        // nobody answered from the app: the user types the PIN printed on the box in the system dialog
        later(3000) { if (timer == pinTimer && device.bondState == BluetoothDevice.BOND_BONDING) pin(device, box!!.state.pin.toByteArray()) }
    }

    fun pin(device: BluetoothDevice, pin: ByteArray) {
        if (device.bondState != BluetoothDevice.BOND_BONDING) return
        pinTimer++
        val ok = String(pin, Charsets.US_ASCII) == box!!.state.pin
        box!!.state.log.add("pin ${if (ok) "ok" else "wrong"}")
        bondState(device, if (ok) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDING)
    }

    fun confirm(device: BluetoothDevice, yes: Boolean) {
        if (device.bondState != BluetoothDevice.BOND_BONDING) return
        pinTimer++
        bondState(device, if (yes) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDING)
    }

    fun removeBond(device: BluetoothDevice) = bondState(device, BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDED)

    private fun bondState(device: BluetoothDevice, state: Int, previous: Int) {
        shadowOf(device).setBondState(state)
        box?.state?.bonded = state == BluetoothDevice.BOND_BONDED
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(if (state == BluetoothDevice.BOND_BONDED) setOf(device) else emptySet())
        main {
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previous))
        }
    }
}
