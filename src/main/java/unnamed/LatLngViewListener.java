/*
 * Callback receiving a latitude and longitude pair along with the related view.
 */
package unnamed;

import android.view.View;

public interface LatLngViewListener {

  void onLatLng(double latitude, double longitude, View view);
}
