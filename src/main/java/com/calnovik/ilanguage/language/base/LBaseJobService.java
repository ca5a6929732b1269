/*
 * Abstract JobService base, marked for Lollipop and later by its TargetApi annotation, that
 * attaches LocaleUtil.wrapContext's result as its base context instead of the supplied one.
 */
package com.calnovik.ilanguage.language.base;

import android.annotation.TargetApi;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;

import unnamed.LocaleUtil;

/**
 * @描述: 任务服务的Base基类
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class LBaseJobService extends JobService {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtil.wrapContext(newBase));
    }
}
