/*
 * Drives a RecyclerView list that mixes a device status header, vehicle headers, per-day summary
 * rows and trip rows, all held as AdapterTrip.Data entries in one mutable list. getItemViewType
 * chooses a row kind from which Data fields are set and, for trips, from their mileage, validity,
 * ownership and state. onCreateViewHolder then builds one holder per kind and sets up its fixed
 * icons and hidden views once. The public progress, streaming and refresh methods change fields on
 * entries already in the list and then redraw them. Callers must keep the list in sync through
 * refreshData, because the adapter keeps references to the entries it is currently downloading or
 * streaming.
 */
package fr.velnerel.ddi.adapter

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.roundToKMString
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.realm.DeviceInfo
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.DateUtils

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

import java.util.Date

import kotlin.math.roundToLong

import kotlinx.android.synthetic.main.header_trip.view.imageViewCar
import kotlinx.android.synthetic.main.header_trip.view.linearLayoutBluetooth
import kotlinx.android.synthetic.main.header_trip.view.switchBluetooth
import kotlinx.android.synthetic.main.header_trip.view.textViewSeeMore
import kotlinx.android.synthetic.main.header_trip.view.textViewSubtitle
import kotlinx.android.synthetic.main.item_header_trip.view.buttonSeeMore
import kotlinx.android.synthetic.main.item_header_trip.view.textViewHeaderDate
import kotlinx.android.synthetic.main.item_header_trip.view.textViewHeaderTrips
import kotlinx.android.synthetic.main.item_trip.view.imageViewMore
import kotlinx.android.synthetic.main.item_trip.view.imageViewTripIcon
import kotlinx.android.synthetic.main.item_trip.view.progressBarDownload
import kotlinx.android.synthetic.main.item_trip.view.progressTripRefresh
import kotlinx.android.synthetic.main.item_trip.view.streamSinceTextView
import kotlinx.android.synthetic.main.item_trip.view.textViewDuration
import kotlinx.android.synthetic.main.item_trip.view.textViewStartHour
import kotlinx.android.synthetic.main.item_trip.view.textViewTrip
import kotlinx.android.synthetic.main.item_trip.view.viewGroupStream

import timber.log.Timber

/**
 * Adapter whose callbacks for trip, day, header and vehicle clicks are passed straight to the
 * matching holders; isDwilen3 only picks which header and download icons are loaded.
 */
