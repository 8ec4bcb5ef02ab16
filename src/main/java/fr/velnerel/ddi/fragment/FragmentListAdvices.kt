/*
 * Lists the stored advices, narrowed by an optional tag given at creation and by text typed in the
 * search view. onActivityCreated loads the ordered advices from Realm once; getDatas then filters
 * them in memory and shows either a fresh adapter or the empty view, for the first display, each
 * query change and closing the search. The query stream's first emission comes during
 * onViewCreated, before the advices are loaded, which is why it is skipped. Filtering happens
 * before the one-second debounce, so the list updates on every keystroke while a search event is
 * logged only once typing pauses.
 */
package fr.velnerel.ddi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding3.appcompat.queryTextChangeEvents
import fr.velnerel.ddi.R
import fr.velnerel.ddi.adapter.AdapterAdvices
import fr.velnerel.ddi.dialog.DialogAdvice
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.utils.logSearchEvent
import fr.velnerel.ddi.utils.logViewItemEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmResults
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_list_advices.*
import timber.log.Timber

class FragmentListAdvices : AbstractFragmentLogged() {

    /**
     * Null until onActivityCreated; getDatas dereferences it with !!, so getDatas must not run
     * earlier.
     */
    private var mConseils: RealmResults<Advice>? = null
    /**
     * Tag the list is restricted to; an empty value means no tag restriction.
     */
    private var mCurrentTag = ""

    companion object {
        private const val ARG_TAG_ADVICE = "ARG_TAG_ADVICE"
        private const val ARG_TITLE = "arg_title"
        fun newInstance(title: String): FragmentListAdvices {
            return FragmentListAdvices().apply {
                this.arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                }
            }
        }

        fun newInstance(title: String, tagAdvice: String?): FragmentListAdvices {
            return FragmentListAdvices().apply {
                this.arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_TAG_ADVICE, tagAdvice)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // Bundle.getString with a default also returns "" when the tag was stored as null, so
        // newInstance(title, null) behaves like newInstance(title).
        mCurrentTag = arguments?.getString(ARG_TAG_ADVICE, "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list_advices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragment_list_conseils_listview.setOnItemClickListener { adapterView, _, position, _ ->
            val item = adapterView.getItemAtPosition(position) as? Advice
            // The dialog and the analytics event use only the first description of the clicked
            // advice.
            val detail = item?.adviceDescriptions?.first()

            logViewItemEvent(context!!, itemName = detail?.summary, itemCategory = context!!.getString(R.string.tag_advice_click_item_category))

            val dialog = DialogAdvice.newInstance(detail?.summary, detail?.description, item?.timestamp)
            // commitAllowingStateLoss avoids an exception when the click lands after the state was
            // saved, at the cost of the dialog possibly not being restored.
            childFragmentManager.beginTransaction().add(dialog, "dialog_advice").commitAllowingStateLoss()
        }

        // click on searchview
        fragment_list_conseils_searchview.setOnClickListener {
            fragment_list_conseils_searchview.onActionViewExpanded()
        }

        // close searchview
        fragment_list_conseils_searchview.setOnCloseListener {
            // Returning true replaces SearchView's default close handling. The list is reset to
            // the results with no search text here instead.
            getDatas("")
            return@setOnCloseListener true
        }

        // change searchview
        disposables += fragment_list_conseils_searchview.queryTextChangeEvents() // Skip le premier qui nous est envoyé lors de l'init
            .skip(1)
            .doOnNext { getDatas(it.queryText.toString()) }
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Search for analytics
                logSearchEvent(context!!, it.queryText.toString(), category = context!!.getString(R.string.tag_advice_search_item_category))
            }, { Timber.e(it) })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Relies on the base class having opened realm by this point; these results are what every
        // later filter runs over.
        mConseils = realm!!.let {
            Advice.getOrdered(it)
        }

        // First display: the filter is empty, so only the tag restriction applies.
        getDatas("")
    }

    private fun showContent() {
        groupEmptyView.visibility = View.GONE
        fragment_list_conseils_listview.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        groupEmptyView.visibility = View.VISIBLE
        fragment_list_conseils_listview.visibility = View.GONE
    }

    private fun getDatas(filter: String) {
        // tagsModel holds the tags joined by ", " and a tag matches only as a whole item: with
        // tagsModel "eau, sol" the tag "sol" keeps the advice but "so" does not.
        val conseilsFiltered = mConseils!!.filter {
            // Only the advices carrying the requested tag, if any. Among them a blank filter keeps
            // every advice. Otherwise the match is case-insensitive on the first description's text
            // or summary, so "EAU" matches "eau".
            (mCurrentTag.isBlank() || it.tagsModel.split(", ").contains(mCurrentTag)) &&
                (filter.isBlank() || it.adviceDescriptions.first()?.description?.contains(filter, true) == true
                    || it.adviceDescriptions.first()?.summary?.contains(filter, true) == true)
        }

        // On an empty result the previous adapter stays on the list, hidden behind the empty view.
        if (conseilsFiltered.isEmpty()) {
            showEmptyView()
        } else {
            showContent()

            // A new adapter over the list built by filter, so the rows stay fixed until getDatas
            // runs again.
            val adapterConseil = AdapterAdvices(context!!, R.layout.item_list_advices, conseilsFiltered)
            fragment_list_conseils_listview.adapter = adapterConseil
        }
    }
}
