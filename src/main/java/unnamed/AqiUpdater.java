/*
 * Fetches air-quality index values with Volley and stores each value, with its fetch time, in
 * SharedPreferences through WeatherPrefs. refreshLocations runs fetchLocations only when
 * shouldRefresh passes and WeatherPrefs.trySetAqiUpdating(true) returns true. fetchLocations waits
 * a random delay, then queues one request per valid location, and each response or error calls
 * trySetAqiUpdating(false). fetchForLocation stores its single result under id 1.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Location;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AqiUpdater
{
    // Refreshes at most every three hours, and only at a randomly chosen minute of the hour
    public static boolean shouldRefresh(Context context)
    {
        // A missing timestamp reads as -1, so the elapsed time is huge and the first check passes;
        // 10800000 ms is 3 × 60 × 60 × 1000.
        if (System.currentTimeMillis() - context.getSharedPreferences("AqiTime" + 1, Context.MODE_PRIVATE).getLong("AqiTime", -1L) < 10800000L) {
            return false;
        }
        int minute = WeatherPrefs.getUpdateAqiRandom(context);
        if (minute < 10)
        {
          // A stored minute below 10 is replaced by nextInt(45) + 5, a value from 5 to 49, and
          // saved so later calls compare against it.
          minute = new Random().nextInt(45) + 5;
          WeatherPrefs.setUpdateAqiRandom(context, minute);
        }
        // True only during that one minute of the hour.
        return minute == Calendar.getInstance().get(Calendar.MINUTE);
    }
  
  public static boolean isValidCoordinate(double lat, double lon)
  {
    // Exactly (0, 0) is rejected along with out-of-range values: (0, 10) passes, while (0, 0) and
    // (91, 0) fail.
    return (0.0D != lat || 0.0D != lon) && Math.abs(lat) <= 90.0D && Math.abs(lon) <= 180.0D;
  }
  
  public static void fetchForLocation(final Context context, android.location.Location location)
  {
    RequestQueues.getQueue(context).add(new JsonObjectRequest("http://aqi.api.example/aqi.php?lat=" + location.getLatitude() + "&lng=" + location.getLongitude() + DisplayUtils.getAppVersion(context) + "&appid=" + "YOUR_APP_ID" + "&lang=" + WeatherPrefs.getSettingLanguage(context), null, new Response.Listener<JSONObject>()
    {
      @Override
      public void onResponse(JSONObject response)
      {
        try
        {
          if ((response == null) || (!"ok".equals(response.optString("status")))) {
            return;
          }
          int aqi = response.getJSONObject("data").optInt("aqi");
          // The timestamp is written only after "data" parses, so a payload without it throws, is
          // logged, and leaves the three-hour gate open.
          context.getSharedPreferences("AqiTime" + 1, Context.MODE_PRIVATE).edit().putLong("AqiTime", System.currentTimeMillis()).apply();
          WeatherPrefs.setAqiValue(context, 1, aqi);
          return;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error) {}
    }));
  }
  
  public static void refreshLocations(Context context, List<Location> locations)
  {
    // Because of short-circuiting, trySetAqiUpdating(context, true) is not called at all when the
    // time gate fails.
    if (shouldRefresh(context) && WeatherPrefs.trySetAqiUpdating(context, true)) {
      fetchLocations(context, locations);
    }
  }
  
  public static void fetchLocations(final Context context, List<Location> locations)
  {
    // Waits 0 to 50 whole seconds on the calling thread; an interruption is logged and the
    // requests are still queued.
    int delaySeconds = new Random().nextInt(51);
    long msec = delaySeconds * 1000L;
    try 
    {
        Thread.sleep(msec);
    } catch (InterruptedException e) { e.printStackTrace(); }
    RequestQueue queue = RequestQueues.getQueue(context);
    int i = 0;
    while (i < locations.size())
    {
      final Location loc = locations.get(i);
      if (isValidCoordinate(loc.getLat(), loc.getLon()))
      {
        String url = "http://aqi.api.example/aqi.php?lat=" + loc.getLat() + "&lng=" + loc.getLon() + DisplayUtils.getAppVersion(context) + "&appid=" + "YOUR_APP_ID" + "&lang=" + WeatherPrefs.getSettingLanguage(context);
        queue.add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject jsonObject)
            {
                // The flag is cleared before parsing, so it is reset even when the status is not
                // ok or the payload is malformed.
                WeatherPrefs.trySetAqiUpdating(context, false);
                try
                {
                if ((jsonObject != null) && ("ok".equals(jsonObject.optString("status")))) {
                int aqiValue = jsonObject.getJSONObject("data").optInt("aqi");
                String timeString = "AqiTime" + loc.getId();
                String longString = "AqiTime";
                // Each location gets its own preferences file, "AqiTime" plus its id, with the
                // time under key "AqiTime"; id 1 shares the file shouldRefresh reads.
                context.getSharedPreferences(timeString, Context.MODE_PRIVATE).edit().putLong(longString, System.currentTimeMillis()).apply();
                WeatherPrefs.setAqiValue(context, loc.getId().intValue(), aqiValue);
                }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
                @Override
                public void onErrorResponse(VolleyError error) { WeatherPrefs.trySetAqiUpdating(context, false);
            
        }
      }));
      }
      i++;
    }
  }
}
