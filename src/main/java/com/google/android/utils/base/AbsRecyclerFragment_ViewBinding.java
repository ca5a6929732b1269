/*
 * Binds the list-screen views of an AbsRecyclerFragment from an inflated layout and later releases
 * them. The constructor first runs the superclass binding, then looks up each required view by id
 * and assigns it to the target's public fields; unbind reverses this, nulling the fields before
 * delegating to the superclass.
 */
package com.google.android.utils.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.davidea.fastscroller.FastScroller;

import butterknife.internal.Utils;
import unnamed.ViewIds;

public class AbsRecyclerFragment_ViewBinding extends BaseFragment_ViewBinding {
    public AbsRecyclerFragment target;

    public AbsRecyclerFragment_ViewBinding(AbsRecyclerFragment target,
                                           View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw if the id is missing from source; the typed ones also check the
        // view's class, while emptyView accepts any View.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, ViewIds.fast_scroller, "field 'fastScroller'", FastScroller.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredView(source, ViewIds.empty_view, "field 'emptyView'");
        target.progressBar = Utils.findRequiredViewAsType(source, ViewIds.progressBar, "field 'progressBar'", ProgressBar.class);
        target.emptyText = Utils.findRequiredViewAsType(source, ViewIds.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        AbsRecyclerFragment target = this.target;
        // Clearing target first makes a second unbind call throw here instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.fastScroller = null;
        target.mSwipeRefreshLayout = null;
        target.emptyView = null;
        target.progressBar = null;
        target.emptyText = null;

        super.unbind();
    }
}
