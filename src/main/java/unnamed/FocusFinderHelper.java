package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A helper to find the next focusable item in a hierarchy.
 */
public class FocusFinderHelper {

    /** Gives access to the children of a node. */
    public interface ItemSource<T, V> {
        int size(T node);

        V get(T node, int index);
    }

    /** Writes the bounds of {@code node} into {@code outRect}. */
    public interface BoundsProvider<T> {
        void getBounds(T node, Rect outRect);
    }

    /**
     * @param root The hierarchy root.
     * @param source Gives the number of children of the root and each child by index.
     * @param boundsProvider Provides the bounds of each node.
     * @param currentlyFocused The node which has the current focus.
     * @param direction Either {@link View#FOCUS_FORWARD} or {@link View#FOCUS_BACKWARD}
     * @param reverse whether the order of focusables should be inverted.
     * @param wrapAround whether focus should wrap around to the opposite side
     * @return The next node to focus, or null to stick with currentlyFocused.
     */
    public static <L, T> T findNextFocusable(
            L root,
            ItemSource<L, T> source,
            BoundsProvider<T> boundsProvider,
            T currentlyFocused,
            int direction,
            boolean reverse,
            boolean wrapAround) {
        // Never assigned, so when no neighbour exists the result is null.
        T first = null;

        int numFocusable = source.size(root);
        ArrayList<T> focusables = new ArrayList<>(numFocusable);
        for (int i = 0; i < numFocusable; ++i) {
            T focusable = source.get(root, i);
            focusables.add(focusable);
        }
        // The comparator reuses two Rect fields, so one instance must not sort on two threads at
        // once. Bounds are fetched on every comparison.
        Collections.sort(focusables, new RectComparator<T>(reverse, boundsProvider));

        switch (direction) {
            case View.FOCUS_FORWARD:
                T next = getNextItem(currentlyFocused, focusables, wrapAround);
                return next != null ? next : first;
            case View.FOCUS_BACKWARD:
                T last = getPreviousItem(currentlyFocused, focusables, wrapAround);
                return last != null ? last : first;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_FORWARD, FOCUS_BACKWARD}.");
    }

    public static <T> T getNextItem(T desiredFocus, ArrayList<T> items, boolean wrapAround) {
        final int length = items.size();
        // With duplicate entries, forward starts after the last copy and backward before the
        // first, so copies are skipped. A null focus yields the first item forward and the last
        // backward.
        int index = desiredFocus == null ? -1 : items.lastIndexOf(desiredFocus);
        int nextIdx = index + 1;
        if (nextIdx < length) {
            return items.get(nextIdx);
        } else if (wrapAround && length > 0) {
            return items.get(0);
        }
        return null;
    }

    public static <T> T getPreviousItem(T desiredFocus, ArrayList<T> items, boolean wrapAround) {
        final int length = items.size();
        int index = desiredFocus == null ? length : items.indexOf(desiredFocus);
        int prevIdx = index - 1;
        if (prevIdx >= 0) {
            return items.get(prevIdx);
        } else if (wrapAround && length > 0) {
            return items.get(length - 1);
        }
        return null;
    }

    /**
     * Orders by top, then left, then bottom, then right; left and right comparisons are inverted
     * when reverse is set.
     */
    public static class RectComparator<V> implements Comparator<V> {
        public final boolean reverse;
        public final Rect left = new Rect();
        public final Rect right = new Rect();
        public final BoundsProvider<V> samListener;

        public RectComparator(boolean reverse, BoundsProvider<V> samListener) {
            this.reverse = reverse;
            this.samListener = samListener;
        }

