/*
 * Builds its layout in code: a horizontal row with a ProgressBar and a message TextView, 16 dp of
 * padding and no window title.
 */
package com.leaf.burma.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with one message line. setTitle sets the message; an empty one hides the line.
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessage;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels; at density 2 that is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setPadding(padding, 0, 0, 0);
        // Starts hidden, so a dialog shown without a title has only the spinner.
        mMessage.setVisibility(View.GONE);
        layout.addView(mMessage);
        setContentView(layout);
    }

    /**
     * Routes the title into the message line, since the window has no title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mMessage.setText(title);
        mMessage.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
