package fr.velnerel.ddi

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import fr.velnerel.ddi.activity.ActivityChangePassword
import fr.velnerel.ddi.activity.ActivityForgottenPassword
import fr.velnerel.ddi.activity.ActivityLogin
import fr.velnerel.ddi.activity.ActivityLogout
import fr.velnerel.ddi.activity.ActivityMyAccount
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.activity.ActivitySplash
import fr.velnerel.ddi.fragment.FragmentForgottenPasswordChangePassBuilder
import fr.velnerel.ddi.utils.HashUtils
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.idealtester.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import stubhost.rest.RestServer

/** Follows the app until [done] holds, for up to [seconds]. */
fun AppStart.until(seconds: Long = 15, done: AppStart.() -> Boolean): AppStart {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < deadline) follow(1)
    assertTrue("screen: ${top.javaClass.simpleName} ${texts()}", done())
    return this
}

/** The result of a finished screen, delivered to the screen that started it for a result, as the system does. */
fun AppStart.deliverResult(from: Activity, to: Activity) =
    shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)

val prefs: IPreferencesUtils get() = (RuntimeEnvironment.getApplication() as DIAware).di.direct.instance()

/** From the app's start: the terms accepted, then the seed's driver (or [mail]) logged in, up to the main screen. */
fun logIn(mail: String = "Driver@example.com"): AppStart {
    RestServer.start()
    val start = AppStart().launch()
    start.top.findViewById<CheckBox>(R.id.checkBoxAcceptAnalytics).isChecked = true
    start.top.findViewById<Button>(R.id.buttonAcceptCGU).performClick()
    start.until { top is ActivityLogin }
    start.typeAndConnect(mail, "Secret123")
    val login = start.top
    start.until { login.isFinishing }
    start.deliverResult(login, start.activities.first().get())
    return start.until { top is ActivityMain || activities.any { it.get() is ActivityMain } }
}

/** The texts shown by [activity], as AppStart.texts() gives them for the top one. */
fun textsOf(view: android.view.View): List<String> = when {
    !view.isShown -> emptyList()
    view is android.widget.TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else -> emptyList()
}

inline fun <reified T : Activity> AppStart.screen(): T = activities.map { it.get() }.last { it is T && !it.isFinishing } as T

/** Opens a drawer entry of the main screen as a tap on it does. */
fun AppStart.drawer(item: Int): ActivityMain = screen<ActivityMain>().also {
    it.findViewById<com.google.android.material.navigation.NavigationView>(R.id.activity_main_drawer_navigation_view).menu.performIdentifierAction(item, 0)
    shadowOf(android.os.Looper.getMainLooper()).idle()
}

