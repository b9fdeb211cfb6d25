/*
 * A pinch on the view feeds a ScaleGestureDetector. Its listener multiplies the running zoom by
 * each step's scale factor, clamps the result, and applies it as the view's scale around the
 * fingers' focus point.
 */
package entertainment.jlptpractice.nihongo.extension;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that two fingers zoom, from its own size up to maxZoom.
 */
public class TouchImageView extends ImageView {
    private float maxZoom = 3f;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom is clamped to [1, maxZoom]. For example, zoom 2.5 with factor 1.4 and
                // maxZoom 3 gives 3.5, which is cut to 3; a shrinking step never goes below 1.
                zoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    /**
     * A new limit only takes effect on the next scale step, because the current zoom field is left
     * as it is.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every event is reported as consumed, whatever the detector returns, so the view keeps
        // getting the rest of each gesture.
        return true;
    }
}
