package fr.velnerel.ddi

import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.adapter.AdapterRecyclerHome
import fr.velnerel.ddi.dialog.DialogLockedDwilen
import fr.velnerel.ddi.dwilen.Dwilen3Wrapper
import fr.velnerel.ddi.fragment.FragmentDashboard
import fr.velnerel.ddi.model.HOMEITEM_VIEWTYPE.*
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.repository.DwilenRepository
import fr.velnerel.dwilen3.core.service.DwilenService
import fr.velnerel.idealtester.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen3Box

/** The dashboard's box cards: a paired Dwilen3 that is locked and low, with the driver's other boxes still to pair. */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class DashboardBoxCardsTest {
    private val app = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(what())
    }

    @Test
    fun boxCardsShowTheBoxStateAndLeadToTheirActions() {
        logInThroughApi().showIntro = false
        idle()  // the app settled: the libraries' Realm queries loaded before a box is added
        val box = BoxState().apply { mac = "C0:FF:EE:00:15:03"; bonded = true; battery = 1; tripState = 12 }  // LOW, LOCKED
        BoxHost.install(Dwilen3Box(box))
        var service: ServiceController<DwilenService>? = null
        try {
            Dwilen3Api.Device.addDevice(BoxHost.device(), box.pin).also { idle() }
            Dwilen3Api.Device.pairDevice(app, box.mac).also { idle() }
            Settings.Global.putInt(app.contentResolver, "ble_scan_always_enabled", 1)
            // The library's repository hears of the pairing from its Realm listener, then its service connects
            waitFor { Dwilen3Api.Injection.instance<DwilenRepository>().dwilen != null }
            service = Robolectric.buildService(DwilenService::class.java).create().startCommand(0, 1)
            waitFor { Dwilen3Wrapper.isDeviceLocked() && Dwilen3Wrapper.isBatteryLow() && Dwilen3Wrapper.isConnectedToDeviceRealTime() }

            val main = AppStart().launch().activities.map { it.get() }.filterIsInstance<ActivityMain>().single()
            val recycler = main.findViewById<RecyclerView>(R.id.recyclerView)
            fun cards() = (recycler.adapter as AdapterRecyclerHome).homeItems.map { it.type }
            assertTrue(cards().toString(), cards().containsAll(listOf(TYPE_DWILEN_LOW_BATTERY, TYPE_DWILEN_DEVICE_LOCKED,
                TYPE_PAIR_DWILEN, TYPE_PAIR_DWILEN4, TYPE_DWILEN_POWER_SAVE, TYPE_DWILEN_BLE_SCANNING)))
            while (shadowOf(app).nextStartedActivity != null) Unit
            // The box's events refresh the cards: each tap lays them out anew. The parallax header takes adapter
            // position 0, the cards follow it.
            fun tap(type: Enum<*>, view: (View) -> View = { it.findViewById(R.id.textViewSeeMore) }) {
                recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
                recycler.layout(0, 0, 1080, 8000)
                view(recycler.findViewHolderForAdapterPosition(cards().indexOf(type) + 1)!!.itemView).performClick()
                idle()
            }
            fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
            fun message() = dialog().findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()

            tap(TYPE_DWILEN_LOW_BATTERY)
            assertEquals(app.getString(R.string.low_battery_alert_content), message())
            tap(TYPE_DWILEN_BLE_SCANNING)
            assertEquals(app.getString(R.string.dwilen_ble_scanning_info), message())

            // Unlocking sends the phone's time to the box
            tap(TYPE_DWILEN_DEVICE_LOCKED) { it }
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { box.log.any { it.startsWith("write 1406") } }

            tap(TYPE_DWILEN_POWER_SAVE)
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).nextStartedActivity.action)

            tap(TYPE_PAIR_DWILEN4)
            val pairing = shadowOf(app).nextStartedActivity.component!!.className
            assertTrue(pairing, pairing.startsWith("fr.velnerel.dwilen4."))
        } finally {
            service?.destroy()
            Dwilen3Api.Device.unpairDevice(app)
            BoxHost.uninstall()
        }
    }

    @Test
    fun lockedBoxDialog_openWhenTheScreenIsRotated_closesWithoutACrash() {
        logInThroughApi().showIntro = false
        val start = AppStart().launch()
        fun dashboard() = start.activities.map { it.get() }.last { it is ActivityMain && !it.isFinishing }
            .let { (it as ActivityMain).supportFragmentManager.fragments.filterIsInstance<FragmentDashboard>().single() }
        dashboard().onLockedDeviceClickedDw3()
        idle()
        start.activities.last { it.get() is ActivityMain && !it.get().isFinishing }.recreate()
        idle()
        // Rebuilt without the box it was about, it has nothing to show
        assertTrue(dashboard().childFragmentManager.fragments.none { it is DialogLockedDwilen })
    }
}
