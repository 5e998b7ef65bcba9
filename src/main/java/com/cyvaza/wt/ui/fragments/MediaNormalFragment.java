/*
 * Normal-speed media control panel: newInstance attaches an empty argument Bundle, and
 * onCreateView inflates the plain mediaplayer_control_layout. Only the layout differs from the
 * other BaseMediaControlFragment variants shown.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.R;

public class MediaNormalFragment extends BaseMediaControlFragment {

    public static MediaNormalFragment newInstance() {
        Bundle args = new Bundle();
        MediaNormalFragment fragment = new MediaNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager add the returned view to the
        // container.
        return inflater.inflate(R.layout.mediaplayer_control_layout, container, false);
    }
}
