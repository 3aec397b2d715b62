/*
 * Set up through chained setters after create and shown with show(), which uses the manager given
 * to create and the current tag. onCreateView applies the outside-touch setting, inflates
 * mLayoutRes and passes the view to the listener. onStart then gives the window its dim amount,
 * full width and bottom gravity. All settings are plain fields, so the setters have to run before
 * show.
 */
package com.pelvolix.zzb.wyzzb.ui.view.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog at the bottom of the screen that inflates a layout and hands the view to a ViewListener.
 */
public class BottomDialog extends DialogFragment {
    /**
     * The manager given to create; only show() uses it.
     */
    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private ViewListener mViewListener;
    /**
     * Default dim behind the dialog, applied in onStart.
     */
    private float mDimAmount = 0.2f;
    private boolean mCancelOutside = true;
    private String mTag = "BottomDialog";

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and theme 0 leaves the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(mCancelOutside);
        // mLayoutRes must be set with setLayoutRes before show, since it is 0 by default.
        View v = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) mViewListener.bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window attributes are applied in onStart, after the dialog's window exists.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancel) {
        mCancelOutside = cancel;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public BottomDialog show() {
        show(mFragmentManager, mTag);
        return this;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
