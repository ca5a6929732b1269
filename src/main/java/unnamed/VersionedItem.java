/*
 * Exposes a version number, a label and a count.
 */
package unnamed;

public interface VersionedItem {

    int getVersion();

    String getLabel();

    int getCount();

}
