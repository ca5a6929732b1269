package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the material-dialogs library (com.afollestad.materialdialogs), which needs the old
 * com.android.support libraries at run time and so can't run here. Only what the drawer
 * (LeftFragment) uses: a single-choice list built on the androidx.appcompat AlertDialog. As in the
 * library when the dialog has no action buttons, tapping an item calls the callback at once and
 * closes the dialog.
 */
public class MaterialDialog {

    public interface SingleChoiceCallback {
        /**
         * which is the tapped position, text its label, v its row view.
         */
        boolean onSelection(MaterialDialog dialog, View v, int which, CharSequence text);
    }

    public final AlertDialog dialog;

    public MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static class MaterialDialogBuilder {

        public final Context context;
        public CharSequence[] items;
        public int selectedIndex = -1;
        public SingleChoiceCallback callback;

        public MaterialDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The list's labels, from a string-array resource.
         */
        public MaterialDialogBuilder setItems(int arrayRes) {
            this.items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        /**
         * The position checked when the dialog opens (-1 for none) and the callback of a tap.
         */
        public MaterialDialogBuilder setSingleChoice(int selectedIndex, SingleChoiceCallback callback) {
            this.selectedIndex = selectedIndex;
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog[] holder = new MaterialDialog[1];
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            ListView list = holder[0].dialog.getListView();
                            View row = list == null ? null
                                    : list.getChildAt(which - list.getFirstVisiblePosition());
                            if (callback != null) {
                                callback.onSelection(holder[0], row, which, items[which]);
                            }
                            d.dismiss();
                        }
                    })
                    .create();
            holder[0] = new MaterialDialog(alertDialog);
            alertDialog.show();
            return holder[0];
        }
    }
}
