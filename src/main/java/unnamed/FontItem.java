package unnamed;

/**
 * One entry of the widget font list: its display name and the asset path it is loaded from
 * ("Default" for the theme's own font).
 */
public class FontItem {

    public String name;
    public String path;

    public FontItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
