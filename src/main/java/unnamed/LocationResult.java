package unnamed;

import android.location.Location;

/**
 * One answer of a location session (LocationFetcher): the fix, or null when none was found, and
 * the label the place is shown under until its address is known.
 */
public class LocationResult {

    public Location location;
    public String label;

    public LocationResult(Location location, String label) {
        this.location = location;
        this.label = label;
    }

    public Location getLocation() {
        return location;
    }
}
