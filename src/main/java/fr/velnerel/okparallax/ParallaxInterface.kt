package fr.velnerel.okparallax

/**
 * A header view that draws through a ParallaxDelegate.
 */
interface ParallaxInterface {
    fun getParallaxDelegate(): ParallaxDelegate
}
