package unnamed;

// Notification theme defaults.
public class ThemeUtils {
    public static int getDefaultNotificationTheme() {
        return 0;
    }
}
