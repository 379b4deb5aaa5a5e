/*
 * Opens a channel menu from a morphing FAB. A circular reveal grows from the button's centre, then
 * a ViewPager of TV or music channels expands behind a second reveal. The FAB, the backdrop reveal
 * view and a back press all play the reverse animations. Both dismiss and cancel are held back 700
 * ms so those animations can finish. typePosition, read from the arguments, picks the channel set
 * passed to PagerChannelAdapter, and the dialog is on the Otto bus between onStart and onStop.
 */
package com.samsung.playback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.samsung.playback.R;
import com.samsung.playback.adapter.PagerChannelAdapter;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventConnection;
import com.samsung.playback.global.MusicChannel;
import com.samsung.playback.global.TvChannel;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.model.FeatureChannel;
import com.samsung.playback.util.ViewUtil;
import com.samsung.playback.view.RevealView;
import com.squareup.otto.Subscribe;
import com.wnafee.vector.MorphButton;

import java.util.ArrayList;

public class DialogMain extends BaseDialogFragmentBlur implements View.OnClickListener {
    private RelativeLayout layoutDotExpand;
    private LinearLayout layoutPager;
    private Activity mActivity;
    private ViewPager mPager;
    private RevealView mRevealView;
    private RevealView mRevealView2;
    private MorphButton morph;
    private int typePosition;

    /**
     * Builds a new DialogMain whose arguments carry type under POSITION; assign reads it back.
     */
    public DialogMain newInstance(int type) {
        DialogMain fragment = new DialogMain();
        Bundle args = new Bundle();
        args.putInt(Constant.BundleKey.POSITION, type);
        fragment.setArguments(args);
        return fragment;
    }

    int getLayoutId() {
        return R.layout.dialog_channel_main;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, so the window paints no background of its own
        // behind the dialog's views.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Touch is disabled before super.onViewCreated, just as onStart turns blur and overlay off
        // before super.onStart, so the base class already has these settings when its own code
        // runs.
        setEnableTouch(false);
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        initInstanceState();
    }

    /**
     * assign must come first because setAdapter needs typePosition. The FAB starts in END without
     * animation, the first reveal starts at once, and the pager expands 450 ms later.
     */
    private void initInstanceState() {
        assign();
        setUpFabButton();
        showReveal(this.mRevealView);
        setLayoutParam();
        showViewPager();
        setAdapter();
        setListener();
    }

    private void assign() {
        this.mActivity = getActivity();
        this.typePosition = getArguments().getInt(Constant.BundleKey.POSITION);
    }

