/*
 * Pairs a widget package name with a city id under an optional Long id, as a plain mutable record
 * whose public fields are also reachable through getters and setters that store values unchecked.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

/*
  Widget config model for app widget
 */
public class WidgetConfigData {

    /**
     * The id stays null until it is assigned; nothing here generates it.
     */
    public Long id;
    public String widgetPackageName;
    public String widgetCityId;

    public WidgetConfigData(){

    }

    public WidgetConfigData(Long id, String widgetPackageName, String widgetCityId) {
        this.id = id;
        this.widgetPackageName = widgetPackageName;
        this.widgetCityId = widgetCityId;
    }

    public Long getId() {
        return id;
    }

    public String getWidgetCityId() {
        return widgetCityId;
    }

    public String getWidgetPackageName() {
        return widgetPackageName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setWidgetCityId(String widgetCityId) {
        this.widgetCityId = widgetCityId;
    }

    public void setWidgetPackageName(String widgetPackageName) {
        this.widgetPackageName = widgetPackageName;
    }
}
