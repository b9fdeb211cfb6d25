/*
 * Callbacks of a confirm dialog: its yes and no buttons and its closing.
 */
package com.platform.interfaces;

public interface OnConfirmDialogClick {
	void yesClick();

	void noClick();

	void onClose();
}
