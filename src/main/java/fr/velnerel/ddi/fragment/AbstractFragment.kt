/*
 * Base fragment that gets its dependencies from the closest DI container and ties its state to the
 * fragment lifecycle. A Realm is opened on attach and closed on detach. One disposable set is
 * cleared when the view or the fragment is destroyed. A second set is filled by subclasses in
 * startSubscription on each start and cleared on each stop. It also keeps only one toast on screen
 * at a time and offers animator actions that run only while the fragment still has a view.
 */
package fr.velnerel.ddi.fragment

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment

import fr.velnerel.ddi.utils.IPreferencesUtils

import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

abstract class AbstractFragment : Fragment(), DIAware {

    override val di by closestDI()

    protected open val prefUtils: IPreferencesUtils by instance()

    protected var realm: Realm? = null

    /**
     * Lives past onDestroyView: clear() disposes what it holds but leaves the set usable, so
     * subscriptions added for a recreated view still work.
     */
    protected var disposables = CompositeDisposable()
    protected var rebindDisposables = CompositeDisposable()
    protected var isAlive = false
    private var toast: Toast? = null
    protected open val shoudWatchLeak: Boolean = true

    protected open val customToolbarFragment: Toolbar? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAlive = true
        realm = Realm.getDefaultInstance()
    }

    override fun onStart() {
        super.onStart()
        startSubscription(rebindDisposables)
    }

    protected open fun startSubscription(onStartDisposables: CompositeDisposable) {}

    override fun onStop() {
        super.onStop()

        rebindDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        isAlive = false
        realm?.close()
        realm = null
    }

    protected fun showToast(@StringRes resId: Int, duration: Int) {
        // Cancelling the previous toast keeps only the newest message on screen instead of
        // queueing several.
        toast?.cancel()
        toast = Toast.makeText(context, resId, duration)
        toast!!.show()
    }

    protected fun showToast(res: String, duration: Int) {
        toast?.cancel()
        toast = Toast.makeText(context, res, duration)
        toast!!.show()
    }

    /**
     * Execute body if view not null
     */
    fun ViewPropertyAnimatorCompat.withEndActionSafe(body: () -> Unit) = withEndAction {
        if (view != null) {
            body()
        }
    }

    fun ViewPropertyAnimatorCompat.withStartActionSafe(body: () -> Unit) = withStartAction {
        if (view != null) {
            body()
        }
    }
}
