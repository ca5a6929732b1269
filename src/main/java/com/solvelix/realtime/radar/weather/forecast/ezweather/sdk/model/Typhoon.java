/*
 * Plain entity for one typhoon: a row id, a number and a name. TyphoonDao reads and writes these
 * three fields as the columns of the TYPHOON table.
 */
package com.solvelix.realtime.radar.weather.forecast.ezweather.sdk.model;

/*
  Typhoon model; its number links it to the TyphoonForecast rows
 */
public class Typhoon {

    /**
     * While this is null, TyphoonDao.hasKey returns false. After an insert, updateKeyAfterInsert
     * sets it to the row id that SQLite assigned.
     */
    public Long id;
    public String number;
    public String name;

    public Typhoon() {

    }

    public Typhoon(Long id, String number, String name) {
        this.id = id;
        this.number = number;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
