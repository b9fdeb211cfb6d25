/*
 * A TouchImageView subclass that adds no behavior; both constructors only pass their arguments to
 * the parent.
 */
package entertainment.jlptpractice.nihongo.extension;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The TouchImageView of list rows.
 */
public class TouchImageViewRecycle extends TouchImageView {
    public TouchImageViewRecycle(Context context) {
        super(context);
    }

    public TouchImageViewRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
