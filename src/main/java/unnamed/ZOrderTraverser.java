package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Traverses views in z order
 */
public final class ZOrderTraverser implements ViewTraverser {
    public final int[] location = new int[2];

    @Override
    public final void traverse(View root, JSONObject node, ViewTraverser.Callback callback, boolean reorder) {
        // A non-ViewGroup has no children, so nothing is visited and the callback is never called.
        if (!(root instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) root;

        // If we don't care about the order, or we can't use zorder, perform default order
        if (!reorder || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < group.getChildCount(); i++) {
                callback.visit(group.getChildAt(i), this, node);
            }
            return;
        }

        // Build up map of zorder -> views
        Map<Float, List<View>> zorders = new HashMap<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Children are grouped by their exact Float z value, so only views with equal z share
            // a list.
            List<View> views = zorders.get(child.getZ());
            if (views == null) {
                views = new ArrayList<View>();
                zorders.put(child.getZ(), views);
            }
            // Each list is filled in child-index order, so views with the same z keep their layout
            // order.
            views.add(child);
        }

        // sort the z orders and call the callback for each one of them
        List<Float> sorted = new ArrayList<>(zorders.keySet());
        // Ascending sort: the lowest z is visited first and the highest z last.
        Collections.sort(sorted);
        for (Float key : sorted) {
            List<View> views = zorders.get(key);
            for (View v : views) {
                callback.visit(v, this, node);
            }
        }
    }

    @Override
    public final JSONObject describeBounds(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // The shared location array is overwritten on every call. The returned bounds are screen
        // coordinates, not relative to the parent.
        view.getLocationOnScreen(location);
        return JsonRects.create(location[0], location[1], width, height);
    }

}
