/*
 * Shows a bottom sheet listing predefined pause lengths in hours, taken from the provider's list
 * or the defaults 1, 2, 4, 8 and 12, and reports the chosen end time to the DialogListener.
 * onViewCreated sets up the RecyclerView with a DialogPauseAdapter that calls back
 * onDurationSelectedListener, submits the list, then subscribes to the cancel button's clicks.
 * Picking a row reports the current time plus those hours in milliseconds and closes the sheet.
 * The cancel button and cancelling the sheet report 0.
 */
package fr.brasano.ddi.dwilens_lib.ui.dialog.predefined_pause

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.view.clicks
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.DialogListener
import fr.brasano.ddi.dwilens_lib.ui.utils.DateUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class BottomSheetDialogPause(val actions: DialogListener? = null) :
    BottomSheetDialogFragment(), DialogPauseAdapter.OnDurationSelectedListener {

    private lateinit var adapter: DialogPauseAdapter
    /**
     * Holds the cancel-button subscription so it ends with the fragment.
     */
    private val disposable = CompositeDisposable()

    /**
     * A copy the system rebuilds after a rotation or a process restore has no listener left to
     * answer, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (actions == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bottom_sheet_dialog_pause, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // The order matters: submitList uses adapter, which initRecyclerView must set first, or
        // the lateinit access throws.
        submitList(getLiveData())
        initPauseEventsListeners()
    }

    private fun initRecyclerView() {
        // Only the first call creates the adapter and attaches it to the RecyclerView.
        if (!::adapter.isInitialized){
            adapter = DialogPauseAdapter(this)
            view!!.findViewById<RecyclerView>(R.id.dialogPauseRecyclerView).adapter = adapter
            with(view!!.findViewById<RecyclerView>(R.id.dialogPauseRecyclerView)) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    /**
     * Values are hours. An empty provider list falls back to the defaults just as a missing one
     * does.
     */
    private fun getLiveData(): List<Int> {
        // If the list is defined, use it, if not, add defaults values
        return DwilenSManager.INSTANCE.provider?.predefinedIncognitoDuration?.takeIf { it.isNotEmpty() } ?: listOf(1, 2, 4, 8, 12)
    }

    private fun submitList(incognitoItems: List<Int>) {
        adapter.submitList(incognitoItems)
    }

    /**
     * Called by the adapter when a row is tapped. Reports the current time plus the hours
     * converted by DateUtils.hoursToMs, then closes the sheet.
     */
    override fun onDurationSelectedListener(duration: Int) {
        actions?.onPauseDurationSelectedListener(System.currentTimeMillis() + DateUtils.hoursToMs(duration))
        dismiss()
    }

    /**
     * The side effect sits in map, so it runs only while the subscription made in
     * createPauseEventsListeners is active. Each click reports 0 and closes the sheet.
     */
    private fun initPauseEventsListeners() {
        createPauseEventsListeners(
            listOf(
                view!!.findViewById<AppCompatImageButton>(R.id.pauseDialogButtonCancel).clicks()
                    .map {
                        actions?.onPauseDurationSelectedListener(0)
                        dismiss()
                    }
            )
        )
    }

    /**
     * Each stream is observed on the main thread with an empty onNext, since the work happens
     * upstream in map. Errors are only logged, and every subscription goes into disposable.
     */
    private fun createPauseEventsListeners(plObservers: List<Observable<Unit>>) {
        for (observer in plObservers) {
            observer
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                    Logger.d("Error when createPauseEventsListeners() cause $it")
                })
                .addTo(disposable)
        }
    }

    /**
     * Cancelling the sheet without the button also reports 0.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        actions?.onPauseDurationSelectedListener(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the click subscription together with the view whose button it observes.
        disposable.dispose()
    }
}
