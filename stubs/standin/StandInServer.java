/*
 * Stand-in server of the weather app: a small HTTP server (JDK com.sun.net.httpserver) that answers
 * the requests the app makes when the "weather.server" setting (UrlBuilder.resolve) points every
 * host at it. Every answer is computed from the request (place, coordinates, language, time) and
 * the cities in cities.csv beside this file; nothing is a fixed response. Paths:
 *   /widget/htc2/weather-data.asp   forecast XML read by WeatherXmlHandler
 *                                   (langid, slat, slon, metric=1 for metric units)
 *   /aqi.php                        AQI of a place: {"status":"ok","data":{"aqi":N}}   (lat, lng)
 *   /query.php                      AQI with pollutant densities                        (lat, lng)
 *   /pm25.php                       PM2.5 of named cities: [{"city":..,"pm25":N}]     (city[]...)
 *   /2/json/geocoding               city search: {"status":"ok","data":[{city_name,lat,lng,long_name}]}
 *                                   (address, p = most results)
 *   /maps/api/geocode/xml           Google geocode XML: by name (address) or reverse (latlng=LAT,LON);
 *                                   language
 *   /geo_translation.php            the same XML by name (address, lang)
 *   /2/geo_translation.php          Google geocode JSON, reverse (latlng=LAT,LON, language)
 *   /reverse                        Nominatim reverse XML (lat, lon, accept-language)
 *   /api/v1/location                city id of a place: {"status":"ok","loc":{"lid":..}}   (lat, lon)
 * A name matches the cities that have a spelling equal to it (ignoring case and accents), else
 * those with a spelling that starts with it; names and countries are given in the requested
 * language where the city file has them.
 * A place more than 100 km from every known city is unknown: the forecast answers 404 and the AQI
 * paths answer {"status":"error"}.
 * Start it from Java with StandInServer.start(port) (0 picks a free port; the port is returned),
 * or run main with an optional port (default 8080). It listens on 127.0.0.1 only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Every request runs through answer, which picks a handler by the end of the path and turns a
 * NumberFormatException from a missing or unparsable number into a 400 plain-text reply. The city
 * list is read once in start and only read after that by the handler threads. Weather and air
 * quality start from day, whose Random is seeded from the city's first name and the date, so
 * repeated requests for one city and day get the same values. The current, daily and hourly
 * figures are then derived from those Day records.
 */
public class StandInServer {

    /** One known city, as read from cities.csv. */
    static class City {
        String[] names;
        String country;
        double lat;
        double lon;
        ZoneId zone;
        double tMean;
        double tAmp;
        double tRange;
        double humidity;
        double wet;
        double aqi;
        String region;

        String name() {
            return names[0];
        }
    }

    /** The weather of one city on one local day. */
    static class Day {
        LocalDate date;
        double cloud;
        int precipProb;
        boolean precip;
        boolean thunder;
        double high;
        double low;
        double sunrise;
        double sunset;
        double wind;
        int windDir;
        long seed;
    }

