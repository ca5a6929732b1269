/*
 * Parses a geocoding XML file from the app's private files into City2 entries, one per result
 * element that holds at least one recognised address type. The constructor parses at once, so
 * addresses holds the list on success and stays null if opening or parsing fails, with each
 * failure only printed. GeocodeHandler tracks which elements are open with boolean flags and
 * collects each long_name's text. When a type element closes, it copies that text into the City2
 * field the type selects. Coordinates come from lat and lng inside location, and each closing
 * result appends the entry and clears it.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a geocoding XML file from app-private storage and turns each result element into one
 * City2.
 */
public class GoogleResultParser {
    /**
     * Stays null until a parse succeeds. A later failed call to loadAddresses leaves any earlier
     * list in place.
     */
    public ArrayList<City2> addresses = null;

    public String fileName;

    public Context context;

    public GoogleResultParser(Context context, String fileName) {
        this.fileName = fileName;
        this.context = context;

        // The boolean result is dropped here, so callers tell success from failure by whether
        // addresses is null.
        loadAddresses();
    }

    public final boolean loadAddresses() {

        FileInputStream fis = null;
        try {

            // openFileInput reads only from this app's private files directory and rejects names
            // containing a path separator, so fileName must be a bare name.
            fis = context.openFileInput(fileName);
            Reader reader = new InputStreamReader(fis, "UTF-8");
            InputSource is = new InputSource(reader);


            SAXParserFactory spf = SAXParserFactory.newInstance();
            // The handler reads local names, which Android's parser gives by default and other
            // parsers only with namespace processing on.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            GeocodeHandler handler = new GeocodeHandler();
            xr.setContentHandler(handler);
            xr.parse(is);
            // The handler's list is taken only after parse returns normally. A SAXException midway
            // skips this line and leaves addresses unchanged.
            this.addresses = handler.addresses;
            reader.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally covers the exception paths, where reader.close() was never
            // reached. fis is still null if openFileInput itself threw.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return false;
    }


    /**
     * A state machine over SAX callbacks. The in* flags record which of type, address_component,
     * result, long_name and location are open. currentElement holds the last element started, and
     * current is the City2 being built for the open result.
     */
    public static class GeocodeHandler extends DefaultHandler {
        public ArrayList<City2> addresses;
        public City2 current;
        public String currentElement;
        public boolean inAddressComponent = false;
        public boolean inLocation = false;
        public boolean inLongName = false;
        public boolean inResult = false;
        public boolean inType = false;
        /**
         * Holds the latest long_name text and keeps it after that element closes, so the type
         * elements that follow can still use it.
         */
        public String longName="";
        public String typeName = "";


        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {

            // The trimmed copy feeds typeName and the coordinates, so text made only of whitespace
            // between tags becomes an empty string.
            String chars = (new String(ch, start, length)).trim();

            super.characters(ch, start, length);

            if (this.inResult) {
                if (this.inAddressComponent) {
                    // Raw chunks are appended untrimmed because the parser may split one text node
                    // across several calls. The whole value is trimmed once, when long_name
                    // closes.
                    if (this.inLongName)
                        this.longName += new String(ch, start, length);
                    if (this.inType) {
                        this.typeName = chars;
                    }
                }

            }

            // Coordinates are stored only inside location, and only once a City2 exists,
            // meaning a recognised type has already been seen in this result.
            if (this.currentElement.equals("lat") && this.inLocation && chars.length() > 0) {
                if (this.current != null) {
                    current.setLatitude(chars);
                }
            }

            // Same rule as for lat: currentElement still reads lng after the element closes, and
            // the non-empty check keeps the trailing whitespace from replacing the stored value.
            if (this.currentElement.equals("lng") && this.inLocation && chars.length() > 0) {
                if (this.current != null) {
                    current.setLongitude(chars);
                }
            }

        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            super.endElement(uri, localName, qName);


            // Each closing type uses whatever longName holds now, so this relies on long_name
            // coming before the type elements within an address_component. For example, a
            // component typed locality and then political sets the city name on the first type and
            // matches nothing on the second.
            if (localName.equals("type")) {
                this.inType = false;
                if (this.typeName.equals("locality")) {
                    // The City2 is created lazily. A result without any recognised type
                    // therefore never produces an entry.
                    if (current == null) {
                        current = new City2();
                    }
                    current.setCityName(this.longName);

                } else if (this.typeName.equals("administrative_area_level_1")) {
                    if (current == null) {
                        current = new City2();
                    }
                    current.setAreaName(this.longName);

                } else if (this.typeName.equals("administrative_area_level_2")) {
                    if (current == null) {
                        current = new City2();
                    }
                    current.setDisplayName(this.longName);

                } else if (this.typeName.equals("administrative_area_level_3")) {
                    if (current == null) {
                        current = new City2();
                    }
                    current.setLocalizedName(this.longName);

                } else if (this.typeName.equals("sublocality")) {
                    if (current == null) {
                        current = new City2();
                    }
                    current.setShortName(this.longName);

                } else if (this.typeName.equals("country")) {
                    if (current == null) {
                        current = new City2();
                    }
                    current.setLongName(this.longName);

                }
            }


            if (localName.equals("location")) {
                this.inLocation = false;
            }

            if (localName.equals("address_component")) {
                this.inAddressComponent = false;
            }
            if (localName.equals("long_name")) {
                this.inLongName = false;
                // For example, a collected value of "\n  Paris\n" becomes "Paris".
                this.longName = this.longName.trim();
            }


            // A result that saw no recognised type leaves current null and adds nothing. Otherwise
            // entries are appended in document order.
            if (localName.equals("result")) {
                this.inResult = false;
                if (this.current != null) {
                    this.addresses.add(this.current);
                    this.current = null;//reset this, if there is another result coming.
                }
            }

        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();

            // A new list per document means each parse starts empty.
            this.addresses = new ArrayList<City2>();
        }

        @Override
        public void startElement(String namespaceURI, String localName,
                                 String qName, Attributes atts) throws SAXException {
            super.startElement(namespaceURI, localName, qName, atts);

            if (localName.equals("type")) {
                this.inType = true;
            }

            if (localName.equals("address_component")) {
                this.inAddressComponent = true;
            }
            if (localName.equals("result")) {
                this.inResult = true;
            }
            if (localName.equals("long_name")) {
                this.inLongName = true;
                // Cleared at each opening long_name so the previous component's text is not
                // carried over.
                this.longName = "";
            }

            if (localName.equals("location")) {
                this.inLocation = true;
            }


            // Set on every element start and never cleared at an end, which is why characters()
            // still sees an element's name for the text after it closes.
            this.currentElement = localName;
        }

    }

}