class AdapterTrip(
    context: Context,
    datas: MutableList<Data>,
    private val onItemClick: (Trip) -> Unit,
    private val onHeaderClick: (Date?) -> Unit,
    private val onDwilenViewMoreClick: () -> Unit,
    private val onCarChangeClick: () -> Unit,
    private val isDwilen3: Boolean = false
) : RecyclerView.Adapter<AdapterTrip.CustomViewHolder>() {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder, so each
     * value must stay distinct and have a branch there or creation throws.
     */
    companion object {
        const val TYPE_DATE = 0
        const val TYPE_ITEM = 1
        const val TYPE_ITEM_TO_DOWNLOAD = 2
        const val TYPE_ITEM_TO_UPLOAD = 3
        const val TYPE_ITEM_PROCESSING = 4
        const val TYPE_HEADER = 5
        const val TYPE_ITEM_INVALID = 6
        const val TYPE_ITEM_STREAMING = 7
        const val TYPE_ITEM_LOCKED = 8
        const val TYPE_HEADER_VEHICLE = 9
        const val TYPE_ITEM_LOCKED_WITH_DETAIL = 10
    }

    /**
     * Replaced as a whole by refreshData; the other methods change this list in place.
     */
    var datas = datas
    /**
     * Last entry given a download progress; it points into the list that was current when it was
     * set.
     */
    var tripCurrentlyDownloading: Data? = null
    /**
     * Distance unit read from resources once and handed to every ItemHolder.
     */
    val km = context.getString(R.string.generic_distance_unit)
    /**
     * Entry whose stream fields were last updated; cancelStream and stopStream use it to find and
     * remove the streaming row.
     */
    var tripCurrentlyStreaming: Data? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.bind(datas[position])
    }

    /**
     * Applies the progress only when exactly one entry has this trip id; no match, or duplicates,
     * leave the list untouched.
     */
    fun downloadProgressForFile(idOfFile: String, progressDownload: Int) {
        if (datas.any { it.data?.id == idOfFile }) {
            val tripToShowProgress = datas.filter { it.data?.id == idOfFile }
            if (tripToShowProgress.size == 1) {
                changeProgress(tripToShowProgress.first(), progressDownload)
                Timber.d("we show the progress of the trip ${tripToShowProgress.first()}")
            }
        }
    }

    /**
     * Same single-match rule as downloadProgressForFile, applied to the stream start and last
     * reception times.
     */
    fun streamingProgressForFile(currentFileBeingStreamedId: String, plStartTimestamp: Long, lastReceived: Long) {
        if (datas.any { it.data?.id == currentFileBeingStreamedId }) {
            val tripToShowProgress = datas.filter { it.data?.id == currentFileBeingStreamedId }
            if (tripToShowProgress.size == 1) {
                changeTimeStarted(tripToShowProgress.first(), plStartTimestamp, lastReceived)
            }
        }
    }

    /**
     * Changes the entry in place, writes it back to its own index and redraws only that row, so
     * bind picks up the new timestamps.
     */
    private fun changeTimeStarted(tripToShowStream: Data, plStartTimestamp: Long, lastReceived: Long) {
        Timber.d("notifi streaming")
        tripCurrentlyStreaming = tripToShowStream
        tripCurrentlyStreaming!!.lastStreamReception = lastReceived
        tripCurrentlyStreaming!!.streamStartTimeStamp = plStartTimestamp
        datas[datas.indexOf(tripCurrentlyStreaming!!)] = tripCurrentlyStreaming!!
        notifyItemChanged(datas.indexOf(tripCurrentlyStreaming!!))
    }

    /**
     * A progress of 0 or 100 hides the bar again in displayProgressDownload, so only values from 1
     * to 99 show.
     */
    private fun changeProgress(tripToShowProgress: Data, progressDownload: Int) {
        tripCurrentlyDownloading = tripToShowProgress
        tripCurrentlyDownloading!!.downloadProgress = progressDownload
        datas[datas.indexOf(tripCurrentlyDownloading!!)] = tripCurrentlyDownloading!!
        notifyItemChanged(datas.indexOf(tripCurrentlyDownloading!!))
    }

    /**
     * Icons and hidden views set here stay fixed for the holder's lifetime, because RecyclerView
     * reuses a holder only for rows of the same view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_DATE -> DateHolder(inflater.inflate(R.layout.item_header_trip, parent, false), onHeaderClick)
            TYPE_ITEM -> ItemHolder(inflater.inflate(R.layout.item_trip, parent, false), km, onItemClick)
            TYPE_HEADER_VEHICLE -> {
                val view = inflater.inflate(R.layout.header_vehicle_trip, parent, false)
                Picasso.get().load(R.drawable.icon_car_resgen).resize(50, 50).centerCrop().into(view.imageViewCar)
                HeaderVehicleHolder(
                    view = view,
                    onChooseVehicleClick = onCarChangeClick
                )
            }
            TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.header_trip, parent, false)
                Picasso.get()
                    .load(
                        if (isDwilen3) {
                            R.drawable.dwilen_3_white_small_resgen
                        } else {
                            R.drawable.dwilen_plug_white_small_resgen
                        }
                    )
                    .resize(50, 50).centerCrop().into(view.imageViewCar)

                HeaderHolder(view, onDwilenViewMoreClick)
            }
            TYPE_ITEM_INVALID -> {
                val itemView = ItemHolder(inflater.inflate(R.layout.item_trip, parent, false), km, onItemClick)
                Picasso.get()
                    .load(R.drawable.icon_trip_unavailable_resgen)
                    .resize(50, 50).centerCrop()
                    .into(itemView.itemView.imageViewTripIcon)
                itemView
            }
            // Locked rows hide the menu icon and distance and replace the start hour with a fixed
            // unavailable text.
            TYPE_ITEM_LOCKED -> {
                val itemView = ItemHolder(inflater.inflate(R.layout.item_trip, parent, false), km, onItemClick)
                Picasso.get()
                    .load(R.drawable.icon_hide_grey_resgen)
                    .resize(50, 50)
                    .centerCrop()
                    .into(itemView.itemView.imageViewTripIcon)
                itemView.itemView.imageViewMore.gone()
                itemView.itemView.textViewTrip.gone()
                itemView.itemView.textViewStartHour.setText(R.string.generic_trip_not_availabe)
                itemView
            }
            // The light layout is used for pending states; the null-checked calls let the same
            // code run when a view is absent from the inflated layout.
            TYPE_ITEM_TO_DOWNLOAD -> {
                ItemHolder(inflater.inflate(R.layout.item_trip_light, parent, false), km, onItemClick).apply {
                    Picasso.get()
                        .load(
                            if (isDwilen3) {
                                R.drawable.icon_state_dwilen3_resgen
                            } else {
                                R.drawable.icon_state_dwilen_resgen
                            }
                        )
                        .resize(50, 50).centerCrop().into(itemView.imageViewTripIcon)
                    itemView.textViewDuration?.hide()
                    itemView.textViewTrip?.hide()
                }
            }
            TYPE_ITEM_TO_UPLOAD -> {
                ItemHolder(inflater.inflate(R.layout.item_trip_light, parent, false), km, onItemClick).apply {
                    Picasso.get().load(R.drawable.icon_state_phone_resgen).resize(50, 50).centerCrop().into(itemView.imageViewTripIcon)
                    itemView.textViewDuration?.hide()
                    itemView.textViewTrip?.hide()
                }
            }
            TYPE_ITEM_PROCESSING -> {
                ItemHolder(inflater.inflate(R.layout.item_trip_light, parent, false), km, onItemClick).apply {
                    Picasso.get().load(R.drawable.icon_state_processing_resgen).resize(50, 50).centerCrop().into(itemView.imageViewTripIcon)
                    itemView.textViewDuration?.hide()
                    itemView.textViewTrip?.hide()
                }
            }
            // Streaming rows use the full layout but hide duration, distance and the menu icon
            // until bind shows them.
            TYPE_ITEM_STREAMING -> {
                ItemHolder(inflater.inflate(R.layout.item_trip, parent, false), km, onItemClick).apply {
                    Picasso.get().load(R.drawable.icon_state_streaming_resgen).resize(50, 50).centerCrop().into(itemView.imageViewTripIcon)
                    itemView.textViewDuration?.hide()
                    itemView.textViewTrip?.hide()
                    itemView.imageViewMore.hide()
                }
            }
            TYPE_ITEM_LOCKED_WITH_DETAIL -> {
                ItemHolder(inflater.inflate(R.layout.item_trip, parent, false), km, onItemClick).apply {
                    Picasso.get().load(R.drawable.icon_hide_grey_resgen).resize(50, 50).centerCrop().into(itemView.imageViewTripIcon)
                }
            }
            else -> throw IllegalStateException("Unknown type $viewType")
        }
    }

    /**
     * Order matters: the device header can only be row 0, and only when the first entry carries a
     * last connection text; a vehicle wins over a day header, and anything else is treated as a
     * trip.
     */
    override fun getItemViewType(position: Int): Int {
        val dwilenHeader = datas.getOrNull(0)
        return when {
            position == 0 && dwilenHeader?.dwilenLastConnection != null -> TYPE_HEADER
            datas.getOrNull(position)?.vehicle != null -> TYPE_HEADER_VEHICLE
            datas[position].header != null -> TYPE_DATE
            else -> getTripViewType(position)
        }
    }

    /**
     * Checks run in order and the first match wins. For example, a trip with no mileage, no state
     * and a streaming duration of 0 is locked even if it is invalid. A null trip falls through to
     * the state switch, logs an error and becomes TYPE_ITEM_INVALID.
     */
    private fun getTripViewType(position: Int): Int {
        val trip = datas[position].data

        if (trip?.mileage == null && trip?.state == null && trip?.streamingDuration == 0L) {
            return TYPE_ITEM_LOCKED
        }

        if (trip?.valid == false) {
            return TYPE_ITEM_INVALID
        }

        if (trip?.withMe == false && trip?.state == null) {
            return TYPE_ITEM_LOCKED_WITH_DETAIL
        }

        // Trips without a vehicle id are shown by processing state: download, upload, processing
        // or streaming.
        if (trip?.vehiculeId.isNullOrBlank() || !trip?.valid!!) {
            return when (trip?.state) {
                Trip.STATE.DOWNLOAD -> TYPE_ITEM_TO_DOWNLOAD
                Trip.STATE.UPLOAD -> TYPE_ITEM_TO_UPLOAD
                Trip.STATE.PROCESSING -> TYPE_ITEM_PROCESSING
                Trip.STATE.STREAMING -> TYPE_ITEM_STREAMING
                else -> {
                    // Any other state, including null, is logged and shown as a normal or invalid
                    // row according to valid.
                    Timber.e(IllegalStateException("Trip with wrong state : ${trip?.state}"))
                    if (trip?.valid == true) TYPE_ITEM else TYPE_ITEM_INVALID
                }
            }
        }
        return TYPE_ITEM
    }

    /**
     * Redraws every row; tripCurrentlyDownloading and tripCurrentlyStreaming keep pointing at
     * entries from the previous list.
     */
    fun refreshData(data: MutableList<Data>) {
        this.datas = data
        notifyDataSetChanged()
    }

    /**
     * Removes the streaming row instead of resetting it; if that entry is no longer in the list,
     * indexOf gives -1 and only the reference is cleared.
     */
    fun cancelStream(currentFileBeingStreamedId: String) {
        Timber.d("on cancel le stream dans la liste")
        if (tripCurrentlyStreaming != null) {
            tripCurrentlyStreaming!!.streamStartTimeStamp = 0
            val index = datas.indexOf(tripCurrentlyStreaming!!)
            if (index >= 0) datas.removeAt(index)
            tripCurrentlyStreaming = null
            notifyDataSetChanged()
        }
    }

    /**
     * Ends a stream the same way cancelStream does: the row is dropped from the list and the whole
     * list is redrawn.
     */
    fun stopStream(fileId: String, fileDate: Long) {
        Timber.d("stream terminé pour le file :$fileId")
        if (tripCurrentlyStreaming != null) {
            tripCurrentlyStreaming!!.streamStartTimeStamp = 0
            val index = datas.indexOf(tripCurrentlyStreaming!!)
            if (index >= 0) datas.removeAt(index)
            tripCurrentlyStreaming = null
            notifyDataSetChanged()
        }
    }

    /**
     * first throws NoSuchElementException when no entry has this id, so callers must pass an id
     * that is in the current list.
     */
    fun stopRefresh(currentFileBeingRefreshedId: String?) {
        if (currentFileBeingRefreshedId != null) {
            val data = datas.first { it.data?.id == currentFileBeingRefreshedId }
            this.datas[this.datas.indexOf(data)].isRefreshing = false
            notifyItemChanged(this.datas.indexOf(data))
        }
    }

    /**
     * One list row. Which of header, data, dwilenLastConnection and vehicle is set decides its
     * view type; the var fields are transient display state changed by the adapter. As a data
     * class it is compared by field values, which is what indexOf uses in the adapter.
     */
    data class Data(
        val header: Header? = null,
        val data: Trip? = null,
        val dwilenLastConnection: String? = null,
        var downloadProgress: Int = 0,
        var streamStartTimeStamp: Long = 0,
        var lastStreamReception: Long = 0,
        var isRefreshing: Boolean = false,
        val vehicle: Vehicle? = null
    )

    /**
     * Day summary: a zero nbKm or nbTime drops that part of the text, and a blank tripsId hides
     * the see more button.
     */
    data class Header(
        val date: String,
        val nbTrips: Int = 0,
        val nbKm: Double = 0.0,
        val nbTime: Long = 0,
        val tripsId: String,
        val dayDate: Date?
    )

    /**
     * Common base so onBindViewHolder can bind any row kind through one call.
     */
    abstract class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(data: Data? = null)
    }

    /**
     * Example: nbTrips 3, nbKm 12.4, nbTime 0 gives the plural word, a distance part and no time
     * part. A count of 0 or 1 uses the singular word.
     */
    class DateHolder(view: View, private val onHeaderClick: ((Date?) -> Unit)? = null) : CustomViewHolder(view) {
        override fun bind(data: Data?) {
            data?.header?.let { header ->
                val kmUnit = itemView.context.getString(R.string.generic_distance_unit)
                val textTrip = itemView.context.getString(if (header.nbTrips > 1) R.string.generic_trips else R.string.generic_trip)
                val tripNumber = "${header.nbTrips} $textTrip"
                val totalDistance = if (header.nbKm == 0.0) "" else "- ${header.nbKm.roundToKMString()} $kmUnit"
                val totalTime = if (header.nbTime > 0) "- ${DateUtils.getElapseTime(header.nbTime)}" else ""
                itemView.textViewHeaderDate.text = header.date
                itemView.textViewHeaderTrips.text = "$tripNumber $totalDistance $totalTime"

                if (header.tripsId.isBlank()) {
                    itemView.buttonSeeMore.gone()
                } else {
                    itemView.buttonSeeMore.show()
                }

                // The listener is set even when the button is hidden; it passes the day date,
                // which may be null.
                itemView.buttonSeeMore.setOnClickListener {
                    onHeaderClick?.invoke(header.dayDate)
                }
            }
        }
    }

    /**
     * Shows when the device was last seen, or a never seen text, and offers to turn Bluetooth on.
     */
    class HeaderHolder(view: View, private val onDwilenViewMoreClick: () -> Unit) : CustomViewHolder(view) {
        override fun bind(data: Data?) {
            itemView.textViewSubtitle.text = data?.dwilenLastConnection ?: itemView.context.getString(R.string.trip_dwilen_last_seen_never)
            itemView.textViewSeeMore.setOnClickListener { onDwilenViewMoreClick() }

            // offer to turn Bluetooth on while it is off
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            // With no Bluetooth adapter the row's visibility is left as the layout or last bind
            // set it.
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.state != BluetoothAdapter.STATE_ON && mBluetoothAdapter.state != BluetoothAdapter.STATE_TURNING_ON) {
                    itemView.linearLayoutBluetooth.show()
                } else {
                    itemView.linearLayoutBluetooth.gone()
                }
            }
            // Only turning the switch on acts; turning it off does nothing.
            itemView.switchBluetooth.setOnCheckedChangeListener { switch, isChecked ->
                if (isChecked) {
                    BluetoothAdapter.getDefaultAdapter().enable()
                }
            }
        }
    }

    /**
     * Subtitle for a vehicle row: a fixed text for DwilenS vehicles, otherwise brand and model, or
     * the latest assigned device label when no brand is set.
     */
    class HeaderVehicleHolder(view: View, private val onChooseVehicleClick: () -> Unit) : CustomViewHolder(view) {
        /**
         * Starts from the first device and switches only to a device whose end date is strictly
         * later. A device with no end date never replaces another, and a first device with no end
         * date is never replaced. An empty list gives null.
         */
        private fun getMostRecentDevice(plDevices: RealmList<DeviceInfo>): DeviceInfo? {
            var resultDevice: DeviceInfo? = null
            for (device: DeviceInfo in plDevices) {
                if (resultDevice == null) {
                    resultDevice = device
                }
                if (device.to != null && resultDevice?.to != null && device.to!!.after(resultDevice.to!!)) {
                    resultDevice = device
                }
            }
            return resultDevice
        }

        override fun bind(data: Data?) {
            if (data?.vehicle?.isDwilenS() == true) {
                itemView.textViewSubtitle.setText(R.string.generic_dwS)
            } else if (data?.vehicle?.description?.brand.isNullOrBlank()) {
                // use closes the Realm instance once the lookup is done; the label is cut to its
                // first 8 characters.
                Realm.getDefaultInstance().use {
                    val vehicleInfo = data!!.vehicle!!.getVehicleInfo(it)
                    val devices: RealmList<DeviceInfo>? = vehicleInfo?.devicesAssignments

                    if (devices != null) {
                        val mostRecentDevice = getMostRecentDevice(devices)
                        itemView.textViewSubtitle.text = mostRecentDevice?.label?.take(8) ?: ""
                    } else {
                        itemView.textViewSubtitle.text = ""
                    }
                }
            } else {
                itemView.textViewSubtitle.text = "${data?.vehicle?.description?.brand} ${data?.vehicle?.description?.model}"
            }
            itemView.textViewSeeMore.setOnClickListener { onChooseVehicleClick() }
        }
    }

    /**
     * Binds trip rows for every trip view type; itemViewType is read to adjust visibility for
     * locked and detail rows.
     */
    class ItemHolder(
        view: View,
        val km: String,
        private val onItemClick: ((Trip) -> Unit)? = null
    ) : CustomViewHolder(view) {
        /**
         * Visibility is changed only in some branches below, so a reused view keeps any visibility
         * these branches leave alone.
         */
        override fun bind(data: Data?) {
            data?.data?.let { trip ->
                if (!RealmObject.isValid(trip)) return

                itemView.textViewStartHour.text = trip.beginFormatted
                itemView.textViewDuration?.text = DateUtils.getElapseTime(trip.duration.roundToLong())
                // streamingDuration is divided by 1000 before formatting, so 90000 becomes 90.
                if (trip.streamingDuration != 0L) {
                    itemView.textViewDuration?.text = DateUtils.getElapseTime(trip.streamingDuration / 1000)
                    itemView.textViewDuration?.show()
                } else {
                    if (trip.state == null && itemViewType != TYPE_ITEM_LOCKED) {
                        itemView.textViewDuration?.show()
                    } else if (itemViewType == TYPE_ITEM_LOCKED) {
                        itemView.textViewDuration?.hide()
                    }
                }
                // The text is written even for a null mileage; that case is hidden just below.
                itemView.textViewTrip?.text = "${trip.mileage?.roundToKMString()} $km"
                displayProgressDownload(data.downloadProgress)
                displayStream(data.streamStartTimeStamp, data.lastStreamReception)
                displayRefreshing(data.isRefreshing)
                itemView.setOnClickListener {
                    onItemClick?.invoke(trip)
                }
                if (trip.mileage == null) {
                    itemView.textViewTrip?.gone()
                } else if (itemViewType == TYPE_ITEM || itemViewType == TYPE_ITEM_INVALID || itemViewType == TYPE_ITEM_LOCKED_WITH_DETAIL) {
                    itemView.textViewTrip?.show()
                }

                if (itemViewType == TYPE_ITEM_LOCKED) {
                    itemView.textViewStartHour.setText(R.string.generic_trip_not_availabe)
                }
            }
        }

        /**
         * Does nothing when plStart is 0, so rows without a stream keep their current icon and
         * stream views.
         */
        private fun displayStream(plStart: Long, lastStreamReception: Long) {
            if (plStart != 0L) {
                Picasso.get().load(R.drawable.icon_state_streaming_resgen).resize(50, 50).centerCrop().into(itemView.imageViewTripIcon)
                // The stream views exist only in some layouts, hence the null checks.
                if (itemView.streamSinceTextView != null && itemView.viewGroupStream != null) {
                    if (itemView.viewGroupStream.visibility != View.VISIBLE) {
                        itemView.viewGroupStream.visibility = View.VISIBLE
                    }
                    if (itemView.streamSinceTextView.visibility != View.VISIBLE) {
                        itemView.streamSinceTextView.visibility = View.VISIBLE
                    }
                    if (plStart != 0L) {
                        val format = java.lang.String.format(
                            itemView.context.getString(R.string.trip_streaming_from_format),
                            printDifference(Date(plStart), Date(lastStreamReception))
                        )

                        itemView.streamSinceTextView.text = format
                    }
                }
            }
        }

        /**
         * Swaps the trip icon for the refresh spinner while the entry is refreshing, and back
         * again when it is not.
         */
        private fun displayRefreshing(plDownload: Boolean) {
            if (plDownload) {
                itemView.imageViewTripIcon.gone()
                if (itemView.progressTripRefresh != null) {
                    itemView.progressTripRefresh.show()
                }
            } else {
                itemView.imageViewTripIcon.show()
                if (itemView.progressTripRefresh != null) {
                    itemView.progressTripRefresh.gone()
                }
            }
        }

        /**
         * Splits the gap between the two dates into units. Example: 3725000 ms gives 1 h 2 m 5 s.
         * Days are only logged, not returned, so 90000000 ms (25 hours) reads 1 h 0 m 0 s. An end
         * date before the start gives negative parts.
         */
        fun printDifference(startDate: Date, endDate: Date): String? {
            // milliseconds
            var different = endDate.time - startDate.time
            Timber.d("startDate : $startDate")
            Timber.d("endDate : $endDate")
            Timber.d("different : $different")
            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24
            val elapsedDays = different / daysInMilli
            different = different % daysInMilli
            val elapsedHours = different / hoursInMilli
            different = different % hoursInMilli
            val elapsedMinutes = different / minutesInMilli
            different = different % minutesInMilli
            val elapsedSeconds = different / secondsInMilli
            Timber.d(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours,
                elapsedMinutes,
                elapsedSeconds
            )
            return "$elapsedHours h $elapsedMinutes m $elapsedSeconds s"
        }

        /**
         * Example: 45 shows the bar at 45; 0 or 100 hides it if it is visible.
         */
        private fun displayProgressDownload(plDownload: Int) {
            if (plDownload in 1..99) {
                if (itemView.progressBarDownload.visibility != View.VISIBLE) {
                    itemView.progressBarDownload.visibility = View.VISIBLE
                }
                itemView.progressBarDownload.setProgress(plDownload)
            } else if (itemView.progressBarDownload.visibility == View.VISIBLE) {
                itemView.progressBarDownload.visibility = View.GONE
            }
        }
    }
}
