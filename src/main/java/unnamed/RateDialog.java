package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

/**
 * Asks the user to rate the app: "Rate now" opens the app's store page, "Later" asks again after
 * a while, "No, thanks" never again. The answer is stored by RateTracker.
 */
public class RateDialog extends DialogFragment {

    private static final String ARG_PACKAGE = "package_name";
    private static final String ARG_APP_NAME = "app_name";
    private static final String ARG_ICON = "icon";

    public RateDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String packageName = args.getString(ARG_PACKAGE);
        String appName = args.getString(ARG_APP_NAME);
        int icon = args.getInt(ARG_ICON);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (icon != 0) {
            builder.setIcon(icon);
        }
        builder.setTitle(appName);
        builder.setMessage(getString(R.string.rate_dialog_message, appName));
        builder.setPositiveButton(R.string.rate_now, (dialog, which) -> {
            RateTracker.saveChoice(requireContext(), RateTracker.CHOICE_RATED);
            AppHelper2.openAppStore(packageName, true);
        });
        builder.setNegativeButton(R.string.m_later,
                (dialog, which) -> RateTracker.saveChoice(requireContext(), RateTracker.CHOICE_LATER));
        builder.setNeutralButton(R.string.rate_never,
                (dialog, which) -> RateTracker.saveChoice(requireContext(), RateTracker.CHOICE_NEVER));
        return builder.create();
    }

    public static class Builder {

        private final String packageName;
        private final String appName;
        private AdConfigHelper.RateConfig config;
        private int mode;
        private boolean dismissible;

        public Builder(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }

        /** The ad configuration's rate settings; the dialog uses its own texts when there are none. */
        public void setConfig(AdConfigHelper.RateConfig config) {
            this.config = config;
        }

        /** The icon shown in the dialog. */
        public void setMode(int mode) {
            this.mode = mode;
        }

        /** Whether Back or a tap outside closes the dialog without an answer. */
        public void setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
        }

        public RateDialog build() {
            RateDialog dialog = new RateDialog();
            Bundle args = new Bundle();
            args.putString(ARG_PACKAGE, packageName);
            args.putString(ARG_APP_NAME, appName);
            args.putInt(ARG_ICON, mode);
            dialog.setArguments(args);
            dialog.setCancelable(dismissible);
            return dialog;
        }
    }
}
