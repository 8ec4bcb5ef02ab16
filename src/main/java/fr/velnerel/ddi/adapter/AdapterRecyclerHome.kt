/*
 * Fills a home dashboard RecyclerView from a list of HomeItem entries, choosing a layout and
 * holder for each entry type and wiring each cell's clicks to an optional listener. RecyclerView's
 * own callbacks are routed through a ParallaxRecyclerDelegate built around this adapter, and the
 * Impl methods hold the create, bind, count and type logic. Position 0 is a header holding a
 * horizontal pager, filled from the constructor's pagerItems. While attached, and when its pager
 * has window focus, the header advances every ten seconds. Shared state is the single swiper
 * subscription, a per-resource cache of gradient bitmaps and a composite of click subscriptions.
 */
package fr.velnerel.ddi.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.HOMEITEM_VIEWTYPE
import fr.velnerel.ddi.model.HomeItem
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.GradientManager
import fr.velnerel.ddi.utils.PrettyTimeHolder
import fr.velnerel.ddi.view.DashboardCellLarge
import fr.velnerel.ddi.view.DwilenDashboardCell
import fr.velnerel.ddi.view.indicator.OverflowPagerIndicator
import fr.velnerel.ddi.view.indicator.SimpleSnapHelper
import fr.velnerel.ddi.viewItems.RecyclerPagerItem
import fr.velnerel.okparallax.ParallaxRecyclerDelegate

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * isDwilen3 only changes icons chosen when holders are created. pagerItems are handed to the
 * header pager once, on that holder's first bind. homeItems is a public var that refreshItems also
 * replaces.
 */
