/*
 * Compatibility layer for building Android notifications across platform versions. Builder
 * collects content, flags and actions, writing some values straight into a Notification it owns
 * and keeping the rest in fields, then build hands itself to NotificationBuilderImpl. A Style
 * attached to the builder adds an expanded layout through apply on API 16 and later, and Builder
 * and Style point at each other. Stored texts are capped by limitLength, and large icons are
 * scaled down below API 27.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationHelper {
    /**
     * Reads the platform extras field on API 19 and later, goes through NotificationExtrasHelper
     * on API 16 to 18, and returns null below API 16, so callers must handle null.
     */
    public static Bundle getNotificationExtras(Notification notification) {
        if (Build.VERSION.SDK_INT >= 19) {
            return notification.extras;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            return NotificationExtrasHelper.getCompatExtras(notification);
        }
        return null;
    }

    /**
     * Base for expanded styles: subclasses must implement apply, while the extras and custom view
     * hooks do nothing and return null by default.
     */
    public static abstract class Style {
        public Builder builder;
        public CharSequence contentTitle;
        public CharSequence summaryText;
        /**
         * Subclasses apply summaryText only when this is true; it starts false.
         */
        public boolean showSummary = false;

        public abstract void apply(NotificationBuilder notificationBuilder);

        public void addExtras(Bundle bundle) {
        }

        public RemoteViews makeContentView(NotificationBuilder notificationBuilder) {
            return null;
        }

        public RemoteViews makeBigContentView(NotificationBuilder notificationBuilder) {
            return null;
        }

        public RemoteViews makeHeadsUpContentView(NotificationBuilder notificationBuilder) {
            return null;
        }

        /**
         * The inequality check ends the mutual call with Builder.setStyle: this stores the
         * builder, the builder's setStyle calls back here, sees the same builder and returns.
         * Passing null drops this style's link but leaves the old builder still pointing at the
         * style.
         */
        public void setBuilder(Builder builder2) {
            if (this.builder != builder2) {
                this.builder = builder2;
                Builder builder3 = this.builder;
                if (builder3 != null) {
                    builder3.setStyle(this);
                }
            }
        }
    }

    public static class BigPictureStyle extends Style {
        public Bitmap bigPicture;
        public Bitmap bigLargeIcon;
        /**
         * Set only by setBigLargeIcon, so even a null bitmap passed there is forwarded to
         * bigLargeIcon in apply.
         */
        public boolean showLargeIcon;

        public BigPictureStyle setBigLargeIcon(Bitmap bitmap) {
            this.bigLargeIcon = bitmap;
            this.showLargeIcon = true;
            return this;
        }

        public BigPictureStyle setBigPicture(Bitmap bitmap) {
            this.bigPicture = bitmap;
            return this;
        }

        @Override
        public void apply(NotificationBuilder notificationBuilder) {
            if (Build.VERSION.SDK_INT >= 16) {
                Notification.BigPictureStyle style = new Notification.BigPictureStyle(notificationBuilder.getBuilder()).setBigContentTitle(this.contentTitle).bigPicture(this.bigPicture);
                if (this.showLargeIcon) {
                    style.bigLargeIcon(this.bigLargeIcon);
                }
                if (this.showSummary) {
                    style.setSummaryText(this.summaryText);
                }
            }
        }
    }

    public static class BigTextStyle extends Style {
        public CharSequence bigText;

        /**
         * Capped at 5120 characters, like the other text setters.
         */
        public BigTextStyle setBigText(CharSequence charSequence) {
            this.bigText = Builder.limitLength(charSequence);
            return this;
        }

        @Override
        public void apply(NotificationBuilder notificationBuilder) {
            if (Build.VERSION.SDK_INT >= 16) {
                Notification.BigTextStyle bigText2 = new Notification.BigTextStyle(notificationBuilder.getBuilder()).setBigContentTitle(this.contentTitle).bigText(this.bigText);
                if (this.showSummary) {
                    bigText2.setSummaryText(this.summaryText);
                }
            }
        }
    }

    /**
     * Values the platform Notification holds directly (when, icon, sound, vibration, lights,
     * flags, defaults, delete intent, ticker, custom content view) are written into the owned
     * notification at once. Everything else stays in fields for NotificationBuilderImpl to read
     * during build.
     */
    public static class Builder {
        /**
         * Length in chars that limitLength cuts longer text down to.
         */
        private static final int MAX_CHARSEQUENCE_LENGTH = 5120;
        public String category;
        public Bundle extras;
        public Notification publicVersion;
        public RemoteViews contentView;
        public RemoteViews bigContentView;
        public RemoteViews headsUpContentView;
        public String shortcutId;
        public long timeout;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public PendingIntent contentIntent;
        public PendingIntent fullScreenIntent;
        public RemoteViews tickerView;
        public Bitmap largeIcon;
        public CharSequence contentInfo;
        public int priority;
        public boolean useChronometer;
        public Style style;
        public CharSequence subText;
        public CharSequence[] remoteInputHistory;
        public int progressMax;
        public int progress;
        public boolean progressIndeterminate;
        public String groupKey;
        public boolean groupSummary;
        public String sortKey;
        public boolean localOnly;
        public boolean colorized;
        public ArrayList<Action> actions = new ArrayList<>();
        public ArrayList<Action> wearActions = new ArrayList<>();
        /**
         * Starts with alert-once on and the timestamp hidden; the matching setters change both.
         */
        public boolean onlyAlertOnce = true;
        public boolean showWhen = false;
        public int color = 0;
        public int visibility = 0;
        public int groupAlertBehavior = 0;
        public int importance = 0;
        /**
         * Collects state across the setter calls until build reads it.
         */
        public Notification notification = new Notification();
        public Context context;
        public String channelIdHolder;
        public int number;
        @Deprecated
        public ArrayList<String> legacyPeopleHolder;

        /**
         * Stamps the creation time as the default when and sets audioStreamType to -1, the
         * platform's default-stream value. A null channel id is accepted, and the deprecated
         * constructor passes one.
         */
        public Builder(Context context2, String str) {
            this.context = context2;
            this.channelIdHolder = str;
            this.notification.when = System.currentTimeMillis();
            this.notification.audioStreamType = -1;
            this.number = 0;
            this.legacyPeopleHolder = new ArrayList<>();
        }

        public Builder setWhen(long j) {
            this.notification.when = j;
            return this;
        }

        public Builder setContentTitle(CharSequence charSequence) {
            this.contentTitle = limitLength(charSequence);
            return this;
        }

        public Builder setPriority(int i) {
            this.priority = i;
            return this;
        }

        public Builder setOnlyAlertOnce(boolean z) {
            this.onlyAlertOnce = z;
            return this;
        }

        public Builder setSmallIcon(int i) {
            this.notification.icon = i;
            return this;
        }

        public Builder setVisibility(int i) {
            this.visibility = i;
            return this;
        }

        public Builder setContentText(CharSequence charSequence) {
            this.contentText = limitLength(charSequence);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent pendingIntent) {
            this.notification.deleteIntent = pendingIntent;
            return this;
        }

        public Builder setTicker(CharSequence charSequence) {
            this.notification.tickerText = limitLength(charSequence);
            return this;
        }

        public Builder setNumber(int i) {
            this.number = i;
            return this;
        }

        /**
         * Null, and text of at most 5120 chars, come back unchanged. Longer text is cut to its
         * first 5120 chars, so a 6000-char title keeps chars 0 to 5119.
         */
        public static CharSequence limitLength(CharSequence charSequence) {
            if (charSequence == null || charSequence.length() <= MAX_CHARSEQUENCE_LENGTH) {
                return charSequence;
            }
            return charSequence.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }

        /**
         * Stored without range checks: the first argument is the maximum, the second the current
         * value.
         */
        public Builder setProgress(int i, int i2, boolean z) {
            this.progressMax = i;
            this.progress = i2;
            this.progressIndeterminate = z;
            return this;
        }

        public Builder setLargeIcon(Bitmap bitmap) {
            this.largeIcon = scaleLargeIcon(bitmap);
            return this;
        }

        public Builder setOngoing(boolean z) {
            // Flag 2 is Notification.FLAG_ONGOING_EVENT.
            setFlag(2, z);
            return this;
        }

        public Builder setShowWhen(boolean z) {
            this.showWhen = z;
            return this;
        }

        @Deprecated
        public Notification getNotification() {
            return build();
        }

        public Builder setDefaults(int i) {
            this.notification.defaults = i;
            // DEFAULT_LIGHTS (4) also turns on FLAG_SHOW_LIGHTS (1). A later call without bit 4
            // does not remove that flag.
            if ((i & 4) != 0) {
                Notification notification2 = this.notification;
                notification2.flags |= 1;
            }
            return this;
        }

        public Builder setContent(RemoteViews remoteViews) {
            this.notification.contentView = remoteViews;
            return this;
        }

        public Builder setContentIntent(PendingIntent pendingIntent) {
            this.contentIntent = pendingIntent;
            return this;
        }

        public Bundle getExtras() {
            // Created lazily so that entries added to the returned bundle stay on this builder.
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            return this.extras;
        }

        /**
         * Below API 27, a bitmap wider or taller than the compat maximum is shrunk by one factor:
         * the smaller of maxWidth/width and maxHeight/height. This keeps the aspect ratio and
         * rounds each side up. With limits of 100 by 100 px, a 400 by 200 bitmap gets min(0.25,
         * 0.5) = 0.25 and becomes 100 by 50. Null bitmaps, bitmaps already within the limits, and
         * any bitmap on API 27 or later are returned as given.
         */
        public final Bitmap scaleLargeIcon(Bitmap bitmap) {
            if (bitmap != null && Build.VERSION.SDK_INT < 27) {
                Resources resources = this.context.getResources();
                int dimensionPixelSize = resources.getDimensionPixelSize(NotificationDimens.compat_notification_large_icon_max_width);
                int dimensionPixelSize2 = resources.getDimensionPixelSize(NotificationDimens.compat_notification_large_icon_max_height);
                if (bitmap.getWidth() > dimensionPixelSize || bitmap.getHeight() > dimensionPixelSize2) {
                    double d = (double) dimensionPixelSize;
                    // Math.max(1, ...) keeps a zero-sized side from dividing by zero.
                    double width = (double) Math.max(1, bitmap.getWidth());
                    Double.isNaN(width);
                    Double.isNaN(d);
                    double d2 = d / width;
                    double d3 = (double) dimensionPixelSize2;
                    double height = (double) Math.max(1, bitmap.getHeight());
                    Double.isNaN(height);
                    Double.isNaN(d3);
                    double min = Math.min(d2, d3 / height);
                    double width2 = (double) bitmap.getWidth();
                    Double.isNaN(width2);
                    int ceil = (int) Math.ceil(min * width2);
                    double height2 = (double) bitmap.getHeight();
                    Double.isNaN(height2);
                    bitmap = Bitmap.createScaledBitmap(bitmap, ceil, (int) Math.ceil(min * height2), true);
                }
            }
            return bitmap;
        }

        @Deprecated
        public Builder(Context context2) {
            this(context2, null);
        }

        public Builder setSound(Uri uri) {
            this.notification.sound = uri;
            // Resets the stream type to default. On API 21 and later it also replaces any audio
            // attributes with sonification content and notification usage (4 and 5).
            this.notification.audioStreamType = -1;
            if (Build.VERSION.SDK_INT >= 21) {
                this.notification.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
            }
            return this;
        }

        public Builder setVibrate(long[] jArr) {
            this.notification.vibrate = jArr;
            return this;
        }

        public Builder setLights(int i, int i2, int i3) {
            this.notification.ledARGB = i;
            this.notification.ledOnMS = i2;
            this.notification.ledOffMS = i3;
            // Clears bit 1 (FLAG_SHOW_LIGHTS) and sets it again only when both the on and off
            // times are nonzero. With 1000 ms on and 0 ms off, the flag ends up cleared.
            this.notification.flags = ((this.notification.ledOnMS == 0 || this.notification.ledOffMS == 0) ? 0 : 1) | (this.notification.flags & -2);
            return this;
        }

        public Builder setAutoCancel(boolean z) {
            // Flag 16 is Notification.FLAG_AUTO_CANCEL.
            setFlag(16, z);
            return this;
        }

        /**
         * Sets or clears only the given bits. With flags 19 (binary 10011) and i = 16, clearing
         * leaves 3.
         */
        public final void setFlag(int i, boolean z) {
            if (z) {
                Notification notification2 = this.notification;
                notification2.flags = i | notification2.flags;
                return;
            }
            Notification notification3 = this.notification;
            notification3.flags = (~i) & notification3.flags;
        }

        public Builder addAction(int i, CharSequence charSequence, PendingIntent pendingIntent) {
            // Appended in call order with no duplicate check. The short Action constructor gives
            // it empty extras, no remote inputs, generated replies on, color 0 and enabled.
            this.actions.add(new Action(i, charSequence, pendingIntent));
            return this;
        }

        /**
         * Mirror of Style.setBuilder. A replaced style keeps its link to this builder.
         */
        public Builder setStyle(Style style2) {
            if (this.style != style2) {
                this.style = style2;
                if (this.style != null) {
                    this.style.setBuilder(this);
                }
            }
            return this;
        }

        public Builder setColor(int i) {
            this.color = i;
            return this;
        }

        public Builder setChannelId(String str) {
            this.channelIdHolder = str;
            return this;
        }

        public Notification build() {
            // Each call creates a new NotificationBuilderImpl over this builder's current state.
            return new NotificationBuilderImpl(this).build();
        }
    }

    /**
     * One notification button. The icon, extras and both input arrays are final; the other fields
     * stay public and changeable.
     */
    public static class Action {
        public boolean enabled = true;
        public int color;
        public CharSequence title;
        public PendingIntent actionIntent;
        public final Bundle extras;
        public final RemoteInput[] remoteInputs;
        public final RemoteInput[] dataOnlyRemoteInputs;
        public boolean allowGeneratedReplies;
        public final int icon;

        public Action(int i, CharSequence charSequence, PendingIntent pendingIntent) {
            this(i, charSequence, pendingIntent, new Bundle(), null, null, true, 0, true);
        }

        public PendingIntent getActionIntent() {
            return this.actionIntent;
        }

        public boolean getAllowGeneratedReplies() {
            return this.allowGeneratedReplies;
        }

        public RemoteInput[] getDataOnlyRemoteInputs() {
            return this.dataOnlyRemoteInputs;
        }

        public Bundle getExtras() {
            return this.extras;
        }

        public int getColor() {
            return this.color;
        }

        public RemoteInput[] getRemoteInputs() {
            return this.remoteInputs;
        }

        public int getIcon() {
            return this.icon;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public CharSequence getTitle() {
            return this.title;
        }

        public Action(int i, CharSequence charSequence, PendingIntent pendingIntent, Bundle bundle, RemoteInput[] remoteInputArr, RemoteInput[] remoteInputArr2, boolean z, int i2, boolean z2) {
            this.icon = i;
            this.title = Builder.limitLength(charSequence);
            this.actionIntent = pendingIntent;
            // A null bundle becomes an empty one, so getExtras never returns null. The input
            // arrays are kept as given and may be null.
            this.extras = bundle == null ? new Bundle() : bundle;
            this.remoteInputs = remoteInputArr;
            this.dataOnlyRemoteInputs = remoteInputArr2;
            this.allowGeneratedReplies = z;
            this.color = i2;
            this.enabled = z2;
        }
    }
}
