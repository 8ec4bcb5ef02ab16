package fr.velnerel.dwilen2.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import fr.velnerel.dwilen2.core.di.Modules
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.utils.IPreferencesUtils
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Base of the library's activities: sets the layout, the optional toolbar and the home arrow, and
 * keeps the subscriptions of the activity ([disposables]) and of its started state.
 */
abstract class AbstractActivity : AppCompatActivity(), DIAware {

    override val di: LazyDI = DI.lazy {
        bind<Context>() with singleton { applicationContext }
        import(Modules.configModule)
        import(Modules.preferenceModule)
    }

    protected val prefUtils: IPreferencesUtils by instance()

    protected val disposables = CompositeDisposable()
    private val rebindDisposables = CompositeDisposable()

    protected abstract fun getLayoutId(): Int

    protected abstract fun configureView()

    protected open fun getShowHomeAsUp(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        configureView()
        findViewById<Toolbar?>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(getShowHomeAsUp())
    }

    override fun onStart() {
        super.onStart()
        startDisposable(rebindDisposables)
    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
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
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Subscriptions added here live from onStart to onStop.
     */
    open fun startDisposable(onStartDisposables: CompositeDisposable) {
    }

    open fun setScreenAnalytics() {
    }
}
