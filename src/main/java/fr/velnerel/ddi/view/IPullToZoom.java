/*
 * Lets callers query a pull-to-zoom view of type T for its mode flags and its root, header and
 * zoom views, and apply styled XML attributes to it.
 */
package fr.velnerel.ddi.view;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    boolean isParallax();

    boolean isHideHeader();

    boolean isZooming();

    boolean isPullToZoomEnabled();

    T getPullRootView();

    View getHeaderView();

    View getZoomView();

    void handleStyledAttributes(TypedArray a);
}
