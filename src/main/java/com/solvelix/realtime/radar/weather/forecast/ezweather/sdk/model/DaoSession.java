/*
 * Builds one greenDAO session over a database. For each of the seven entity types it clones the
 * shared DaoConfig, gives the clone an identity scope of the requested type, creates the DAO on it
 * and registers the DAO under its entity class. The getters hand out these DAOs, and clear empties
 * every identity scope the session owns.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig widgetConfigDataDaoConfig;
    private final DaoConfig providerConfigDaoConfig;
    private final DaoConfig configDataDaoConfig;
    private final DaoConfig typhoonDaoConfig;
    private final DaoConfig weatherRawInfoDaoConfig;
    private final DaoConfig typhoonForecastDaoConfig;
    private final DaoConfig locationDaoConfig;

    private final WidgetConfigDataDao widgetConfigDataDao;
    private final ProviderConfigDao providerConfigDao;
    private final ConfigDataDao configDataDao;
    private final TyphoonDao typhoonDao;
    private final WeatherRawInfoDao weatherRawInfoDao;
    private final TyphoonForecastDao typhoonForecastDao;
    private final LocationDao locationDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes. A missing entry makes get
     * return null, and the clone call then throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set next belongs to
        // this session and not to the shared map entry.
        widgetConfigDataDaoConfig = daoConfigMap.get(WidgetConfigDataDao.class).clone();
        widgetConfigDataDaoConfig.initIdentityScope(type);

        providerConfigDaoConfig = daoConfigMap.get(ProviderConfigDao.class).clone();
        providerConfigDaoConfig.initIdentityScope(type);

        configDataDaoConfig = daoConfigMap.get(ConfigDataDao.class).clone();
        configDataDaoConfig.initIdentityScope(type);

        typhoonDaoConfig = daoConfigMap.get(TyphoonDao.class).clone();
        typhoonDaoConfig.initIdentityScope(type);

        weatherRawInfoDaoConfig = daoConfigMap.get(WeatherRawInfoDao.class).clone();
        weatherRawInfoDaoConfig.initIdentityScope(type);

        typhoonForecastDaoConfig = daoConfigMap.get(TyphoonForecastDao.class).clone();
        typhoonForecastDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope, and each DAO is handed this
        // session so it is tied to it.
        widgetConfigDataDao = new WidgetConfigDataDao(widgetConfigDataDaoConfig, this);
        providerConfigDao = new ProviderConfigDao(providerConfigDaoConfig, this);
        configDataDao = new ConfigDataDao(configDataDaoConfig, this);
        typhoonDao = new TyphoonDao(typhoonDaoConfig, this);
        weatherRawInfoDao = new WeatherRawInfoDao(weatherRawInfoDaoConfig, this);
        typhoonForecastDao = new TyphoonForecastDao(typhoonForecastDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);

        // Registering lets the base session's entity-level calls find the DAO from an entity's
        // class, e.g. an insert of a Location goes to locationDao.
        registerDao(WidgetConfigData.class, widgetConfigDataDao);
        registerDao(ProviderConfig.class, providerConfigDao);
        registerDao(ConfigData.class, configDataDao);
        registerDao(Typhoon.class, typhoonDao);
        registerDao(WeatherRawInfo.class, weatherRawInfoDao);
        registerDao(TyphoonForecast.class, typhoonForecastDao);
        registerDao(Location.class, locationDao);
    }
    
    /**
     * Clears each cached entity set, so later loads read rows again from the database; the stored
     * rows are not touched.
     */
    public void clear() {
        widgetConfigDataDaoConfig.clearIdentityScope();
        providerConfigDaoConfig.clearIdentityScope();
        configDataDaoConfig.clearIdentityScope();
        typhoonDaoConfig.clearIdentityScope();
        weatherRawInfoDaoConfig.clearIdentityScope();
        typhoonForecastDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO made in the constructor, so all callers share one
     * instance and its scope.
     */
    public WidgetConfigDataDao getWidgetConfigDataDao() {
        return widgetConfigDataDao;
    }

    public ProviderConfigDao getProviderConfigDao() {
        return providerConfigDao;
    }

    public ConfigDataDao getConfigDataDao() {
        return configDataDao;
    }

    public TyphoonDao getTyphoonDao() {
        return typhoonDao;
    }

    public WeatherRawInfoDao getWeatherRawInfoDao() {
        return weatherRawInfoDao;
    }

    public TyphoonForecastDao getTyphoonForecastDao() {
        return typhoonForecastDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }
}
