/*
 * Starts one app component chosen from system properties and reports what it produced. start
 * builds the intent with intent, loads the named class and picks a path by type. An activity is
 * created through setup, settled and shown; a service is created and given one start command; a
 * widget provider gets one widget; a receiver is constructed with its no-argument constructor and
 * handed the intent directly. After any path, it settles again and prints the title and text of
 * every posted notification.
 */
package com.solvelix.realtime.radar.weather.forecast.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start command (see README): Robolectric creates the application named in the manifest and
 * runs its onCreate, as Android does; this then starts the stand-in server, the launcher activity, or the component
 * given by -Dstart.component with -Dstart.action and -Dstart.extras=key=value,key=value, prints
 * the text that the screen shows and the page that each web view was given, and saves a
 * screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = StandInServer.start(0);
        // The server URL is set as weather.server before any component starts; the forecast tests
        // use the same property.
        System.setProperty("weather.server", "http://127.0.0.1:" + port);
        System.out.println("stand-in server: http://127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " (onCreate done)");
        Intent intent = intent(app);
        // With no component property and no launch intent in the manifest, the run ends here
        // without failing.
        if (intent == null) {
            System.out.println("launcher activity: none in the manifest");
            return;
        }
        // A component class that cannot be loaded throws and fails the run.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        System.out.println("starting: " + type.getName() + " action=" + intent.getAction()
                + " extras=" + intent.getExtras());
        // A class that is none of the four types is loaded but never started; the run still
        // settles and prints notifications.
        if (Activity.class.isAssignableFrom(type)) {
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            settle();
            show(activity.getWindow().getDecorView(), type.getSimpleName());
        } else if (Service.class.isAssignableFrom(type)) {
            // startCommand(0, 1) delivers the intent once, with no flags and start id 1.
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else if (AppWidgetProvider.class.isAssignableFrom(type)) {
            // One widget is created, with a platform list-item layout as its view.
            int[] ids = shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
                    .createWidgets(type.asSubclass(AppWidgetProvider.class), android.R.layout.simple_list_item_1, 1);
            System.out.println("widget ids: " + java.util.Arrays.toString(ids));
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        // Settling after every path lets work started by a service, widget or receiver finish
        // before the notifications are read.
        settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** Lets background work (downloads, animations) finish and posts reach the main thread. */
    private static void settle() throws InterruptedException {
        // 50 rounds of a 100 ms sleep and a 100 ms advance of the main looper come to about 5 s of
        // real time and 5 s of looper time.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static Intent intent(Application app) {
        // An empty component property means the package's launch intent is used.
        String component = System.getProperty("start.component", "");
        Intent intent;
        if (component.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) return null;
        } else {
            intent = new Intent().setComponent(new ComponentName(app, component));
        }
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) intent.setAction(action);
        // Each pair is split at its first '=', so "city=Paris,q=a=b" gives city=Paris and q=a=b.
        // Pairs with no key or no '=' are skipped, as is the single empty string that an unset
        // property yields. All values are strings.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return intent;
    }

    private static void show(View root, String name) throws Exception {
        System.out.println("screen text:");
        printText(root);
        // A root that has not been laid out reports 0 and is drawn at 480 × 800 instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by the class's simple name under target/, relative to the working
        // directory, so a later run of the same class overwrites it.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printText(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Prints the last URL loaded into the web view, or null if there was none.
        if (view instanceof WebView) System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
