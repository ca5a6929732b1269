/*
 * Abstract Service base that attaches the context produced by LocaleUtil.wrapContext instead of
 * the system-supplied base context.
 */
package com.calnovik.ilanguage.language.base;

import android.app.Service;
import android.content.Context;

import unnamed.LocaleUtil;

public abstract class LBaseService extends Service {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtil.wrapContext(newBase));
    }

}
