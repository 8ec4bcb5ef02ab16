/*
 * Test host only (Robolectric stands in for the Android device). Android starts an app in a new process and
 * creates its manifest content providers (androidx.startup's WorkManager initializer, lifecycle-process, the app's
 * own) before Application.onCreate; plain Robolectric skips that step and keeps WorkManager's process-wide
 * instance (and ProcessLifecycleOwner's count of started activities, the view models' factory holding the
 * Application) from an earlier test. This runner clears them and turns the step on for its own tests, so
 * ApplicationImpl starts as on a device.
 */
package stubhost.app

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

class AppHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    private var sandbox: AndroidSandbox? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        this.sandbox = sandbox as AndroidSandbox
        clearWorkManager()
        clearFileProviderRoots()
        installContentProviders(true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        renewDwilen3BisWorkManager()
    }

    /**
     * The dwilen3bis library keeps the WorkManager of the app that first touched it (a static final): in a new process
     * that is its own app's. The kept one takes the parts of this test's app's WorkManager, made by the step above
     * (after Application.onCreate: the library's start there, with no box paired, only cancels work in the earlier one).
     */
    private fun renewDwilen3BisWorkManager() {
        val current = workManagerClass().getMethod("getInstance").invoke(null) ?: return
        val kept = sandbox!!.robolectricClassLoader.loadClass("fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi")
            .getDeclaredField("workManager").apply { isAccessible = true }.get(null)
        workManagerClass().declaredFields.filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(kept, it.get(current)) }
    }

    /** The process ends with the test: its scheduled work stops, and nothing of it is left to the next test. */
    override fun finallyAfterTest(method: FrameworkMethod) {
        val workManager = workManagerClass().getMethod("getInstance").invoke(null)
        (workManager?.javaClass?.getMethod("cancelAllWork")?.invoke(workManager)?.let {
            it.javaClass.getMethod("getResult").invoke(it)
        } as java.util.concurrent.Future<*>?)?.get(5, java.util.concurrent.TimeUnit.SECONDS)
        clearWorkManager()
        installContentProviders(false)
        super.finallyAfterTest(method)
    }

    private fun workManagerClass() = sandbox!!.bootstrappedClass<Any>(Class.forName("androidx.work.impl.WorkManagerImpl"))

    private fun clearWorkManager() {
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            workManagerClass().getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // androidx.startup remembers the initializers it ran: a new process runs them again.
        sandbox!!.bootstrappedClass<Any>(Class.forName("androidx.startup.AppInitializer"))
            .getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // A new process's ProcessLifecycleOwner has counted no started activity and has no observer of the last app.
        val owner = sandbox!!.bootstrappedClass<Any>(Class.forName("androidx.lifecycle.ProcessLifecycleOwner"))
        val instance = owner.getMethod("get").invoke(null)
        val registry = sandbox!!.bootstrappedClass<Any>(Class.forName("androidx.lifecycle.LifecycleRegistry"))
            .getConstructor(sandbox!!.bootstrappedClass<Any>(Class.forName("androidx.lifecycle.LifecycleOwner"))).newInstance(instance)
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true, "mRegistry" to registry)
            .forEach { (name, value) -> owner.getDeclaredField(name).apply { isAccessible = true }.set(instance, value) }
        // The view models' factory holds the process's Application: a new process makes it for its own.
        sandbox!!.bootstrappedClass<Any>(Class.forName("androidx.lifecycle.ViewModelProvider\$AndroidViewModelFactory"))
            .getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }


    private fun installContentProviders(install: Boolean) {
        val environment = sandbox?.testEnvironment ?: return
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, install)
    }

    /** FileProvider keeps the roots it read, i.e. the first test's app cache directory: a new process reads them again. */
    private fun clearFileProviderRoots() {
        (sandbox!!.bootstrappedClass<Any>(Class.forName("androidx.core.content.FileProvider"))
            .getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