fun AppStart.typeAndConnect(login: String, password: String) {
    top.findViewById<EditText>(R.id.editTextLogin).setText(login)
    top.findViewById<EditText>(R.id.editTextPassword).setText(password)
    top.findViewById<Button>(R.id.buttonConnect).performClick()
}

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openMyAccount(): AppStart {
        // The screens that the main screen opens on top of itself first (intro, box pairing, server messages).
        val start = logIn().follow()
        start.drawer(R.id.menu_settings)
        val settings = start.screen<ActivityMain>().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewSettings)
        (0 until settings.childCount).map { settings.getChildAt(it) }
            .first { textsOf(it).contains(app.getString(R.string.settings_my_account)) }
            .findViewById<Button>(R.id.buttonSettings).performClick()
        return start.until { top is ActivityMyAccount }
    }

    private fun AppStart.confirmLogoff() {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        ((top as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("logoff") as androidx.fragment.app.DialogFragment)
            .dialog.let { it as androidx.appcompat.app.AlertDialog }.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        until { top is ActivityLogin }
    }

    @Test
    fun loginStoresTheSessionThenTheSplashRefreshesIntoMain() {
        val start = logIn()
        assertEquals(HashUtils.sha256("DRIVER@EXAMPLE.COM"), prefs.login)
        assertEquals("veh-1", prefs.carId)
        assertTrue(prefs.token!!.isNotBlank() && prefs.refreshToken!!.isNotBlank())
        assertTrue(start.activities.first().get() is ActivitySplash)
    }

    @Test
    fun aWrongPasswordOrAnEmptyFieldShowsTheError() {
        RestServer.start()
        prefs.isCGUAccepted = true
        val start = AppStart().launch()
        start.typeAndConnect("driver@example.com", "")
        start.until { texts().contains(app.getString(R.string.login_error)) }
        start.typeAndConnect("driver@example.com", "Wrong1")
        // The button comes back with the error once the server has answered.
        start.until { top.findViewById<Button>(R.id.buttonConnect).isShown && texts().contains(app.getString(R.string.login_error)) }
        assertTrue(start.top is ActivityLogin)
        assertTrue(prefs.token.isNullOrBlank())
    }

    @Test
    fun myAccountChangesThePasswordThenLogsOut() {
        val start = openMyAccount()
        start.top.findViewById<android.view.View>(R.id.myAccountButtonChangePassword).performClick()
        start.until { top is ActivityChangePassword }
        fun type(id: Int, text: String) = start.top.findViewById<EditText>(id).setText(text)
        val change = start.top.findViewById<Button>(R.id.buttonChange)
        val newPassword = start.top.findViewById<EditText>(R.id.editTextNewPassword)
        val again = start.top.findViewById<EditText>(R.id.editTextNewPasswordAgain)
        type(R.id.editTextOldPassword, "Wrong1")
        type(R.id.editTextNewPassword, "abc")
        assertEquals(app.getString(R.string.change_password_error_password_too_short), newPassword.error)
        type(R.id.editTextNewPassword, "Changed1")
        type(R.id.editTextNewPasswordAgain, "Changed2")
        assertEquals(app.getString(R.string.change_password_error_password_mismatch), again.error)
        assertTrue(!change.isEnabled)
        type(R.id.editTextNewPasswordAgain, "Changed1")
        assertTrue(change.isEnabled)
        change.performClick()
        val old = start.top.findViewById<EditText>(R.id.editTextOldPassword)
        start.until { old.error == app.getString(R.string.change_password_error_wrong_old_password) }
        type(R.id.editTextOldPassword, "Secret123")
        change.performClick()
        start.until { top is ActivityMyAccount }
        // Logged out with no box paired: the dialog, then login with the data cleared.
        start.top.findViewById<android.view.View>(R.id.myAccountButtonLogout).performClick()
        start.confirmLogoff()
        assertTrue(prefs.token.isNullOrBlank())
        start.typeAndConnect("driver@example.com", "Changed1")
        start.until { prefs.carId == "veh-1" }
    }

    @Test
    fun aLogoutWithAPairedBoxExplainsThenClearsTheBoxAndGoesBackToLogin() {
        val start = openMyAccount()
        // A Dwilen4 box paired through the library, as its pairing screen ends.
        val box = (app.getSystemService(android.content.Context.BLUETOOTH_SERVICE) as android.bluetooth.BluetoothManager).adapter.getRemoteDevice("AA:BB:CC:DD:EE:04")
        shadowOf(box).setName("DW4-0004")
        Dwilen4Api.Device.addDevice(box)
        Dwilen4Api.Device.pairDevice(box.address)
        start.top.findViewById<android.view.View>(R.id.myAccountButtonLogout).performClick()
        start.until { top is ActivityLogout }
        start.top.findViewById<Button>(R.id.buttonNext).performClick()
        start.confirmLogoff()
        assertTrue(!DwilenDevice.hasDevicePaired())
        assertTrue(prefs.token.isNullOrBlank())
        assertEquals(0L, io.realm.Realm.getDefaultInstance().use { it.where(fr.velnerel.ddi.model.realm.Vehicle::class.java).count() })
    }

    @Test
    fun aSessionTheRefreshCannotMendSendsToLoginWithTheBanner() {
        logIn()
        prefs.refreshToken = "rejected"
        // An expired token: the refresh is asked, and refused.
        val enc = java.util.Base64.getUrlEncoder().withoutPadding()
        prefs.token = enc.encodeToString("{\"alg\":\"HS256\"}".toByteArray()) + "." +
            enc.encodeToString("{\"exp\":${System.currentTimeMillis() / 1000 - 60}}".toByteArray()) + ".c2ln"
        val start = AppStart().launch()
        start.until { activities.any { it.get() is ActivityLogin } }
        assertTrue(textsOf(start.screen<ActivityLogin>().window.decorView).contains(app.getString(R.string.login_session_expired)))
    }

    @Test
    fun backingOutOfLoginClosesTheSplashWithoutOpeningLoginAgain() {
        RestServer.start()
        prefs.isCGUAccepted = true
        val start = AppStart().launch()
        val splash = start.activities.first()
        val login = start.top as ActivityLogin
        // As on a device: the login screen stops the splash, which restarts (onStart) before it gets the result.
        splash.pause().stop()
        login.finish()
        splash.restart()
        start.deliverResult(login, splash.get())
        splash.resume()
        start.follow(3)
        assertTrue(splash.get().isFinishing)
        assertEquals(1, start.activities.count { it.get() is ActivityLogin })
    }

    @Test
    fun theForgottenPasswordScreenStartsFromTheGivenEmail() {
        val start = AppStart().launch(android.content.Intent(app, ActivityForgottenPassword::class.java)
            .putExtra(ActivityForgottenPassword.KEY_EMAIL_CHANGE_PASS, "driver@example.com"), 1)
        assertEquals("driver@example.com", start.top.findViewById<EditText>(R.id.editTextEmail).text.toString())
    }

    @Test
    fun aRefusedPasswordResetStaysOnItsScreen() {
        RestServer.start()
        val start = AppStart().launch(android.content.Intent(app, ActivityForgottenPassword::class.java), 1)
        val screen = start.top as ActivityForgottenPassword
        // A code the server never sent.
        screen.supportFragmentManager.beginTransaction().replace(R.id.container_framelayout,
            FragmentForgottenPasswordChangePassBuilder("driver@example.com", "000000").build()).commitNow()
        screen.findViewById<EditText>(R.id.editTextPassword).setText("Changed1")
        screen.findViewById<EditText>(R.id.editTextPasswordConfirm).setText("Changed1")
        screen.findViewById<Button>(R.id.buttonReset).performClick()
        val deadline = System.currentTimeMillis() + 15_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) start.follow(1)
        assertTrue(ShadowToast.getTextOfLatestToast() != app.getString(R.string.forgotten_password_reset_success))
        assertTrue(!screen.isFinishing)
    }
}
