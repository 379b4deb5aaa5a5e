/*
 * Base for fragments that survive activity recreation. The instance is retained and the layout
 * comes from getLayoutResource. Once the activity exists, initInstanceState always runs first,
 * followed by startDownloadContent on a fresh start (null bundle) or restoreInstanceState when a
 * saved bundle is present.
 */
package com.samsung.playback.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

abstract class SavedinstanceStateFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Retaining keeps fields such as a presenter alive across configuration changes, but
        // onCreate then does not run again for the new activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance outlives its activity, so the new one is taken here.
        mActivity = getActivity();
        initInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            startDownloadContent();
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    protected abstract int getLayoutResource();

    protected abstract void initInstanceState(Bundle savedInstanceState);

    protected abstract void restoreInstanceState(Bundle savedInstanceState);

    protected abstract void startDownloadContent();

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
