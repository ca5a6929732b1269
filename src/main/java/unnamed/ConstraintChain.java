/*
 * Collects the widgets of one layout chain by walking from a head widget along anchors that
 * connect in both directions in one orientation. buildChain counts widgets and records the first
 * and last visible ones. It also links match-constraint widgets into a list through their
 * nextMatchWidgets entries and sums their positive weights. resolve runs that walk at most once.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintChain {

    /**
     * Sum of only the positive weights of match-constraint widgets whose default is 0, 2 or 3;
     * negative and zero weights add nothing.
     */
    public float totalWeight = 0;

    public ConstraintWidget widget;
    public int orientation;
    public boolean isWrapping = false;
    public boolean resolved;

    public ConstraintWidget firstWidget;

    public ConstraintWidget firstMatchWidget;
    public ConstraintWidget lastMatchWidget;
    public ConstraintWidget prevMatchWidget;
    /**
     * Holds only widgets that pass isMatchConstraint, so default 2 is left out; stays null when
     * there are none.
     */
    public ArrayList<ConstraintWidget> matchWidgets;

    public ConstraintWidget lastWidget;
    public ConstraintWidget lastVisibleWidget;

    public int widgetCount;

    public boolean isWeighted;
    /**
     * A weight of exactly 0 sets this flag, since only a negative weight takes the other branch.
     */
    public boolean hasPositiveWeight;
    public boolean hasNegativeWeight;

    /**
     * Counts defaults 0, 2 and 3, so it can be larger than the size of matchWidgets.
     */
    public int matchCount;

    /**
     * Constructor
     * @param widget current widget
     * @param orientation chain orientation
     * @param isWrapping whether the chain is wrapping or not
     */
    public ConstraintChain(ConstraintWidget widget, int orientation, boolean isWrapping) {
        this.widget = widget;
        this.orientation = orientation;
        this.isWrapping = isWrapping;
    }

    /**
     * Utility method to determine if a widget is a match constraint
     * @param widget the widget we test
     * @param orientation the orientation for the test
     * @return true if the widget is not gone and is a match constraint with default 0 or 3
     */
    public static boolean isMatchConstraint(ConstraintWidget widget, int orientation) {
        // visibility 8 means gone
        if (widget.getVisibility() == 8) {
            return false;
        }
        if (widget.dimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            if (widget.matchConstraintDefaults[orientation] == 0
                    || widget.matchConstraintDefaults[orientation] == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Build the chain after creating it
     */
    public final void buildChain() {
        // Each orientation owns a pair of anchors, start at offset and end at offset + 1;
        // orientation 1 uses indices 2 and 3.
        int offset = orientation * 2;
        ConstraintWidget previous = widget;
        // walk along the chain until its last widget
        boolean determineChainBegin = true;
        ConstraintWidget current = widget;
        ConstraintWidget next = null;
        while (determineChainBegin) {
            widgetCount++;
            // Old links are cleared first so a widget keeps no pointer from an earlier walk.
            current.nextChainWidgets[orientation] = null;
            current.nextMatchWidgets[orientation] = null;
            // Gone widgets still raise widgetCount and are linked as chain members, but never
            // become first, last visible or match widgets.
            if (current.getVisibility() != 8) {
                // handle visible widgets,
                if (firstWidget == null) {
                    firstWidget = current;
                }
                lastVisibleWidget = current;
                if (current.dimensionBehaviours[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    if (current.matchConstraintDefaults[orientation] == 0
                            || current.matchConstraintDefaults[orientation] == 3
                            || current.matchConstraintDefaults[orientation] == 2) {
                        matchCount++;
                        float weight = current.weights[orientation];
                        if (weight > 0) {
                            totalWeight += current.weights[orientation];
                        }
                        if (isMatchConstraint(current, orientation)) {
                            if (weight < 0) {
                                hasNegativeWeight = true;
                            } else {
                                hasPositiveWeight = true;
                            }
                            if (matchWidgets == null) {
                                matchWidgets = new ArrayList<>();
                            }
                            matchWidgets.add(current);
                        }
                        if (firstMatchWidget == null) {
                            firstMatchWidget = current;
                        }
                        if (prevMatchWidget != null) {
                            prevMatchWidget.nextMatchWidgets[orientation] = current;
                        }
                        prevMatchWidget = current;
                    }
                }
            }
            // On the first pass previous equals the head, so the head is never linked to itself.
            if (previous != current) {
                previous.nextChainWidgets[orientation] = current;
            }

            // find next widget in chain
            ConstraintAnchor targetAnchor = current.anchors[offset + 1].target;
            if (targetAnchor != null) {
                next = targetAnchor.owner;
                // A neighbour belongs to the chain only if the link runs both ways: if A's end
                // targets B but B's start targets C, the walk stops at A.
                if (next.anchors[offset].target == null
                        || next.anchors[offset].target.owner != current) {
                    next = null;
                }
            } else {
                next = null;
            }
            if (next != null) {
                previous = current;
                current = next;
            } else {
                // Leaving next on the final widget lets lastWidget pick it up after the loop.
                next = current;
                determineChainBegin = false;
            }
        }
        lastWidget = next;
        // Only a horizontal wrapping chain takes its last widget here; every other chain uses the
        // head widget.
        if (orientation == 0 && isWrapping) {
            lastMatchWidget = lastWidget;
        } else {
            lastMatchWidget = widget;
        }
        // True only when the chain mixes a negative weight with a zero or positive one.
        isWeighted = hasPositiveWeight && hasNegativeWeight;
    }

    /**
     * Builds the chain once
     */
    public void resolve() {
        // buildChain adds to widgetCount, matchCount and totalWeight without resetting them, so
        // this flag keeps a second call from doubling them.
        if (!resolved) {
            buildChain();
        }
        resolved = true;
    }
}
