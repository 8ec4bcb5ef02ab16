package fr.velnerel.okparallax

import android.view.View

interface OnParallaxScrollListener {
    /**
     * @param percentage part of the header scrolled out of sight, from 0 to 1
     * @param offset pixels scrolled
     * @param parallax the header view
     */
    fun onParallaxScroll(percentage: Float, offset: Float, parallax: View)
}
