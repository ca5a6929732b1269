package android.app.wallpaper;

/**
 * Host: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which android-all 35
 * lacks; without it any screen that asks for the wallpaper fails to start.
 */
public class WallpaperDescription {
}
