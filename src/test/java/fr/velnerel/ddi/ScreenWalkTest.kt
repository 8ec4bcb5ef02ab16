package fr.velnerel.ddi

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import fr.velnerel.ddi.activity.ActivityDwilenIntro
import fr.velnerel.ddi.activity.ActivityLogin
import fr.velnerel.ddi.activity.ActivityMain
import fr.velnerel.ddi.activity.ActivityNotification
import fr.velnerel.ddi.fragment.FragmentDashboard
import fr.velnerel.idealtester.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import stubhost.rest.RestServer

/** The app's start walked by touch on a 360x740 dp phone: every control tapped or typed into is on the screen. */
@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest {

    @Test
    fun fromTheTermsToTheDrawerScreensByTouch() {
        RestServer.start()
        val start = AppStart().launch()
        start.tap(start.top.findViewById(R.id.checkBoxAcceptAnalytics)).tap(start.top.findViewById(R.id.buttonAcceptCGU))
        start.until { top is ActivityLogin }
        (start.reach(start.top.findViewById(R.id.editTextLogin)) as EditText).setText("Driver@example.com")
        (start.reach(start.top.findViewById(R.id.editTextPassword)) as EditText).setText("Secret123")
        start.tap(start.top.findViewById(R.id.buttonConnect))
        start.until { activities.any { it.get() is ActivityMain } }.follow()
        // What the main screen opens on top of itself: the box intro, the server's messages page by page, the phone set-up.
        for (step in 1..8) {
            val top = start.top.takeIf { it !is ActivityMain } ?: break
            start.tap(when (top) {
                is ActivityDwilenIntro -> top.findViewById(R.id.buttonLater)
                is ActivityNotification -> top.findViewById<ViewPager>(R.id.viewPager).let { pager ->
                    (0 until pager.childCount).map(pager::getChildAt).first { it.left == pager.scrollX }.findViewById(R.id.buttonNext) }
                else -> top.findViewById<View>(R.id.buttonDwilenInstallLater)
            }).follow(2)
        }
        val main = start.screen<ActivityMain>()
        assertTrue(start.top === main)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container_framelayout)!!.let { it is FragmentDashboard && it.requireView().isShown })
        val toolbar = main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = main.findViewById<View>(R.id.frameLayoutMenu)
        for ((entry, control) in listOf(R.id.menu_advices to R.id.fragment_list_conseils_searchview,
            R.id.menu_settings to R.id.buttonSettings, R.id.menu_about to R.id.buttonLicense)) {
            start.tap((0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton })
            // The drawer slides as the frames are drawn.
            start.until { drawer.computeScroll(); drawer.isDrawerOpen(menu) }
            start.tap(main.findViewById<View>(R.id.activity_main_drawer_navigation_view).findViewById(entry))
            start.until { drawer.computeScroll(); !drawer.isDrawerVisible(menu) && main.findViewById<View>(control)?.isShown == true }
            start.reach(main.findViewById(control))
        }
    }
}