    public void onStart() {
        setEnableBlur(false);
        setEnableOverlay(false);
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    public void onStop() {
        BusProvider.getInstance().unregister(this);
        super.onStop();
    }

    protected int getTransitionStyle() {
        return R.style.Dialog_Fade;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            // The sequence: the FAB morphs to END and the pager reveal collapses over 350 ms. The
            // backdrop reveal starts hiding at 350 ms and takes another 350 ms. delayDismiss runs
            // at 700 ms (350 + 350), after both animations.
            public void onBackPressed() {
                DialogMain.this.morph.setState(MorphButton.MorphState.END, true);
                DialogMain.this.collapse();
                DialogMain.this.hideReveal(DialogMain.this.mRevealView);
                new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
                    public void run() {
                        DialogMain.this.delayDismiss();
                    }
                },700);
            }
        };
    }

    /**
     * Cancel is held back 700 ms like dismiss, but no animation starts here.
     */
    public void onCancel(final DialogInterface dialog) {
        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
            public void run() {
                DialogMain.this.delayCancel(dialog);
            }
        },700);
    }

    /**
     * Every dismiss call, including the one from closeDialog, waits 700 ms before delayDismiss.
     */
    public void dismiss() {
        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
            public void run() {
                DialogMain.this.delayDismiss();
            }
        },700);
    }

    public void onClick(View v) {
        int id = v.getId();
        // Both the FAB and the backdrop reveal view close the dialog.
        if (id == R.id.morph || id == R.id.reveal_view) {
            closeDialog();
        }
    }

    private void bindView(View view) {
        this.mRevealView = view.findViewById(R.id.reveal_view);
        this.mRevealView2 = view.findViewById(R.id.reveal_view2);
        this.layoutPager = view.findViewById(R.id.layout_pager);
        this.layoutDotExpand = view.findViewById(R.id.layout_dot_expand);
        this.mPager = view.findViewById(R.id.pager);
        this.morph = view.findViewById(R.id.morph);
    }

    private void setUpFabButton() {
        this.morph.setForegroundTintList(getResources().getColorStateList(R.color.white));
        this.morph.setStartDrawable(R.drawable.fab_cross_to_menu);
        this.morph.setEndDrawable(R.drawable.fab_menu_to_cross);
        this.morph.setState(MorphButton.MorphState.END, false);
    }

    private void showReveal(final RevealView reveal) {
        // A delay of 0 posts the work to the main queue, so it runs after the current call and not
        // inside it. The centre is the position plus half the size: a morph at x 900 with width
        // 160 gives x 980.
        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
            public void run() {
                int w = DialogMain.this.morph.getWidth() / 2;
                int h = DialogMain.this.morph.getHeight() / 2;
                reveal.show(((int) DialogMain.this.morph.getX()) + w, ((int) DialogMain.this.morph.getY()) + h, 350);
            }
        },0);
    }

    private void hideReveal(final RevealView reveal) {
        // Starts 350 ms later, after the 350 ms collapse animation has run, and hides toward the
        // FAB's centre.
        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
            public void run() {
                int w = DialogMain.this.morph.getWidth() / 2;
                int h = DialogMain.this.morph.getHeight() / 2;
                reveal.hide(((int) DialogMain.this.morph.getX()) + w, ((int) DialogMain.this.morph.getY()) + h, 350);
            }
        },350);
    }

    private void setLayoutParam() {
        // A width of -2 is WRAP_CONTENT; the height is the ViewUtil value for a factor of about
        // 0.6.
        int newHeight = ViewUtil.getCalculatedHeightByPercent(getActivity(), 0.6000000238418579d);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, newHeight);
        this.mPager.setLayoutParams(layoutParams);
    }

    private void showViewPager() {
        new Handler(Looper.getMainLooper()).postDelayed( new Runnable() {
            public void run() {
                // At 450 ms the FAB morphs to START, and the pager becomes visible as the second
                // reveal grows from layoutDotExpand's position.
                DialogMain.this.morph.setState(MorphButton.MorphState.START, true);
                DialogMain.this.expand();
            }
        },450);
    }

    private void setListener() {
        this.morph.setOnClickListener(this);
        this.mRevealView.setOnClickListener(this);
    }

    private void expand() {
        this.layoutPager.setVisibility(View.VISIBLE);
        this.mRevealView2.show((int) this.layoutDotExpand.getX(), (int) this.layoutDotExpand.getY(), 350);
    }

    private void collapse() {
        this.mRevealView2.hide((int) this.layoutDotExpand.getX(), (int) this.layoutDotExpand.getY(), 350);
    }

    private void setAdapter() {
        this.mPager.setAdapter(new PagerChannelAdapter(getChildFragmentManager(), this.mActivity, getChannels(), this.typePosition));
    }

    private ArrayList<FeatureChannel> getChannels() {
        // typePosition 2 selects TvChannel; any other value, 0 included, selects MusicChannel.
        return this.typePosition == 2 ? TvChannel.getInstance(getActivity()).getChannels() : MusicChannel.getInstance(getActivity()).getChannels();
    }

    public void closeDialog() {
        // Morphs only when the FAB is not already END, so a repeated close does not replay the
        // morph.
        if (this.morph.getState() != MorphButton.MorphState.END) {
            this.morph.setState(MorphButton.MorphState.END, true);
        }
        collapse();
        hideReveal(this.mRevealView);
        dismiss();
    }

    /**
     * Receives EventConnection only while the dialog is registered between onStart and onStop.
     */
    @Subscribe
    public void onConnectionEvent(EventConnection event) {
        event.isConnect();
    }
}
