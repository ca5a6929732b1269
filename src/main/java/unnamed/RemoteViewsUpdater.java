/*
 * Applies RemoteViewsWrapper-style updates directly to views found under a container. Each setter
 * acts only when hasView(viewId) returns true, then resolves the id with container.findViewById
 * and casts to the view type the update needs, so an id that belongs to another view type throws
 * ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RemoteViewsUpdater extends RemoteViewsWrapper {

    /**
     * Ids are resolved under this view, not under the view handed to the superclass.
     */
    public View container;

    public RemoteViewsUpdater(View container, View view) {
        super(view);
        this.container = container;
    }

    @Override
    public void setDrawable(int viewId, Drawable drawable) {
        if (hasView(viewId)) {
            // The drawable, bitmap and resource setters all target ImageView, while visibility
            // works on any View.
            ImageView imageView = (ImageView) container.findViewById(viewId);
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void setVisibility2(int viewId, int visibility) {
        if (hasView(viewId)) {
            View view = container.findViewById(viewId);
            view.setVisibility(visibility);
        }
    }

    @Override
    public void setText2(int viewId, String text) {
        if (hasView(viewId)) {
            TextView textView = (TextView) container.findViewById(viewId);
            textView.setText(text);
        }
    }

    @Override
    public void setBitmap(int viewId, Bitmap bitmap) {
        if (hasView(viewId)) {
            ImageView imageView = (ImageView) container.findViewById(viewId);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setOnClickIntent(int viewId, PendingIntent onClickIntent) {
        hasView(viewId);
    }

    @Override
    public void setImageResource2(int viewId, int imageResource) {
        if (hasView(viewId)) {
            ImageView imageView = (ImageView) container.findViewById(viewId);
            imageView.setImageResource(imageResource);
        }
    }
}
