/*
 * A ViewPager that moves to the next page every ten seconds and wraps to the first page after the
 * last. storeAdapter and setPagerIndicator only store their arguments, and both are wired up in
 * onAttachedToWindow, so they must be called before the view is attached. Detaching unbinds the
 * adapter, removes listeners and stops the timer. Visibility and window focus changes pause and
 * resume the timer.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.viewpagerindicator.CirclePageIndicator
import fr.velnerel.ddi.ext.addOnPageSelectedListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class HomeViewPager : ViewPager {
    internal var mPagerAdapter: PagerAdapter? = null
    private var mPageIndicator: CirclePageIndicator? = null
    private var swiper: Disposable? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mPagerAdapter?.let {
            super.setAdapter(it)

            mPageIndicator?.setViewPager(this)

            // Every page selection, manual or automatic, restarts the timer, so a full ten seconds
            // passes before the next advance.
            addOnPageSelectedListener {
                startSwiper()
            }

            startSwiper()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        super.setAdapter(null)
        // Removes the listener added at attach time, so a later attach does not add a second one.
        clearOnPageChangeListeners()
        stopSwiper()
    }

    /**
     * Ignored, so the adapter is bound only through storeAdapter when the view is attached.
     */
    override fun setAdapter(adapter: PagerAdapter?) {
        // Override setAdapter with no action
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            VISIBLE -> if (swiper == null) startSwiper()
            else -> stopSwiper()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        when {
            hasWindowFocus -> if (swiper == null) startSwiper()
            else -> stopSwiper()
        }
    }

    private fun startSwiper() {
        // Disposing first ensures that at most one timer is running.
        stopSwiper()

        // Ticks arrive on the main thread; with 3 pages, item 2 advances to (2 + 1) % 3 = 0.
        swiper = Flowable
            .interval(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .onBackpressureDrop()
            .subscribe(
                { currentItem = (currentItem + 1) % adapter!!.count },
                { Timber.e(it) }
            )
    }

    private fun stopSwiper() {
        swiper?.dispose()
        swiper = null
    }

    fun storeAdapter(pagerAdapter: PagerAdapter) {
        mPagerAdapter = pagerAdapter
    }

    fun setPagerIndicator(pagerIndicator: CirclePageIndicator) {
        mPageIndicator = pagerIndicator
    }
}
