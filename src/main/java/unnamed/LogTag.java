/*
 * Constructs a JobCat named PersistableBundleCompat at class load; getTag always throws.
 */
package unnamed;

import com.evernote.android.job.util.JobCat;

public final class LogTag {
    static {
        new JobCat("PersistableBundleCompat");
    }

    public String getTag() {
        throw null;
    }
}
