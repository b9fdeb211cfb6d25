/*
 * Shows a non-cancelable AlertDialog with a custom layout holding a header, a text, optional yes
 * and no buttons and a close icon, and forwards clicks to an OnConfirmDialogClick listener. The
 * listener comes from the context when it implements the interface, or from
 * setOnConfirmDialogClickImpl. onCreate reads the button labels once, so setYesValue and
 * setNoValue must be called before the dialog is first shown; a null label leaves that button
 * invisible. isDismiss decides whether yes and no close the dialog before the listener runs, while
 * the close icon always dismisses.
 */
package com.platform.activitybase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.platform.interfaces.OnConfirmDialogClick;
import com.utility.androidplatform.R;

public class ConfirmDialogActivity extends AlertDialog {

    private String header;
    private String text;
    private ImageView ivClose;
    private String yesValue;
    private String noValue;
    /**
     * Defaults to true; passing false keeps the dialog open after yes or no, leaving dismissal to
     * the listener.
     */
    private boolean isDismiss = true;

    private OnConfirmDialogClick onConfirmDialogClick;
    public TextView tvHeader;
    public TextView tvText;
    public Button btnYes;
    public Button btnNo;

    public ConfirmDialogActivity(Context context, String header, String text) {
        super(context);
        processConstructor(context, header, text);
    }

    public ConfirmDialogActivity(Context context, String header, String text, boolean isDismiss) {
        super(context);
        this.isDismiss = isDismiss;
        processConstructor(context, header, text);
    }

    /**
     * Shared by both constructors; an activity implementing OnConfirmDialogClick receives
     * callbacks without calling the setter.
     */
    private void processConstructor(Context context, String header, String text) {
        if (context instanceof OnConfirmDialogClick) {
            this.onConfirmDialogClick = (OnConfirmDialogClick) context;
        }

        this.header = header;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // close icon, a dismissing yes or no click, or an explicit dismiss call.
        setCancelable(false);

        tvHeader = findViewById(R.id.textView_header_dialog);
        tvText = findViewById(R.id.textView_text_dialog);
        btnYes = findViewById(R.id.button_yes_confirm_dialog);
        btnNo = findViewById(R.id.button_no_confirm_dialog);
        ivClose = findViewById(R.id.imageView_close);

        // For example, setYesValue("OK") with no no-value gives a single visible OK button, while
        // the No button stays hidden but keeps its space.
        if (yesValue != null) {
            btnYes.setText(yesValue);
        } else {
            btnYes.setVisibility(View.INVISIBLE);
        }
        if (noValue != null) {
            btnNo.setText(noValue);
        } else {
            btnNo.setVisibility(View.INVISIBLE);
        }

        tvHeader.setText(header);
        tvText.setText(text);

        btnYes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                onClickButton(v);
            }
        });

        btnNo.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                onClickButton(v);
            }
        });

        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (onConfirmDialogClick != null)
                    onConfirmDialogClick.onClose();
            }
        });
    }

    /**
     * Without a listener the click is only logged and the dialog stays open, whatever isDismiss
     * holds. Otherwise dismissal happens before the callback, and the callback is chosen by the
     * clicked view's id.
     */
    public void onClickButton(View v) {
        if (onConfirmDialogClick == null)
            Log.e("ERROR", "Not implement OnConfirmDialogClick");
        else {
            if (isDismiss)
                dismiss();
            if (v.getId() == R.id.button_yes_confirm_dialog) {
                onConfirmDialogClick.yesClick();
            } else if (v.getId() == R.id.button_no_confirm_dialog) {
                onConfirmDialogClick.noClick();
            }
        }
    }

    /**
     * Replaces any listener taken from the context in the constructor.
     */
    public void setOnConfirmDialogClickImpl(OnConfirmDialogClick onConfirmDialogClick) {
        this.onConfirmDialogClick = onConfirmDialogClick;
    }

    public String getYesValue() {
        return yesValue;
    }

    public void setYesValue(String yesValue) {
        this.yesValue = yesValue;
    }

    public String getNoValue() {
        return noValue;
    }

    public void setNoValue(String noValue) {
        this.noValue = noValue;
    }
}
