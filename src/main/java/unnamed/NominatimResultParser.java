/*
 * Parsing runs inside the constructor, so cities is ready, or null, as soon as the object exists.
 * loadCities streams the file through SAX into a ReverseHandler, whose callbacks share one text
 * buffer. The result element's attributes give the coordinates and its text gives the long name.
 * The address elements fill parts, the end of addressparts picks the names, and the end of the
 * document keeps the city.
 */
package unnamed;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a Nominatim reverse-geocoding answer (format=xml, addressdetails=1) from an app-private file
 * into one City2: the city (or town, village, county, state, whichever the address has first) as
 * its city name, the state as its area, the whole display name as its long name, and the result's
 * coordinates. An answer without a result (an error element) gives an empty list; a file that
 * cannot be read or parsed leaves cities null.
 */
public class NominatimResultParser {

    /**
     * Order is priority: the first non-empty part becomes the city name, so a town is used only
     * when there is no city, and the last entry, state, is also the area.
     */
    public static final String[] CITY_PARTS = {"city", "town", "village", "hamlet", "municipality", "county", "state"};

    /**
     * Stays null when reading or parsing fails, unlike the empty list of an answer without a
     * result.
     */
    public ArrayList<City2> cities = null;
    public String fileName;
    public Context context;

    public NominatimResultParser(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        loadCities();
    }

    /**
     * True when the file was parsed; the constructor ignores the result.
     */
    public final boolean loadCities() {
        try {
            Reader reader = new InputStreamReader(context.openFileInput(fileName), "UTF-8");
            try {
                XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                ReverseHandler handler = new ReverseHandler();
                xr.setContentHandler(handler);
                xr.parse(new InputSource(reader));
                this.cities = handler.cities;
            } finally {
                // Closes the file even when parsing throws; the exception is then caught below.
                reader.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static class ReverseHandler extends DefaultHandler {
        public ArrayList<City2> cities = new ArrayList<City2>();
        public City2 current;
        /**
         * Indexed like CITY_PARTS; an entry stays null when the address lacks that element.
         */
        public String[] parts = new String[CITY_PARTS.length];
        public StringBuilder text = new StringBuilder();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            // A parser without namespace support leaves localName empty, so the qualified name is
            // used.
            String name = localName.length() > 0 ? localName : qName;
            text.setLength(0);
            if (name.equals("result")) {
                current = new City2();
                current.setLatitude(atts.getValue("lat"));
                current.setLongitude(atts.getValue("lon"));
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String name = localName.length() > 0 ? localName : qName;
            // Trimmed so the whitespace and line breaks around the element's text are dropped.
            String value = text.toString().trim();
            text.setLength(0);
            // Elements before any result, such as those of an error answer, are skipped.
            if (current == null) {
                return;
            }
            if (name.equals("result")) {
                current.setLongName(value);
                return;
            }
            for (int i = 0; i < CITY_PARTS.length; i++) {
                if (name.equals(CITY_PARTS[i])) {
                    parts[i] = value;
                }
            }
            if (name.equals("addressparts")) {
                String cityName = null;
                // Example: with no city, town A and state B, all four names become A and the area
                // becomes B.
                for (String part : parts) {
                    if (part != null && part.length() > 0) {
                        cityName = part;
                        break;
                    }
                }
                current.setCityName(cityName);
                current.setDisplayName(cityName);
                current.setLocalizedName(cityName);
                current.setShortName(cityName);
                current.setAreaName(parts[CITY_PARTS.length - 1]);
            }
        }

        @Override
        public void endDocument() {
            // A result whose addressparts gave no name is dropped, as is an answer without a
            // result.
            if (current != null && current.getCityName() != null) {
                cities.add(current);
            }
        }
    }
}