class AdapterRecyclerHome(
        private val context: Context,
        var homeItems: List<HomeItem>,
        private val vehicleId: String?,
        private val listener: OnDashboardElementClickListener? = null,
        private val onPagerClickListener: AdapterRecyclerPagerHome.OnPagerClickListener,
        private val isDwilen3: Boolean,
        private val pagerItems: List<RecyclerPagerItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ParallaxRecyclerDelegate.RecyclerImpl {

    /**
     * defaultTextColors is read from the freshly inflated title before any bind recolors it. Later
     * binds use it to restore the layout's own colors on a recycled holder.
     */
    class TileTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTitle: TextView = view.findViewById(R.id.item_recycler_title_textview)
        val defaultTextColors = textViewTitle.textColors
    }

    class TileStatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTitle: TextView = view.findViewById(R.id.item_recycler_stat_textview_title)
        val textViewData: TextView = view.findViewById(R.id.item_recycler_stat_textview_data)
    }

    /**
     * Tile with a gradient image, a progress bar and a distance label. The label field is named
     * progresBarPercent and is written under that name when bound.
     */
    class TileStatPictureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTitle: TextView = view.findViewById(R.id.item_recycler_stat_picture_textview_title)
        val textViewData: TextView = view.findViewById(R.id.item_recycler_stat_picture_textview_data)
        val imageView: ImageView = view.findViewById(R.id.item_recycler_stat_picture_imageview)
        val progressBar: ProgressBar = view.findViewById(R.id.item_recycler_stat_picture_progressbar)
        val progresBarPercent: TextView = view.findViewById(R.id.item_recycler_stat_picture_textview_percent)
    }

    /**
     * The inner RecyclerView gets its layout manager, adapter, indicator and snap helper lazily on
     * the first bind. The auto-scroll timer later drives these same references.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerViewPager)
        val indicator: OverflowPagerIndicator = view.findViewById(R.id.indicator)
    }

    class TripListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTrip: TextView = view.findViewById(R.id.textViewTrip)
        val textViewLastTrip: TextView = view.findViewById(R.id.textViewLastTrip)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class ScoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The bar and the text both show the same integer score. The image shows the trend
         * drawable of the item's ScoreDataV3 or ScoreDataV2 tag.
         */
        val progressBarGrade: ProgressBar = view.findViewById(R.id.progressBarGrade)
        val textViewGrade: TextView = view.findViewById(R.id.textViewGrade)
        val imageViewTrend: ImageView = view.findViewById(R.id.imageViewTrend)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class WaitingBehaviorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Binding does not use this field. It looks the bar up again by id on itemView and sets it
         * to a fixed 10.
         */
        val progressBarGrade: ProgressBar = view.findViewById(R.id.progressBarGrade)
    }

    class PairDwilenViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewSeeMore: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSeeMore)
    }

    class PairDwilen3ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewSeeMore: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSeeMore)
    }

    class PairDwilen4ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Remembers the subscription made by the last bind. The next bind of this recycled holder
         * can then remove it from disposables before subscribing again.
         */
        var clickDisposable: Disposable? = null
        val textViewSeeMore: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSeeMore)
    }

    class DwilenPowerSaveViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewSeeMore: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSeeMore)
    }

    class DwilenBleScanningViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewSeeMore: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSeeMore)
    }

    class DwilenLowBatteryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewSeeMore: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSeeMore)
    }

    class DwilenLockedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewSeeMore: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSeeMore)
    }

    class DwilenBisLockedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewSeeMore: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSeeMore)
    }

    class DwilenBluetoothDisactivatedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTitleLargeCell: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewTitleLargeCell)
        val textViewSubtitleLargeCell: TextView = view.findViewById(fr.velnerel.idealtester.R.id.textViewSubtitleLargeCell)
        val imageViewIconLargeCell: ImageView = view.findViewById(fr.velnerel.idealtester.R.id.imageViewIconLargeCell)
        /**
         * Holds both the message views and the progress layout, because a click swaps one set for
         * the other and the next bind swaps them back.
         */
        val progressLayoutDashboardLargeCell: ViewGroup = view.findViewById(R.id.progressLayoutDashboardLargeCell)
    }

    /**
     * Single auto-scroll timer for the header pager. restartSwiper disposes whatever this holds
     * before storing a new one, so at most one timer from this field runs at a time.
     */
    var swiper: Disposable? = null
    /**
     * Gradient bitmaps keyed by drawable resource id. Entries are added on first use and never
     * removed here, so each resource is decoded and tinted at most once per adapter.
     */
    private val hashMap: MutableMap<Int, Bitmap> = mutableMapOf()
    /**
     * Collects the throttled click subscriptions of PairDwilen4 holders. This class removes single
     * entries on rebind but never clears the whole container.
     */
    val disposables = CompositeDisposable()

    @Suppress("unused")
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Built with this adapter as its RecyclerImpl. The four RecyclerView callbacks near the end of
     * the class all route through it.
     */
    val delegate = ParallaxRecyclerDelegate(this)

    /**
     * The second argument is used as an index into HOMEITEM_VIEWTYPE.values(), so it must be one
     * of the ordinals produced by getItemViewTypeImpl. For example, TYPE_HEADER.ordinal yields a
     * HeaderViewHolder. An out-of-range value throws ArrayIndexOutOfBoundsException.
     */
    override fun onCreateViewHolderImpl(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(viewGroup.context)

        // The when is an expression over the enum, so each type maps to exactly one layout and
        // holder class. Several types share a layout and differ only in icon or callback.
        return when (HOMEITEM_VIEWTYPE.values()[position]) {
            HOMEITEM_VIEWTYPE.TYPE_TILE_TITLE -> {
                val view = inflater.inflate(R.layout.item_recycler_title, viewGroup, false)
                TileTitleViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_TILE_STAT -> {
                val view = inflater.inflate(R.layout.item_recycler_stat, viewGroup, false)
                TileStatViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_TILE_STAT_PICTURE -> {
                val view = inflater.inflate(R.layout.item_recycler_stat_picture, viewGroup, false)
                TileStatPictureViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_header_home_viewpager, viewGroup, false)
                HeaderViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_TRIP_LIST -> {
                val view = inflater.inflate(R.layout.item_trip_list, viewGroup, false)
                TripListViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_SCORE -> {
                val view = inflater.inflate(R.layout.item_score_home, viewGroup, false)
                ScoreViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_WAITING_BEHAVIOR -> {
                val view = inflater.inflate(R.layout.item_score_waiting_home, viewGroup, false)
                WaitingBehaviorViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_PAIR_DWILEN -> {
                val view = inflater.inflate(R.layout.item_no_device_paired, viewGroup, false)
                PairDwilenViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_PAIR_DWILEN3 -> {
                // Same layout as TYPE_PAIR_DWILEN. The cast requires the root of
                // item_no_device_paired to be a DwilenDashboardCell, or creation throws
                // ClassCastException.
                val view = inflater.inflate(R.layout.item_no_device_paired, viewGroup, false)
                (view as DwilenDashboardCell).setDwilen3Icon()
                PairDwilen3ViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_PAIR_DWILEN4 -> {
                val view = inflater.inflate(R.layout.item_no_device_paired, viewGroup, false)
                (view as DwilenDashboardCell).setDwilen4Icon()
                PairDwilen4ViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_DWILEN_POWER_SAVE -> {
                val view = inflater.inflate(R.layout.item_device_power_save, viewGroup, false)
                // The icon swap happens only at creation, so holders reused across binds keep the
                // icon chosen by the constructor flag.
                if (isDwilen3) {
                    view.findViewById<ImageView>(R.id.imageViewIconDevice).setImageResource(R.drawable.dwilen_3_white_small_resgen)
                }
                DwilenPowerSaveViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_DWILEN_BLE_SCANNING -> {
                val view = inflater.inflate(R.layout.item_device_ble_scanning, viewGroup, false)
                if (isDwilen3) {
                    (view as DwilenDashboardCell).setBluetoothPhoneIcon()
                }
                DwilenBleScanningViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_DWILEN_LOW_BATTERY -> {
                // The cast on the next line requires the inflated root to be a DashboardCellLarge.
                // Its button is hidden once per holder.
                val view = inflater.inflate(R.layout.item_device_low_battery, viewGroup, false)
                (view as DashboardCellLarge).hideButton()
                DwilenLowBatteryViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_DWILEN_DEVICE_LOCKED -> {
                // Locked and bis-locked cells share this layout and icon. Only the listener
                // callback chosen at bind time differs.
                val view = inflater.inflate(R.layout.item_device_locked, viewGroup, false)
                view.findViewById<ImageView>(R.id.imageViewIconDevice).setImageResource(R.drawable.icon_dwilen_tilt_resgen)
                DwilenLockedViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_DWILEN_DEVICE_BIS_LOCKED -> {
                val view = inflater.inflate(R.layout.item_device_locked, viewGroup, false)
                view.findViewById<ImageView>(R.id.imageViewIconDevice).setImageResource(R.drawable.icon_dwilen_tilt_resgen)
                DwilenBisLockedViewHolder(view)
            }
            HOMEITEM_VIEWTYPE.TYPE_DWILEN_BLE_DISACTIVATED -> {
                val view = inflater.inflate(R.layout.item_bluetooth_disactivated, viewGroup, false)
                // The icon is cleared and the see-more link hidden at creation. Binding later
                // makes the icon view and both texts visible again.
                view.findViewById<ImageView>(fr.velnerel.idealtester.R.id.imageViewIconLargeCell).setImageDrawable(null)
                view.findViewById<View>(fr.velnerel.idealtester.R.id.textViewSeeMore).gone()
                DwilenBluetoothDisactivatedViewHolder(view)
            }
        }
    }

    /**
     * Start and end colors passed to GradientManager.addGradient for every picture-tile bitmap.
     */
    private val mColorsTitle = intArrayOf(
            context.getColorCompat(R.color.ddi_title_gradient_start),
            context.getColorCompat(R.color.ddi_title_gradient_end))

    private val dateFormatHour = SimpleDateFormat(context.getString(R.string.trip_header_date_format), Locale.getDefault())

    /**
     * Dispatches on the holder's runtime class, not on the item's type, and reads
     * homeItems[position] only for cells that need data. Each branch that sets a click listener
     * does so on every bind. This replaces any listener a recycled holder carried over from
     * another position.
     */
    override fun onBindViewHolderImpl(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is TileTitleViewHolder) {
            val holder = viewHolder
            holder.textViewTitle.text = homeItems[position].title
            // Titles at positions 0 to 3 use the stat color and open the driving section. Later
            // ones get an empty listener and the colors captured at creation, which undoes
            // recoloring left on a recycled holder. At position 5, for instance, a click does
            // nothing.
            if (position > 3) {
                viewHolder.itemView.setOnClickListener { }
                holder.textViewTitle.setTextColor(holder.defaultTextColors)
            } else {
                viewHolder.itemView.setOnClickListener {
                    listener?.onConduiteClicked()
                }
                holder.textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.ddi_stat_color))
            }
        } else if (viewHolder is TileStatViewHolder) {
            val holder = viewHolder
            holder.textViewTitle.text = homeItems[position].title
            holder.textViewData.text = homeItems[position].content
            viewHolder.itemView.setOnClickListener {
                listener?.onConduiteClicked()
            }
        } else if (viewHolder is TileStatPictureViewHolder) {
            val item: HomeItem = homeItems[position]
            val holder = viewHolder
            holder.textViewTitle.text = item.title

            // A non-empty item needs a non-null distributionEnum, or the !! throws. Its contentId
            // string is formatted with item.progress.
            holder.textViewData.text = if (!item.isEmpty) {
                context.getString(
                        item.distributionEnum!!.contentId,
                        item.progress
                )
            } else {
                context.getString(R.string.generic_no_data)
            }

            // Gradient bitmaps are cached per drawable resource
            val bitmap: Bitmap = hashMap[item.ressourceID] ?: GradientManager.addGradient(BitmapFactory.decodeResource(context.resources, item.ressourceID), mColorsTitle).apply {
                // Runs only on a cache miss. It stores the freshly tinted bitmap so later binds of
                // any tile with the same ressourceID skip decoding.
                hashMap[item.ressourceID] = this
            }
            holder.imageView.setImageBitmap(bitmap)

            // Integer percentage of progress over total, with a zero total replaced by 1. Progress
            // 50 of total 120 gives 5000 / 120 = 41, truncated. Progress 2 with total 0 gives 200.
            val progress = item.progress * 100 / if (item.total != 0) item.total else 1
            holder.progressBar.progress = progress
            if (!item.isEmpty) {
                // A zero total shows "1km"; otherwise the total is followed by "kms", e.g. 120
                // shows "120kms". Empty items get a blank label.
                holder.progresBarPercent.text = (if (item.total == 0) "1km" else (item.total.toString() + "kms")).toString()
            } else {
                holder.progresBarPercent.text = ""
            }
            viewHolder.itemView.setOnClickListener {
                // The captured item decides at click time, so clicks on empty tiles are swallowed.
                if (!item.isEmpty) {
                    listener?.onDistributionClicked(item)
                }
            }
        } else if (viewHolder is WaitingBehaviorViewHolder) {
            viewHolder.itemView.findViewById<ProgressBar>(R.id.progressBarGrade).progress = 10
            viewHolder.itemView.setOnClickListener {
                listener?.onDrivingBehaviorClicked()
            }
        } else if (viewHolder is HeaderViewHolder) {
            val holder = viewHolder
            val recyclerView = holder.recyclerView
            // Setup runs only while the inner pager has no adapter, which means on the first bind
            // of this holder. Later binds leave the pager, its scroll position and its items
            // untouched.
            if (recyclerView.adapter == null) {

                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
                    // Sets how many inner items LinearLayoutManager prefetches when the outer list
                    // prefetches this row.
                    initialPrefetchItemCount = 5
                }
                recyclerView.adapter = AdapterRecyclerPagerHome(onPagerClickListener)

                val indicator = holder.indicator
                // The indicator is attached to the pager first, and the snap helper is then built
                // around the same indicator.
                indicator.attachToRecyclerView(recyclerView)

                val mSnapHelper = SimpleSnapHelper(holder.indicator)
                mSnapHelper.attachToRecyclerView(recyclerView)

                (recyclerView.adapter as AdapterRecyclerPagerHome).submitList(pagerItems)
            }
        } else if (viewHolder is TripListViewHolder) {
            // The tag must be a Trip or null. A null tag leaves the views and any earlier listener
            // exactly as a previous bind set them.
            val trip: Trip? = homeItems[position].tag as Trip?
            trip?.let {
                val holder = viewHolder
                // A null mileage counts as 0.0, and the value is rounded to the nearest whole
                // number, e.g. 12.5 becomes "13".
                holder.textViewTrip.text = Math.round(trip.mileage ?: 0.0).toString()
                // The timestamp goes into Date, so it is read as epoch milliseconds.
                // PrettyTimeHolder.prettyTime turns it into text that fills the
                // trip_last_trip_detail_droid_format string.
                holder.textViewLastTrip.text = context.getString(R.string.trip_last_trip_detail_droid_format, PrettyTimeHolder.prettyTime.format(Date(it.timestamp)))
                viewHolder.itemView.setOnClickListener {
                    listener?.onTripListClicked()
                }
            }
        } else if (viewHolder is ScoreViewHolder) {
            val item = homeItems[position]
            // A ScoreDataV3 or null tag takes the first branch, where null binds nothing. Any
            // other tag is cast to ScoreDataV2, and the cast throws ClassCastException if it is
            // neither type.
            if (item.tag is ScoreDataV3 || item.tag == null) {
                val score = item.tag as ScoreDataV3?
                score?.let {
                    val value = score.value
                    val holder = viewHolder
                    holder.progressBarGrade.progress = value
                    holder.textViewGrade.text = value.toString()
                    // ScoreDataV3 exposes the trend as a property and ScoreDataV2 through
                    // getTrendDrawable(). Both results are used as drawable resource ids.
                    holder.imageViewTrend.setImageResource(score.trendDrawable)
                    viewHolder.itemView.setOnClickListener { listener?.onDrivingBehaviorClicked() }
                }
            } else {
                val score = item.tag as ScoreDataV2?
                score?.let {
                    val value = score.value
                    val holder = viewHolder
                    holder.progressBarGrade.progress = value
                    holder.textViewGrade.text = value.toString()
                    holder.imageViewTrend.setImageResource(score.getTrendDrawable())
                    viewHolder.itemView.setOnClickListener { listener?.onDrivingBehaviorClicked() }
                }
            }
        } else if (viewHolder is PairDwilenViewHolder) {
            (viewHolder).textViewSeeMore.setOnClickListener {
                listener?.onPairDwilenClicked()
            }
        } else if (viewHolder is PairDwilen3ViewHolder) {
            (viewHolder).textViewSeeMore.setOnClickListener {
                listener?.onPairDwilen3Clicked()
            }
        } else if (viewHolder is PairDwilen4ViewHolder) {
            // CompositeDisposable.remove also disposes the removed subscription, so a recycled
            // holder does not deliver each click twice.
            viewHolder.clickDisposable?.let { disposables.remove(it) }
            // throttleFirst passes the first click and drops any others within the next 2500 ms,
            // so a double tap calls onPairDwilen4Clicked once.
            viewHolder.clickDisposable = (viewHolder).textViewSeeMore.clicks()
                    .throttleFirst(2500, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        listener?.onPairDwilen4Clicked()
                    }
                    .addTo(disposables)
        } else if (viewHolder is DwilenPowerSaveViewHolder) {
            (viewHolder).textViewSeeMore.setOnClickListener {
                listener?.onPowerSaveModeClicked()
            }
        } else if (viewHolder is DwilenBleScanningViewHolder) {
            (viewHolder).textViewSeeMore.setOnClickListener {
                listener?.onBleScanningClicked()
            }
        } else if (viewHolder is DwilenLowBatteryViewHolder) {
            (viewHolder).textViewSeeMore.setOnClickListener {
                listener?.onlowBatteryClicked()
            }
        } else if (viewHolder is DwilenLockedViewHolder) {
            viewHolder.itemView.setOnClickListener {
                listener?.onLockedDeviceClickedDw3()
            }
        } else if (viewHolder is DwilenBisLockedViewHolder) {
            viewHolder.itemView.setOnClickListener {
                listener?.onLockedDeviceClickedDw3Bis()
            }
        } else if (viewHolder is DwilenBluetoothDisactivatedViewHolder) {
            (viewHolder).apply {
                // Each bind restores the message state: texts and icon visible, progress hidden,
                // orange background. This undoes what an earlier click on this holder switched.
                textViewTitleLargeCell.show()
                textViewSubtitleLargeCell.show()
                imageViewIconLargeCell.show()
                progressLayoutDashboardLargeCell.gone()

                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.ddi_battery_orange))
                // A click notifies the listener, then flips the cell into its progress state with
                // a transparent background until the next bind.
                itemView.setOnClickListener {
                    listener?.onBleDisactivated()
                    textViewTitleLargeCell.gone()
                    textViewSubtitleLargeCell.gone()
                    imageViewIconLargeCell.gone()
                    progressLayoutDashboardLargeCell.show()

                    itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                }
            }
        }
    }

    /**
     * The header timer runs between attach and detach. Scrolling the header out of the window
     * stops auto-advance, and bringing it back starts a fresh ten-second countdown.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is HeaderViewHolder) {
            restartSwiper(holder)
        }
    }

    // Auto-scrolls the header pager every 10 seconds
    private fun restartSwiper(holder: HeaderViewHolder) {
        // Disposing first means repeated attaches or page selections replace the timer instead of
        // stacking another one.
        swiper?.dispose()
        // onBackpressureDrop discards ticks the main thread has not yet consumed instead of
        // queuing them.
        swiper = Flowable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe({

                    // A tick does nothing while the pager lacks window focus, for instance under a
                    // dialog, but the timer keeps running.
                    holder.recyclerView?.let { recyclerView ->
                        if (recyclerView.hasWindowFocus()) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                            if (layoutManager != null) {
                                val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                                // The next page wraps around. With 4 pages and page 3 fully
                                // visible, the target is (3 + 1) % 4 = 0. With no fully visible
                                // item the position is -1, giving 0. A missing adapter counts as
                                // one page, also giving 0.
                                val item = (currentPosition + 1) % (recyclerView.adapter?.itemCount ?: 1)
                                recyclerView.smoothScrollToPosition(item)

                                // The indicator is told the target directly, because
                                // smoothScrollToPosition only starts the scroll.
                                holder.indicator.onPageSelected(item)
                                // Every tick registers this listener again. When the indicator
                                // reports a selection, the timer restarts, resetting its
                                // ten-second wait.
                                holder.indicator.setOnPageSelectedListener(object : OverflowPagerIndicator.OnPageSelectedListener {
                                    override fun pageSelected() {
                                        restartSwiper(holder)
                                    }
                                })
                            }
                        }
                    }
                }, {
                    // An error is logged, and it ends this interval subscription until the next
                    // restart.
                    Timber.e(it)
                })
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Pairs with the restart in onViewAttachedToWindow. The field keeps the disposed reference
        // until a later restart replaces it.
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is HeaderViewHolder -> swiper?.dispose()
        }
    }

    /**
     * Callbacks for the cells built here. Because listener may be null, each call uses ?., and
     * clicks then do nothing.
     */
    interface OnDashboardElementClickListener {
        fun onConduiteClicked()
        fun onLockedDeviceClickedDw3()
        fun onLockedDeviceClickedDw3Bis()
        fun onTripListClicked()
        fun onDrivingBehaviorClicked()
        fun onPairDwilenClicked()
        fun onPairDwilen3Clicked()
        fun onPairDwilen4Clicked()
        fun onPowerSaveModeClicked()
        fun onBleScanningClicked()
        fun onlowBatteryClicked()
        fun onDistributionClicked(homeItem: HomeItem)
        fun onAdviceClicked(advice: Advice)
        fun onBleDisactivated()
    }

    //PARALLAX
    override fun getItemCountImpl(): Int {
        // The count includes position 0, so homeItems needs an entry for the header slot even
        // though that entry's content is never read.
        return homeItems.size
    }

    override fun getItemViewTypeImpl(position: Int): Int {
        return if (position == 0) {
            // Position 0 is forced to the header type whatever homeItems[0].type holds. Other
            // positions take their item's type ordinal.
            HOMEITEM_VIEWTYPE.TYPE_HEADER.ordinal
        } else {
            homeItems[position].type.ordinal
        }
    }
    //END

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = delegate.onCreateViewHolder(parent, viewType)
    /**
     * Binding, like creation, counting and typing, goes through the delegate rather than straight
     * to the Impl methods.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = delegate.onBindViewHolder(holder, position)
    override fun getItemCount() = delegate.getItemCount()
    override fun getItemViewType(position: Int) = delegate.getItemViewType(position)


    /**
     * Swaps in the given list reference without copying it and redraws every row via
     * notifyDataSetChanged. The header pager keeps its items because its adapter is already set.
     */
    fun refreshItems(homeItems: ArrayList<HomeItem>) {
        this.homeItems = homeItems
        notifyDataSetChanged()
    }
}
