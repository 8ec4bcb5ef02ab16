package fr.velnerel.dwilen3bis.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.lifecycle.ViewModelProvider
import com.github.florent37.application.provider.application
import com.google.android.material.snackbar.Snackbar
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.injection.Modules
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.fragment.OnBackPressedListener
import fr.velnerel.dwilen3bis.ui.interfaces.IPreferencesUtils
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Abstract activity with usefull methods
 */
abstract class AbstractActivity : AppCompatActivity(), DIAware {

    /**
     * Built lazily, so the modules are only assembled on first injection. The application Context
     * is a singleton here and fails fast if application is unset.
     */
    override val di: LazyDI = DI.lazy {
        bind<Context>() with singleton { application!!.applicationContext }

        import(Modules.configModule)
        import(Modules.preferenceModule)
        import(Modules.restModule)
        import(Modules.viewModelModule)
    }

    protected val viewModeFactory: ViewModelProvider.Factory by instance()

    /**
     * [CompositeDisposable] followed the activity lifecycle
     */
    protected val disposables = CompositeDisposable()
    /**
     * This is a var and is refilled in onStart and cleared in onStop. Subscriptions here only live
     * while the activity is visible.
     */
    protected var rebindDisposables = CompositeDisposable()

    /**
     * Permit to auto handle the back press in fragment.
     */
    protected open val handleFragmentBackPressed = true

    /**
     * Libraries preferences
     */
    protected open val prefUtils: IPreferencesUtils by instance()


    /**
     * Set the main layout id.
     *
     * @return the main layout id
     */
    @LayoutRes
    protected open fun getLayoutId() = R.layout.container_toolbar_dw3

    /**
     * If set to **true** the back arrow display a "home" as-up
     */
    protected open fun getShowHomeAsUp() = false


    /**
     * The order matters. beforeSetContentView runs before the layout is inflated, and
     * configureView runs after it but before the toolbar becomes the action bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        beforeSetContentView()
        setContentView(getLayoutId())

        configureView()
        // The toolbar is optional in the layout. Without it there is no support action bar, and
        // setHomeAsUp does nothing.
        if (findViewById<View?>(R.id.toolbar) != null) setSupportActionBar(findViewById<View?>(R.id.toolbar) as Toolbar)
        setHomeAsUp(getShowHomeAsUp())

    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    /**
     * Show or hide home arrow (Back button)
     *
     * @param isShow Show or hide home arrow (default is *true*)
     */
    protected fun setHomeAsUp(isShow: Boolean = true) {
        // This is a no-op when there is no action bar, so it is only effective after onCreate has
        // set the toolbar.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(isShow)
            it.setHomeButtonEnabled(isShow)
        }
    }

    /**
     * Call before [setContentView]
     */
    protected open fun beforeSetContentView() {
        /* Stub */
    }

    /**
     * Call to finish view configuration
     */
    protected abstract fun configureView()

    override fun onStart() {
        super.onStart()
        // Subscriptions are restarted on each start, so they resume when returning from the
        // background.
        startDisposable(rebindDisposables)
    }

    override fun onStop() {
        super.onStop()
        // clear, not dispose, keeps the same composite usable for the next onStart.
        rebindDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions in disposables span the whole activity life and are dropped only here.
        disposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onArrowPressed()
            true
        }
        else              -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Call when the back arrow is pressed in the toolbar
     */
    open fun onArrowPressed() {
        onBackPressed()
    }

    /**
     * The fragment in the container gets the first chance. Returning true consumes the event,
     * while false, or a fragment that is not a listener, falls back to the default behaviour.
     */
    override fun onBackPressed() {
        if (handleFragmentBackPressed) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.container_framelayout_dw3bis)
            (currentFragment as? OnBackPressedListener)?.let {
                if (!it.onBackPressed()) super.onBackPressed()
            } ?: super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Open the parent activity
     */
    fun navigateUp() {
        Logger.d("on rentre dans navigateUp()")
        val upIntent: Intent? = NavUtils.getParentActivityIntent(this)
        // When no parent activity is declared, the activity simply finishes.
        if (upIntent != null) {
            NavUtils.navigateUpTo(this, upIntent)
        } else {
            finish()
        }
        Logger.d("on sort de navigateUp()")
    }

    /**
     * Display a short message (Ui interface)
     *
     * @param resId Message res
     * @param duration Snackbar time duration
     */
    protected fun showMessage(@StringRes resId: Int, duration: Int) {
        Snackbar.make(
                window.decorView.rootView,
                resId, duration
        ).show()

    }

    /**
     * Display a short message (Ui interface)
     *
     * @param text Message text
     * @param duration Snackbar time duration
     */
    protected fun showMessage(text: String, duration: Int) {
        Snackbar.make(
                window.decorView.rootView,
                text, duration
        ).show()

    }

    /**
     * Push all your subscriptions to this to be dynamically disposed.<br>
     * Subscription will be disposed.
     *
     * @param disposables composite disposable to add the subscription
     */
    protected open fun startDisposable(disposables: CompositeDisposable) {
        /* Implement start disposable */
    }

    /**
     * Track analytics  for opened screen
     */
    open fun setScreenAnalytics() {
    }
}
