/*
 * Collects Intents in order and launches them as one task. addParentStack places an activity's
 * parent chain, found through NavUtils, ahead of its parent Intent so the root comes first.
 * startActivities needs at least one Intent, marks the first to start a fresh task, and falls back
 * to starting only the last Intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

public final class TaskStackBuilder implements Iterable<Intent> {

    public final ArrayList<Intent> intents = new ArrayList<>();

    public final Context context;

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public interface SupportParentProvider {
        Intent getSupportParentIntent();
    }

    public TaskStackBuilder(Context a) {
        context = a;
    }

    /**
     * Iterates the live list, so removing through this iterator also removes Intents from the
     * builder.
     */
    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return intents.iterator();
    }

    public TaskStackBuilder addNextIntent(Intent nextIntent) {
        intents.add(nextIntent);
        return this;
    }

    public TaskStackBuilder addParentStack(Activity sourceActivity) {
        Intent parent = null;

        // A parent intent supplied by the activity itself takes precedence over the one found by
        // NavUtils.
        if (sourceActivity instanceof TaskStackBuilder.SupportParentProvider) {
            parent = ((TaskStackBuilder.SupportParentProvider) sourceActivity).getSupportParentIntent();
        }
        if (parent == null) {
            parent = NavUtils.getParentActivityIntent(sourceActivity);
        }

        if (parent != null) {
            ComponentName target = parent.getComponent();
            if (target == null) {
                // A parent without an explicit component is resolved through the package manager;
                // its ancestors are inserted before it, then the parent itself is appended.
                target = parent.resolveActivity(context.getPackageManager());
            }
            addParentStack(target);
            addNextIntent(parent);
        }

        return this;
    }

    public TaskStackBuilder addParentStack(ComponentName sourceActivityName) {
        // insertAt stays fixed, so each ancestor found later is inserted ahead of the one found
        // before it. Example: for a chain C to B to A with n intents already present, B goes in at
        // n and then A at n, giving [..., A, B].
        final int insertAt = intents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(context, sourceActivityName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, with the cause kept.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public void startActivities() {
        startActivities(null);
    }

    public void startActivities(Bundle options) {
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        Intent[] intents = this.intents.toArray(new Intent[this.intents.size()]);
        // The array holds the same Intent objects as the list, so the first one is copied before
        // flags are added, leaving the stored Intent unchanged.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // When startActivities reports false, only the last intent is started. It runs on a
        // copy with a flag added, and options are not passed.
        if (!ContextCompat.startActivities(context, intents, options)) {
            Intent topIntent = new Intent(intents[intents.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(topIntent);
        }
    }
}
