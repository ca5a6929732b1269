/*
 * Lists cities for a list view, inflating item_location_error rows and reusing them through a
 * CityViewHolder kept as the row tag. Each row shows the city name in a LocationTextView over the
 * background resource read from LocationPrefs at construction, and a click reports that city to
 * the OnCityClickListener given to the constructor. The first three rows also show an extra "more"
 * label in a bold condensed face, black on row 0 and white on rows 1 and 2.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvelix.realtime.radar.weather.forecast.location.error.LocationTextView;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.List;

public class LocationErrorAdapter extends BaseAdapter {

    public interface OnCityClickListener {
        public void onCityClick(City city);
    }

    public Context context;
    public List<City> cities;
    public LayoutInflater inflater;
    public TypefaceCache settings;
    public OnCityClickListener listener;
    public int backgroundRes;

    public LocationErrorAdapter(List<City> cities, Context context,
                                OnCityClickListener listener) {
        this.cities = cities;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The typeface cache and background resource are fetched once here and reused for every
        // row.
        settings = TypefaceCache.getInstance(context);
        this.listener = listener;
        backgroundRes = LocationPrefs.getBackgroundRes(context);
    }

    public int getCount() {
        return cities.size();
    }

    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final City city = cities.get(position);
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            // Inflated with a null parent, so the root's XML layout params are not resolved
            // against the list.
            view = inflater.inflate(R.layout.item_location_error, null);
            holder.cityText = (LocationTextView) view.findViewById(R.id.text_more_city);
            holder.moreText = (TextView) view.findViewById(R.id.text_more);
            view.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        // Positions 0, 1 and 2 show the label; recycled rows beyond that hide it with GONE so no
        // stale label remains.
        if (2 >= position) {
            holder.moreText.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.moreText.setTextColor(context.getResources().getColor(
                        R.color.black));

            } else {
                holder.moreText.setTextColor(context.getResources().getColor(
                        R.color.white));

            }
            holder.moreText.setTypeface(settings
                    .getTypeface("roboto_bold_condensed.ttf"));

        } else {
            holder.moreText.setVisibility(View.GONE);
        }
        holder.cityText.setTypeface(settings.getTypeface("Roboto Regular.ttf"));
        holder.cityText.setText(city.getName());
        holder.cityText.setCity(city);
        holder.cityText.setBackgroundDrawable(context.getResources()
                .getDrawable(backgroundRes));
        // Forces the row background to full opacity on every bind.
        holder.cityText.getBackground().setAlpha(255);
        // A fresh listener is set on every bind so the captured city always matches the row's
        // current position, even for recycled views.
        holder.cityText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCityClick(city);
            }
        });

        return view;
    }

    public static class CityViewHolder {
        public TextView moreText;
        public LocationTextView cityText;
    }

}
