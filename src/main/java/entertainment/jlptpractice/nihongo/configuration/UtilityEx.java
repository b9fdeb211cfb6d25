/*
 * Maps the device's screen density bucket, from LDPI up to XXXHDPI, to a scale factor that rises
 * with density, from 1.07 up to 1.4.
 */
package entertainment.jlptpractice.nihongo.configuration;

import android.content.Context;
import android.widget.ImageView;

import com.platform.enumtype.DensityDpi;
import com.platform.utility.Utility;

public class UtilityEx {

    public static float getResolutionPhoneArea(Context activity) {
        DensityDpi density = Utility.getDPI(activity);
        if (density == DensityDpi.LDPI) {
            return 1.07f;
        } else if (density == DensityDpi.MDPI) {
            return 1.11f;
        } else if (density == DensityDpi.HDPI) {
            return 1.15f;
        } else if (density == DensityDpi.XHDPI) {
            return 1.19f;
        } else if (density == DensityDpi.XXHDPI) {
            return 1.3f;
        } else if (density == DensityDpi.XXXHDPI) {
            return 1.4f;
        }
        // Any density bucket not listed above, including an unknown one, gets a neutral factor of
        // 1.
        return 1;
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int defaultPlaceId, boolean isScaleCrop) {
    }
}
