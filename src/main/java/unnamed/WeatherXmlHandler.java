/*
 * Fills one WeatherInfo from a weather XML feed through SAX callbacks. startElement sets section
 * flags, empties the text buffers of the opening element and records its name in currentTag.
 * characters then routes each text chunk by currentTag and those flags: it either appends the
 * chunk to a buffer or passes the trimmed text straight to weather. endElement clears flags and
 * moves buffered text into weather. endDocument runs last and turns each hourly date and time pair
 * into milliseconds.
 */
package unnamed;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML handler for weather XML document.
 */
public class WeatherXmlHandler extends DefaultHandler {
  // Weather Obj
  public WeatherInfo          weather        = new WeatherInfo();

  // Parser State Variables
  public String               currentTag;

  /**
   * These builders collect text that can arrive in several characters() chunks. Each is cleared or
   * replaced in startElement and read in endElement.
   */
  public StringBuilder        weatherText    = new StringBuilder();

  public StringBuilder        obsDate        = new StringBuilder();

  public StringBuilder        shortText      = new StringBuilder();

  public StringBuilder        hourlyObsDate  = new StringBuilder();

  public StringBuilder        hourTime       = new StringBuilder();
  
  public StringBuilder        hourlyShortText = new StringBuilder();

  /**
   * Set to an empty string at each daycode start tag and then extended chunk by chunk.
   */
  public String               dayCode;

  /**
   * Each section flag is set on its start tag. inCurrent, inDay, inNight and inHourly are also
   * cleared on their end tags.
   */
  public boolean              inCurrent      = false;

  public boolean              inDaytime      = false;

  public boolean              inDay          = false;

  public boolean              inHourly       = false;

  public boolean              inNight        = false;

  /**
   * Used only to turn a max UV number into a label.
   */
  public Context              context        = null;

  public WeatherXmlHandler(Context context) {
    this.context = context;
  }

  /**
   * Replaced at each sunrise start tag and emptied once its text has been added in endElement.
   */
  public StringBuilder sunriseText = new StringBuilder();       
  
