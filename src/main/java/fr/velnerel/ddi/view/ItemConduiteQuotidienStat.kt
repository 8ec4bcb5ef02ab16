/*
 * Renders one row comparing a user's driving value with a panel value, for either weekdays or the
 * weekend. The weekend flag comes from an XML attribute read in computeAttribute, which runs after
 * the init block and so replaces its default red icon tint with a week or weekend blue, title and
 * progress drawable. setValue then picks the weekend or week fields of a DailyStatisticItem,
 * formats both texts by data type, and scales the two progress bars so the larger value fills its
 * bar.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.toRoundedString
import fr.velnerel.ddi.model.DailyStatisticItem
import fr.velnerel.ddi.utils.DateUtils

class ItemConduiteQuotidienStat : LinearLayout {

    /**
     * Set once at inflation; every setValue call reads it to choose between the WE and WW fields
     * of the item.
     */
    private var weekend: Boolean = false

    init {
        View.inflate(context, R.layout.item_conduite_quotidien_stat, this)
        orientation = LinearLayout.VERTICAL

        // Horizontal padding of 12 dp, converted to pixels by dip and truncated to Int.
        setPadding(dip(12).toInt(), 0, dip(12).toInt(), 0)
        setBackgroundColor(Color.WHITE)

        // This tint is kept only with the Context-only constructor, which never calls
        // computeAttribute and so also leaves the title as the layout defines it.
        val imageViewPicto = findViewById<ImageView>(R.id.imageViewPicto)
        imageViewPicto.setColorFilter(context.getColorCompat(R.color.ddi_other_red), PorterDuff.Mode.MULTIPLY)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        computeAttribute(attrs)
    }

    /**
     * The weekend flag is the styleable attribute at index 0 and defaults to false when absent.
     * Each branch sets the title, icon tint and progress drawable together so the three stay
     * consistent.
     */
    fun computeAttribute(attrs: AttributeSet) {
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ItemConduiteQuotidienStat, 0, 0
        )
        try {
            weekend = array.getBoolean(0, false)
            if (weekend) {
                findViewById<TextView>(R.id.textViewAverageTitle).setText(R.string.my_driving_during_weekend)
                val imageViewPicto = findViewById<ImageView>(R.id.imageViewPicto)
                imageViewPicto.setColorFilter(
                    context.getColorCompat(R.color.ddi_blue_weekend), PorterDuff.Mode.MULTIPLY
                )

                val progressBar = findViewById<ProgressBar>(R.id.progressBarUser)
                progressBar.progressDrawable = context.getDrawableCompat(R.drawable.custom_progress_bar_blue_weekend)
            } else {
                findViewById<TextView>(R.id.textViewAverageTitle).setText(R.string.my_driving_during_week)
                val imageViewPicto = findViewById<ImageView>(R.id.imageViewPicto)
                imageViewPicto.setColorFilter(context.getColorCompat(R.color.ddi_blue), PorterDuff.Mode.MULTIPLY)

                val progressBar = findViewById<ProgressBar>(R.id.progressBarUser)
                progressBar.progressDrawable = context.getDrawableCompat(R.drawable.custom_progress_bar_blue_week)
            }
        } finally {
            // The TypedArray is recycled in finally so it is released even if a lookup throws.
            array.recycle()
        }
    }

    /**
     * Time values are truncated to Long and passed to DateUtils.getElapseTime, distances go
     * through the distance format string, and counts are shown rounded. Any other type leaves both
     * texts untouched but still updates the bars below.
     */
    fun setValue(dailyStatisticItem: DailyStatisticItem, typeData: DailyStatisticItem.TYPE) {
        if (typeData === DailyStatisticItem.TYPE.TYPE_TIME) {
            findViewById<TextView>(R.id.textViewUser).text = DateUtils.getElapseTime(
                (if (weekend) dailyStatisticItem.dataWEUser else dailyStatisticItem.dataWWUser).toLong()
            )
            findViewById<TextView>(R.id.textViewPanel).text = DateUtils.getElapseTime(
                (if (weekend) dailyStatisticItem.dataWEPanel else dailyStatisticItem.dataWWPanel).toLong()
            )
        } else if (typeData === DailyStatisticItem.TYPE.TYPE_KM) {
            val tmp = if (weekend) dailyStatisticItem.dataWEUser else dailyStatisticItem.dataWWUser
            findViewById<TextView>(R.id.textViewUser).text =
                context.getString(R.string.my_driving_distance_format, tmp.toRoundedString())

            val tmp2 = if (weekend) dailyStatisticItem.dataWEPanel else dailyStatisticItem.dataWWPanel
            findViewById<TextView>(R.id.textViewPanel).text =
                context.getString(R.string.my_driving_distance_format, tmp2.toRoundedString())
        } else if (typeData === DailyStatisticItem.TYPE.TYPE_COUNT) {
            findViewById<TextView>(R.id.textViewUser).text =
                (if (weekend) dailyStatisticItem.dataWEUser else dailyStatisticItem.dataWWUser).toRoundedString()

            findViewById<TextView>(R.id.textViewPanel).text =
                (if (weekend) dailyStatisticItem.dataWEPanel else dailyStatisticItem.dataWWPanel).toRoundedString()
        }
        // The larger value gets 100 and the smaller its rounded percentage of the larger; user 30
        // and panel 60 give user 50 and panel 100. Equal values take the else branch and both show
        // 100, unless both are zero: 0 divided by 0 is NaN, which Math.round turns into 0.
        if (weekend) {
            if (dailyStatisticItem.dataWEUser > dailyStatisticItem.dataWEPanel) {
                (findViewById<View>(R.id.progressBarUser) as ProgressBar).progress = 100
                (findViewById<View>(R.id.progressBarPanel) as ProgressBar).progress = Math.round(
                    dailyStatisticItem.dataWEPanel / dailyStatisticItem.dataWEUser.toFloat() * 100
                ).toInt()
            } else {
                (findViewById<View>(R.id.progressBarUser) as ProgressBar).progress = Math.round(
                    dailyStatisticItem.dataWEUser / dailyStatisticItem.dataWEPanel.toFloat() * 100
                ).toInt()
                (findViewById<View>(R.id.progressBarPanel) as ProgressBar).progress = 100
            }
        } else {
            if (dailyStatisticItem.dataWWUser > dailyStatisticItem.dataWWPanel) {
                (findViewById<View>(R.id.progressBarUser) as ProgressBar).progress = 100
                (findViewById<View>(R.id.progressBarPanel) as ProgressBar).progress = Math.round(
                    dailyStatisticItem.dataWWPanel / dailyStatisticItem.dataWWUser.toFloat() * 100
                ).toInt()
            } else {
                (findViewById<View>(R.id.progressBarUser) as ProgressBar).progress = Math.round(
                    dailyStatisticItem.dataWWUser / dailyStatisticItem.dataWWPanel.toFloat() * 100
                ).toInt()
                (findViewById<View>(R.id.progressBarPanel) as ProgressBar).progress = 100
            }
        }
    }
}
