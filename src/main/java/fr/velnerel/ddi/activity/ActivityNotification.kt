/*
 * Pages through stored notifications one at a time, then queues an acknowledgement of them and
 * closes after the last one. The view model's data stream feeds both the list field and the pager.
 * The first emission creates the adapter, later ones refresh it, and the indicator is re-bound
 * each time. The next-notification event either advances the pager or, on the last page, enqueues
 * AckNotificationWorker with the ids of the latest list. Back only moves to the previous page and
 * never closes the screen.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.work.ArrayCreatingInputMerger
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.viewpagerindicator.CirclePageIndicator
import fr.velnerel.ddi.R
import fr.velnerel.ddi.adapter.NotificationPagerAdapter
import fr.velnerel.ddi.event.Events
import fr.velnerel.ddi.job.AckNotificationWorker
import fr.velnerel.ddi.model.NotificationDaeron
import fr.velnerel.ddi.viewmodel.ViewModelNotification
import io.reactivex.rxkotlin.addTo
import io.realm.Realm

class ActivityNotification : AbstractActivity() {

    companion object {

        /**
         * Lets callers check before launching whether any NotificationDaeron row is stored; use
         * closes the Realm instance after counting.
         */
        fun shouldStart() = Realm.getDefaultInstance().use {
            it.where(NotificationDaeron::class.java).count() > 0L
        }
    }

    private lateinit var viewModel: ViewModelNotification
    /**
     * Latest list from the view model, kept so the acknowledgement sends the ids currently shown;
     * it is null until the first emission.
     */
    private var list: List<NotificationDaeron>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        viewModel = ViewModelProvider(this).get(ViewModelNotification::class.java)
        customUi()
    }

    private fun customUi() {

        viewModel.data.subscribe {
            list = it
            if (findViewById<ViewPager>(R.id.viewPager).adapter != null) {
                (findViewById<ViewPager>(R.id.viewPager).adapter as NotificationPagerAdapter?)?.refresh(it)
            } else {
                findViewById<ViewPager>(R.id.viewPager).adapter = NotificationPagerAdapter(supportFragmentManager, it)
            }
            findViewById<CirclePageIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.viewPager))
        }.addTo(disposables)

        Events.eventNotificationNext.subscribe {
            // Example: with 3 pages and currentItem 1, i is 2 and the pager moves to page 2. On
            // page 2, i is 3 and the acknowledgement path runs. A missing adapter counts as 0
            // pages, so that path runs at once.
            val i = findViewById<ViewPager>(R.id.viewPager).currentItem + 1
            if (i < (findViewById<ViewPager>(R.id.viewPager).adapter?.count ?: 0)) {
                findViewById<ViewPager>(R.id.viewPager).currentItem++
            } else {
                // If no list has arrived yet, no work is queued, but the activity still finishes
                // below.
                list?.also { notifications ->

                    WorkManager
                        .getInstance()
                        .enqueue(
                            OneTimeWorkRequest.Builder(AckNotificationWorker::class.java)
                                .setInputData(AckNotificationWorker.createData(notifications.map { n -> n.id }.toTypedArray()))
                                .setInputMerger(ArrayCreatingInputMerger::class.java)
                                .setConstraints(
                                    Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build()
                                )
                                .build()
                        )
                }
                finish()
            }
        }.addTo(disposables)
    }


    override fun onBackPressed() {
        if (findViewById<ViewPager>(R.id.viewPager).currentItem > 0) {
            findViewById<ViewPager>(R.id.viewPager).currentItem--
        }
    }
}
