package fr.brasano.support.ui

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import fr.brasano.support.R
import fr.brasano.support.core.Support
import fr.brasano.support.core.dataSource.ui.UIFontWithSize
import fr.brasano.support.core.utils.OnBackPressedListener
import io.reactivex.disposables.CompositeDisposable

/**
 * All activities should extend this activity. This class is just a helper with the same behavior.
 */
abstract class AbstractActivity : AppCompatActivity() {
    /**
     * disposables is cleared only in onDestroy, rebindDisposables in onStop, and
     * wrapperRelatedDisposables whenever the wrapper changes and in onDestroy.
     */
    protected val disposables = CompositeDisposable()
    protected var rebindDisposables = CompositeDisposable()
    protected val wrapperRelatedDisposables = CompositeDisposable()

    /**
     * This method will be called in [onCreate] before the content view has been set.
     * Code which has to be executed before set the content view should be placed here.
     * And call **super** !
     */
    protected open fun beforeSetContentView() {}

    /**
     * This method will be called in [onCreate] before the content view has been set.
     * The contentView will be created base on the open value layoutId.
     *
     * @return The contentView reference.
     */
    protected open val layoutId: Int
        get() = R.layout.abstract_activity_layout

    /**
     * @return whether or not to handle the back presses of the fragment within this activity
     */
    protected open val handleFragmentBackPressed = true

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeSetContentView()
        setContentView(layoutId)
        // Must run after setContentView because it looks up the toolbar in the inflated layout and
        // installs it as the action bar.
        customUIFromDataSource()
        // Runs after the toolbar is installed so that supportActionBar is not null when a toolbar
        // exists.
        setHomeAsUp(showHomeAsUp)
        startWrapperSubscription(wrapperRelatedDisposables)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
    }

    protected fun setHomeAsUp(enabled: Boolean = true) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
        supportActionBar?.setHomeButtonEnabled(enabled)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // clear() rather than dispose() is used in onStop, so the same composite can be filled
        // again on the next onStart.
        startDisposable(rebindDisposables)
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        rebindDisposables.clear()
    }

    /**
     * Called in [onCreate] and whenever the wrapper changes; subscriptions go into [onStartDisposables].
     */
    protected open fun startWrapperSubscription(onStartDisposables: CompositeDisposable) {}

    private fun onWrapperChanged() {
        // Drops the previous subscriptions first so that resubscribing does not leave duplicates
        // running.
        wrapperRelatedDisposables.clear()
        startWrapperSubscription(wrapperRelatedDisposables)
    }

    /**
     * Called in [onStart] . An implementation should bind the disposable here using [onStartDisposables].
     *
     * @param onStartDisposables the disposable who must be cleared on [onStop].
     */
    protected open fun startDisposable(onStartDisposables: CompositeDisposable) {}

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        wrapperRelatedDisposables.clear()
    }

    /**
     * We simply propagate the backpressed action to the attached fragment.
     */
    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through onArrowPressed so subclasses can replace it; the
        // event is then always reported as handled.
        return if (item.itemId == android.R.id.home) {
            onArrowPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    open fun onArrowPressed() {
        onBackPressed()
    }

    override fun onBackPressed() {
        if (handleFragmentBackPressed) {
            val currentFragment =
                    supportFragmentManager.findFragmentById(R.id.container_framelayout)
            //if the fragment is an OnBackPressedListener, we call onBackPressed on it and
            //depending of the return, propagate or not the onBackPress event
            if (null == currentFragment ||        //no fragment
                    currentFragment !is OnBackPressedListener //not concerned by the OnBackPressedListener
                    || !(currentFragment as OnBackPressedListener?)!!.onBackPressed()) { //concerned but do not override the onBackPress action.
                // Reached when there is no fragment, the fragment is not a listener, or the
                // listener returns false.
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * To be used inside [onArrowPressed] only!
     * This method replicate "native" behaviour of the back button from the navigation bar when selecting a back arrow
     * Use it only if you know what you do !
     */
    @CallSuper
    fun navigateUp() {
        val upIntent = NavUtils.getParentActivityIntent(this)
        // Without a declared parent activity, nothing happens.
        if (upIntent != null) {
            // When the parent is not in this task, or this activity is the task root, the parent
            // stack is rebuilt so Up still has somewhere to go.
            if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities()
            } else {
                NavUtils.navigateUpTo(this, upIntent)
            }
        }
    }

    /**
     * Show a Snackbar with a [text] provided via resource and a [duration]
     */
    protected fun snackbar(text: Int, duration: Int) {
        Snackbar.make(window.decorView.rootView, text, duration).show()
    }

    /**
     * Show a Snackbar with a [text] provided via String and a [duration]
     */
    protected fun snackbar(text: String, duration: Int) {
        Snackbar.make(window.decorView.rootView, text, duration).show()
    }


    protected open val showHomeAsUp: Boolean = false

    private fun customUIFromDataSource() {

        val sdk = Build.VERSION.SDK_INT

        // Layouts without support_toolbar keep the theme's action bar and skip all toolbar
        // styling.
        if (findViewById<View?>(R.id.support_toolbar) != null) {
            val toolbar = findViewById<Toolbar>(R.id.support_toolbar)
            setSupportActionBar(toolbar)

            val textColor = ContextCompat.getColor(this, Support.Ui.uiDataSource.toolbarTextColor())
            toolbar.setTitleTextColor(textColor)
            toolbar.setSubtitleTextColor(textColor)

            toolbar.setBackgroundColor(
                    ContextCompat.getColor(
                            this,
                            Support.Ui.uiDataSource.primaryColor()
                    )
            )

            //set font
            changeToolbarFont(toolbar)
        }

    }

    private fun changeToolbarFont(toolbar: Toolbar) {
        for (i in 0..<toolbar.childCount) {
            val view = toolbar.getChildAt(i)
            if (view is TextView) {
                val tv = view
                // The title TextView is found by matching its text to the toolbar title, and only
                // the first match gets the font.
                if (tv.text == toolbar.title) {
                    tv.typeface = ResourcesCompat.getFont(
                            toolbar.context,
                            UIFontWithSize().standard
                    )
                    break
                }
            }
        }
    }
}
