/*
 * Builds a user-agent string such as "(Android;9;28;Model_X;en)" from OS release, SDK level,
 * device model and the language of the current locale.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class UserAgentBuilder {


	public static final String getUserAgent(Context context)
	{
		String model = Build.MODEL;
		// Spaces become underscores; an empty model is left as is, and a null one is appended as
		// "null".
		if (!TextUtils.isEmpty(model)) {
			model = model.replaceAll(" ", "_");
		}
		return "(Android;" + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT + ";" + model + ";" + context.getResources().getConfiguration().locale.getLanguage() + ")";
	}

}
