/*
 * Abstract access to list fields at a given offset in a message object. Two shared instances are
 * exposed through primary and secondary.
 */
package unnamed;

import java.util.List;

public abstract class ListAccessor {
    public static final ListAccessor PRIMARY = new PrimaryListAccessor(null);
    public static final ListAccessor SECONDARY = new SecondaryListAccessor(null);

    public ListAccessor() {}

    public static ListAccessor primary() {
        return PRIMARY;
    }

    public static ListAccessor secondary() {
        return SECONDARY;
    }

    /**
     * The token is ignored; this constructor only delegates to the no-argument one.
     */
    public ListAccessor(AccessorToken token) {
        this();
    }

    public abstract <L> List<L>   getList(Object message, long offset);

    public abstract <L> void     mergeList(Object message, Object fromMessage, long offset);

    public abstract void     makeImmutable(Object message, long offset);

}