  @Override
  public void characters(char[] ch, int start, int length) {

    // tmp is the trimmed chunk, used for the empty check and for most stored values. strVal keeps
    // the raw chunk for appending.
    String tmp = new String(ch, start, length).trim();

    String strVal = new String(ch, start, length);
    
    // These appends run for every chunk, whitespace included, because one element's text may be
    // split across calls. The day name and summaries are trimmed later.
    if (currentTag.equals("weathertext") && inCurrent) {
      this.weatherText.append(strVal);
    }

    // endsWith matches any tag ending in daycode, and the obsdate checks work the same way, not
    // only on the exact name.
    if (currentTag.endsWith("daycode") && inDay) {
      this.dayCode += strVal;
    }

    if (currentTag.endsWith("obsdate") && inDay && obsDate != null) {
      this.obsDate.append(ch, start, length);
    }
    
    if (currentTag.equals("txtshort") && inDay && !inNight) {
      this.shortText.append(ch, start, length);
    }
    
    // Everything below skips chunks that are only whitespace.
    if (tmp.length() > 0) {

      if (currentTag.equals("winddirection")) {
        if (inHourly) {
          String hrWindDirection = tmp;
          if (hrWindDirection.length()>0) {
            weather.addHourWindDirection(tmp);
            weather.setIs_hourwinddirection_exist(true);
          }
          else {
            weather.setIs_hourwinddirection_exist(false);
          }
        }
        else {
          weather.setIs_hourwinddirection_exist(false);
        }
      }
      
      // An hourly wind speed is stored only if it parses as an int. For example, "12" is added,
      // while "12.5" is not and clears the flag.
      if (currentTag.equals("windspeed")) {
        if (inHourly) {
          try {
            int tmpws = Integer.parseInt(tmp);
            weather.addHourWindSpeed(tmp);
            weather.setIs_hourwindspeed_exist(true);
          }
          catch (Exception e) {
            weather.setIs_hourwindspeed_exist(false);
          }
        }
        else {
          weather.setIs_hourwindspeed_exist(false);
        }
      }
      
      // hourlyShortText is emptied at each txtshort start tag, so it holds only this element's
      // hourly text.
      if (currentTag.equals("txtshort") && inHourly) {
        if (hourlyShortText != null) {
          this.hourlyShortText.append(ch, start, length);
        }
      }
      
      // Hourly date
      if (currentTag.endsWith("obsdate") && inHourly && hourlyObsDate != null) {
        this.hourlyObsDate.append(ch, start, length);
      }

      // Current and hourly temperature
      if (currentTag.equals("temperature")) {
        // One temperature tag can feed both the current reading and the hourly list, depending on
        // which sections are open.
        if (inCurrent) {
          weather.setCurrentTemp(tmp);
        }
        if (inHourly) {
          weather.addHourTemp(tmp);
        }
      }
      
      // Daylight offset
      if (currentTag.equals("obsDaylight")) {
        weather.setDaylightOffset(tmp);
      }

      //current GMT Offset
      if (currentTag.equals("currentGmtOffset")) {
        weather.setGmtOffset(tmp);
      }
      
      // Pressure
      if (currentTag.equals("pressure")) {
        // Pressure, visibility and dew point follow one rule: the text is stored as given only
        // when Integer.parseInt accepts it, and the exists flag records the outcome.
        try {
          int iPressure = Integer.parseInt(tmp);
          weather.setCurrentPressure(tmp);

          weather.setIs_press_exist(true);

        }
        catch (Exception e) {
          weather.setIs_press_exist(false);
        }
      }

      //Visibility
      if (currentTag.equals("visibility")) {
        try {
          int iVis = Integer.parseInt(tmp);
          weather.setCurrentVisibility(tmp);
          weather.setIs_visibility_exist(true);
        }
        catch (Exception e) {
          weather.setIs_visibility_exist(false);
        }
      }

      //UV Index
      if (inUvIndex) {
        // inUvIndex decides here instead of currentTag, so any non-empty text inside a uvindex
        // element becomes the current UV index.
        if (tmp.length()>0) {
          weather.setCurrentUVindex(tmp);
          weather.setIs_uvindex_exist(true);
        }
        else {
          weather.setIs_uvindex_exist(false);
        }
      }
      
      //Dew Point
      if (currentTag.equals("dewpoint")) {
        try {
          int iDewPt = Integer.parseInt(tmp);
          weather.setCurrentDewPoint(tmp);
          weather.setIs_dewpoint_exist(true);
        }
        catch (Exception e) {
          weather.setIs_dewpoint_exist(false);
        }
      }

      //real feel
      if (currentTag.equals("realfeel")) {
        // Current real feel is stored only if it parses as an int. On a failure the stack trace is
        // printed and no flag changes.
        if (inCurrent) {
          try {
            int rValue = Integer.parseInt(tmp);
            weather.setCurrentRealFeel(tmp);
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }

        // Hourly real feel is added before the int check. A value such as "abc" is still stored,
        // but the flag ends up false.
        if (inHourly) {
          try {
            weather.addHourReelFeel(tmp); 
            weather.setIs_reelfeel_exist(true);
            int rValue = Integer.parseInt(tmp);
          }
          catch (Exception ex) {
            weather.setIs_reelfeel_exist(false);
          }
        }
        else {
          weather.setIs_reelfeel_exist(false);
        }
        
      }

      //real feel high
      if (currentTag.equals("realfeelhigh")) {
        // Day real feel and max UV are taken only inside a day, in its daytime part, outside
        // night.
        if (inDaytime && !inNight && inDay) {
          weather.setHasDayRealFeel(true);
          weather.addDayRealFeelHigh(tmp);
        }
      }
      
      if (currentTag.equals("realfeellow")) {
        //real feel low
        if (inDaytime && !inNight && inDay) {
          weather.addDayRealFeelLow(tmp);
        }
      }
      
      ///max uv
      if (currentTag.equals("maxuv")) {
        if (inDaytime && !inNight && inDay) {
          if (tmp.length()>0) {
            // Text that isn't a whole number is skipped, so the rest of the document still parses.
            try {
              int giTemp = Integer.parseInt(tmp);
              weather.addDayUvIndex(DisplayUtils.getUvIndexLabel(context, giTemp));
            }
            catch (NumberFormatException e) {
              e.printStackTrace();
            }
          }
        }
      }
      
      // Weather icon
      if (currentTag.equals("weathericon")) {
        // One icon tag can go to the current, daily and hourly lists at once when several of those
        // sections are open.
        if (inCurrent) {
          weather.setCurrentWeatherIcon(tmp);
        }
        if (inDay && !inNight) {
          weather.addDayIcon(tmp);
        }
        if (inHourly) {
          weather.addHourIcon(tmp);
        }
      }

      // Windspeed
      if (currentTag.equals("windspeed")) {
        // The same windspeed and winddirection tags are also handled for hourly and daily values
        // elsewhere in this method.
        if (inCurrent) {
          weather.setCurrentWindSpeed(tmp);
        }
      }

      // Wind Direction
      if (currentTag.equals("winddirection")) {
        if (inCurrent) {
          weather.setCurrentWindDirection(tmp);
        }
      }

      // Current Humidity
      if (currentTag.equals("humidity") && inCurrent) {
        weather.setCurrentHumidity(tmp);
      }

      // Sunrise
      if (currentTag.equals("sunrise")) {
        // Sunrise text is only buffered here. It is added to weather when the sunrise element
        // ends.
        if (inDay && tmp.length() > 0) {
          this.sunriseText.append(ch, start, length);
          weather.setIs_sunrise_exist(true);
        }
        else {
          weather.setIs_sunrise_exist(false);
        }
      }
      
      // Sunset
      if (currentTag.equals("sunset")) {
        if (inDay && tmp.length() > 0) {
          weather.addSunSet(tmp);
          weather.setIs_sunset_exist(true);
        }
        else {
          weather.setIs_sunset_exist(false);
        }
      }

      // Day rain amount
      if (currentTag.equals("rainamount") && inDay && !inNight) {
        // Rain and snow amounts must parse as a double, so "0.5" is stored while "n/a" clears the
        // flag.
        try {
          double rainAmt = Double.parseDouble(tmp);
          weather.addDayRainAmount(tmp);
          weather.setIs_dayrainamount_exist(true);
        }
        catch (Exception e) {
          weather.setIs_dayrainamount_exist(false);
        }
      }

      // Day snow amount
      if (currentTag.equals("snowamount") && inDay && !inNight) {
        try {
          double snowAmt = Double.parseDouble(tmp);
          weather.addDaySnowAmount(tmp);
          weather.setIs_daysnowamount_exist(true);
        }
        catch (Exception e) {
          weather.setIs_daysnowamount_exist(false);
        }
      }

      // Any winddirection chunk outside a day, or inside night, sets the daily flag false, so the
      // flag reflects the last such chunk.
      if (currentTag.equals("winddirection")) {
        if (inDay && !inNight) {
          weather.addDayWindDirection(tmp);
          weather.setIs_daywinddirection_exist(true);          
        }
        else {
          weather.setIs_daywinddirection_exist(false);
        }
      }

      if (currentTag.equals("windspeed")) {
        if (inDay && !inNight) {
          try {
            int tmpws = Integer.parseInt(tmp);
            weather.addDayWindSpeed(tmp);
            weather.setIs_daywindspeed_exist(true);
          }
          catch (Exception e) {
            weather.setIs_daywindspeed_exist(false);
          }
        }
      }
      

      // The thunderstorm probability is stored only if it parses as an int.
      if (currentTag.equals("tstormprob") && inDay && !inNight) {
        try {
          int tmpws = Integer.parseInt(tmp);
          weather.addDayThunderStormProb(tmp);
          weather.setIs_daythundestormpro_exist(true);
        }
        catch (Exception e) {
          weather.setIs_daythundestormpro_exist(false);
        }
      }
      
      // Current Humidity
      if (currentTag.equals("humidity") && inCurrent) {
        weather.setCurrentHumidity(tmp);
      }

      // Temperature Highs and Lows
      if (currentTag.equals("hightemperature") && inDay && !inNight) {
        // High and low temperatures are collected only in a day outside night sections.
        weather.addDayHighTemp(tmp);
      }
      if (currentTag.equals("lowtemperature") && inDay && !inNight) {
        weather.addDayLowTemp(tmp);
      }
    }

  }
  
  
  @Override
  public void endDocument() {
    // Pairs each hour date with the hour time at the same index, joined by 'T'. For example, date
    // D and time H give "DTH". The hour time list must be at least as long as the date list.
    for (int i = 0; i < weather.hourNameDateList.size(); i++) {
      String hrdate = weather.getHourNameDate(i);
      String hrtime = weather.getHourTime(i);
      String key = hrdate + "T" + hrtime;
      weather.addHourNameMillis(DateParser.parseDateTime(key));
    }
  }

  @Override
  public void endElement(String uri, String localName, String name) {
    if (localName.equals("currentconditions")) {
      inCurrent = false;
    }
    if (localName.equals("nighttime")) {
      inNight = false;
    }
    if (localName.equals("day")) {
      inDay = false;
    }
    if (localName.equals("hourly")) {
      inHourly = false;
    }
    // An hour summary is added at every txtshort end, and it is empty when the element was not
    // hourly. The day list grows only for daytime, non-night ones.
    if (localName.equals("txtshort")) {
      if (inDay && !inNight) {
        weather.addDaySummary(shortText.toString().trim());
      }      
      weather.addHourSummary(hourlyShortText.toString().trim());
    }

    // Forecast Date of Day
    if (localName.equals("daycode")) {
      // dayCode was reset at the start tag, so only this element's text becomes the day name.
      weather.addDayName(dayCode.trim());
    }

    // Dates of daily and hourly forecasts
    if (localName.equals("obsdate")) {
      // A day date is added only when obsDate holds text. An hour date, possibly empty, is added
      // every time, so the hour date list grows with every obsdate element.
      if (obsDate.length() > 0) {
        weather.addDayNameMillis(DateParser.parseDate(obsDate.toString()));
      }
      weather.addHourNameDate(hourlyObsDate.toString());
    }

    if (localName.equals("weathertext")) {
      weather.setCurrentWeatherSummary(weatherText.toString());
    }

    if (localName.equals("uvindex")) {
      inUvIndex = false;
    }

    // The buffer is emptied after use so that text from one sunrise element does not carry into
    // the next.
    if (localName.equals("sunrise")) {
      weather.addSunRise(sunriseText.toString());
      sunriseText.setLength(0);
    }
        
  }

  
  /**
   * True between uvindex start and end tags. characters() checks it in place of currentTag.
   */
  public boolean inUvIndex  = false;
  
  @Override
  public void startDocument() {
  }

  /**
   * Flags and buffer resets run before currentTag changes, and characters() needs both set for the
   * new element.
   */
  @Override
  public void startElement(String uri, String localName, String name, Attributes attributes) {
    if (localName.equals("currentconditions")) {
      inCurrent = true;
    }

    if (localName.equals("daytime")) {
      inDaytime = true;
    }

    if (localName.equals("nighttime")) {
      inNight = true;
    }

    if (localName.equals("day")) {
      inDay = true;
    }

    if (localName.equals("hourly")) {
      inHourly = true;
    }

    // shortText gets a new builder while hourlyShortText is cleared in place, so both start empty
    // for this element.
    if (localName.equals("txtshort")) {
      this.shortText = new StringBuilder();
      this.hourlyShortText.setLength(0);
    }

    // Forecast Date of Day
    if (localName.equals("daycode")) {
      this.dayCode = "";
    }

    if (localName.equals("obsdate")) {
      this.obsDate.setLength(0);
      this.hourlyObsDate.setLength(0);
    }
    if (localName.equals("weathertext")) {
      this.weatherText.setLength(0);
    }

    // Hour times come from the time attribute, not from text, and are added as the hour element
    // opens. endDocument pairs them by index with hour dates.
    if ((localName.equals("hour"))) {
      hourTime.setLength(0);
      hourTime.append(attributes.getValue("time"));
      weather.addHourTime(hourTime.toString());
    }

    if (localName.equals("uvindex")) {
      inUvIndex = true;
    }

    if (localName.equals("sunrise")) {
      this.sunriseText = new StringBuilder();
    }
            
    // currentTag is set last and never cleared at end tags, so text after an element closes is
    // still matched against that element's name.
    currentTag = localName;
  }
}
