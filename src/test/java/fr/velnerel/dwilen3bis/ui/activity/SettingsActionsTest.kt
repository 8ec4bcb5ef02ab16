package fr.velnerel.dwilen3bis.ui.activity

import android.os.Looper
import android.view.View
import fr.velnerel.commondwilenlib.lib.notifications.RxNotificationReceiver
import fr.velnerel.dwilen3bis.Dwilen3BisTestSetup
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.device.DwilenDevice
import fr.velnerel.dwilen3bis.core.realm.RealmHolder
import fr.velnerel.dwilen3bis.core.service.DwilenService
import fr.velnerel.dwilen3bis.ui.views.items.ItemDwilenSettingsSwitchLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubhost.box.BoxHost
import stubhost.box.BoxState
import stubhost.box.Dwilen3Box
import stubhost.rest.RestServer

/** The settings screen's actions on a paired box: LED, force sync, check update, support. */
@RunWith(RobolectricTestRunner::class)
class SettingsActionsTest {

    private val box = BoxState().apply { version = "3.4.0"; hardware = "C2"; bonded = true }
    private var screen: ActivityController<ActivityDwilen3BisSettings>? = null

    @After fun after() {
        screen?.pause()?.stop()?.destroy()
        BoxHost.uninstall()
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.deleteAll() } }
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        check(done())
    }

    private fun settingsOnPairedBox(): ActivityDwilen3BisSettings {
        val app = Dwilen3BisTestSetup.initialisedApplication()
        BoxHost.install(Dwilen3Box(box))
        RealmHolder.libraryRealm.use { r -> r.executeTransaction { it.insertOrUpdate(DwilenDevice(id = box.mac, comKey = box.comkey, name = box.name, paired = true, appVersion = box.version)) } }
        screen = Robolectric.buildActivity(ActivityDwilen3BisSettings::class.java, ActivityDwilen3BisSettings.getIntent(app)).setup()
        return screen!!.get()
    }

    @Test fun `LED switch writes the LED to the box, force sync starts the service`() {
        val activity = settingsOnPairedBox()

        activity.findViewById<ItemDwilenSettingsSwitchLoader>(R.id.itemDwilenSettingsLED).switch!!.performClick()
        await { box.log.any { it.startsWith("write 1401") } }

        activity.findViewById<View>(R.id.constraintLayoutProgressSync).performClick()
        val started = generateSequence { shadowOf(activity.application).nextStartedService }.firstOrNull { it.component?.className == DwilenService::class.java.name }
        assertEquals(DwilenService::class.java.name, started?.component?.className)
    }

    @Test fun `check update offers the server's firmware and starts the service on OK, support is asked of the app`() {
        RestServer.start()
        val activity = settingsOnPairedBox()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.activity_settings_dw3bis_main_container)!!

        activity.findViewById<View>(R.id.itemDwilenSettingsCheckUpdate).performClick()
        await { fragment.childFragmentManager.findFragmentByTag("dwilenNewUpdateFound") != null }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(activity.application).nextStartedService }.firstOrNull { it.component?.className == DwilenService::class.java.name }
        assertEquals(DwilenService::class.java.name, started?.component?.className)

        val notifications = RxNotificationReceiver(activity).test()
        val support = activity.findViewById<View>(R.id.itemDwilenSettingsSendSupport)
        support.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        notifications.assertValue(RxNotificationReceiver.NotificationType.OPEN_SUPPORT)
        notifications.dispose()
        assertFalse(support.isEnabled)
    }
}
