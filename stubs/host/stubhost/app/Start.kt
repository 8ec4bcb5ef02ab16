/*
 * The start command (see the README):
 * `mvn -B process-test-classes surefire:test@app-test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`.
 * It runs the stand-in server (and a box when -Dbox= is given), starts the app under Robolectric, prints what the
 * screen shows and saves target/start.png.
 */
package stubhost.app

import fr.velnerel.ddi.ApplicationImpl
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubhost.box.BoxHost
import stubhost.rest.RestServer

@RunWith(AppHostRunner::class)
@Config(application = ApplicationImpl::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        RestServer.start()
        if (System.getProperty("box") != null) BoxHost.fromSettings()
        val start = AppStart().launch()
        start.activities.map { it.get() }.filter { !it.isFinishing }.forEach { println("Started: ${it.javaClass.name}") }
        println("On screen: ${start.top.javaClass.name}")
        start.texts().forEach { println("  $it") }
        start.screenshot(File(System.getProperty("start.png")))
        println("Screenshot: ${System.getProperty("start.png")}")
    }
}
