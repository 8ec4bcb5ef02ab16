/*
 * Builds a dialog that shows one stored score and its sub-scores for the currently selected
 * vehicle, and can share a JPEG snapshot of it. onCreateDialog reads the score id from the
 * arguments, loads the score and the vehicle from the default Realm, and fills the header views.
 * It then lays out the sub-scores that have a value in rows through addRow, which uses addCell for
 * real cells and addEmptyView for padding. The share button logs an event and calls shareCurrent,
 * which draws the root view into a bitmap, scales it, writes it to share.jpg and offers it through
 * a chooser. If the score or the vehicle is missing, the dialog is returned with its layout but no
 * data and no share listener.
 */
package fr.velnerel.ddi.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.model.realm.ScoreData
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.ShareUtils
import fr.velnerel.ddi.utils.VehicleTypeUtils
import fr.velnerel.ddi.utils.logShareEvent
import fr.velnerel.ddi.view.PanelScoreDrawable
import fr.velnerel.ddi.view.PanelScoreSeekbar

import io.realm.Realm

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.min

import org.kodein.di.instance

import timber.log.Timber

class DialogShareScore : AbstractDialog() {

    private val prefUtils: IPreferencesUtils by instance()
    internal var buttonShare: Button? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(context)

        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)

        dialog.setContentView(R.layout.dialog_share)

        var scoreId = ""
        arguments?.getString("KEY_ID")?.let {
            scoreId = it
        }

        // use closes the Realm when the block ends, including the early return, so every view is
        // filled while the managed objects are still readable.
        Realm.getDefaultInstance().use { realm ->
            val score = ScoreData.findForId(realm, scoreId)
            val vehicle = Vehicle.findForId(realm, prefUtils.carId)

            if (score == null || vehicle == null) {
                Timber.e("no score for $scoreId")
                return dialog
            }

            // A background of 0 counts as unset, so the vehicle's background image is used
            // instead.
            dialog.findViewById<ImageView>(R.id.imageViewBackground)!!
                .setImageResource(score.background.takeIf { it != 0 } ?: vehicle.backgroundImage)

            dialog.findViewById<TextView>(R.id.textViewDialogTitle)!!.text = getString(R.string.score_share_title_format, score.name)
            dialog.findViewById<TextView>(R.id.textViewTitle)!!.text = getString(R.string.score_share_title_format, score.name)

            dialog.findViewById<TextView>(R.id.textViewScore)!!.text = score.score.toString()

            dialog.findViewById<ImageView>(R.id.imageViewCar)!!.setImageResource(VehicleTypeUtils.getResourceVehicle(vehicle.description?.segment))
            dialog.findViewById<ImageView>(R.id.imageViewTrend)!!.setImageResource(score.trendDrawable)

            // The seekbar appears only when the score has a panel, and its progress falls back to
            // 0 when the score value is null.
            if (score.panel != null) {
                dialog.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar)!!.disableOutline()
                dialog.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar)!!.setPanel(score.panel!!)
                dialog.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar)!!.progress = score.score ?: 0
            } else {
                dialog.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar)!!.hide()
            }

            // Sub-scores without a value are dropped here, which is why addCell can unwrap
            // childScore.score with !!.
            val childScore = score.children!!
                .filter { it.score != null }

            // Rows hold at most four cells and are balanced. With 6 sub-scores, nbLine is
            // ceil(6/4) = 2 and itemPerLine is ceil(6/2) = 3, giving two rows of three rather than
            // four and two. With 5, the rows hold 3 and 2 cells. With none, nbLine is 0 and no row
            // is added.
            val nbLine = ceil(childScore.size / 4.0).toInt()
            val itemPerLine = ceil(childScore.size / nbLine.toDouble()).toInt()

            var firstIndex = 0
            for (i in 0 until nbLine) {
                // The slice ends at min(firstIndex + itemPerLine, size) - 1, so the last row may
                // be shorter, and addRow pads it.
                addRow(
                    ll = dialog.findViewById<LinearLayout>(R.id.linearLayoutCells)!!,
                    childScore = childScore.slice(firstIndex..min(firstIndex + itemPerLine, childScore.size) - 1),
                    itemPerLine = itemPerLine
                )
                firstIndex += itemPerLine
            }

            dialog.findViewById<TextView>(R.id.textViewCarName)!!.text = vehicle.nameVehicule
            // The current date is formatted with a pattern from resources in the default locale,
            // then upper-cased.
            dialog.findViewById<TextView>(R.id.textViewDate)!!.text = SimpleDateFormat(getString(R.string.score_share_shared2_format), Locale.getDefault())
                .format(Date()).uppercase(Locale.getDefault())

            buttonShare = dialog.findViewById(R.id.buttonShare)

            buttonShare?.setOnClickListener {
                logShareEvent(context!!, context!!.getString(R.string.tag_score_share_item_id), getString(R.string.score_share_title_format, score.name))
                // The whole rootShareView, not only the cell area, is what gets captured.
                shareCurrent(dialog.findViewById<View>(R.id.rootShareView)!!)
            }
        }
        return dialog
    }

    /**
     * Each row is a horizontal LinearLayout with an 8dp bottom margin and a transparent divider
     * between cells. A short row is padded with hidden cells up to itemPerLine, so it keeps the
     * same cell count as the full rows.
     */
    private fun addRow(ll: LinearLayout, childScore: List<ScoreData>, itemPerLine: Int) {
        val layout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, dip(8).toInt())
            }
            orientation = LinearLayout.HORIZONTAL
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = context.getDrawableCompat(R.drawable.divider_transparent_flexbox)
        }

        val inflater = LayoutInflater.from(context)

        childScore.forEach {
            addCell(inflater, it, layout)
        }

        if (childScore.size < itemPerLine) {
            for (i in childScore.size until itemPerLine) {
                addEmptyView(inflater, layout)
            }
        }

        ll.addView(layout)
    }

    @SuppressLint("SetTextI18n")
    private fun addCell(inflater: LayoutInflater, childScore: ScoreData, linearLayout: LinearLayout, stretch: Boolean = true) {
        val vCell = inflater.inflate(R.layout.share_view_cell, linearLayout, false).apply {

            // Only a non-zero icon resource is shown. The drawable is wrapped with DrawableCompat
            // before tinting so the white tint also applies on older API levels.
            childScore.icon?.takeIf { it != 0 }?.apply {
                val icon = DrawableCompat.wrap(this@DialogShareScore.context?.getDrawableCompat(this)!!)
                DrawableCompat.setTint(icon, Color.WHITE)
                findViewById<ImageView>(R.id.imageViewCellIcon).setImageDrawable(icon)
            }

            findViewById<TextView>(R.id.textViewCellName).text = childScore.name
            findViewById<TextView>(R.id.textViewCellScore).text = childScore.score.toString()
            findViewById<TextView>(R.id.textViewCellScore).setTextColor(
                PanelScoreDrawable.getColor(
                    context = this@DialogShareScore.context!!, panelScore = childScore.panel, score = childScore.score!!
                )
            )

            if (!stretch) {
                (layoutParams as LinearLayout.LayoutParams).apply {
                    weight = 0f
                }
            }
        }
        linearLayout.addView(vCell)
    }

    private fun addEmptyView(inflater: LayoutInflater, linearLayout: LinearLayout) {
        // The padding cell inflates the same layout as a real cell and is then hidden.
        val vCell = inflater.inflate(R.layout.share_view_cell, linearLayout, false).apply {
            hide()
        }
        linearLayout.addView(vCell)
    }

    private fun shareCurrent(view: View) {
        // The bitmap uses the view's current laid-out size, so the view must already have a
        // non-zero width and height.
        val screenShot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screenShot))

        val width = 446
        // The height grows by 160 per row from a base of 480. For example, 2 rows give a 446 x 800
        // image.
        val height: Int = dialog!!.findViewById<LinearLayout>(R.id.linearLayoutCells).childCount * 160 + 480
        val scaledBitmap = Bitmap.createScaledBitmap(screenShot, width, height, true)
        val shareDir: File = ShareUtils.getShareDir(context!!)

        // The file name is fixed, so each share replaces the previous image.
        val file = File(shareDir, "share.jpg")
        if (file.exists()) {
            file.delete()
        }

        // The image is written at JPEG quality 90, and use closes the stream.
        FileOutputStream(file).use { scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
        }
        val fileUri: Uri
        try {
            // getUriForFile throws if the file is not under a path configured for this authority.
            // The catch only logs the error, so nothing is shared in that case.
            fileUri = FileProvider.getUriForFile(
                context!!,
                "fr.velnerel.idealtester.provider",
                file
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            startActivity(Intent.createChooser(shareIntent, getString(R.string.score_share)))
        } catch (ex1: Exception) {
            Timber.e(ex1)
        }
    }
}
