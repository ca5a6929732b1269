package unnamed;

import com.google.android.material.snackbar.ContentViewCallback;

/**
 * Adds no members to ContentViewCallback and is marked deprecated.
 */
@Deprecated
public interface LegacyCallback extends ContentViewCallback {
}
