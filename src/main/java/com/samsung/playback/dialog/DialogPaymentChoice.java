/*
 * Shows a promotion web page inside a dialog with a Cancel button and a "don't show again"
 * checkbox. onCreateDialog inflates the layout, wires Cancel, then configures and loads the
 * embedded WebView. onResume later sizes the dialog window from the screen size. Cancelling with
 * the box checked stores a preference that turns the promotion dialog off.
 */
package com.samsung.playback.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.samsung.playback.R;
import com.samsung.playback.manager.SharedPrefManager;

public class DialogPaymentChoice extends DialogFragment {

	private Dialog dialog;
	/**
	 * Kept as a field so the Cancel listener reads the box's state at the moment of the tap.
	 */
	private CheckBox cb;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.dialog_payment_choice, null);

		builder.setView(v);

		dialog = builder.create();

		// avoid the white space outside the dialog
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		WebView wvPromotion = v.findViewById(R.id.wvPromotion);

		cb = v.findViewById(R.id.cbNotShow);


		Button btnCancel = v.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Only a checked box writes the flag; an unchecked one leaves the stored
				// preference untouched, so cancelling never turns the promotion back on.
				if(cb.isChecked()){
					SharedPrefManager.getInstance(getActivity()).setPromotionDialogIsShow(false);
				}
				dismiss();
			}
		});


		// Appends a fixed marker to the WebView's default user agent so the page can tell requests
		// come from this app.
		String ua = wvPromotion.getSettings().getUserAgentString()
				+ " (SamsungPlayback)";

		// With LOAD_NO_CACHE each opening fetches the page from the network instead of a cached
		// copy.
		wvPromotion.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wvPromotion.getSettings().setUserAgentString(ua);
		wvPromotion.getSettings().setLoadWithOverviewMode(true);
		wvPromotion.getSettings().setJavaScriptEnabled(true);
		wvPromotion.getSettings().setDomStorageEnabled(true);
		wvPromotion.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// setMediaPlaybackRequiresUserGesture only exists from API 17, so older devices skip it;
		// where set, the page's media may start without a tap.
		if (Build.VERSION.SDK_INT >= 17)
		{
			wvPromotion.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}

		wvPromotion.loadUrl("https://promo.example/v2/#/popup?promotion=7day");

		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after the dialog's window exists, so this sizing overrides the AlertDialog's
		// default size.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;


		Window window = getDialog().getWindow();
		// Sizes are in pixels, e.g. a 1080x1920 screen gives a 1050x1570 window.
		window.setLayout(width - 30, height-350);
		window.setGravity(Gravity.CENTER);
	}
}
