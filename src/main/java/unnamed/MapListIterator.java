/*
 * Walks a MapListStore's entries. It first returns every entry of the overflow map through a
 * lazily created iterator, then the entry list from its last index down to 0. index starts at the
 * list's size at construction and is decremented before each list read. remove is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MapListIterator implements Iterator {
    public int index;
    public Iterator entryIterator;
    public final MapListStore owner;

    public MapListIterator(MapListStore owner) {
        this.owner = owner;
        index = MapListStore.getEntryList(owner).size();
    }

    public final Iterator getEntryIterator() {
        if (entryIterator == null) {
            entryIterator = MapListStore.getOverflowEntries(owner).entrySet().iterator();
        }
        return entryIterator;
    }


    @Override
    public final boolean hasNext() {
        boolean z = true;
        // A positive index no larger than the current list size means list entries remain.
        // Otherwise the answer depends on the overflow iterator alone.
        if (index <= 0 || index > MapListStore.getEntryList(owner).size()) {
            if (!getEntryIterator().hasNext()) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final Object next() {
        if (getEntryIterator().hasNext()) {
            return (Map.Entry) getEntryIterator().next();
        }
        List entryList = MapListStore.getEntryList(owner);
        int i = index - 1;
        index = i;
        return (Map.Entry) entryList.get(i);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
