/*
 * Density buckets, low to high, chosen by Utility.getDPI from the display's dpi.
 */
package com.platform.enumtype;

public enum DensityDpi {
	LDPI,
	MDPI,
	HDPI,
	XHDPI,
	XXHDPI,
	XXXHDPI
}
