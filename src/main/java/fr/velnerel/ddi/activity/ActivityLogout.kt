/*
 * Confirms logout with a highlighted description and back and next buttons. Next opens
 * DialogLogoff. When Events.eventLogoff fires, every wrapper's data is deleted and login restarts
 * as a new task.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import fr.velnerel.ddi.MetaWrapperImpl
import fr.velnerel.ddi.R
import fr.velnerel.ddi.dialog.DialogLogoff
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.ext.getColorCompat

import java.util.Locale

class ActivityLogout : AbstractActivity() {

    override var screenName: Int = R.string.tag_screen_log_out

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)

        customActionBar()
        customUi()
    }

    /**
     * Custom this action bar
     */
    private fun customActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.logout_title).uppercase(Locale.ROOT)

            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }


    /**
     * Custom this layout UI
     */
    private fun customUi() {
        val text = getString(R.string.logout_description)
        // Masking with 0xFFFFFF drops the alpha byte so that six hex digits remain; for example,
        // 0xFF1A2B3C gives "#1A2B3C".
        val colorHex = String.format(
            "#%06X",
            0xFFFFFF and this.getColorCompat(R.color.ddi_navbar_blue)
        )
        // The description marks its highlighted words with <h> and </h>, which are rewritten here
        // into bold tags in that color before the HTML is parsed.
        findViewById<TextView>(R.id.textViewDescription).text = Html.fromHtml(
            text.replace("<h>", "<b><font color=\"$colorHex\">")
                .replace("</h>", "</font></b>")
        )


        // The subscription is stored in the base class's disposables. The wrappers are cleared
        // before login starts, and the application context works for this because the login intent
        // uses new-task flags.
        disposables.add(Events.eventLogoff.subscribe {
            MetaWrapperImpl.types.forEach {
                it.wrapper.deleteAllData()
            }
            ActivityLogin.startNewIntent(applicationContext)
        })

        findViewById<Button>(R.id.buttonBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<Button>(R.id.buttonNext).setOnClickListener {
            val dialogLogoff = DialogLogoff()
            dialogLogoff.show(supportFragmentManager, "logoff")
        }
    }
}
