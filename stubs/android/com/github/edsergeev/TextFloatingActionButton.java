// Stand-in for the TextFloatingActionButton library (not available here): a plain FloatingActionButton.
package com.github.edsergeev;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TextFloatingActionButton extends FloatingActionButton {

    public TextFloatingActionButton(Context context) {
        super(context);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
