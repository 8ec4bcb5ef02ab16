/*
 * Shows a paged score-help tutorial that opens and closes with a circular animation centred on the
 * root's top-right corner. On first creation the reveal waits for one global layout so the root
 * has a size; after recreation the root is simply shown. The close button and back both run the
 * hiding animation, which hides the root and finishes the activity when it ends. Each resume logs
 * the screen and a tutorial-begin event. Reaching the last page logs a completion event once.
 */
package fr.velnerel.ddi.activity

import android.animation.Animator
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.view.globalLayouts
import com.viewpagerindicator.CirclePageIndicator
import fr.velnerel.ddi.R
import fr.velnerel.ddi.adapter.AdapterScoreHelp
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.ScoreHelpItem
import fr.velnerel.ddi.utils.logEvent
import fr.velnerel.ddi.utils.setScreenName
import io.codetail.animation.ViewAnimationUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ActivityScoreHelp : AppCompatActivity(), ViewPager.OnPageChangeListener {

    /**
     * Holds the layout subscription; it is cleared in onDestroy so the reveal callback does not
     * run after destruction.
     */
    private val subscription = CompositeDisposable()
    /**
     * Guards the completion event so paging back and forth on the last page logs it once per
     * activity instance; a recreated instance starts again at false.
     */
    private var endSend = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Overrides the default transition with do_not_move for both the entering and exiting
        // animations.
        overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move)
        setContentView(R.layout.activity_score_help)

        // A non-null saved state means recreation, so the root is shown directly and the reveal
        // plays only on first creation.
        if(savedInstanceState != null) {
            findViewById<FrameLayout>(R.id.frameLayoutRoot).show()
        } else {
            // Start the reveal once the root has been laid out and has a size
            findViewById<FrameLayout>(R.id.frameLayoutRoot).globalLayouts().
                take(1).
                subscribe { circularRevealActivity() }.
                addTo(subscription)
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenName(this,R.string.tag_screen_tutorial)
        logEvent(applicationContext, "tutorial_begin")

        // A fresh AdapterScoreHelp is built and set on every resume, not just at creation.
        findViewById<ViewPager>(R.id.viewPagerHelp)?.let {
            val adapter = AdapterScoreHelp(supportFragmentManager)
            it.adapter = adapter
        }

        findViewById<CirclePageIndicator>(R.id.viewPagerIndicator).setViewPager(findViewById<ViewPager>(R.id.viewPagerHelp))
        findViewById<ViewPager>(R.id.viewPagerHelp)?.addOnPageChangeListener(this)

        findViewById<ImageButton>(R.id.imageButtonClose).setOnClickListener { dismiss() }
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.empty_anim, R.anim.empty_anim)
    }

    override fun onDestroy() {
        super.onDestroy()

        subscription.clear()
    }

    override fun onBackPressed() {
        dismiss()
    }

    private fun circularRevealActivity() {

        // The centre is the root's top-right corner (x = width, y = 0) and the radius grows from 0
        // to the larger side; for example, a 1080 by 1920 root ends at radius 1920.
        val cx = findViewById<FrameLayout>(R.id.frameLayoutRoot).width
        val cy = 0
        val finalRadius = Math.max(findViewById<FrameLayout>(R.id.frameLayoutRoot).width, findViewById<FrameLayout>(R.id.frameLayoutRoot).height)
        val circularReveal = ViewAnimationUtils.createCircularReveal(findViewById<FrameLayout>(R.id.frameLayoutRoot),
            cx, cy, 0f, finalRadius.toFloat())
        circularReveal.duration = 500
        circularReveal.interpolator = AccelerateDecelerateInterpolator()
        circularReveal.addListener(object: Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The root becomes visible as the circle starts growing.
            override fun onAnimationStart(animation: Animator?) {
                findViewById<FrameLayout>(R.id.frameLayoutRoot).show()
            }
        })
        circularReveal.start()
    }

    private fun circularHideActivity() {
        val cx = findViewById<FrameLayout>(R.id.frameLayoutRoot).width
        val cy = 0
        // Uses the same centre and radius as the reveal, run in reverse from the larger side down
        // to 0.
        val finalRadius = Math.max(findViewById<FrameLayout>(R.id.frameLayoutRoot).width, findViewById<FrameLayout>(R.id.frameLayoutRoot).height)
        val circularReveal = ViewAnimationUtils.createCircularReveal(findViewById<FrameLayout>(R.id.frameLayoutRoot),
            cx, cy, finalRadius.toFloat(), 0f)
        circularReveal.duration = 500
        circularReveal.interpolator = AccelerateDecelerateInterpolator()
        circularReveal.addListener(object: Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {

            }

            // The root is hidden first and the activity finishes only once the shrinking animation
            // has ended.
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<FrameLayout>(R.id.frameLayoutRoot).hide()
                finish()
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) = Unit

        })
        circularReveal.start()
    }

    /**
     * Close button and back both route here, and each call starts a new hiding animation.
     */
    fun dismiss() {
        circularHideActivity()
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // OnPageChangeListener
    //////////////////////////////////////////////////////////////////////////////////////////////

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        // The last page's index is the count of ScoreHelpItem values minus one; for example, 4
        // items give position 3.
        if(position == ScoreHelpItem.values().size -1 && !endSend) {
            logEvent(applicationContext, "tutorial_complete")
            endSend = true
        }
    }
}
