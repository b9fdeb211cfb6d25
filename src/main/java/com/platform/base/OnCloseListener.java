/*
 * Callback fired when the offline dialog from AsynNetworkBase is closed.
 */
package com.platform.base;

public interface OnCloseListener {
	public void onCloseClick();
}
