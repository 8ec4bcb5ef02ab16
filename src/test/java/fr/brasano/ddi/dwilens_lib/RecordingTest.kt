package fr.brasano.ddi.dwilens_lib

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.ShadowLocationServices
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.model.StoredZip
import fr.brasano.ddi.dwilens_lib.core.model.Trip
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.Int16
import fr.brasano.ddi.dwilens_lib.core.model.dwilen_data.types.UInt32
import fr.brasano.ddi.dwilens_lib.core.service.DwilenSService
import fr.velnerel.commondwilenlib.lib.notifications.NotificationSender
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class])
class RecordingTest {

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun int16_storesTheGivenShortLittleEndian() {
        assertArrayEquals(byteArrayOf(0x34, 0x12), Int16(0x1234).array)
    }

    @Test
    fun dwilenSService_writesTheGivenFixAndSensorValuesIntoTheTripFile_whichAForcedSyncUploads_thenSentLogsAreZippedAndUploaded() {
        val app = DwilenSTestSdk.init(activatedComKey = "comkey-1", loggedIn = true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val sensorManager = app.getSystemService(SensorManager::class.java)
        val sensors = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY, Sensor.TYPE_MAGNETIC_FIELD)
            .map { ShadowSensor.newInstance(it).also { sensor -> shadowOf(sensorManager).addSensor(sensor) } }
        val service = Robolectric.buildService(DwilenSService::class.java).create()

        DwilenSManager.INSTANCE.startRecord()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DwilenSManager.INSTANCE.isRecording)

        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.75; longitude = 4.85; speed = 13.9f; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // the phone lies flat, its top to the magnetic north: 1 g straight down
        val values = listOf(floatArrayOf(0f, 0f, 9.807f), floatArrayOf(0f, 0f, 9.807f), floatArrayOf(0f, 22f, -42f))
        sensors.zip(values).forEach { (sensor, value) ->
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(value).setTimestamp(1L).build()
            )
        }
        shadowOf(Looper.getMainLooper()).idle()
        DwilenSTestSdk.clock.advanceTimeBy(1, TimeUnit.SECONDS)
        DwilenSManager.INSTANCE.stopRecord()
        shadowOf(Looper.getMainLooper()).idle()

        val trip = Trip.TripDao().getAllTrips().single()
        assertEquals(Trip.State.TO_UPLOAD, trip.state)
        // the next trip's start frame gets this trip's duration, in seconds
        assertTrue(DwilenSTestSdk.prefs().getLong("PREF_LAST_TRIP_DURATION", -1) in 0L..60L)
        val bytes = trip.file.readBytes()
        // header, start, one data frame, then the stop frame with the file's CRC
        assertEquals(Trip.TRIP_HEAD_FRAME_SIZE + Trip.TRIP_START_FRAME_SIZE + Trip.TRIP_FRAME_SIZE + Trip.TRIP_STOP_FRAME_SIZE, bytes.size)
        val frame = bytes.copyOfRange(Trip.TRIP_HEAD_FRAME_SIZE + Trip.TRIP_START_FRAME_SIZE, bytes.size - Trip.TRIP_STOP_FRAME_SIZE)
        assertEquals(35.toByte(), frame[0])
        // the first of the five accelerometer averages holds the sample, Z in mg on 12 bits
        assertEquals(1000.0, ((frame[4].toInt() and 0xFF) or ((frame[5].toInt() and 0x0F) shl 8)).toDouble(), 2.0)
        val latitude = UInt32(457_500_000L).array
        assertTrue((0..frame.size - 4).any { frame.copyOfRange(it, it + 4).contentEquals(latitude) })

        // force sync queues the upload job, which the service's job manager runs first once started
        DwilenSManager.INSTANCE.forceSync()
        shadowOf(Looper.getMainLooper()).idle()
        service.startCommand(0, 0)
        DwilenSTestSdk.await { Trip.TripDao().getAllTrips().single().state == Trip.State.UPLOADED }
        service.destroy()

        // then logs are sent, as the support screens ask: the zip is made, and the restarted service's first job uploads it
        val restarted = Robolectric.buildService(DwilenSService::class.java).create()
        NotificationSender.notifyToGenerateZipLogs(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(File(app.cacheDir, "dwilen5.zip").exists())
        restarted.startCommand(0, 0)
        DwilenSTestSdk.await { StoredZip.StoredZipDao().getAll().isNullOrEmpty() }
        restarted.destroy()
        val uploads = DwilenSTestSdk.uploads("comkey-1")
        assertArrayEquals(bytes, uploads.entries.single { it.key.startsWith(trip.file.nameWithoutExtension + "_") }.value)
        assertTrue(uploads.keys.single { it.startsWith("dwilen5_") }.endsWith(".zip"))
    }
}
