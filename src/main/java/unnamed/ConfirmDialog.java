/*
 * Builds an alert dialog that cannot be cancelled, shows its message in a scrolling text view, and
 * lets another thread block until the user clicks a button. create wires every button to one
 * shared ResultLatch. Neutral and positive record true and negative records false, and each one
 * counts the latch down before dismissing the dialog. Only the positive button also calls the
 * ResultCallback. After show, await returns once a button was clicked, and isConfirmed then reads
 * the recorded choice.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

public class ConfirmDialog {

  public final AlertDialog.Builder builder;
  public final ResultLatch result;

  public ConfirmDialog(AlertDialog.Builder builder, ResultLatch result) {
    this.result = result;
    this.builder = builder;
  }

  /**
   * Creates a confirm/alert dialog.
   */
  public static ConfirmDialog create(Activity activity, DialogConfig config,
      final ResultCallback callback) {
    // One latch is shared by all three listeners and the returned object, so the first button
    // click releases every waiter.
    final ResultLatch result = new ResultLatch();
    final DialogTextProvider texts = new DialogTextProvider(activity, config);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    ScrollView scrollView = createScrollView(activity, texts.getMessage());

    DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        result.setConfirmed(true);
        dialog.dismiss();
      }
    };

    // The dialog cannot be cancelled, so it closes only through a button, and only a button click
    // lets await return.
    builder.setView(scrollView).setTitle(texts.getTitle()).setCancelable(false)
        .setNeutralButton(texts.getNeutralText(), neutralListener);

    if (config.showNegative) {
      DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
          result.setConfirmed(false);
          dialog.dismiss();
        }
      };
      builder.setNegativeButton(texts.getNegativeText(), negativeListener);
    }

    if (config.showPositive) {
      DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
          // The callback runs before the latch is released, so a thread in await resumes only
          // after onResult has returned.
          callback.onResult(true);
          result.setConfirmed(true);
          dialog.dismiss();
        }
      };
      builder.setPositiveButton(texts.getPositiveText(), positiveListener);
    }

    return new ConfirmDialog(builder, result);
  }

  /**
   * Returns true if the dialog was closed with the neutral or positive button; false while no
   * button has been clicked or after the negative one.
   */
  public boolean isConfirmed() {
    return result.isConfirmed();
  }

  public void show() {
    builder.show();
  }

  public static ScrollView createScrollView(Activity activity, String message) {
    float density = activity.getResources().getDisplayMetrics().density;
    int padding = dpToPx(density, 5);

    TextView textView = new TextView(activity);
    textView.setAutoLinkMask(15);
    textView.setText(message);
    textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
    textView.setPadding(padding, padding, padding, padding);
    textView.setFocusable(false);

    ScrollView scrollView = new ScrollView(activity);
    scrollView.setPadding(dpToPx(density, 14), dpToPx(density, 2), dpToPx(density, 10),
        dpToPx(density, 12));
    scrollView.addView(textView);

    return scrollView;
  }

  /**
   * Blocks until a button handler counts the latch down, so calling it on the thread that delivers
   * the clicks would never return.
   */
  public void await() {
    result.await();
  }

  public static int dpToPx(float density, int dp) {
    // The cast truncates: at density 2.75, 5 dp gives 13.75 and then 13 px.
    return (int) (density * dp);
  }

  public interface ResultCallback {
    void onResult(boolean confirmed);
  }

  /**
   * Holds the chosen result and lets other threads wait until one of the buttons was clicked.
   */
  public static class ResultLatch {
    /**
     * confirmed is written before countDown, and CountDownLatch orders that write before a
     * released await, so the waiter sees the button's choice.
     */
    public boolean confirmed = false;
    public final CountDownLatch latch = new CountDownLatch(1);

    public void setConfirmed(boolean confirmed) {
      this.confirmed = confirmed;
      latch.countDown();
    }

    public boolean isConfirmed() {
      return confirmed;
    }

    public void await() {
      boolean interrupted = false;
      while (true) {
        try {
          latch.await();
          break;
        } catch (InterruptedException e) {
          // Keep waiting for a button; the interrupt is restored below.
          interrupted = true;
        }
      }
      // The interrupt is re-asserted only after the latch has opened, so the caller still sees it
      // without cutting the wait short.
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
