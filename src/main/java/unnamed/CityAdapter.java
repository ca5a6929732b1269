package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;
import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.util.List;

/**
 * Adapter of the toolbar city spinner. It shows the list it is given (the location store's own
 * list, so notifyDataSetChanged shows the store's changes). The row layout holds a TextView under
 * the first of the given ids; the drop-down rows use the drop-down layout when one is set.
 */
public class CityAdapter extends BaseAdapter {

    public final Context context;
    public final List<Location> locations;
    public final int rowLayout;
    public final int[] textIds;
    public int dropDownLayout;

    public CityAdapter(Context context, List<Location> locations, int rowLayout, int[] textIds) {
        this.context = context;
        this.locations = locations;
        this.rowLayout = rowLayout;
        this.textIds = textIds;
        this.dropDownLayout = rowLayout;
    }

    public void setDropDownLayout(int dropDownLayout) {
        this.dropDownLayout = dropDownLayout;
    }

    @Override
    public int getCount() {
        return locations == null ? 0 : locations.size();
    }

    @Override
    public Location getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, rowLayout);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, dropDownLayout);
    }

    public final View bindRow(int position, View convertView, ViewGroup parent, int layout) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView name = (TextView) row.findViewById(textIds[0]);
        // The located city (position 0) keeps the "current location" label until its address is
        // known.
        name.setText(getItem(position).getAddressReverse(context.getString(R.string.current_location)));
        return row;
    }
}
