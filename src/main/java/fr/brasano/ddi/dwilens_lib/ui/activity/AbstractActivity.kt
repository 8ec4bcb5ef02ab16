/*
 * Base activity that builds a lazy DI container and runs a fixed creation order. It binds the
 * application context and imports the rest and preference modules. In onCreate, the
 * beforeSetContentView hook runs first, then layoutId is inflated, then configureView runs, then
 * the toolbar, if the layout has one, is styled and the up arrow is set. There are two disposable
 * containers: rebindDisposables is filled in onStart and cleared in onStop, while disposables is
 * cleared only in onDestroy. A back press is first offered to the fragment in
 * container_framelayout.
 */
package fr.brasano.ddi.dwilens_lib.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import com.github.florent37.application.provider.application
import com.google.android.material.snackbar.Snackbar
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.di.Modules
import fr.brasano.ddi.dwilens_lib.ui.utils.IPreferencesUtils
import fr.brasano.ddi.dwilens_lib.ui.utils.OnBackPressedListener
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

@Suppress("TooManyFunctions")
abstract class AbstractActivity : AppCompatActivity(), DIAware {
    /**
     * Read at the end of onCreate, once the toolbar has become the support action bar.
     */
    protected open val showHomeAsUp: Boolean = false

    /**
     * When false, onBackPressed skips the fragment lookup and goes straight to the platform
     * behaviour.
     */
    protected open val handleFragmentBackPressed: Boolean = true

    /**
     * Inflated before configureView runs, so any view configureView looks up must exist in this
     * layout.
     */
    protected open val layoutId: Int = R.layout.container_toolbar

    /**
     * Built on the first injection, such as prefUtils, so application is read only then; the !!
     * throws if it is still null at that moment.
     */
    override val di: DI = DI.lazy {
        bind<Context>() with singleton { application!!.applicationContext }
        import(Modules.restModule, allowOverride = true)
        import(Modules.preferenceModule, allowOverride = true)
    }

    protected val disposables: CompositeDisposable = CompositeDisposable()

    protected var rebindDisposables: CompositeDisposable = CompositeDisposable()

    protected open val prefUtils: IPreferencesUtils by instance()

    /**
     * Runs before the layout is inflated, so no views can be found yet.
     */
    protected open fun beforeSetContentView() {
    }

    protected abstract fun configureView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeSetContentView()
        setContentView(layoutId)
        configureView()
        // the layout may not contain a toolbar
        if (findViewById<Toolbar>(R.id.toolbar) != null) {
            setSupportActionBar(findViewById(R.id.toolbar))
            // When no styles are set, the toolbar keeps the background from its layout.
            val styles = DwilenSManager.INSTANCE.styles
            styles?.let {
                findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
                    styles.getBackgroundColor(
                        this
                    )
                )
            }
        }
        // Does nothing when supportActionBar is null, because setHomeAsUp uses a safe call.
        setHomeAsUp(showHomeAsUp)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first; it is empty unless a subclass overrides it.
        setScreenAnalytics()
    }

    open fun setScreenAnalytics() {}

    protected fun setHomeAsUp(enabled: Boolean = true) {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(enabled)
            it.setHomeButtonEnabled(enabled)
        }
    }

    /**
     * Receives rebindDisposables, so anything added here is cleared at onStop and must be added
     * again on the next onStart.
     */
    protected open fun startDisposable(onStartDisposables: CompositeDisposable) {}

    override fun onStart() {
        super.onStart()
        startDisposable(rebindDisposables)
    }

    override fun onStop() {
        super.onStop()
        rebindDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow is routed through onArrowPressed, which defaults to a back
            // press.
            android.R.id.home -> {
                onArrowPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    open fun onArrowPressed() {
        onBackPressed()
    }

    override fun onBackPressed() {
        if (!handleFragmentBackPressed) {
            super.onBackPressed()
            return
        }

        val currentFragment = supportFragmentManager.findFragmentById(R.id.container_framelayout)
        // A fragment that returns true from onBackPressed consumes the event; otherwise, or when
        // the fragment is missing or not a listener, the activity goes back.
        if (currentFragment !is OnBackPressedListener || !currentFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    @Suppress("UNUSED")
    fun navigateUp() {
        // When the activity has no parent declared, this is null and nothing happens.
        val upIntent: Intent? = NavUtils.getParentActivityIntent(this)
        upIntent?.let {
            // When the parent is not in this task, or this activity is the task root, the parent
            // stack is rebuilt instead of just navigating up.
            if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities()
            } else {
                NavUtils.navigateUpTo(this, upIntent)
            }
        }
    }

    @Suppress("UNUSED")
    protected fun showMessage(text: Int, duration: Int) {
        // Anchored to the decor's root view, so it works whatever layoutId is inflated.
        Snackbar.make(window.decorView.rootView, text, duration).show()
    }

    protected fun showMessage(text: String, duration: Int) {
        Snackbar.make(window.decorView.rootView, text, duration).show()
    }
}
