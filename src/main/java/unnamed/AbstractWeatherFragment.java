/*
 * Defers building a fragment's views and loading its data until the fragment is shown to the user
 * and has a root view. prepareViews is reached either from initData, when the visibility hint came
 * first, or from setUserVisibleHint, once rootView exists. It runs initViews only once, hides the
 * loading spinner and sets viewInitiated, then calls loadData while dataLoaded is false. This
 * class never sets dataLoaded, so every prepareViews call reloads until some other code sets it.
 * The host activity is stored on attach and cleared on detach.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.utils.base.BaseFragment;
import com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.activity.WeatherActivity;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

public abstract class AbstractWeatherFragment extends BaseFragment {

    public Context context;

    public boolean viewInitiated;
    public boolean dataLoaded;
    public boolean userVisible;

    public CardContainer presenter;
    public WeatherActivity activity;
    public Handler handler;

    public abstract void initViews();

    public abstract void loadData();

    public WeatherActivity getWeatherActivity() {
        return activity;
    }

    public int getCurrentLocationId() {
        if (getWeatherActivity() != null) {
            return getWeatherActivity().getCurrentLocationId();
        }
        return 0;
    }

    /**-------------------------------基类默认实现----------------------------------------**/

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loading;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a WeatherActivity.
        this.activity = (WeatherActivity) context;
        this.context = context;
    }

    @Override
    public void initData(Bundle bundle) {
        // Covers the case where the fragment became visible before its view existed, so
        // setUserVisibleHint skipped preparation.
        if (userVisible)
            prepareViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handler = new Handler();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // The hint can arrive before the view is created, and prepareViews dereferences rootView,
        // so it waits for initData in that case.
        if (userVisible && rootView != null) {
            prepareViews();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, getWeatherActivity() returns null and getCurrentLocationId() falls back to 0.
        this.activity = null;
    }

    /**
     * Reloads only after the views are built, so loadData never runs against views that initViews
     * has not created.
     */
    public void refreshIfViewReady() {
        if (viewInitiated) {
            loadData();
        }
    }

    public void prepareViews() {
        if (!viewInitiated) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Animates the switch from the spinner to the content on API 19 and up.
                TransitionManager.beginDelayedTransition((ViewGroup) rootView);
            }
            initViews();
            // The layout in use must contain pb_fragment_loading, which the default
            // fragment_loading layout provides, or this line throws NullPointerException.
            rootView.findViewById(R.id.pb_fragment_loading).setVisibility(View.GONE);
            viewInitiated = true;
        }
        if (!dataLoaded) {
            loadData();
        }
    }
}
