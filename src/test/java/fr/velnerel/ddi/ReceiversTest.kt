package fr.velnerel.ddi

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Looper
import fr.velnerel.ddi.broadcast.DwilenBluetoothReceiver
import fr.velnerel.ddi.event.Events
import fr.velnerel.dwilen2.core.lib.background.RealmHolder
import fr.velnerel.dwilen2.core.lib.background.broadcast.BroadcastRegistry
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR
import fr.velnerel.dwilen3.core.datasource.RealmDataSource
import fr.velnerel.dwilen3.core.device.DwilenDevice
import fr.velnerel.dwilen3.core.notification.Notifier
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.datasources.RealmDataSource as Dwilen4RealmDataSource
import fr.velnerel.dwilen4.core.device.DwilenDevice as Dwilen4Device
import fr.velnerel.dwilen4.core.notification.Notifier as Dwilen4Notifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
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

    @Test
    fun dwilen2DownloadsAndDwilen4StreamEndsReachEventsAndTheTripList() {
        RealmHolder.important.use { it.executeTransaction { r -> r.copyToRealmOrUpdate(DwilenDeviceR(macAddress = "00:11:22:33:44:55", paired = true)) } }
        val dwilen4 = Dwilen4Api.lateInitKodein.direct.instance<Dwilen4RealmDataSource>()
        dwilen4.writeInRealm { copyToRealmOrUpdate(Dwilen4Device(id = "D4KEY0001", paired = true)) }
        try {
            val downloads = Events.eventDownloadProgress.test()
            val cancelled = Events.eventStreamingTripCancel.test()
            val done = Events.eventStreamingTripDone.test()
            val trips = Events.tripsUpdated.value!!
            // Dwilen2 names the file by KEY_FILE only; its download ends with the notification cancelled
            BroadcastRegistry.Process.downloadProgress(app, "trip-2", 30)
            idle()
            assertNotNull(notifications.getNotification(0x4452))
            BroadcastRegistry.Process.downloadFinished(app, arrayListOf("trip-2"))
            // Dwilen4: a cancelled stream, then a finished one
            Dwilen4Notifier.Process.streamingFileCancelled(app, "trip-4")
            Dwilen4Notifier.Process.streamingFileFinished(app, "trip-5", 5000L)
            idle()

            // (each earlier test's app left its receivers on the process-wide LocalBroadcastManager: sets)
            assertEquals(setOf("trip-2" to 30), downloads.values().toSet())
            assertNull(notifications.getNotification(0x4452))
            assertEquals(setOf("trip-4"), cancelled.values().toSet())
            assertEquals(setOf("trip-5" to 5000L), done.values().toSet())
            assertTrue(Events.tripsUpdated.value!! >= trips + 2)
        } finally {
            RealmHolder.important.use { it.executeTransaction { r -> r.delete(DwilenDeviceR::class.java) } }
            dwilen4.writeInRealm { delete(Dwilen4Device::class.java) }
        }
    }
}
