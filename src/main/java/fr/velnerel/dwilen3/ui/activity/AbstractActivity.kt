package fr.velnerel.dwilen3.ui.activity

import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.material.snackbar.Snackbar

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.ui.interfaces.IPreferencesUtils

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * Base activity that sets getLayoutId() as content, takes the layout's toolbar as action bar, then
 * runs configureView(). [disposables] are cleared on destroy, the ones given to startDisposable()
 * on stop.
 */
abstract class AbstractActivity : AppCompatActivity(), DIAware {

    override val di: DI
        get() = Dwilen3Api.lateInitKodein

    protected val prefUtils by instance<IPreferencesUtils>()

    protected val disposables = CompositeDisposable()

    private val startDisposables = CompositeDisposable()

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun configureView()

    protected open fun getShowHomeAsUp(): Boolean = false

    protected open fun setScreenAnalytics() {
        // Let empty : by default, nop.
    }

    protected open fun startDisposable(onStartDisposables: CompositeDisposable) {
        // Let empty
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        findViewById<Toolbar?>(R.id.toolbar)?.let { setSupportActionBar(it) }
        setHomeAsUp(getShowHomeAsUp())
        configureView()
    }

    override fun onStart() {
        super.onStart()
        startDisposable(startDisposables)
    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    override fun onStop() {
        super.onStop()
        startDisposables.clear()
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

    protected fun setHomeAsUp(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    /**
     * Leave this screen, back to the one that opened it.
     */
    protected fun navigateUp() {
        finish()
    }

    protected fun showMessage(@StringRes text: Int, duration: Int) {
        Snackbar.make(findViewById(android.R.id.content), text, duration).show()
    }

    protected fun showMessage(text: String, duration: Int) {
        Snackbar.make(findViewById(android.R.id.content), text, duration).show()
    }
}
