/*
 * Subclasses supply the layout id and the setup code, and onCreateView runs them in order. The
 * inflated view is kept in rootView so subclasses can reach it later.
 */
package com.google.android.utils.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment base: inflates the layout into rootView, binds the views, then calls initData.
 */
public abstract class BaseFragment extends Fragment {

    public View rootView;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment system. Unlike the activity
        // base, there is no check for 0 here, so getLayoutId must name a real layout.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initData(savedInstanceState);
        return rootView;
    }
}
