package fr.velnerel.ddi

import android.widget.Button
import android.widget.CheckBox
import fr.velnerel.ddi.activity.ActivityCGU
import fr.velnerel.ddi.activity.ActivityLogin
import fr.velnerel.ddi.activity.ActivitySplash
import fr.velnerel.idealtester.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubhost.app.AppHostRunner
import stubhost.app.AppStart
import stubhost.rest.RestServer

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
class AppStartTest {

    @Test
    fun startWithNoOneLoggedInShowsTermsThenLogin() {
        RestServer.start()
        val start = AppStart().launch()

        assertEquals(
            listOf(ActivitySplash::class.java, ActivityLogin::class.java, ActivityCGU::class.java),
            start.activities.map { it.get().javaClass }
        )
        assertTrue(start.top is ActivityCGU)

        start.top.findViewById<CheckBox>(R.id.checkBoxAcceptAnalytics).isChecked = true
        start.top.findViewById<Button>(R.id.buttonAcceptCGU).performClick()
        start.follow(2)

        assertTrue(start.top is ActivityLogin)
        assertTrue(start.texts().containsAll(listOf("[E-mail]", "[Password]", "Log in")))
    }
}
