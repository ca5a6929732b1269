/*
 * CursorAdapter whose newView and newDropDownView inflate a fixed layout resource. Both start as
 * the same layout from the constructor, and binding cursor data to views is left to subclasses.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cursoradapter.widget.CursorAdapter;

public abstract class InflatingCursorAdapter extends CursorAdapter {
    public LayoutInflater inflater;
    public int dropDownLayoutResId;
    public int layoutResId;

    @Deprecated
    public InflatingCursorAdapter(Context context, int layoutResId, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.layoutResId = layoutResId;
        this.dropDownLayoutResId = layoutResId;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params, and the adapter view adds
        // the row itself.
        return this.inflater.inflate(this.layoutResId, parent, false);
    }


    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayoutResId, parent, false);
    }
}
