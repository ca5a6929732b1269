/*
 * Finds the distinct root views behind every visible tracked session, orders them by elevation
 * from lowest to highest and passes each, with the delegate traverser, to the callback. When
 * SessionRegistry.getInstance() returns null, no callback runs.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RootViewCollector implements ViewTraverser {

    public final ViewTraverser delegate;

    public RootViewCollector(ViewTraverser delegate) {
        this.delegate = delegate;
    }

    @Override
    public final JSONObject getViewInfo(View view) {
        // Ignores the view and always answers with an all-zero rect from JsonRects.create.
        return JsonRects.create(0, 0, 0, 0);
    }

    @Override
    public final void dispatchRootViews(View root, JSONObject parentInfo, Callback callback, boolean callOnAccessibilityNodeInfoChildren) {
        List<View> sortedViews = new ArrayList<>();
        SessionRegistry viewerState = SessionRegistry.getInstance();
        if (viewerState != null) {
            Collection<TrackedSession> activities = viewerState.getSessions();
            // Identity map, so roots are deduplicated by reference rather than equals; sized 2n +
            // 3 from the session count, e.g. 11 for 4 sessions.
            Map<View, View> addedViews = new IdentityHashMap<>((activities.size() << 1) + 3);

            for (TrackedSession activityRef : activities) {
                View view = activityRef.getView();
                if (view != null && ViewHelper.isVisible(view)) {

                    View rootView = view.getRootView();
                    if (rootView != null && !addedViews.containsKey(rootView)) {
                        addedViews.put(rootView, rootView);
                        float elevation = ViewHelper.getElevation(rootView);

                        // keep the root views sorted by ascending elevation
                        int i = sortedViews.size();
                        // Insertion step: moves left past views with greater elevation, so
                        // elevations 0 and 4 with a new 2 become 0, 2, 4, and an equal elevation
                        // lands after the existing ones.
                        while (i > 0 && ViewHelper.getElevation(sortedViews.get(i - 1)) > elevation) {
                            i--;
                        }
                        sortedViews.add(i, rootView);
                    }
                }
            }
        }

        for (View sortedView: sortedViews) {
            callback.onView(sortedView, delegate, parentInfo);
        }
    }
}
