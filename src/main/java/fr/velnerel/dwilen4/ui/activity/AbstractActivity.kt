package fr.velnerel.dwilen4.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.DI
import org.kodein.di.DIAware

/**
 * Base activity of the library: layout, optional toolbar, home arrow and disposables.
 */
abstract class AbstractActivity : AppCompatActivity(), DIAware {

    override val di: DI
        get() = Dwilen4Api.lateInitKodein

    /**
     * Subscriptions living until onDestroy
     */
    protected val disposables = CompositeDisposable()

    /**
     * Subscriptions living from onStart to onStop
     */
    protected val rebindDisposables = CompositeDisposable()

    @LayoutRes
    protected open fun getLayoutId(): Int = R.layout.container_toolbar_framelayout_dw4

    /**
     * If **true** the toolbar shows a "home" as-up arrow
     */
    protected open fun getShowHomeAsUp(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        configureView()
        findViewById<Toolbar?>(R.id.toolbar_dw4)?.let { setSupportActionBar(it) }
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(getShowHomeAsUp())
            it.setHomeButtonEnabled(getShowHomeAsUp())
        }
    }

    /**
     * Call to finish view configuration, once the layout is set
     */
    protected abstract fun configureView()

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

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

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onArrowPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Call when the back arrow is pressed in the toolbar
     */
    open fun onArrowPressed() {
        onBackPressed()
    }

    /**
     * Open the parent activity, or finish when none is declared
     */
    fun navigateUp() {
        val upIntent: Intent? = NavUtils.getParentActivityIntent(this)
        if (upIntent != null) {
            NavUtils.navigateUpTo(this, upIntent)
        } else {
            finish()
        }
    }

    /**
     * Subscriptions made on each start, disposed on stop
     */
    protected open fun startDisposable(onStartDisposables: CompositeDisposable) {
        /* Implement start disposable */
    }

    /**
     * Track analytics for opened screen
     */
    open fun setScreenAnalytics() {
    }
}
