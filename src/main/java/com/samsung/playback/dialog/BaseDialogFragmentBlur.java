/*
 * Base for full-screen dialog fragments that blur or tint what lies behind them, handing that
 * effect to a BlurDialogFragmentHelper driven from the lifecycle callbacks. The helper is created
 * in onCreate and is then told about the view and the start. It is told to cancel before the
 * dialog is cancelled or dismissed through these methods. Key presses in the dialog go to
 * TvVolumeManager, and subclasses supply the layout and may override the slide-up window
 * animation.
 */
package com.samsung.playback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.samsung.playback.R;
import com.samsung.playback.manager.TvVolumeManager;

public abstract class  BaseDialogFragmentBlur extends DialogFragment implements DialogInterface.OnKeyListener {
    protected BlurDialogFragmentHelper mHelper;

    /**
     * This package-private constructor, together with the package-private getLayoutId, limits
     * concrete subclasses to this package.
     */
    BaseDialogFragmentBlur() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new BlurDialogFragmentHelper(this);
        mHelper.setBgColorResId(R.color.bg_transparent_dialog);
        mHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the dialog's window, so it must run after the dialog exists; the animation comes
        // from getTransitionStyle.
        getDialog().getWindow().getAttributes().windowAnimations = getTransitionStyle();
        getDialog().setOnKeyListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHelper.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to fill the screen each time the fragment starts, before the
            // helper's start step.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        mHelper.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCancel(DialogInterface di) {
        mHelper.onCancel(di);
        super.onCancel(di);
    }

    @Override
    public void dismiss() {
        // No DialogInterface is available on this path, so the helper receives null.
        mHelper.onCancel(null);
        super.dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The returned value decides whether the key is consumed; unconsumed keys get the dialog's
        // default handling, such as back closing it.
        return TvVolumeManager.onKeyDown(getActivity(), keyCode, event);
    }

    abstract int getLayoutId();

    protected int getTransitionStyle(){
        return R.style.Dialog_SlideUp;
    }

    /**
     * Both delay methods perform the same helper-then-super steps as onCancel and dismiss, as
     * separate public entry points.
     */
    public void delayCancel(DialogInterface di) {
        mHelper.onCancel(di);
        super.onCancel(di);
    }

    public void delayDismiss() {
        mHelper.onCancel(null);
        super.dismiss();
    }

    /**
     * These setters forward to mHelper, which exists only after onCreate, so they must not be
     * called before it.
     */
    public void setEnableOverlay(boolean enable) {
        this.mHelper.setEnableOverlay(enable);
    }

    public void setEnableBlur(boolean isBlurred) {
        this.mHelper.setEnableBlur(isBlurred);
    }

    public void setEnableTouch(boolean enableTouch) {
        this.mHelper.setEnableTouch(enableTouch);
    }

}
