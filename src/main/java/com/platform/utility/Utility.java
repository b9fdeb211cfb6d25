/*
 * Static helpers for the screens: network checks and the no-network dialog, null-tolerant JSON and
 * string reads, view and image helpers, display measures and package lookups. None of them keeps
 * state; each works only from the Context or values passed in.
 */
package com.platform.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.enumtype.DensityDpi;
import com.platform.interfaces.OnConfirmDialogClick;
import com.squareup.picasso.Picasso;
import com.utility.androidplatform.R;

import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Locale;

public class Utility {

	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, so that case counts as offline.
		return info != null && info.isConnected();
	}

	// The "no network" dialog: yes retries, no opens the settings
	public static ConfirmDialogActivity showMessageBox(Context context, OnConfirmDialogClick onConfirmDialogClick, boolean isDismiss) {
		// The dialog is shown before it is returned, so the caller gets a handle to a dialog that
		// is already visible.
		ConfirmDialogActivity dialog = new ConfirmDialogActivity(context,
				context.getString(R.string.header_disconnect_network_dialog),
				context.getString(R.string.text_disconnect_network_dialog), isDismiss);
		dialog.setYesValue(context.getString(R.string.button_cancle_disconnect_network_dialog));
		dialog.setNoValue(context.getString(R.string.button_settings_disconnect_network_dialog));
		dialog.setOnConfirmDialogClickImpl(onConfirmDialogClick);
		dialog.show();
		return dialog;
	}

	public static String getString(JSONObject obj, String key) {
		// isNull is checked first because optString turns a JSON null into the text "null"; a
		// missing key and a null value both give "".
		return obj.isNull(key) ? "" : obj.optString(key);
	}

	public static int getInt(JSONObject obj, String key) {
		// A missing key or a non-numeric value gives 0, while a numeric string such as "12" is
		// converted to 12.
		return obj.optInt(key, 0);
	}

	public static Spanned fromHtml(String html) {
		return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
	}

	public static void collapse(View v) {
		v.setVisibility(View.GONE);
	}

	public static void expand(View v) {
		v.setVisibility(View.VISIBLE);
	}

	public static Size getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Size(dm.widthPixels, dm.heightPixels);
	}

	public static void loadImage(Context context, ImageView imageView, String url, int maxWidth) {
		if (isNullOrEmpty(url))
			return;
		// A height of 0 makes Picasso scale the image to maxWidth and keep its aspect ratio; a
		// null or empty url leaves the ImageView as it is.
		Picasso.get().load(url).resize(maxWidth, 0).into(imageView);
	}

	// milliseconds as "m:ss"
	public static String convertDuration(long duration) {
		long seconds = duration / 1000;
		// Example: 125500 ms is 125 whole seconds, shown as "2:05"; minutes are not capped, so
		// 3725000 ms gives "62:05".
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			printStackTrace(ex);
			return 0;
		}
	}

	public static boolean isPackageExisted(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	public static boolean isNotNullOrEmpty(String value) {
		return value != null && value.length() > 0;
	}

	public static boolean isNullOrEmpty(String value) {
		return !isNotNullOrEmpty(value);
	}

	public static boolean containIgnoreCase(String value, String part) {
		// Both sides are lowercased with the default locale; a null on either side gives false
		// instead of throwing.
		return value != null && part != null && value.toLowerCase().contains(part.toLowerCase());
	}

	public static void printStackTrace(Throwable ex) {
		Log.e(Constant.ERROR_TAG, Log.getStackTraceString(ex));
	}

	public static String getDefaultErrorMessage(Context context, Exception ex) {
		return ex.getMessage() != null ? ex.getMessage() : ex.toString();
	}

	public static DensityDpi getDPI(Context context) {
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		// Each bucket takes every dpi up to its standard value: 200 dpi is over DENSITY_MEDIUM
		// (160) and at most DENSITY_HIGH (240), so it is HDPI.
		if (dpi <= DisplayMetrics.DENSITY_LOW) {
			return DensityDpi.LDPI;
		} else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return DensityDpi.MDPI;
		} else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
			return DensityDpi.HDPI;
		} else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
			return DensityDpi.XHDPI;
		} else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
			return DensityDpi.XXHDPI;
		}
		return DensityDpi.XXXHDPI;
	}

	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, which becomes 8 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static boolean isTablet(Context context) {
		// Only the size bits of screenLayout are compared: LARGE and XLARGE count as a tablet,
		// SMALL and NORMAL do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void setMediumAppearance(Context context, TextView textView) {
		textView.setTextAppearance(android.R.style.TextAppearance_Medium);
	}

	// A copy of the array with the new length, padded with default values
	public static Object resizeArray(Object oldArray, int newSize) {
		// Reading the component type from the runtime class makes primitive arrays work too; an
		// int[5] resized to 3 keeps only elements 0 to 2.
		Object newArray = Array.newInstance(oldArray.getClass().getComponentType(), newSize);
		System.arraycopy(oldArray, 0, newArray, 0, Math.min(Array.getLength(oldArray), newSize));
		return newArray;
	}
}
