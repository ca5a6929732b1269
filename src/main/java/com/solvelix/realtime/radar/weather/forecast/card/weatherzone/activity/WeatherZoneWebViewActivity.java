/*
 * Web view screen for weather zone content that adds a share action and sends exits back to the
 * main weather screen. A back press and the toolbar home button both end in navigateToWeather.
 * That method starts WeatherActivity with an entrance extra and finishes this screen. The share
 * menu item sends the inherited title and url as plain text through a chooser.
 */
package com.solvelix.realtime.radar.weather.forecast.card.weatherzone.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.solvelix.realtime.radar.weather.forecast.ezweather.WebViewActivity;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

public class WeatherZoneWebViewActivity extends WebViewActivity {

    public MenuItem shareItem; // Share action

    @Override
    public void onPostLoad() {
        super.onPostLoad();
    }

    // Returns to the main weather screen
    public final void navigateToWeather() {
        // The extra marks this screen as the entrance source. finish() then removes this screen
        // from the back stack, so going back from WeatherActivity does not return here.
        Intent intent = new Intent(this, WeatherActivity.class);
        intent.putExtra("entrance_main", "back_form_weather_zone_webview");
        startActivity(intent);
        finish();
    }

    public void navigateUp() {
        navigateToWeather();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        navigateToWeather();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id onOptionsItemSelected matches as the share action.
        // SHOW_AS_ACTION_ALWAYS keeps the item in the toolbar instead of the overflow menu.
        shareItem = menu.add(0, 1, 1, getString(R.string.share).toUpperCase()).setIcon(R.drawable.ic_share_web);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.share_left_2);
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids that match neither case.
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateUp();
                break;

            case 1: // Share
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject is the page title, and the body joins the title and url with a
                // space. The chooser starts with request code 10, whose result only reaches the
                // superclass handler.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
                startActivityForResult(Intent.createChooser(sendIntent, getString(R.string.share).toUpperCase()), 10);
                break;
        }
        return true;
    }
}
