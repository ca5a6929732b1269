/*
 * Keeps a set of strings as one comma-separated string: join a list, remove every exact match, or
 * append an item only when it is absent.
 */
package unnamed;

import java.util.List;

public class CommaListUtils {
    /**
     * Appends each item plus a comma, then drops the trailing comma: ["a","b"] gives "a,b", and an
     * empty list gives "".
     */
    public static String joinCommaList(List<String> list) {
        String ret = "";

        for (String s : list) {
            ret += s + ",";
        }

        if (ret.length() > 0) {
            return ret.substring(0, ret.length() - 1);
        } else {
            return ret;
        }
    }

    /**
     * Removing "a" from "a,b,a" gives "b", and removing the only item gives "".
     */
    public static String removeFromCommaList(String list, String remove) {
        String ret = "";
        String[] strList = list.split(",");

        for (String s : strList) {
            if (!s.equals(remove)) {
                ret += s + ",";
            }
        }

        if (ret.length() > 0) {
            return ret.substring(0, ret.length() - 1);
        } else {
            return ret;
        }
    }

    /**
     * An empty list gets no leading comma: adding "x" to "" gives "x", while adding "b" to "a,b"
     * returns the list unchanged.
     */
    public static String addToCommaList(String list, String add) {
        String ret = list;
        String[] strList = list.split(",");
        boolean contains = false;

        for (String s : strList) {
            if (s.equals(add)) {
                contains = true;
                break;
            }
        }

        if (!contains) {
            ret += (ret.length() > 0 ? "," : "") + add;
        }

        return ret;
    }
}
