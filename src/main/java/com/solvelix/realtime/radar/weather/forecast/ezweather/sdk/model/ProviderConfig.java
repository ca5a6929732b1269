/*
 * A plain holder with a Long id, the id of the last chosen city and its update time, set through
 * the constructors or the setters.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

/*
  State handed to theme packages through the provider: last chosen city and its update time
 */
public class ProviderConfig {

    /**
     * A null id means no row key; the DAO's hasKey then returns false.
     */
    public Long id;
    public String lastChooseCityId;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    public String updateTime;

    public ProviderConfig() {

    }

    public ProviderConfig(Long id, String lastChooseCityId, String updateTime) {
        this.id = id;
        this.lastChooseCityId = lastChooseCityId;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLastChooseCityId() {
        return lastChooseCityId;
    }

    public void setLastChooseCityId(String lastChooseCityId) {
        this.lastChooseCityId = lastChooseCityId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
