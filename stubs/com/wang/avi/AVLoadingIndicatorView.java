/*
 * Stand-in for com.wang.avi:library's AVLoadingIndicatorView (not served by the registry): a
 * plain indeterminate ProgressBar with the same class name, so the radar layouts can inflate it
 * and the code can show and hide it. Only the members the app uses (the layout constructors and
 * setVisibility) are provided.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
