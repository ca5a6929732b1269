package com.google.android.utils.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * BaseFragment binds no views; subclass bindings call this first and super.unbind() last.
 */
public class BaseFragment_ViewBinding implements Unbinder {

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
    }

    @Override
    public void unbind() {
    }
}
