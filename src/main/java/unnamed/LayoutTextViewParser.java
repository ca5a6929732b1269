/*
 * Walks a compiled layout resource with an XML pull parser and builds a BitmapSettings for every
 * TextView whose android:isScrollContainer is true, storing it in styles under the view's id. For
 * each attribute of such a view, parse calls applyResourceAttribute when the raw value starts with
 * "@" and applyAttribute otherwise. Both methods read the shared parser at its current tag and
 * write into the shared builder, so they only make sense while parse is positioned on that tag.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LayoutTextViewParser {

    /**
     * Filled by parse and never cleared, so calling parse again merges the new results. A TextView
     * without an id is stored under -1, and a later view with the same id replaces the earlier
     * one.
     */
    @Getter
    public Map<Integer, BitmapSettings> styles = new HashMap<>();
    public Context context;
    public int layoutId;
    public XmlResourceParser parser;
    public BitmapSettings builder;
    public String namespace = "http://schemas.android.com/apk/res/android";

    public LayoutTextViewParser(int layoutId, Context context) {
        this.context = context;
        this.layoutId = layoutId;
    }

    // Collects the attributes of scroll-container TextViews in the layout.
    public void parse() {
        // A new parser is opened on each call and closed in the finally block, even when parsing
        // fails.
        parser = context.getResources().getLayout(layoutId);
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {

                    String name = parser.getName();

                    if ("TextView".equals(name)) {

                        int attributeCount = parser.getAttributeCount();

                        // Yields -1 when the view has no android:id.
                        int id = parser.getAttributeResourceValue(namespace, "id", -1);
                        boolean isScrollContainer = parser.
                                getAttributeBooleanValue(namespace, "isScrollContainer", false);
                        builder = new BitmapSettings();

                        if (isScrollContainer) {

                            for (int i = 0; i < attributeCount; i++) {
                                String key = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);

                                // A value starting with "@" is a resource reference and is
                                // resolved through Resources; anything else is parsed as literal
                                // text.
                                if (value.startsWith("@"))
                                    applyResourceAttribute(key, i);
                                else
                                    applyAttribute(key, i);

                            }
                            styles.put(id, builder);
                        }
                    }
                }
            }
        } catch (XmlPullParserException e) {
            // A malformed document stops the walk, and entries already put in styles stay there.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return;
    }

    /**
     * Drops a final ".0" so that "12.0" becomes "12", which parseInteger can read; "12.5" and
     * "12.0sp" come back unchanged.
     */
    public String stripTrailingZero(String value) {
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value;
    }

    /**
     * Keys not listed here, and isScrollContainer, leave the builder unchanged.
     */
    public void applyAttribute(String key, int index) {

        String value = stripTrailingZero(parser.getAttributeValue(index));
        switch (key) {
            case "isScrollContainer":
                break;
            case "textSize":
                float textSize = parseFloat(value);
                builder.setTextSize(textSize);
                break;
            case "textColor":
                int textColor = parseColorValue(value);
                builder.setTextColor(textColor);
                break;
            case "fontFamily":
                Typeface typeface = WidgetUtils.createTypefaceFromAsset(context, value);
                builder.setTypeface(typeface);
                break;
            case "shadowColor":
                int shadowColor = parseColorValue(value);
                builder.setShadowColor(shadowColor);
                break;
            case "shadowRadius":
                float shadowRadius = parseFloat(value);
                builder.setShadowRadius(shadowRadius);
                break;
            case "shadowDx":
                // parseInteger throws NumberFormatException for text such as "2.5", and parse does
                // not catch it, so the exception reaches the caller.
                int shadowDx = parseInteger(value);
                builder.setShadowDx(shadowDx);
                break;
            case "shadowDy":
                int shadowDy = parseInteger(value);
                builder.setShadowDy(shadowDy);
                break;
            case "maxEms":
                int maxEms = parseInteger(value);
                builder.setMaxEms(maxEms);
                break;
            case "lines":
                int lines = parseInteger(value);
                builder.setLines(lines);
                break;
            case "focusable":
                boolean focusable = parseBoolean(value);
                builder.setFocusable(focusable);
                break;

        }
    }

    /**
     * The referenced resource must exist, or Resources throws NotFoundException, which parse does
     * not catch.
     */
    public void applyResourceAttribute(String key, int index) {

        switch (stripTrailingZero(key)) {
            case "isScrollContainer":
                break;
            case "textSize":
                float textSize = context.getResources().getDimension(parser.getAttributeResourceValue(index, 0));
                builder.setTextSize(textSize);
                break;
            case "textColor":
                int textColor = context.getResources().getColor(parser.getAttributeResourceValue(index, 0));
                builder.setTextColor(textColor);
                break;
            case "fontFamily":
                // Looks the id up by name rather than by index, then loads the named string as an
                // asset font.
                Typeface typeface = WidgetUtils.createTypefaceFromAsset(context,
                        context.getResources().getString(parser.getAttributeResourceValue(namespace, "fontFamily", -1)));
                builder.setTypeface(typeface);
                break;
            case "shadowColor":
                int shadowColor = context.getResources().getColor(parser.getAttributeResourceValue(index, 0));
                builder.setShadowColor(shadowColor);
                break;
            case "shadowRadius":
                // Reads the radius as an integer resource and turns it into a float by way of its
                // decimal text, so 4 becomes 4.0f.
                int shadowRadius = context.getResources().getInteger(parser.getAttributeResourceValue(index, 0));
                builder.setShadowRadius(parseFloat("" + shadowRadius));
                break;
            case "shadowDx":
                int shadowDx = context.getResources().getInteger(parser.getAttributeResourceValue(index, 0));
                builder.setShadowDx(shadowDx);
                break;
            case "shadowDy":
                int shadowDy = context.getResources().getInteger(parser.getAttributeResourceValue(index, 0));
                builder.setShadowDy(shadowDy);
                break;
            case "maxEms":
                int maxEms = context.getResources().getInteger(parser.getAttributeResourceValue(index, 0));
                builder.setMaxEms(maxEms);
                break;
            case "lines":
                int lines = context.getResources().getInteger(parser.getAttributeResourceValue(index, 0));
                builder.setLines(lines);
                break;
            case "focusable":
                boolean focusable = context.getResources().getBoolean(parser.getAttributeResourceValue(index, 0));
                builder.setFocusable(focusable);
                break;

        }
    }

    /**
     * Unparsable text is reported and yields 0; for example, "abc" gives 0.0f.
     */
    public Float parseFloat(String text) {
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (Exception e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }

    public Integer parseInteger(String text) {
        return Integer.parseInt(text);
    }

    /**
     * Reads a literal color given as "#" followed by hex digits, or as decimal text.
     */
    private int parseColorValue(String value) {
        // Parsing as a long lets eight hex digits with the top bit set fit: "#FF00FF00" gives
        // 4278255360, and the int cast turns that into -16711936, which has the same bits,
        // 0xFF00FF00.
        if (value.startsWith("#"))
            return (int) Long.parseLong(value.substring(1), 16);
        return Integer.parseInt(value);
    }

    /**
     * Only "true", in any letter case, gives true.
     */
    public Boolean parseBoolean(String text) {
        return Boolean.parseBoolean(text);
    }
}