        @Override
        public int compare(V first, V second) {
            // Both rects are overwritten on each call, so the previous comparison's values never
            // leak in.
            samListener.getBounds(first, left);
            samListener.getBounds(second, right);

            // Order is determined by:
            // 1. The smaller top coordinate,
            // 2. then by the left coordinate (smaller first unless reversed),
            // 3. then by the smaller bottom coordinate,
            // 4. then by the right coordinate (smaller first unless reversed).
            if (left.top < right.top) {
                return -1;
            } else if (left.top > right.top) {
                return 1;
            } else if (left.left < right.left) {
                return reverse ? 1 : -1;
            } else if (left.left > right.left) {
                return reverse ? -1 : 1;
            } else if (left.bottom < right.bottom) {
                return -1;
            } else if (left.bottom > right.bottom) {
                return 1;
            } else if (left.right < right.right) {
                return reverse ? 1 : -1;
            } else if (left.right > right.right) {
                return reverse ? -1 : 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * @param root The hierarchy root.
     * @param source Gives the number of children of the root and each child by index.
     * @param boundsProvider Provides the bounds of each node.
     * @param currentlyFocused The node which has the current focus.
     * @param currentFocusedRect The bounds of currentlyFocused
     * @param direction Either {@link View#FOCUS_UP}, {@link View#FOCUS_DOWN}, {@link View#FOCUS_LEFT}
     * or {@link View#FOCUS_RIGHT}
     * @return The next node to focus, or null to stick with currentlyFocused.
     */
    public static <L, T> T findNextByRect(
            L root,
            ItemSource<L, T> source,
            BoundsProvider<T> boundsProvider,
            T currentlyFocused,
            Rect currentFocusedRect,
            int direction) {
        T next = null;

        // Start with a rect just outside the focused one, on the side opposite to the direction.
        Rect bestCandidateRect = new Rect(currentFocusedRect);
        // Moving left from (0,0,100,50), the start rect becomes (101,0,201,50). It lies on the
        // wrong side, so any child truly to the left replaces it.
        switch (direction) {
            case View.FOCUS_LEFT:
                bestCandidateRect.offset(currentFocusedRect.width() + 1, 0);
                break;
            case View.FOCUS_RIGHT:
                bestCandidateRect.offset(-(currentFocusedRect.width() + 1), 0);
                break;
            case View.FOCUS_UP:
                bestCandidateRect.offset(0, currentFocusedRect.height() + 1);
                break;
            case View.FOCUS_DOWN:
                bestCandidateRect.offset(0, -(currentFocusedRect.height() + 1));
                break;
            default:
                throw new IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        int numChildren = source.size(root);
        Rect candidateRect = new Rect();

        for (int i = 0; i < numChildren; ++i) {
            T child = source.get(root, i);
            // Compared by identity, so an equal but distinct child is still a candidate.
            if (child == currentlyFocused) {
                continue;
            }
            boundsProvider.getBounds(child, candidateRect);
            // The test is strict, so on a tie the earlier child keeps the win.
            if (isBetterCandidate(direction, currentFocusedRect, candidateRect, bestCandidateRect)) {
                bestCandidateRect.set(candidateRect);
                next = child;
            }
        }
        return next;
    }

    /**
     * @param direction the direction of the search
     * @param source the source rectangle
     * @param candidate the candidate to compare
     * @param currentBest the best rectangle found so far
     * @return whether candidate is a better candidate than currentBest in the context of direction.
     */
    public static boolean isBetterCandidate(
            int direction,
            Rect source,
            Rect candidate,
            Rect currentBest) {
        // The candidate must lie in the given direction.
        if (!isInDirectionStrict(source, candidate, direction)) {
            return false;
        }
        // Any candidate in the direction beats a current best that is not.
        if (!isInDirectionStrict(source, currentBest, direction)) {
            return true;
        }
        // Beam overlap is decided first, in both orders. Only when neither side wins does the
        // distance score settle it.
        if (isCandidateBetter(direction, source, candidate, currentBest)) {
            return true;
        }
        if (isCandidateBetter(direction, source, currentBest, candidate)) {
            return false;
        }
        // Otherwise compare a weighted sum of major and minor axis distances.
        final int currentMajorAxisDistance =
                getMajorAxisDistanceMax(direction, source, currentBest);
        final int currentMinorAxisDistance =
                getMinorAxisCenterDistance(direction, source, currentBest);
        final int candidateMajorAxisDistance =
                getMajorAxisDistanceMax(direction, source, candidate);
        final int candidateMinorAxisDistance =
                getMinorAxisCenterDistance(direction, source, candidate);
        // A lower score wins. Major distance is weighted 13 times.
        final int score = getScore(currentMajorAxisDistance, currentMinorAxisDistance);
        final int candidateScore = getScore(candidateMajorAxisDistance, candidateMinorAxisDistance);
        return candidateScore < score;
    }

    public static int getScore(final int major, final int minor) {
        // Major 10 and minor 0 give 1300, while major 0 and minor 30 give 900, so the second rect
        // wins. Large coordinates can overflow int.
        return 13 * major * major + minor * minor;
    }

    /**
     * Whether first beats second because first overlaps the beam of source while second does not.
     *
     * @param direction the direction of the search
     * @param source the source rectangle
     * @param first the rectangle that may win
     * @param second the rectangle it is compared against
     * @return whether first beats second.
     */
    public static boolean isCandidateBetter(
            int direction,
            Rect source,
            Rect first,
            Rect second) {
        // True only when first overlaps the beam and second does not.
        final boolean firstInBeam = isInDirectionSide(direction, source, first);
        if (!isInDirectionSide(direction, source, second) && firstInBeam) {
            // A second rect that is not wholly past source's edge always loses to a rect in the
            // beam.
            if (!isBeyondDirection(direction, source, second)) {
                return true;
            }
            // Horizontal moves always prefer the rect in the beam; vertical moves only when it is
            // closer than the far edge of the other rect.
            return direction == View.FOCUS_LEFT
                    || direction == View.FOCUS_RIGHT
                    || getMajorAxisDistanceMax(direction, source, first)
                            < getMajorAxisDistanceMin(direction, source, second);
        }
        return false;
    }

    /**
     * Finds the distance on the major axis w.r.t the direction from the edge of source to the
     * closest edge of dest. Negative if the rects overlap on that axis.
     */
    public static int getMajorAxisDistance(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
                // Source left 100 and dest right 80 give 20. Overlap on this axis gives a negative
                // value.
                return source.left - dest.right;
            case View.FOCUS_RIGHT:
                return dest.left - source.right;
            case View.FOCUS_UP:
                return source.top - dest.bottom;
            case View.FOCUS_DOWN:
                return dest.top - source.bottom;
        }
        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * The distance on the major axis from the edge of source to the closest edge of dest, but at
     * least 0.
     */
    public static int getMajorAxisDistanceMax(int direction, Rect source, Rect dest) {
        // Clamped at 0, so overlapping rects score as touching.
        return Math.max(0, getMajorAxisDistance(direction, source, dest));
    }

    /**
     * The distance along the direction from the far edge of source to the far edge of dest, but at
     * least 1.
     */
    public static int getMajorAxisDistanceMin(int direction, Rect source, Rect dest) {
        // The floor of 1 keeps the comparison in isCandidateBetter strict. With source left 100
        // and dest left 40, moving left gives 60.
        return Math.max(1, getMinorAxisDistance(direction, source, dest));
    }

    /**
     * Find the distance along the direction from the far edge of source to the far edge of dest.
     *
     * @param direction The direction as a {@link View#FOCUS_UP}, {@link View#FOCUS_DOWN}, {@link
     *     View#FOCUS_LEFT}, or {@link View#FOCUS_RIGHT}.
     * @param source The source rect.
     * @param dest The dest rect.
     * @return The distance.
     */
    public static int getMinorAxisDistance(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return source.left - dest.left;
            case View.FOCUS_RIGHT:
                return dest.right - source.right;
            case View.FOCUS_UP:
                return source.top - dest.top;
            case View.FOCUS_DOWN:
                return dest.bottom - source.bottom;
        }
        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Find the distance on the minor axis w.r.t the direction between the centers of source and
     * dest.
     *
     * @param direction the direction (up, down, left, right)
     * @param source The source rect.
     * @param dest The dest rect.
     * @return The distance.
     */
    public static int getMinorAxisCenterDistance(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                // Centres use integer halves. Widths 100 and 51 give centres at left+50 and
                // left+25.
                return Math.abs((source.left + (source.width() / 2)) - (dest.left + (dest.width() / 2)));
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs((source.top + (source.height() / 2)) - (dest.top + (dest.height() / 2)));
        }
        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Whether dest lies in the given direction of source.
     */
    public static boolean isInDirectionStrict(Rect source, Rect dest, int direction) {
        switch (direction) {
            case View.FOCUS_LEFT:
                // Reduces to both dest edges lying left of source's matching edges, so partial
                // overlap counts. Source 100..200 and dest 50..150 qualify.
                return !((source.right <= dest.right &&
                        source.left < dest.right) ||
                        source.left <= dest.left);
            case View.FOCUS_RIGHT:
                return !((source.left >= dest.left &&
                        source.right > dest.left) ||
                        source.right >= dest.right);
            case View.FOCUS_UP:
                return !((source.bottom <= dest.bottom &&
                        source.top < dest.bottom) ||
                        source.top <= dest.top);
            case View.FOCUS_DOWN:
                return !((source.top >= dest.top &&
                        source.bottom > dest.top) ||
                        source.bottom >= dest.bottom);
        }
        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Whether dest lies entirely past the edge of source in the given direction.
     */
    public static boolean isBeyondDirection(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
                // Touching edges count as beyond. Source left 100 and dest right 100 return true.
                return source.left >= dest.right;
            case View.FOCUS_RIGHT:
                return source.right <= dest.left;
            case View.FOCUS_UP:
                return source.top >= dest.bottom;
            case View.FOCUS_DOWN:
                return source.bottom <= dest.top;
        }
        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Whether dest overlaps the beam of source, i.e. the band source covers across the direction.
     *
     * @param direction The direction as a {@link View#FOCUS_UP}, {@link View#FOCUS_DOWN}, {@link
     *     View#FOCUS_LEFT}, or {@link View#FOCUS_RIGHT}.
     * @param source The source rect.
     * @param dest The dest rect.
     * @return Whether dest overlaps the beam of source.
     */
    public static boolean isInDirectionSide(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
                // Inclusive bounds, so a rect whose edge only touches the beam counts as
                // overlapping.
                return dest.bottom >= source.top && dest.top <= source.bottom;
            case View.FOCUS_RIGHT:
                return dest.bottom >= source.top && dest.top <= source.bottom;
            case View.FOCUS_UP:
                return dest.right >= source.left && dest.left <= source.right;
            case View.FOCUS_DOWN:
                return dest.right >= source.left && dest.left <= source.right;
        }
        throw new IllegalArgumentException(
                "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
}
