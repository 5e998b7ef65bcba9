/*
 * Super-fast media control panel: newInstance attaches an empty argument Bundle, and onCreateView
 * inflates the super-fast control layout. Only the layout differs from the other
 * BaseMediaControlFragment variants shown.
 */
package com.cyvaza.wt.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.wt.R;

public class MediaSuperFastFragment extends BaseMediaControlFragment {

    public static MediaSuperFastFragment newInstance() {
        Bundle args = new Bundle();
        MediaSuperFastFragment fragment = new MediaSuperFastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager attach the returned view to the
        // container later.
        return inflater.inflate(R.layout.mediaplayer_control_layout_super_fast, container, false);
    }
}
