/*
 * Wraps a Dialog with a custom layout behind a chained builder. After the constructor, builder()
 * must be called before any setter, since it inflates the layout and creates the dialog that the
 * setters change. Each setter records in a flag that its part was given, and show() runs
 * setLayout, which turns those flags into visibility and fills in defaults when no title or
 * message, or no button, was set. isShowing and dismiss check for a null dialog, so they may be
 * called before builder().
 */
package com.leaf.burma.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leaf.burma.R;

public class YCAlertDialog {
    /**
     * Share of the display width used for the dialog body; on a 1080 px wide display the body is
     * (int)(1080 * 0.85) = 918 px wide.
     */
    private final static double SIZE_RATIO = 0.85;
    private final static double SIZE_RATIO_BIG = 0.90;

    private Context mContext;
    private Dialog mDialog;
    private LinearLayout mLayout_bg;
    private TextView mTextTitle;
    private TextView mTextMsg;
    private Button mBtnPos;
    private Button mBtnNeg;
    private View mLine;

    private Display mDisplay;
    private boolean mShowTitle = false;
    private boolean mShowMsg = false;
    private boolean mShowPosBtn = false;
    private boolean mShowNegBtn = false;

    public YCAlertDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The default display is kept so builder() can size the dialog from the screen width.
        mDisplay = windowManager.getDefaultDisplay();
    }

    public YCAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.yc_layout_alert_dialog, null);

        // 获取自定义Dialog布局中的控件
        mLayout_bg = view.findViewById(R.id.layout_dialog_bg);
        mTextTitle = view.findViewById(R.id.text_title);
        mTextTitle.setVisibility(View.GONE);
        mTextMsg = view.findViewById(R.id.text_msg);
        mTextMsg.setVisibility(View.GONE);
        // Lets links inside the message text respond to taps.
        mTextMsg.setMovementMethod(LinkMovementMethod.getInstance());
        mBtnNeg = view.findViewById(R.id.btn_neg);
        mBtnNeg.setVisibility(View.GONE);
        mBtnPos = view.findViewById(R.id.btn_pos);
        mBtnPos.setVisibility(View.GONE);
        mLine = view.findViewById(R.id.line_between_btn);

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(view);

        // 调整dialog背景大小
        mLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * SIZE_RATIO), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Consumes the back key while the dialog is showing, so back no longer closes it; other keys
     * return false and keep their normal handling.
     */
    public YCAlertDialog disableCanceledOnBackKey() {
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mDialog.isShowing()) {
                    return true;
                }
                return false;
            }
        });
        return this;
    }

    /**
     * Any title, even an empty one, marks the title as set, so setLayout shows it instead of the
     * default hint.
     */
    public YCAlertDialog setTitle(String title) {
        mShowTitle = true;
        if ("".equals(title)) {
            mTextTitle.setText("");
        } else {
            mTextTitle.setText(title);
        }
        return this;
    }

    public YCAlertDialog setMsg(String msg) {
        mShowMsg = true;
        mTextMsg.setText(msg);
        return this;
    }

    public YCAlertDialog setMsg(CharSequence msg) {
        mShowMsg = true;
        mTextMsg.setText(msg);
        return this;
    }

    /**
     * An empty label falls back to the ok string. A click runs the caller's listener first and
     * then dismisses the dialog.
     */
    public YCAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mShowPosBtn = true;
        if ("".equals(text)) {
            mBtnPos.setText(mContext.getResources().getString(R.string.ok));
        } else {
            mBtnPos.setText(text);
        }
        mBtnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Same as setPositiveButton, with the cancel string as the fallback for an empty label.
     */
    public YCAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        mShowNegBtn = true;
        if ("".equals(text)) {
            mBtnNeg.setText(mContext.getResources().getString(R.string.cancel));
        } else {
            mBtnNeg.setText(text);
        }
        mBtnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public YCAlertDialog setCanceledOnTouchOutside(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Runs from show(). With neither title nor message the title shows the hint string; with no
     * button set, a lone ok button appears that only dismisses. The divider line between the
     * buttons is shown only when both buttons were set.
     */
    private void setLayout() {
        if (!mShowTitle && !mShowMsg) {
            mTextTitle.setText(mContext.getString(R.string.hint));
            mTextTitle.setVisibility(View.VISIBLE);
        }
        if (mShowTitle) {
            mTextTitle.setVisibility(View.VISIBLE);
        }
        if (mShowMsg) {
            mTextMsg.setVisibility(View.VISIBLE);
        }
        if (!mShowPosBtn && !mShowNegBtn) {
            mBtnPos.setText(mContext.getString(R.string.ok));
            mBtnPos.setVisibility(View.VISIBLE);
            mBtnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
        if (mShowPosBtn && mShowNegBtn) {
            mBtnPos.setVisibility(View.VISIBLE);
            mBtnNeg.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }
        if (mShowPosBtn && !mShowNegBtn) {
            mBtnPos.setVisibility(View.VISIBLE);
        }
        if (!mShowPosBtn && mShowNegBtn) {
            mBtnNeg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setLayout runs first so that visibility is settled before the dialog appears.
     */
    public void show() {
        setLayout();
        mDialog.show();
    }

    public boolean isShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
