package unnamed;

import android.graphics.Bitmap;

import java.util.Objects;

/**
 * One app activity in an app list (the share targets, the launcher app lists): its icon, label,
 * package and activity class. Two items are equal when they name the same activity, which is what
 * the duplicate checks of the lists rely on.
 */
public class AppItem2 {

    public Bitmap icon;
    public String label;
    public String packageName;
    public String className;
    public boolean filtered;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppItem2)) {
            return false;
        }
        AppItem2 other = (AppItem2) o;
        return Objects.equals(packageName, other.packageName) && Objects.equals(className, other.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, className);
    }
}
