/*
 * Creates typefaces lazily on first request and keeps each in a field of one shared instance, so
 * later calls with the same name return the same object. Custom font names load the asset file of
 * that name, while the Roboto-style names map to a system sans-serif family with a style.
 * getInstance builds the singleton with double-checked locking on a volatile field, and
 * clearInstance drops it so the next getInstance builds a fresh, empty cache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Caches typefaces.
 */
public class TypefaceCache {
	public Context appContext;
	/**
	 * volatile makes a thread that skips the lock see a fully constructed instance.
	 */
	public static volatile TypefaceCache instance;

	/**
	 * Cached typefaces.
	 */
	public Typeface clockTypeface = null;
	public Typeface helveticTypeface = null;
	public Typeface oswaldDemiBoldTypeface = null;
	public Typeface oswaldLightTypeface = null;
	public Typeface oswaldMediumTypeface = null;
	public Typeface oswaldRegularTypeface = null;
	public Typeface robotoBoldTypeface = null;
	public Typeface robotoBoldCondensedTypeface = null;
	public Typeface robotoCondensedItalicTypeface = null;
	public Typeface robotoLightTypeface = null;
	public Typeface robotoMediumTypeface = null;
	public Typeface robotoRegularTypeface = null;
	public Typeface robotoThinTypeface = null;
	public Typeface sansSerifCondensedTypeface = null;
	public Typeface universLtTypeface = null;

	/**
	 * Get instance of typeface cache.
	 * 
	 * @param context
	 *            The context.
	 * @return The instance.
	 */
	public static TypefaceCache getInstance(Context context) {
		// The unlocked check keeps later calls lock-free; the second check inside the lock stops
		// two threads that both saw null from creating two instances. Once created, the context
		// passed to later calls is ignored.
		if (instance == null) {
			synchronized (TypefaceCache.class) {
				if (instance == null) {
					instance = new TypefaceCache(context);
				}
			}
		}
		return instance;
	}

	public TypefaceCache(Context context) {
		// Holding the application context rather than the caller's keeps a short-lived context,
		// such as an Activity, from being retained through the static instance.
		appContext = context.getApplicationContext();
	}

	/**
	 * Get cached typeface.
	 * 
	 * @param typeface
	 *            Typeface name.
	 * @return The typeface.
	 */
	public Typeface getTypeface(final String typeface) {
		// A null name throws NullPointerException from the string switch.
		switch (typeface) {
		case "Univers LT Std.ttf": {
			if (universLtTypeface == null) {
				// The name doubles as the asset path, e.g. "Oswald-Light.ttf" is read from the
				// root of the app's assets.
				universLtTypeface = Typeface.createFromAsset(appContext.getAssets(), typeface);
			}
			return universLtTypeface;
		}
		case "helvetic.ttf": {
			if (helveticTypeface == null) {
				helveticTypeface = Typeface.createFromAsset(appContext.getAssets(), typeface);
			}
			return helveticTypeface;
		}
		case "clock text typeface.ttf": {
			if (clockTypeface == null) {
				clockTypeface = Typeface.createFromAsset(appContext.getAssets(), typeface);
			}
			return clockTypeface;
		}
		case "Oswald-Regular.ttf": {
			if (oswaldRegularTypeface == null) {
				oswaldRegularTypeface = Typeface.createFromAsset(appContext.getAssets(), typeface);
			}
			return oswaldRegularTypeface;
		}
		case "Oswald-Medium.ttf": {
			if (oswaldMediumTypeface == null) {
				oswaldMediumTypeface = Typeface.createFromAsset(appContext.getAssets(), typeface);
			}
			return oswaldMediumTypeface;
		}
		case "Oswald-Light.ttf": {
			if (oswaldLightTypeface == null) {
				oswaldLightTypeface = Typeface.createFromAsset(appContext.getAssets(), typeface);
			}
			return oswaldLightTypeface;
		}
		case "Oswald-DemiBold.ttf": {
			if (oswaldDemiBoldTypeface == null) {
				oswaldDemiBoldTypeface = Typeface.createFromAsset(appContext.getAssets(), typeface);
			}
			return oswaldDemiBoldTypeface;
		}
		case "roboto thin.ttf": {
			if (robotoThinTypeface == null) {
				// These file-like names are not read from assets; each maps to a system family and
				// style.
				robotoThinTypeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
			}
			return robotoThinTypeface;
		}
		case "roboto bold.ttf": {
			if (robotoBoldTypeface == null) {
				robotoBoldTypeface = Typeface.create("sans-serif", Typeface.BOLD);
			}
			return robotoBoldTypeface;
		}
		case "roboto light.ttf": {
			if (robotoLightTypeface == null) {
				robotoLightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
			}
			return robotoLightTypeface;
		}
		case "Roboto CondensedItalic.ttf": {
			if (robotoCondensedItalicTypeface == null) {
				robotoCondensedItalicTypeface = Typeface.create("sans-serif-condensed", Typeface.ITALIC);
			}
			return robotoCondensedItalicTypeface;
		}
		case "Roboto Regular.ttf": {
			if (robotoRegularTypeface == null) {
				robotoRegularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
			}
			return robotoRegularTypeface;
		}
		case "sans-serif-condensed": {
			if (sansSerifCondensedTypeface == null) {
				sansSerifCondensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
			}
			return sansSerifCondensedTypeface;
		}
		case "roboto_bold_condensed.ttf": {
			if (robotoBoldCondensedTypeface == null) {
				robotoBoldCondensedTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
			}
			return robotoBoldCondensedTypeface;
		}
		case "roboto_medium.ttf": {
			if (robotoMediumTypeface == null) {
				robotoMediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
			}
			return robotoMediumTypeface;
		}
		}

		// Any name not listed returns null, and nothing is cached for it.
		return null;
	}

	/**
	 * Clear cached instance.
	 */
	public void clearInstance() {
		// Only the static reference is cleared; a caller still holding the old instance keeps its
		// cached typefaces.
		if (instance != null) {
			instance = null;
		}
	}
}
