/*
 * Abstract IntentService base that attaches the context returned by LocaleUtil.wrapContext as its
 * base context, in place of the one the system supplies.
 */
package com.calnovik.ilanguage.language.base;

import android.app.IntentService;
import android.content.Context;

import unnamed.LocaleUtil;

public abstract class LBaseIntentService extends IntentService {

    public LBaseIntentService(String name) {
        super(name);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtil.wrapContext(newBase));
    }

}
