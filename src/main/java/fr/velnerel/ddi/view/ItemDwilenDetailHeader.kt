/*
 * Header for a detail screen with an icon, a title and value items for battery, solar, temperature
 * and memory. Callers configure it through setters that each look up one child by id and forward
 * the change, and the Pair overloads unpack an (icon, subtitle) pair. An animated icon is loaded
 * asynchronously through Lottie; the pending load and the running drawable are kept in fields so
 * onDetachedFromWindow can cancel both. Only the AttributeSet constructor exists, so the view is
 * built from XML layouts.
 */
package fr.velnerel.ddi.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.Cancellable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.show

class ItemDwilenDetailHeader : FrameLayout {

    /**
     * Handle of the pending Lottie load from setDwilenAnimatedIcon; null until that method is
     * called.
     */
    private var cancellable: Cancellable? = null
    /**
     * Set only once the composition has loaded, so a detach before then leaves it null and only
     * the load is cancelled.
     */
    private var drawable: LottieDrawable? = null

    init {
        View.inflate(context, R.layout.item_dwilen_detail_header, this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    fun setBatteryIconAndSubtitles(icon: Int, subtitle: Int) {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueBattery)
        // The safe call skips the update when the layout has no child with this id, instead of
        // throwing.
        itemDwilenValueItem?.setSubtitlesAndIcon(icon, subtitle)
    }

    fun setBatteryIconAndSubtitles(pair: Pair<Int, Int>) =
        setBatteryIconAndSubtitles(pair.first, pair.second)

    fun setSolarIconAndSubtitles(icon: Int, subtitle: Int) {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueSolar)
        itemDwilenValueItem?.setSubtitlesAndIcon(icon, subtitle)
    }

    fun setSolarIconAndSubtitles(pair: Pair<Int, Int>) =
        setSolarIconAndSubtitles(pair.first, pair.second)

    /**
     * Forwards the value as progress without a safe call, unlike the enable and disable methods,
     * so a missing child would throw here.
     */
    fun setMemorySubtitle(progress: Int) {
        val valueItem = findViewById<ItemDwilenProgressItem>(R.id.valueMemory)
        valueItem.setProgress(progress)
    }

    fun setTempIconAndSubtitles(icon: Int, subtitle: Int) {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueTemperature)
        itemDwilenValueItem?.setSubtitlesAndIcon(icon, subtitle)
    }

    fun setTempIconAndSubtitles(pair: Pair<Int, Int>) =
        setTempIconAndSubtitles(pair.first, pair.second)

    fun setDwilenIcon(icon: Int) {
        val imageView = findViewById<ImageView>(R.id.imageViewDwilen)
        imageView.setImageResource(icon)
    }

    /**
     * The callback runs once the raw resource is parsed. It replaces any static icon from
     * setDwilenIcon with a looping LottieDrawable drawn on a hardware layer.
     */
    fun setDwilenAnimatedIcon(animatedIcon: Int) {
        cancellable = LottieComposition.Factory.fromRawFile(context, animatedIcon, { composition ->
            val imageView = findViewById<ImageView>(R.id.imageViewDwilen)
            imageView.setLayerType(ImageView.LAYER_TYPE_HARDWARE, null)
            val animationDwilen = LottieDrawable()
            animationDwilen.setComposition(composition)
            animationDwilen.setRepeatCount(ValueAnimator.INFINITE)
            imageView.setImageDrawable(animationDwilen)
            animationDwilen.playAnimation()
            drawable = animationDwilen
        })
    }

    fun setDwilenTitle(title: Int) {
        val textView = findViewById<TextView>(R.id.textViewDwilenTitle)
        textView.setText(title)
    }

    fun setTitleActive() {
        val textViewDwilenTitle = findViewById<TextView>(R.id.textViewDwilenTitle)
        textViewDwilenTitle.setTextColor(context.getColorCompat(R.color.ddi_lighter_blue))
    }

    fun setTitleInactive() {
        val textViewDwilenTitle = findViewById<TextView>(R.id.textViewDwilenTitle)
        textViewDwilenTitle.setTextColor(context.getColorCompat(R.color.ddi_gray))
    }

    fun setValuesMode() {
        findViewById<LinearLayout>(R.id.layoutValues).show()
    }

    fun enableBattery() {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueBattery)
        itemDwilenValueItem?.enable()
    }

    fun enableMemory() {
        val itemDwilenProgressItem = findViewById<ItemDwilenProgressItem>(R.id.valueMemory)
        itemDwilenProgressItem?.enable()
    }

    fun enableSolar() {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueSolar)
        itemDwilenValueItem?.enable()
    }

    fun enableTemperature() {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueTemperature)
        itemDwilenValueItem?.enable()
    }

    fun disableBattery() {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueBattery)
        itemDwilenValueItem?.disable()
    }

    fun disableMemory() {
        val itemDwilenProgressItem = findViewById<ItemDwilenProgressItem>(R.id.valueMemory)
        itemDwilenProgressItem?.disable()
    }

    fun disableSolar() {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueSolar)
        itemDwilenValueItem?.disable()
    }

    fun disableTemperature() {
        val itemDwilenValueItem = findViewById<ItemDwilenValueItem>(R.id.valueTemperature)
        itemDwilenValueItem?.disable()
    }

    /**
     * Stops a load still in flight and the infinite animation, since neither stops by itself once
     * the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        cancellable?.cancel()
        drawable?.cancelAnimation()
    }

    /**
     * A null value disables the memory item instead of setting a progress.
     */
    fun setMemory(memoryValue: Int?) {
        if (memoryValue == null) {
            findViewById<ItemDwilenProgressItem>(R.id.valueMemory).disable()
        } else {
            findViewById<ItemDwilenProgressItem>(R.id.valueMemory).setProgress(memoryValue)
        }
    }
}
