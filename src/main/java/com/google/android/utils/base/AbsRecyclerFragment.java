/*
 * Abstract fragment base that exposes the views of a list screen as public fields, which the
 * matching view-binding class assigns from the layout and sets back to null on unbind.
 */
package com.google.android.utils.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.davidea.fastscroller.FastScroller;

import unnamed.RecyclerCallbacks;
import unnamed.RecyclerStateCallbacks;

public abstract class AbsRecyclerFragment extends BaseFragment implements RecyclerCallbacks, RecyclerStateCallbacks {

    public RecyclerView mRecyclerView;
    public FastScroller fastScroller;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public View emptyView;
    public ProgressBar progressBar;
    public TextView emptyText;

}
