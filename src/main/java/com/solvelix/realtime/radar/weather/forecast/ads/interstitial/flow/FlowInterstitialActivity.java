/*
 * Shows a full-screen interstitial for a flow ad passed in through an Intent, and reports its
 * lifecycle to listeners in the same app. launch packs the ad data and a broadcast identifier into
 * extras, and onCreate reads them back. onCreate then sizes the main image, binds the text, the
 * click handling and the images, and announces the show. Every broadcast carries that identifier
 * so receivers can match it to their request. A call-to-action click and the activity's
 * destruction each send a further broadcast.
 */
package com.solvelix.realtime.radar.weather.forecast.ads.interstitial.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.solvelix.realtime.radar.weather.forecast.R;

import unnamed.FlowAdContent;
import unnamed.FlowAdData;
import unnamed.FlowAdUtils;

public class FlowInterstitialActivity extends Activity {
    private FlowAdData flowData;
    private ImageView mainImage;
    private ImageView closeButton;
    private TextView ctaButton;
    private TextView descriptionView;
    private ImageView secondaryImage;
    private TextView titleView;
    private ImageView iconImage;
    private long broadcastIdentifier = -1;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity, such
     * as the application. The extra keys here must match the ones onCreate reads.
     */
    public static void launch(Context context, FlowAdData data, long identifier) {
        Intent intent = new Intent(context, FlowInterstitialActivity.class);
        intent.putExtra("key_flow_data", data);
        intent.putExtra("flow_broadcast_identifier", identifier);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ads_interstitial_flow);
        if (getIntent() != null) {
            flowData = getIntent().getParcelableExtra("key_flow_data");
            // This falls back to -1 when the extra is absent, the same value the field starts
            // with.
            broadcastIdentifier = getIntent().getLongExtra("flow_broadcast_identifier", -1);
        }
        mainImage = findViewById(R.id.main_image);
        secondaryImage = findViewById(R.id.secondary_image);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        ctaButton = findViewById(R.id.cta_button);
        closeButton = findViewById(R.id.close_button);
        iconImage = findViewById(R.id.icon_image);

        // post defers this until after layout, so getWidth returns the measured width rather than
        // 0. The height becomes width / 1.91: for example, 382 px wide gives 200 px tall.
        mainImage.post(new Runnable() {
            @Override
            public void run() {
                int width = mainImage.getWidth();
                float scaleFactor = 1.91f;
                ViewGroup.LayoutParams params = mainImage.getLayoutParams();
                params.height = (int) (width / scaleFactor);
                mainImage.setLayoutParams(params);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // bindAd finishes the activity when no ad data arrived, but the show broadcast below is
        // still sent in that case.
        bindAd();

        sendBroadcast("com.solvelix.realtime.radar.weather.forecast.proACTION_INTERSTITIAL_SHOW");

    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this app's process. Each
     * action carries the identifier from the launching intent, or -1 if there was none.
     */
    public void sendBroadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("flow_broadcast_identifier", broadcastIdentifier);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }


    @Override
    protected void onPause() {
        // Passing zero for both animations turns off the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    private void bindAd() {
        if (flowData == null) {
            finish();
            return;
        }
        // If parsing yields null, the text views keep their layout defaults, but the click handler
        // and the images are still set.
        FlowAdContent adContent = FlowAdUtils.parseContent(flowData);
        if (adContent != null) {
            titleView.setText(adContent.getTitle());
            descriptionView.setText(adContent.getDescription());
            ctaButton.setText(adContent.getCallToAction());
        }
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad's target opens before the click is reported, and the activity stays open.
                FlowAdUtils.openTarget(FlowInterstitialActivity.this, flowData.getClickTarget(), flowData.getClickExtra());
                sendBroadcast("com.solvelix.realtime.radar.weather.forecast.proACTION_INTERSTITIAL_CLICK");
            }
        });

        // Glide.with(this) ties these loads to the activity's lifecycle, so they stop when it is
        // destroyed.
        Glide.with(this).load(flowData.getIconImageUrl())
                .into(iconImage);
        Glide.with(this)
                .load(flowData.getSecondaryImageUrl())
                .into(secondaryImage);
        Glide.with(this)
                .load(flowData.getMainImageUrl())
                .into(mainImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dismiss broadcast is sent on every destruction: after the close button, and after
        // the early finish when no ad data arrived.
        sendBroadcast("com.solvelix.realtime.radar.weather.forecast.proACTION_INTERSTITIAL_DISMISS");
    }
}
