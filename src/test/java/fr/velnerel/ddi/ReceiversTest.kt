package fr.velnerel.ddi

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Looper
import fr.velnerel.ddi.broadcast.DwilenBluetoothReceiver
import fr.velnerel.ddi.event.Events
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.notification.Notifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubhost.app.AppHostRunner

/** The app's receivers, registered by ApplicationImpl's start, fed by the device libraries and the system. */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class ReceiversTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun dwilen3MessagesReachEventsThroughTheDwilen3ReceiverOnly() {
        val dwilen3 = RealmDataSource(app)
        dwilen3.writeInRealm { copyToRealmOrUpdate(DwilenDevice(id = "C3KEY0001", name = "C3KEY0001", paired = true)) }
        try {
            val downloads = Events.eventDownloadProgress.test()
            val streams = Events.eventStreamingTrip.test()
            val states = Events.dwilenDeviceStateEvents.test()
            Notifier.Process.downloadProgress(app, 40, 100, 1, 1, "trip-1", -1)
            Notifier.Process.streamingFile(app, 1000L, "trip-2", 2000L)
            Notifier.Process.showLowBattery(app)
            Notifier.Process.deviceLocked(app, "C3KEY0001")
            idle()

            assertEquals(setOf("trip-1" to 40), downloads.values().toSet())
            assertEquals(setOf(Triple("trip-2", 1000L, 2000L)), streams.values().toSet())
            assertEquals(setOf("LOW_BATTERY", "DEVICE_LOCKED"), states.values().toSet())
            // Dwilen3 and Dwilen3bis share the action: only the paired type's receiver notifies
            assertNotNull(notifications.getNotification(0x4453))
            assertNull(notifications.getNotification(0x4454))
        } finally {
            dwilen3.writeInRealm { delete(DwilenDevice::class.java) }
        }
    }

    @Test
    fun bluetoothOffNotifiesThroughThePairedWrapperAndOnCancels() {
        RealmHolder.important.use { it.executeTransaction { r -> r.copyToRealmOrUpdate(DwilenDeviceR(macAddress = "00:11:22:33:44:55", paired = true)) } }
        try {
            val states = Events.bluetoothEventsStateOnly.test()
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
            idle()
            assertNotNull(notifications.getNotification(DwilenBluetoothReceiver.notifID))

            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
            idle()
            assertNull(notifications.getNotification(DwilenBluetoothReceiver.notifID))
            // The manifest's receiver (for API < 26) hears it too under Robolectric
            assertEquals(listOf(BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON), states.values().distinct())
        } finally {
            RealmHolder.important.use { it.executeTransaction { r -> r.delete(DwilenDeviceR::class.java) } }
        }
    }
}
