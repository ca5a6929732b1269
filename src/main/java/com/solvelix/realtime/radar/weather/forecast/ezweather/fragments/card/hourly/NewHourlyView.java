/*
 * Builds a card around a vertical RecyclerView with one row per ForecastItem. The constructor
 * inflates the card layout and connects the list to its adapter. applyStyle later refills the
 * shared items list from the weather data and tells the adapter to redraw. The adapter is an inner
 * class and reads the same items list and context, so the list is changed in place rather than
 * replaced.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.fragments.card.hourly;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvelix.realtime.radar.weather.forecast.card.AmberCardView;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ForecastItem;
import unnamed.WeatherData;

/**
 * Card of the Hourly tab: a list of the next (at most 24) hours from ForecastItem.fillForecastList,
 * one row each with the hour, icon, temperature and precipitation.
 */
public class NewHourlyView extends AmberCardView {

    public Context context;
    public RecyclerView recyclerView;
    /**
     * Filled in place by applyStyle and empty until the first call, so the list shows no rows
     * before then.
     */
    public List<ForecastItem> items = new ArrayList<>();
    public HourlyAdapter adapter = new HourlyAdapter();

    public NewHourlyView(Context context, String cardName) {
        super(context, cardName);
        this.context = context;
        // Passing this as the root makes the card layout a child of this view, so findViewById
        // below can find rv_hourly.
        inflate(context, R.layout.card_hourly, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hourly);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void applyStyle(int locationId, WeatherData weatherData, Typeface typeface, ConfigData config) {
        // Only context, weatherData and locationId are passed on; typeface and config are unused
        // here.
        ForecastItem.fillForecastList(context, weatherData, locationId, items);
        // Needed because items changes in place, and the adapter cannot notice that by itself.
        adapter.notifyDataSetChanged();
    }

    public class HourlyAdapter extends RecyclerView.Adapter<HourViewHolder> {
        @Override
        public HourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HourViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hourly, parent, false));
        }

        @Override
        public void onBindViewHolder(HourViewHolder holder, int position) {
            ForecastItem item = items.get(position);
            holder.time.setText(item.getHourTime());
            // Zero means no icon. In that case the image is not set, so a reused row keeps the
            // image it last showed.
            if (item.getIcon() != 0) {
                holder.icon.setImageResource(item.getIcon());
            }
            holder.temp.setText(item.getTemperature());
            holder.precip.setText(item.getPrecipitation());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class HourViewHolder extends RecyclerView.ViewHolder {
        public final TextView time;
        public final ImageView icon;
        public final TextView temp;
        public final TextView precip;

        public HourViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.text_hourly_time);
            icon = (ImageView) itemView.findViewById(R.id.img_hourly_icon);
            temp = (TextView) itemView.findViewById(R.id.text_hourly_temp);
            precip = (TextView) itemView.findViewById(R.id.text_hourly_precip);
        }
    }
}
