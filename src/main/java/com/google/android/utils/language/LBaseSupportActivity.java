package com.google.android.utils.language;

import android.content.Context;

import com.google.android.utils.base.BaseActivity;

import unnamed.LocaleUtil;

public abstract class LBaseSupportActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapped before onCreate, so the layout is inflated with the app's chosen locale.
        super.attachBaseContext(LocaleUtil.wrapContext(newBase));
    }

}
