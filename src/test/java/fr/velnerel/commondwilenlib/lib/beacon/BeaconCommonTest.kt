package fr.velnerel.commondwilenlib.lib.beacon

import androidx.test.core.app.ApplicationProvider
import fr.velnerel.commondwilenlib.lib.model.BootloaderInfoBeaconObject
import fr.velnerel.commondwilenlib.lib.model.DeviceModelBeaconObject
import fr.velnerel.commondwilenlib.lib.model.DwilenFileDescription
import fr.velnerel.commondwilenlib.lib.model.DwilenInfoBeaconObject
import fr.velnerel.commondwilenlib.lib.model.FirmwareInfoModelBeaconObject
import fr.velnerel.commondwilenlib.lib.model.MonitoringDataBeaconObject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BeaconCommonTest {

    private val wrapper = object : BeaconWrapper {
        override fun applicationName() = "Ideal Tester"
        override fun userId() = "user-1"
        override fun generationOfTheDevice() = "3"
        override fun realmSize() = "1.0 Mo"
        override fun isSecondary() = true
        override val device = DeviceModelBeaconObject(
            MonitoringDataBeaconObject(null, 21, 5, 80, 1200L, 48.85F, 2.35F, 1_600_000_000_000L),
            "HW2", null, Date(0), null, null, 1, 0, "BLE1", 2, "CPU1", null, null, null, null, null,
            true, "AA:BB:CC:DD:EE:FF", "u-42", "Dwilen", null,
            DwilenInfoBeaconObject(
                FirmwareInfoModelBeaconObject(null, "1.2", "prod", lastError = null),
                BootloaderInfoBeaconObject(date = null, version = "0.9", lastError = null),
                "PAIRED", null, null, null,
                listOf(DwilenFileDescription(10, "trip.bin", "TO_UPLOAD", null, false)),
                1, 2, 3, null
            )
        )
    }

    @Test
    fun createAndToJson_writeTheModelsFieldNamesAndDates() {
        val json = JSONObject(BeaconCommon.create(wrapper, ApplicationProvider.getApplicationContext()).toJson())

        assertEquals("user-1", json.getString("user_id"))
        assertEquals("DAILY", json.getString("generation_reason"))
        assertTrue(json.has("api_user_id") && json.isNull("api_user_id"))
        assertTrue(json.getString("created_datetime").matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\+0000""")))

        val dwilen = json.getJSONObject("dwilen")
        assertEquals("HW2", dwilen.getString("hw_version"))
        assertEquals("1970-01-01T00:00:00+0000", dwilen.getString("last_connection_datetime"))
        assertEquals("2020-09-13T12:26:40+0000", dwilen.getJSONObject("service_monitoring").getString("gps_date"))
        assertEquals(1200, dwilen.getJSONObject("service_monitoring").getInt("energy"))
        assertEquals("CPU1", dwilen.getJSONObject("firmware").getString("cpu_application"))
        assertEquals("", dwilen.getJSONObject("last_error").getString("msg"))

        val smartphone = json.getJSONObject("smartphone")
        assertEquals("1.0 Mo", smartphone.getString("realm_size"))
        assertEquals("AA:BB:CC:DD:EE:FF", smartphone.getJSONObject("pair").getString("device_mac"))
        assertEquals(true, smartphone.getJSONObject("pair").getBoolean("secondary"))
        assertEquals("0.9", smartphone.getJSONObject("fota").getJSONObject("ble_application").getString("version"))
        assertEquals("prod", smartphone.getJSONObject("fota").getJSONObject("ble_application").getString("env"))
        assertEquals(2, smartphone.getJSONObject("file_list").getJSONObject("summary").getInt("nb_trips_to_upload"))
        assertEquals("trip.bin", smartphone.getJSONObject("file_list").getJSONArray("full").getJSONObject(0).getString("filename"))
        val app = smartphone.getJSONObject("app")
        assertEquals("Ideal Tester", app.getString("app_name"))
        assertEquals("fr.velnerel.idealtester", app.getString("package_name"))
        assertEquals("Driving detection", app.getString("android_auto_sync"))
        assertTrue(app.has("update_datetime") && app.isNull("update_datetime"))
    }
}
