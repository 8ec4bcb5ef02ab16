/*
 * Base screen that shows a list and a floating button which, when the network is available,
 * submits the selected id through the subclass's apiCall. On success the subclass stores the id
 * and is told it finished, then the activity closes with RESULT_OK. On failure the loading state
 * is undone and an error toast is shown. Subclasses set selectedId from the list and supply the
 * four abstract methods.
 */
package fr.velnerel.ddi.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import fr.velnerel.androkit.utils.NetworkUtils
import fr.velnerel.ddi.R
import fr.velnerel.ddi.activity.ActivityLogin
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.rest.ApiHelper

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

import kotlinx.android.synthetic.main.fragment_change_carpanel.*

import org.kodein.di.instance

import timber.log.Timber

abstract class AbstractFragmentChangeCarPanel : AbstractFragmentLogged() {

    protected var selectedId: String? = null

    protected val apiHelper: ApiHelper by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_carpanel, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val layoutManager = LinearLayoutManager(context)
        recyclerViewCarPanel.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        dividerItemDecoration.setDrawable(requireContext().getDrawableCompat(R.drawable.divider_transparent))
        recyclerViewCarPanel.addItemDecoration(dividerItemDecoration)

        fab.setOnClickListener {
            if (NetworkUtils.isConnectedOrConnecting(context)) {
                refreshCarPanel()
            } else {
                showToast(R.string.generic_network_error, Toast.LENGTH_LONG)
            }
        }
    }

    private fun refreshCarPanel() {
        // Does nothing when no id is selected or the selected id already equals the current one,
        // so the button press is silently ignored.
        if (!selectedId.isNullOrBlank() && getModelId() != selectedId) {
            // set loading
            fabProgressCircle.show()
            fab.isEnabled = false
            // Freezing the list stops it from changing while the request runs; both result paths
            // below unfreeze it and re-enable the button.
            recyclerViewCarPanel.setLayoutFrozen(true)

            // Added to disposables, so leaving the view disposes the request and neither callback
            // runs afterwards.
            disposables += apiCall(selectedId!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("car or panel changed")
                    recyclerViewCarPanel.setLayoutFrozen(false)

                    setModelId(selectedId!!)

                    fab.isEnabled = true
                    onFinished(selectedId!!)
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }, { throwable ->
                    if (throwable is ApiHelper.NotLoggedException) {
                        context?.let { ActivityLogin.startSessionExpiredIntent(it) }
                    }

                    recyclerViewCarPanel.setLayoutFrozen(false)
                    fab.isEnabled = true
                    fabProgressCircle.hide()
                    showToast(R.string.generic_error, Toast.LENGTH_LONG)
                    Timber.e(throwable)
                })
        }
    }

    abstract fun apiCall(id: String): Completable

    abstract fun onFinished(id: String)

    abstract fun setModelId(id: String)

    abstract fun getModelId(): String
}
