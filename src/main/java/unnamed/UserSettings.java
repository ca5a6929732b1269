package unnamed;

import android.content.Context;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigDataDao;

/**
 * Reader of the unit and clock settings: ConfigData row 1. The session keeps the loaded row, so
 * every caller shares one object; reload reads its values from the database again.
 */
public class UserSettings {

    public static ConfigData getConfig(Context context, boolean reload) {
        ConfigDataDao dao = CacheCleaner.from(context).getDaoSession().getConfigDataDao();
        ConfigData configData = dao.load(1L);
        if (reload && configData != null) {
            dao.refresh(configData);
        }
        return configData;
    }
}
