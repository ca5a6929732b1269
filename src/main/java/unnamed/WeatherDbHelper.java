/*
 * Opens the greenDAO weather database. On first creation it builds the tables, seeds one settings
 * row and a sample typhoon with five forecast points, and records install state in WeatherPrefs.
 * On a version change it leaves the schema untouched and asks the app's update service to refresh
 * the weather data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;

import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.ConfigData;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.DaoMaster;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.DaoSession;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.Typhoon;
import com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model.TyphoonForecast;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class WeatherDbHelper extends DaoMaster.OpenHelper {

    public Context context;

    public WeatherDbHelper(Context context, String name) {
        super(context, name);

        this.context = context;
    }

    @Override
    public void onCreate(Database sqLiteDb) {
        // The tables must exist before the seed inserts below, so the superclass runs first.
        super.onCreate(sqLiteDb);

        insertConfigData(sqLiteDb);

        insertTyphoonData(sqLiteDb);

        // These WeatherPrefs writes run only when the database is created, not each time it is
        // opened.
        WeatherPrefs.markNewInstaller(context);

        WeatherPrefs.setUserActiveTime(context, System.currentTimeMillis());

        WeatherPrefs.saveInstallVersionCode(context);
        WeatherPrefs.setHasSentActivityEvent(context, false);
        WeatherPrefs.setHasSentInstallEvent(context, false);
    }

    /**
     * No tables are altered here. The intent targets this package's own service with
     * weather_data_id 0 and is_auto_refresh true. Any exception from startService is printed and
     * swallowed, so the upgrade still completes.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Intent intent = new Intent();
        intent.setAction("start.ezweather.update.data.service");
        intent.putExtra("weather_data_id", 0);
        intent.putExtra("is_auto_refresh", true);
        intent.setPackage(context.getPackageName());
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void insertConfigData(Database db) {
        // The row gets id 1 and the system's 24-hour setting; for each unit, it stores the label
        // UnitLabels gives for option 0.
        DaoSession session = new DaoMaster(db).newSession();

        ConfigData configData = new ConfigData(1L, DateFormat.is24HourFormat(context), 0, 0, UnitLabels.getTemperatureUnitLabel(context, 0), 0, UnitLabels.getDistanceUnitLabel(context, 0), 0, UnitLabels.getSpeedUnitLabel(context, 0), 0, UnitLabels.getPressureUnitLabel(context, 0), false, true);
        session.getConfigDataDao().insert(configData);
    }

    /**
     * The typhoon and its five forecasts are linked only by the shared code string passed to each
     * constructor. Each insert opens its own new session on the same database.
     */
    public final void insertTyphoonData(Database db) {
        Typhoon typhoon = new Typhoon(null, "si201619", "Tropical Cyclone Fantala");
        DaoMaster master = new DaoMaster(db);
        master.newSession().getTyphoonDao().insert(typhoon);

        TyphoonForecast item1 = new TyphoonForecast(null, "si201619", 3, -11.5, 54.1, 105, 195, 120, 130, 240, 150, 8, 8, 120, "14", "2:00 PM", "Apr", "21", null, "SE", "2:00 PM EDT on April 20 2016", "Today", 5919, 3669, 1461175200L);
        TyphoonForecast item2 = new TyphoonForecast(null, "si201619", 2, -13.2, 55.3, 95, 175, 110, 115, 215, 135, 0, 0, 110, "14", "2:00 PM", "Apr", "22", null, null, "2:00 PM on April 20 2016", "24HR", 6134, 3803, 1461261600L);
        TyphoonForecast item3 = new TyphoonForecast(null, "si201619", 2, -13.1, 54.6, 85, 160, 100, 105, 195, 120, 0, 0, 100, "14", "2:00 PM", "Apr", "23", null, null, "2:00 PM on April 20 2016", "48HR", 6105, 3785, 1461348000L);
        TyphoonForecast item4 = new TyphoonForecast(null, "si201619", 2, -12.0, 52.0, 85, 160, 100, 105, 195, 120, 0, 0, 100, "14", "2:00 PM", "Apr", "24", null, null, "2:00 PM on April 20 2016", "72HR", 5925, 3673, 1461434400L);
        TyphoonForecast item5 = new TyphoonForecast(null, "si201619", 2, -11.0, 49.3, 85, 160, 100, 105, 195, 120, 0, 0, 100, "14", "2:00 PM", "Apr", "25", null, null, "2:00 PM on April 20 2016", "4DAY", 5763, 3573, 1461520800L);

        List<TyphoonForecast> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        // insertInTx writes all five forecasts within a single transaction.
        master.newSession().getTyphoonForecastDao().insertInTx(list);

    }

}