    static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW",
            "WSW", "W", "WNW", "NW", "NNW"};

    static HttpServer server;
    static List<City> cities;

    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        cities = loadCities();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    // ---- requests ----

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            if (path.endsWith("/weather-data.asp")) {
                City city = nearest(number(query, "slat"), number(query, "slon"));
                if (city == null) {
                    status = 404;
                    type = "text/xml; charset=utf-8";
                    body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><adc_database><failure>Location not found</failure></adc_database>";
                } else {
                    type = "text/xml; charset=utf-8";
                    body = forecast(city, language(first(query, "langid")), !"0".equals(first(query, "metric")),
                            ZonedDateTime.now(city.zone));
                }
            } else if (path.endsWith("/aqi.php") || path.endsWith("/query.php")) {
                City city = nearest(number(query, "lat"), number(query, "lng"));
                body = city == null ? "{\"status\":\"error\"}"
                        : aqiJson(city, ZonedDateTime.now(city.zone), path.endsWith("/query.php"));
            } else if (path.endsWith("/pm25.php")) {
                body = pm25Json(query.get("city[]"));
            } else if (path.endsWith("/2/json/geocoding")) {
                String max = first(query, "p");
                body = searchJson(search(first(query, "address"), max.isEmpty() ? 10 : Integer.parseInt(max)));
            } else if (path.endsWith("/geocode/xml") || path.endsWith("/geo_translation.php")) {
                String language = first(query, query.containsKey("lang") ? "lang" : "language");
                // A request with neither latlng nor address searches for an empty name and so gets
                // ZERO_RESULTS, where Google's geocoder answers INVALID_REQUEST.
                List<City> found = query.containsKey("latlng") ? near(first(query, "latlng"))
                        : search(first(query, "address"), 10);
                if (path.endsWith("/2/geo_translation.php")) {
                    body = geocodeJson(found, language);
                } else {
                    type = "text/xml; charset=utf-8";
                    body = geocodeXml(found, language);
                }
            } else if (path.endsWith("/reverse")) {
                type = "text/xml; charset=utf-8";
                body = nominatimXml(number(query, "lat"), number(query, "lon"), first(query, "accept-language"));
            } else if (path.endsWith("/hw.php")) {
                // Hot days: the threshold is the city's usual summer high; the streak grows with
                // each degree that the reported temperature (ut, in C) lies above it.
                City city = nearest(number(query, "lat"), number(query, "lng"));
                if (city == null) {
                    body = "{\"status\":\"error\"}";
                } else {
                    double tmax = Math.round((city.tMean + city.tAmp + city.tRange / 2) * 10) / 10.0;
                    double ut = number(query, "ut");
                    int days = ut >= tmax ? 1 + (int) Math.floor(ut - tmax) : 0;
                    body = "{\"status\":\"ok\",\"data\":{\"tmax\":" + tmax + ",\"dc\":" + days
                            + ",\"sid\":\"hw-" + json(city.name()) + "\"}}";
                }
            } else if (path.endsWith("/api/v1/location")) {
                City city = nearest(number(query, "lat"), number(query, "lon"));
                body = city == null ? "{\"status\":\"error\"}"
                        : "{\"status\":\"ok\",\"loc\":{\"lid\":\"" + (100001 + cities.indexOf(city)) + "\",\"name\":\""
                        + json(city.name()) + "\"}}";
            } else {
                status = 404;
                type = "text/plain; charset=utf-8";
                body = "unknown path " + path;
            }
        } catch (NumberFormatException e) {
            status = 400;
            type = "text/plain; charset=utf-8";
            body = "bad request: " + e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    static double number(Map<String, List<String>> query, String key) {
        String value = first(query, key);
        if (value.isEmpty()) {
            throw new NumberFormatException("missing " + key);
        }
        return Double.parseDouble(value.trim());
    }

    // ---- cities ----

    static List<City> loadCities() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("cities.csv");
        if (in == null) {
            in = new FileInputStream(new File("stubs/standin/cities.csv"));
        }
        List<City> list = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split(",");
                City city = new City();
                city.names = f[0].split("\\|");
                city.country = f[1];
                city.lat = Double.parseDouble(f[2]);
                city.lon = Double.parseDouble(f[3]);
                city.zone = ZoneId.of(f[4]);
                city.tMean = Double.parseDouble(f[5]);
                city.tAmp = Double.parseDouble(f[6]);
                city.tRange = Double.parseDouble(f[7]);
                city.humidity = Double.parseDouble(f[8]);
                city.wet = Double.parseDouble(f[9]);
                city.aqi = Double.parseDouble(f[10]);
                city.region = f.length > 11 ? f[11] : "";
                list.add(city);
            }
        } finally {
            reader.close();
        }
        return list;
    }

    /** The known city nearest to the point, or null when none is within 100 km. */
    static City nearest(double lat, double lon) {
        City best = null;
        double bestKm = 100;
        for (City city : cities) {
            double km = distanceKm(lat, lon, city.lat, city.lon);
            if (km <= bestKm) {
                best = city;
                bestKm = km;
            }
        }
        return best;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static City byName(String name) {
        for (City city : cities) {
            for (String n : city.names) {
                if (n.equals(name)) {
                    return city;
                }
            }
        }
        return null;
    }

    // ---- weather model ----

    static Day day(City city, LocalDate date) {
        Day day = new Day();
        day.date = date;
        day.seed = (city.name() + date).hashCode();
        Random r = new Random(mix(day.seed));
        // Warmest around 19 July in the north and 17 January in the south.
        int peak = city.lat >= 0 ? 200 : 17;
        double seasonal = city.tMean + city.tAmp * Math.cos(2 * Math.PI * (date.getDayOfYear() - peak) / 365.25);
        day.cloud = r.nextDouble();
        day.precipProb = (int) Math.round(100 * Math.min(1, city.wet * 2.2 * day.cloud));
        day.precip = day.precipProb >= 50;
        day.thunder = day.precip && seasonal > 18 && r.nextDouble() < 0.4;
        double swing = city.tRange * (1 - 0.4 * day.cloud);
        double shift = (r.nextDouble() - 0.5) * 6;
        day.high = seasonal + swing / 2 + shift;
        day.low = seasonal - swing / 2 + shift;
        double offsetHours = city.zone.getRules().getOffset(date.atTime(12, 0).atZone(city.zone).toInstant())
                .getTotalSeconds() / 3600.0;
        day.sunrise = sunTime(date, city.lat, city.lon, offsetHours, true);
        day.sunset = sunTime(date, city.lat, city.lon, offsetHours, false);
        day.wind = 4 + r.nextDouble() * 22 + (day.precip ? 8 : 0);
        day.windDir = r.nextInt(16);
        return day;
    }

    /** Local clock hour of sunrise or sunset (NOAA sunrise equation). */
    static double sunTime(LocalDate date, double lat, double lon, double offsetHours, boolean rise) {
        int n = date.getDayOfYear();
        double lngHour = lon / 15;
        double t = n + ((rise ? 6 : 18) - lngHour) / 24;
        double m = 0.9856 * t - 3.289;
        double l = mod(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);
        double ra = mod(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
        ra = (ra + (Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90)) / 15;
        double sinDec = 0.39782 * sin(l);
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (cos(90.833) - sinDec * sin(lat)) / (cosDec * cos(lat));
        if (cosH > 1) {
            return 12; // no sunrise: the sun stays down all day
        }
        if (cosH < -1) {
            return rise ? 0 : 23.99; // no sunset: the sun stays up all day
        }
        double h = (rise ? 360 - Math.toDegrees(Math.acos(cosH)) : Math.toDegrees(Math.acos(cosH))) / 15;
        double localT = h + ra - 0.06571 * t - 6.622;
        return mod(localT - lngHour + offsetHours, 24);
    }

    /** Spreads nearby seeds apart (SplitMix64 finalizer), so consecutive days differ. */
    static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    static double mod(double value, double by) {
        return ((value % by) + by) % by;
    }

    /** Temperature at a clock hour: lowest near sunrise, highest at 15:00. */
    static double temperatureAt(Day day, Day next, double hour) {
        double low = day.low;
        double high = day.high;
        double rise = day.sunrise;
        if (hour < rise) {
            return low + (high - low) * 0.15 * (rise - hour) / Math.max(rise, 1);
        }
        if (hour <= 15) {
            return low + (high - low) * (1 - Math.cos(Math.PI * (hour - rise) / (15 - rise))) / 2;
        }
        // After 15:00 it cools towards the next morning's low.
        double toLow = next.low + (high - next.low) * 0.15;
        return high - (high - toLow) * (hour - 15) / 9;
    }

    static boolean isDay(Day day, double hour) {
        return hour >= day.sunrise && hour < day.sunset;
    }

    static boolean precipAt(Day day, int hour) {
        return day.precip && new Random(mix(day.seed * 31 + hour)).nextDouble()
                < day.precipProb / 100.0 * 0.8;
    }

    static double cloudAt(Day day, int hour) {
        return Math.max(0, Math.min(1, day.cloud + 0.15 * Math.sin(hour / 3.0 + day.date.getDayOfMonth())));
    }

    static int icon(double cloud, boolean precip, boolean thunder, double temperature, boolean daytime) {
        if (precip) {
            if (temperature <= 0) {
                return daytime ? 22 : 44;
            }
            if (thunder) {
                return daytime ? 15 : 42;
            }
            if (cloud > 0.8) {
                return 18;
            }
            return daytime ? 14 : 40;
        }
        if (cloud < 0.2) {
            return daytime ? 1 : 33;
        }
        if (cloud < 0.4) {
            return daytime ? 2 : 34;
        }
        if (cloud < 0.6) {
            return daytime ? 3 : 35;
        }
        if (cloud < 0.8) {
            return daytime ? 6 : 38;
        }
        return 7;
    }

    static int humidityAt(City city, Day day, int hour, boolean precip) {
        double h = city.humidity + (precip ? 20 : 0) + 12 * Math.cos(Math.PI * (hour - 4) / 12) - 5;
        return (int) Math.round(Math.max(10, Math.min(100, h)));
    }

    static double dewPoint(double temperature, int humidity) {
        double g = Math.log(humidity / 100.0) + 17.62 * temperature / (243.12 + temperature);
        return 243.12 * g / (17.62 - g);
    }

    static int uvAt(City city, Day day, double hour, double cloud) {
        if (!isDay(day, hour)) {
            return 0;
        }
        double noonElevation = 90 - Math.abs(city.lat - 23.44 * Math.sin(2 * Math.PI * (day.date.getDayOfYear() - 81) / 365.0));
        double dayPart = Math.sin(Math.PI * (hour - day.sunrise) / (day.sunset - day.sunrise));
        return (int) Math.round(Math.max(0, 12 * Math.sin(Math.toRadians(Math.max(0, noonElevation))) * dayPart * (1 - 0.7 * cloud)));
    }

    // ---- forecast XML ----

    static String forecast(City city, String language, boolean metric, ZonedDateTime now) {
        LocalDate today = now.toLocalDate();
        Day[] days = new Day[8];
        for (int i = 0; i < days.length; i++) {
            days[i] = day(city, today.plusDays(i));
        }
        double hourNow = now.getHour() + now.getMinute() / 60.0;
        Day d0 = days[0];
        double cloud = cloudAt(d0, now.getHour());
        boolean precip = precipAt(d0, now.getHour());
        double temperature = temperatureAt(d0, days[1], hourNow);
        boolean daytime = isDay(d0, hourNow);
        int humidity = humidityAt(city, d0, now.getHour(), precip);
        double wind = d0.wind * (0.7 + 0.3 * Math.sin(hourNow / 4));
        int iconNow = icon(cloud, precip, d0.thunder, temperature, daytime);
        double offsetHours = now.getOffset().getTotalSeconds() / 3600.0;
        boolean dst = city.zone.getRules().isDaylightSavings(now.toInstant());

        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><adc_database>");
        x.append("<units>").append(tag("temp", metric ? "C" : "F")).append(tag("dist", metric ? "KM" : "MI"))
                .append(tag("speed", metric ? "KM/H" : "MPH")).append(tag("pres", metric ? "MB" : "IN"))
                .append("</units>");
        x.append("<local>").append(tag("city", city.name())).append(tag("country", city.country))
                .append(tag("lat", String.valueOf(city.lat))).append(tag("lon", String.valueOf(city.lon)))
                .append(tag("time", String.format(Locale.ENGLISH, "%02d:%02d", now.getHour(), now.getMinute())))
                .append(tag("obsDaylight", dst ? "1" : "0"))
                .append(tag("currentGmtOffset", hours(offsetHours)))
                .append("</local>");

        x.append("<currentconditions daylight=\"").append(daytime ? "True" : "False").append("\">")
                .append(tag("observationtime", clock(hourNow)))
                .append(tag("pressure", metric ? String.valueOf(pressureMb(d0, now.getHour()))
                        : String.format(Locale.ENGLISH, "%.2f", pressureMb(d0, now.getHour()) * 0.02953)))
                .append(tag("temperature", temp(temperature, metric)))
                .append(tag("realfeel", temp(feelsLike(temperature, wind, humidity), metric)))
                .append(tag("humidity", String.valueOf(humidity)))
                .append(tag("weathertext", text(iconNow, language)))
                .append(tag("weathericon", String.valueOf(iconNow)))
                .append(tag("windgusts", speed(wind * 1.5, metric)))
                .append(tag("windspeed", speed(wind, metric)))
                .append(tag("winddirection", COMPASS[d0.windDir]))
                .append(tag("visibility", distance(precip ? 4 + 4 * (1 - cloud) : 10 + 6 * (1 - cloud), metric)))
                .append(tag("precip", "0"))
                .append(tag("uvindex", String.valueOf(uvAt(city, d0, hourNow, cloud))))
                .append(tag("dewpoint", temp(dewPoint(temperature, humidity), metric)))
                .append(tag("cloudcover", Math.round(cloud * 100) + "%"))
                .append("</currentconditions>");

        x.append("<forecast>");
        for (int i = 0; i < 7; i++) {
            Day d = days[i];
            int dayIcon = icon(d.cloud, d.precip, d.thunder, d.high, true);
            int nightIcon = icon(d.cloud, d.precip, d.thunder, d.low, false);
            x.append("<day number=\"").append(i + 1).append("\">")
                    .append(tag("daycode", d.date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.forLanguageTag(language))))
                    .append(tag("obsdate", date(d.date)))
                    .append(tag("sunrise", clock(d.sunrise)))
                    .append(tag("sunset", clock(d.sunset)))
                    .append("<daytime>")
                    .append(part(city, d, days[i + 1], dayIcon, language, metric, true))
                    .append("</daytime><nighttime>")
                    .append(part(city, d, days[i + 1], nightIcon, language, metric, false))
                    .append("</nighttime></day>");
        }
        x.append("</forecast>");

        x.append("<hourly>");
        ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < 24; i++, hour = hour.plusHours(1)) {
            int dayIndex = (int) ChronoUnit.DAYS.between(today, hour.toLocalDate());
            Day d = days[dayIndex];
            int h = hour.getHour();
            double c = cloudAt(d, h);
            boolean p = precipAt(d, h);
            double t = temperatureAt(d, days[dayIndex + 1], h);
            double w = d.wind * (0.7 + 0.3 * Math.sin(h / 4.0));
            int hourIcon = icon(c, p, d.thunder, t, isDay(d, h + 0.5));
            x.append("<hour time=\"").append(String.format(Locale.ENGLISH, "%02d:00", h)).append("\">")
                    .append(tag("obsdate", date(hour.toLocalDate())))
                    .append(tag("weathericon", String.valueOf(hourIcon)))
                    .append(tag("temperature", temp(t, metric)))
                    .append(tag("realfeel", temp(feelsLike(t, w, humidityAt(city, d, h, p)), metric)))
                    .append(tag("txtshort", text(hourIcon, language)))
                    .append(tag("windspeed", speed(w, metric)))
                    .append(tag("winddirection", COMPASS[(d.windDir + h / 8) % 16]))
                    .append("</hour>");
        }
        x.append("</hourly></adc_database>");
        return x.toString();
    }

    static String part(City city, Day d, Day next, int icon, String language, boolean metric, boolean daytime) {
        double rain = d.precip && d.low > 0 ? d.precipProb / 10.0 * (d.thunder ? 2 : 1) : 0;
        double snow = d.precip && d.low <= 0 ? d.precipProb / 12.0 : 0;
        double wind = daytime ? d.wind : d.wind * 0.7;
        return tag("txtshort", text(icon, language))
                + tag("weathericon", String.valueOf(icon))
                + tag("hightemperature", temp(d.high, metric))
                + tag("lowtemperature", temp(d.low, metric))
                + tag("realfeelhigh", temp(feelsLike(d.high, wind, (int) city.humidity), metric))
                + tag("realfeellow", temp(feelsLike(d.low, wind, (int) city.humidity), metric))
                + tag("windspeed", speed(wind, metric))
                + tag("winddirection", COMPASS[(d.windDir + (daytime ? 0 : 2)) % 16])
                + tag("maxuv", String.valueOf(daytime ? uvAt(city, d, (d.sunrise + d.sunset) / 2, d.cloud) : 0))
                + tag("rainamount", String.format(Locale.ENGLISH, "%.1f", metric ? rain : rain / 25.4))
                + tag("snowamount", String.format(Locale.ENGLISH, "%.1f", metric ? snow : snow / 2.54))
                + tag("tstormprob", String.valueOf(d.thunder ? d.precipProb : d.precipProb / 4));
    }

    static int pressureMb(Day day, int hour) {
        return (int) Math.round(1013 + (0.5 - day.cloud) * 24 + 2 * Math.sin(hour * Math.PI / 12));
    }

    static double feelsLike(double temperature, double windKmh, int humidity) {
        if (temperature <= 10 && windKmh > 5) {
            double v = Math.pow(windKmh, 0.16);
            return 13.12 + 0.6215 * temperature - 11.37 * v + 0.3965 * temperature * v;
        }
        if (temperature >= 27) {
            return temperature + 0.05 * (humidity - 40) * (temperature - 26) / 2;
        }
        return temperature;
    }

    static String temp(double celsius, boolean metric) {
        return String.valueOf(Math.round(metric ? celsius : celsius * 1.8 + 32));
    }

    static String speed(double kmh, boolean metric) {
        return String.valueOf(Math.round(metric ? kmh : kmh * 0.621));
    }

    static String distance(double km, boolean metric) {
        return String.valueOf(Math.round(metric ? km : km * 0.621));
    }

    static String hours(double offset) {
        return offset == Math.rint(offset) ? String.valueOf((long) offset) : String.valueOf(offset);
    }

    static String clock(double hour) {
        int minutes = (int) Math.round(hour * 60) % (24 * 60);
        int h = minutes / 60;
        return String.format(Locale.ENGLISH, "%d:%02d %s", h % 12 == 0 ? 12 : h % 12, minutes % 60, h < 12 ? "AM" : "PM");
    }

    static String date(LocalDate date) {
        return date.getMonthValue() + "/" + date.getDayOfMonth() + "/" + date.getYear();
    }

    static String tag(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The feed's langid to a language tag; unknown ids are English. */
    static String language(String langId) {
        switch (langId) {
            case "2":
                return "es";
            case "3":
                return "fr";
            case "9":
                return "de";
            case "13":
                return "zh";
            default:
                return "en";
        }
    }

    static final Map<Integer, String[]> TEXTS = new LinkedHashMap<>();

    static {
        // en, es, fr, de, zh
        TEXTS.put(1, new String[]{"Sunny", "Soleado", "Ensoleillé", "Sonnig", "晴"});
        TEXTS.put(2, new String[]{"Mostly sunny", "Mayormente soleado", "Plutôt ensoleillé", "Überwiegend sonnig", "大部晴朗"});
        TEXTS.put(3, new String[]{"Partly sunny", "Parcialmente soleado", "Partiellement ensoleillé", "Teilweise sonnig", "局部晴朗"});
        TEXTS.put(6, new String[]{"Mostly cloudy", "Mayormente nublado", "Plutôt nuageux", "Überwiegend bewölkt", "大部多云"});
        TEXTS.put(7, new String[]{"Cloudy", "Nublado", "Nuageux", "Bewölkt", "多云"});
        TEXTS.put(14, new String[]{"Partly sunny with showers", "Parcialmente soleado con chubascos", "Éclaircies et averses", "Teilweise sonnig mit Schauern", "局部晴朗有阵雨"});
        TEXTS.put(15, new String[]{"Thunderstorms", "Tormentas", "Orages", "Gewitter", "雷暴"});
        TEXTS.put(18, new String[]{"Rain", "Lluvia", "Pluie", "Regen", "雨"});
        TEXTS.put(22, new String[]{"Snow", "Nieve", "Neige", "Schnee", "雪"});
        TEXTS.put(33, new String[]{"Clear", "Despejado", "Dégagé", "Klar", "晴朗"});
        TEXTS.put(34, new String[]{"Mostly clear", "Mayormente despejado", "Plutôt dégagé", "Überwiegend klar", "大部晴朗"});
        TEXTS.put(35, new String[]{"Partly cloudy", "Parcialmente nublado", "Partiellement nuageux", "Teilweise bewölkt", "局部多云"});
        TEXTS.put(38, new String[]{"Mostly cloudy", "Mayormente nublado", "Plutôt nuageux", "Überwiegend bewölkt", "大部多云"});
        TEXTS.put(40, new String[]{"Mostly cloudy with showers", "Mayormente nublado con chubascos", "Nuageux avec averses", "Überwiegend bewölkt mit Schauern", "大部多云有阵雨"});
        TEXTS.put(42, new String[]{"Mostly cloudy with thunderstorms", "Mayormente nublado con tormentas", "Nuageux avec orages", "Überwiegend bewölkt mit Gewittern", "大部多云有雷暴"});
        TEXTS.put(44, new String[]{"Mostly cloudy with snow", "Mayormente nublado con nieve", "Nuageux avec neige", "Überwiegend bewölkt mit Schnee", "大部多云有雪"});
    }

    static String text(int icon, String language) {
        int index = "es".equals(language) ? 1 : "fr".equals(language) ? 2 : "de".equals(language) ? 3
                : "zh".equals(language) ? 4 : 0;
        return TEXTS.get(icon)[index];
    }

    // ---- geocoding ----

    /** The cities a typed name stands for: exact spellings first, else spellings it begins. */
    static List<City> search(String text, int max) {
        String key = fold(text);
        List<City> exact = new ArrayList<>();
        List<City> starting = new ArrayList<>();
        for (City city : key.isEmpty() ? new ArrayList<City>() : cities) {
            boolean isExact = false;
            boolean isStart = false;
            for (String n : city.names) {
                isExact |= fold(n).equals(key);
                isStart |= fold(n).startsWith(key);
            }
            if (isExact) {
                exact.add(city);
            } else if (isStart) {
                starting.add(city);
            }
        }
        List<City> found = exact.isEmpty() ? starting : exact;
        return found.size() > max ? found.subList(0, Math.max(0, max)) : found;
    }

    /** The known city nearest to "LAT,LON", as a list of none or one. */
    static List<City> near(String latlng) {
        String[] parts = latlng.split(",");
        if (parts.length != 2) {
            throw new NumberFormatException("latlng " + latlng);
        }
        // A reverse lookup yields at most one locality, and none beyond 100 km, where Google's
        // reverse geocoding lists several results from street address up to country.
        City city = nearest(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        List<City> found = new ArrayList<>();
        if (city != null) {
            found.add(city);
        }
        return found;
    }

    static String fold(String text) {
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT);
    }

    /** A language parameter ("en_US", "zh-CN", "fr") as a Locale; English when there is none. */
    static Locale locale(String language) {
        return language.isEmpty() ? Locale.ENGLISH : Locale.forLanguageTag(language.replace('_', '-'));
    }

    /** The city's name in the language: its spelling in Chinese, Japanese or Korean script when
     *  that is asked for and the city file has one, else its display name. */
    static String localName(City city, Locale locale) {
        // Only the locality name (by script) and the country (by Locale) follow the language; the
        // region stays as written in the city file, while Google and Nominatim localise each
        // address part they have a translation for.
        String lang = locale.getLanguage();
        if (lang.equals("zh") || lang.equals("ja") || lang.equals("ko")) {
            for (String n : city.names) {
                Character.UnicodeScript script = Character.UnicodeScript.of(n.codePointAt(0));
                if ((script == Character.UnicodeScript.HAN && !lang.equals("ko"))
                        || (script == Character.UnicodeScript.HANGUL && lang.equals("ko"))) {
                    return n;
                }
            }
        }
        return city.name();
    }

    static String countryName(City city, Locale locale) {
        String name = new Locale("", city.country).getDisplayCountry(locale);
        return name.isEmpty() ? city.country : name;
    }

    static String longName(City city, Locale locale) {
        StringBuilder name = new StringBuilder(localName(city, locale));
        if (!city.region.isEmpty() && !city.region.equals(city.name())) {
            name.append(", ").append(city.region);
        }
        return name.append(", ").append(countryName(city, locale)).toString();
    }

    static String coordinate(double value) {
        return String.format(Locale.ENGLISH, "%.7f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static String searchJson(List<City> found) {
        StringBuilder json = new StringBuilder("{\"status\":\"ok\",\"data\":[");
        for (City city : found) {
            if (json.charAt(json.length() - 1) == '}') {
                json.append(",");
            }
            json.append("{\"city_name\":\"").append(json(city.name()))
                    .append("\",\"lat\":\"").append(coordinate(city.lat))
                    .append("\",\"lng\":\"").append(coordinate(city.lon))
                    .append("\",\"long_name\":\"").append(json(longName(city, Locale.ENGLISH))).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** Google geocode XML, one locality result per city, written without whitespace between tags. */
    static String geocodeXml(List<City> found, String language) {
        Locale locale = locale(language);
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><GeocodeResponse>")
                .append(tag("status", found.isEmpty() ? "ZERO_RESULTS" : "OK"));
        for (City city : found) {
            // Results carry no place_id and no viewport in geometry, both of which Google's
            // results include, and location_type is APPROXIMATE for every city.
            x.append("<result>").append(tag("type", "locality")).append(tag("type", "political"))
                    .append(tag("formatted_address", longName(city, locale)))
                    .append(component(localName(city, locale), localName(city, locale), "locality"));
            if (!city.region.isEmpty()) {
                x.append(component(city.region, city.region, "administrative_area_level_1"));
            }
            x.append(component(countryName(city, locale), city.country, "country"))
                    .append("<geometry><location>").append(tag("lat", coordinate(city.lat)))
                    .append(tag("lng", coordinate(city.lon))).append("</location>")
                    .append(tag("location_type", "APPROXIMATE")).append("</geometry></result>");
        }
        return x.append("</GeocodeResponse>").toString();
    }

    static String component(String longName, String shortName, String type) {
        return "<address_component>" + tag("long_name", longName) + tag("short_name", shortName)
                + tag("type", type) + tag("type", "political") + "</address_component>";
    }

    /** The same answer in Google geocode JSON. */
    static String geocodeJson(List<City> found, String language) {
        Locale locale = locale(language);
        StringBuilder json = new StringBuilder("{\"status\":\"").append(found.isEmpty() ? "ZERO_RESULTS" : "OK")
                .append("\",\"results\":[");
        for (City city : found) {
            if (json.charAt(json.length() - 1) == '}') {
                json.append(",");
            }
            // As in the XML form, each result lacks the place_id and viewport that Google's JSON
            // results carry.
            json.append("{\"address_components\":[")
                    .append(componentJson(localName(city, locale), localName(city, locale), "locality"));
            if (!city.region.isEmpty()) {
                json.append(",").append(componentJson(city.region, city.region, "administrative_area_level_1"));
            }
            json.append(",").append(componentJson(countryName(city, locale), city.country, "country"))
                    .append("],\"formatted_address\":\"").append(json(longName(city, locale)))
                    .append("\",\"geometry\":{\"location\":{\"lat\":").append(coordinate(city.lat))
                    .append(",\"lng\":").append(coordinate(city.lon))
                    .append("},\"location_type\":\"APPROXIMATE\"},\"types\":[\"locality\",\"political\"]}");
        }
        return json.append("]}").toString();
    }

    static String componentJson(String longName, String shortName, String type) {
        return "{\"long_name\":\"" + json(longName) + "\",\"short_name\":\"" + json(shortName)
                + "\",\"types\":[\"" + type + "\",\"political\"]}";
    }

    /** Nominatim reverse XML: the place at the point (its coordinates) in the nearest known city. */
    static String nominatimXml(double lat, double lon, String language) {
        Locale locale = locale(language);
        City city = nearest(lat, lon);
        // The root lacks the attribution attribute that Nominatim writes, and querystring is
        // rebuilt from lat and lon alone instead of echoing the request.
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><reversegeocode timestamp=\"")
                .append(ZonedDateTime.now(ZoneId.of("UTC")).toString().substring(0, 19)).append("+00:00\" querystring=\"")
                .append(escape("format=xml&lat=" + lat + "&lon=" + lon)).append("\">");
        if (city == null) {
            x.append(tag("error", "Unable to geocode"));
        } else {
            // The result's lat and lon are the requested point, and place_id comes from the city's
            // position in the list; Nominatim gives the found object's own id and coordinates,
            // plus osm_type and osm_id.
            x.append("<result place_id=\"").append(100001 + cities.indexOf(city)).append("\" lat=\"")
                    .append(coordinate(lat)).append("\" lon=\"").append(coordinate(lon)).append("\">")
                    .append(escape(longName(city, locale))).append("</result><addressparts>")
                    .append(tag("city", localName(city, locale)));
            if (!city.region.isEmpty()) {
                x.append(tag("state", city.region));
            }
            // Address parts stop at city, state and country, where Nominatim also lists road,
            // suburb, postcode and the like when the point has them.
            x.append(tag("country", countryName(city, locale)))
                    .append(tag("country_code", city.country.toLowerCase(Locale.ROOT))).append("</addressparts>");
        }
        return x.append("</reversegeocode>").toString();
    }

    // ---- air quality ----

    /** AQI of the city at the hour: its usual level, moved by the day's weather and the hour. */
    static int aqi(City city, ZonedDateTime time) {
        Day d = day(city, time.toLocalDate());
        double factor = (d.precip ? 0.6 : 1.1 - 0.3 * d.cloud) * (0.85 + 0.3 * Math.sin(time.getHour() * Math.PI / 12));
        factor *= 0.8 + 0.4 * new Random(mix((city.name() + time.toLocalDate() + time.getHour()).hashCode())).nextDouble();
        return (int) Math.max(5, Math.round(city.aqi * factor));
    }

    /** PM2.5 in µg/m³ for a US AQI value (inverse of the EPA breakpoints). */
    static int pm25(int aqi) {
        double[][] table = {{0, 50, 0, 12}, {51, 100, 12.1, 35.4}, {101, 150, 35.5, 55.4},
                {151, 200, 55.5, 150.4}, {201, 300, 150.5, 250.4}, {301, 500, 250.5, 500.4}};
        for (double[] row : table) {
            if (aqi <= row[1]) {
                return (int) Math.round(row[2] + (aqi - row[0]) * (row[3] - row[2]) / (row[1] - row[0]));
            }
        }
        return 500;
    }

    static String aqiJson(City city, ZonedDateTime time, boolean details) {
        int aqi = aqi(city, time);
        StringBuilder json = new StringBuilder("{\"status\":\"ok\",\"data\":{\"aqi\":").append(aqi);
        if (details) {
            int pm25 = pm25(aqi);
            json.append(",\"detail_density\":{")
                    .append("\"pm25\":").append(pm25)
                    .append(",\"pm10\":").append(Math.round(pm25 * 1.6))
                    .append(",\"co\":").append(Math.round(300 + pm25 * 9))
                    .append(",\"no2\":").append(Math.round(10 + pm25 * 0.7))
                    .append(",\"o3\":").append(Math.round(60 - Math.min(50, pm25 * 0.3) + 20 * Math.sin(time.getHour() * Math.PI / 24)))
                    .append(",\"so2\":").append(Math.round(3 + pm25 * 0.2))
                    .append("}");
        }
        return json.append("}}").toString();
    }

    static String pm25Json(List<String> names) {
        StringBuilder json = new StringBuilder("[");
        if (names != null) {
            for (String name : names) {
                City city = byName(name);
                if (city == null) {
                    continue;
                }
                if (json.length() > 1) {
                    json.append(",");
                }
                json.append("{\"city\":\"").append(name.replace("\\", "\\\\").replace("\"", "\\\""))
                        .append("\",\"pm25\":").append(pm25(aqi(city, ZonedDateTime.now(city.zone)))).append("}");
            }
        }
        return json.append("]").toString();
    }
}
