package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RemoteViews;

/**
 * The views that WidgetViewUpdater fills: a widget's RemoteViews, or (in RemoteViewsUpdater) a
 * view tree inflated for a preview. The public setters pass each change to the matching
 * overridable method, which writes to the RemoteViews here.
 */
public class RemoteViewsWrapper {

    public RemoteViews remoteViews;
    public View view;

    public RemoteViewsWrapper(RemoteViews remoteViews) {
        this.remoteViews = remoteViews;
    }

    public RemoteViewsWrapper(View view) {
        this.view = view;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    /**
     * Id 0 means the theme has no such view. In a view tree the id must also be found there.
     */
    public boolean hasView(int viewId) {
        if (viewId == 0) {
            return false;
        }
        return view == null || view.findViewById(viewId) != null;
    }

    public void setImageResource(int viewId, int imageResource) {
        setImageResource2(viewId, imageResource);
    }

    public void setImageResource(int viewId, Drawable drawable) {
        setDrawable(viewId, drawable);
    }

    public void setVisibility(int viewId, int visibility) {
        setVisibility2(viewId, visibility);
    }

    public void setText(int viewId, String text) {
        setText2(viewId, text);
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        setBitmap(viewId, bitmap);
    }

    public void setOnClickPendingIntent(int viewId, PendingIntent onClickIntent) {
        setOnClickIntent(viewId, onClickIntent);
    }

    public void setImageResource2(int viewId, int imageResource) {
        if (hasView(viewId)) {
            remoteViews.setImageViewResource(viewId, imageResource);
        }
    }

    /**
     * A drawable (from a theme or icon-set package) cannot travel in RemoteViews, so it is sent
     * as a bitmap.
     */
    public void setDrawable(int viewId, Drawable drawable) {
        if (hasView(viewId) && drawable != null) {
            remoteViews.setImageViewBitmap(viewId, NotificationUtils.drawableToBitmap(drawable));
        }
    }

    public void setVisibility2(int viewId, int visibility) {
        if (hasView(viewId)) {
            remoteViews.setViewVisibility(viewId, visibility);
        }
    }

    public void setText2(int viewId, String text) {
        if (hasView(viewId)) {
            remoteViews.setTextViewText(viewId, text);
        }
    }

    public void setBitmap(int viewId, Bitmap bitmap) {
        if (hasView(viewId)) {
            remoteViews.setImageViewBitmap(viewId, bitmap);
        }
    }

    public void setOnClickIntent(int viewId, PendingIntent onClickIntent) {
        if (hasView(viewId)) {
            remoteViews.setOnClickPendingIntent(viewId, onClickIntent);
        }
    }
}
