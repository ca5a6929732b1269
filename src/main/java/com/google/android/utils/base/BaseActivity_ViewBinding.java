package com.google.android.utils.base;

import android.view.View;

import butterknife.Unbinder;

/**
 * BaseActivity binds no views; subclass bindings call this first and super.unbind() last.
 */
public class BaseActivity_ViewBinding implements Unbinder {

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
    }

    @Override
    public void unbind() {
    }
}
