/*
 * Turns a weather alert into a plain-text share. It reads the text and an optional notification id
 * from the launching intent, opens the system share chooser, dismisses that notification and
 * closes at once, so the activity shows nothing of its own.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.utils.language.LBaseSupportActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import unnamed.ShellStorageUtils;

public class ShareAlertMessageActivity extends LBaseSupportActivity {

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		String shareContent = getIntent().getStringExtra("shareContent");
		int notificationID = getIntent().getIntExtra("notificationID", -1);
		ShellStorageUtils.ignore(shareContent);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharedetail));
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent + "\n");
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
		// The id defaults to -1 when the caller passed none, so only a notification the caller
		// named is cancelled.
		if (notificationID != -1) {
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(notificationID);
		}
		finish();
	}

}
