/*
 * Application base that lets the framework handle each configuration change first, then notifies
 * LocaleUtil with this application.
 */
package com.calnovik.ilanguage.language.base;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import unnamed.LocaleUtil;

public class LBaseApplication extends MultiDexApplication {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtil.onConfigurationChanged(this);
    }
}
