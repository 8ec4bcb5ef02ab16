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
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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

    /** Each shown view under [root] (by default the top screen): depth, class, id, place and size in px, text. */
    fun layout(root: View = top.window.decorView): List<String> = mutableListOf<String>().also { place(root, 0, it) }

    private fun place(view: View, depth: Int, into: MutableList<String>) {
        if (!view.isShown) return
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("${view.id}") else "-"
        val text = (view as? TextView)?.let { it.text?.toString()?.takeIf(String::isNotBlank) ?: it.hint?.let { h -> "[$h]" } } ?: ""
        into += "${"  ".repeat(depth)}${view.javaClass.simpleName} $id ${at[0]},${at[1]} ${view.width}x${view.height} $text".trimEnd()
        if (view is ViewGroup) (0 until view.childCount).forEach { place(view.getChildAt(it), depth + 1, into) }
    }

    /**
     * Taps the centre of [view] as a finger does, once a scroll has brought it on screen: the touch goes to the view
     * that lies on top there. Fails when the view is 0 px, hidden or not whole on its window's screen.
     */
    fun tap(view: View): AppStart {
        reach(view)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val event = MotionEvent.obtain(time, time, it, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    /** Scrolls [view] on screen as a user would, and fails when it is 0 px, hidden, or not whole on the screen. */
    fun reach(view: View): View {
        check(view.isShown) { "not shown: ${describe(view)}" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val seen = Rect()
        val screen = view.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
        check(view.width > 0 && view.height > 0) { "0 px: ${describe(view)}" }
        check(view.getGlobalVisibleRect(seen) && seen.width() == view.width && seen.height() == view.height &&
            screen.contains(seen)) { "off the screen ($seen of ${view.width}x${view.height}): ${describe(view)}" }
        return view
    }

    private fun describe(view: View) = layout(view).firstOrNull() ?: "${view.javaClass.simpleName} ${view.id}"

    fun screenshot(file: File) {
        val root = top.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
