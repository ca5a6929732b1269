/*
 * A plain holder of one news entry: every field but the context starts null and is set through its
 * setter, and no value is checked, parsed or derived.
 */
package unnamed;

import android.content.Context;

/**
 * One entry of the cached news feed shown in the widget's news slots.
 */
public class NewsItem {

    /**
     * Given at construction and never read by any method here; it has no getter or setter.
     */
    public Context context;
    public String title;
    public String image;
    /**
     * Kept as text; nothing here parses it.
     */
    public String publishTime;
    public String url;
    public String dataSource;

    public NewsItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
