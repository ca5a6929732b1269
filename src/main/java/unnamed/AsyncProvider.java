/*
 * Contract for turning a Context into a ClientTask that yields a Client.
 */
package unnamed;

import android.content.Context;

public interface AsyncProvider {
    ClientTask<Client> load(Context context);
}
