/*
 * Test host only: starts the app as the Android launcher would (the manifest's launcher activity, under
 * Robolectric), then starts each activity that the app starts, the way the system would, until the screen settles.
 * It prints what the top screen shows and saves a screenshot.
 */
package stubhost.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class AppStart {

    val activities = mutableListOf<ActivityController<out Activity>>()

    /** The activity on top: the last one started that is not finishing. */
    val top: Activity get() = activities.map { it.get() }.last { !it.isFinishing }

    /** Starts [intent] (by default the launcher's) and follows the activities started for up to [seconds]. */
    fun launch(intent: Intent? = null, seconds: Long = 10): AppStart {
        val app = RuntimeEnvironment.getApplication()
        start(intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return follow(seconds)
    }

    /** Runs the main looper and starts each activity the app starts, until none is started for a second. */
    fun follow(seconds: Long = 10): AppStart {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + seconds * 1000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = app.nextStartedActivity
            if (next != null && next.component != null) {
                start(next)
                quietSince = System.currentTimeMillis()
            } else {
                Thread.sleep(50)
            }
        }
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        activities += Robolectric.buildActivity(type, intent).setup()
    }

    /** The texts of the visible views on the top screen, hints of empty fields in brackets. */
    fun texts(): List<String> = mutableListOf<String>().also { collect(top.window.decorView, it) }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) {
            when {
                !view.text.isNullOrBlank() -> into += view.text.toString()
                !view.hint.isNullOrBlank() -> into += "[${view.hint}]"
            }
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), into) }
    }

    fun screenshot(file: File) {
        val root = top.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
