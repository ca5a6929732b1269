/*
 * Abstract holder for a context, two ConfigStore instances and a name. create builds the
 * SessionConfigImpl subclass from these four values.
 */
package unnamed;

import android.content.Context;

public abstract class SessionConfig {

    public static SessionConfig create(
            Context context, ConfigStore primary, ConfigStore secondary, String name) {
        return new SessionConfigImpl(context, primary, secondary, name);
    }

    public abstract Context getContext();

    public abstract ConfigStore getPrimary();

    public abstract ConfigStore getSecondary();

    public abstract String getName();
}
