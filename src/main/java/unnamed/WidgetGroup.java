/*
 * Holds a list of layout widgets and runs a simple positioning pass over them. getSortedWidgets
 * starts a depth-first walk at every widget that is not solvable, following helper children and
 * anchor targets, and caches what it reaches. Every widget it does not reach goes into the
 * unsorted list, which processUnsorted then places one by one with solveWidget. So
 * getSortedWidgets must run before processUnsorted, or that list is still empty. solveWidget
 * places the owners of a widget's anchor targets first, so each position is derived from
 * neighbours that already have coordinates. Separate lists and sets per orientation, 0 for
 * horizontal and 1 for vertical, hold widgets that callers add.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WidgetGroup {
    public int horizontalGroup;
    public HashSet<ConstraintWidget> horizontalSet;
    public List<ConstraintWidget> horizontalWidgets;
    /**
     * Filled when the object is built, so it holds the two -1 values; later changes to the int
     * fields are not reflected in the array.
     */
    public final int[] groupIds;
    public int verticalGroup;
    public HashSet<ConstraintWidget> verticalSet;
    public List<ConstraintWidget> verticalWidgets;
    public List<ConstraintWidget> widgets;
    /**
     * The first constructor leaves this false; the second sets it from its argument.
     */
    public boolean forceRebuild;
    public List<ConstraintWidget> sortedWidgets;
    public List<ConstraintWidget> unsortedWidgets;

    public WidgetGroup(List<ConstraintWidget> widgets) {
        int i = -1;
        this.horizontalGroup = i;
        this.verticalGroup = i;
        this.forceRebuild = false;
        this.groupIds = new int[]{this.horizontalGroup, this.verticalGroup};
        this.horizontalWidgets = new ArrayList();
        this.verticalWidgets = new ArrayList();
        this.horizontalSet = new HashSet<>();
        this.verticalSet = new HashSet<>();
        this.sortedWidgets = new ArrayList();
        this.unsortedWidgets = new ArrayList();
        this.widgets = widgets;
    }

    /**
     * Orientation 0 is horizontal and 1 is vertical; any other value gives null.
     */
    public List<ConstraintWidget> getWidgetList(int orientation) {
        if (orientation == 0) {
            return this.horizontalWidgets;
        }
        if (orientation == 1) {
            return this.verticalWidgets;
        }
        return null;
    }

    public Set<ConstraintWidget> getWidgetSet(int orientation) {
        if (orientation == 0) {
            return this.horizontalSet;
        }
        if (orientation == 1) {
            return this.verticalSet;
        }
        return null;
    }

    /**
     * Any other orientation is ignored; the sets drop duplicate widgets.
     */
    public void addToSet(ConstraintWidget widget, int orientation) {
        if (orientation == 0) {
            this.horizontalSet.add(widget);
        } else if (orientation == 1) {
            this.verticalSet.add(widget);
        }
    }

    public void processUnsorted() {
        int size = this.unsortedWidgets.size();
        for (int i = 0; i < size; i++) {
            solveWidget(this.unsortedWidgets.get(i));
        }
    }

    public List<ConstraintWidget> getSortedWidgets() {
        // The cache counts only when non-empty, so a walk that collected nothing is repeated on
        // the next call.
        if (!this.sortedWidgets.isEmpty()) {
            return this.sortedWidgets;
        }
        int size = this.widgets.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget constraintWidget = this.widgets.get(i);
            // Only non-solvable widgets start a walk, but the walk can also pull in solvable
            // widgets reached through anchors.
            if (!constraintWidget.solvable) {
                collectWidget((ArrayList) this.sortedWidgets, constraintWidget);
            }
        }
        // The unsorted list is rebuilt as all widgets minus the collected ones; removeAll matches
        // them by equals.
        this.unsortedWidgets.clear();
        this.unsortedWidgets.addAll(this.widgets);
        this.unsortedWidgets.removeAll(this.sortedWidgets);
        return this.sortedWidgets;
    }

    public WidgetGroup(List<ConstraintWidget> widgets, boolean forceRebuild) {
        int i = -1;
        this.horizontalGroup = i;
        this.verticalGroup = i;
        this.forceRebuild = false;
        this.groupIds = new int[]{this.horizontalGroup, this.verticalGroup};
        this.horizontalWidgets = new ArrayList();
        this.verticalWidgets = new ArrayList();
        this.horizontalSet = new HashSet<>();
        this.verticalSet = new HashSet<>();
        this.sortedWidgets = new ArrayList();
        this.unsortedWidgets = new ArrayList();
        this.widgets = widgets;
        // Set last, after the shared field setup has reset it to false.
        this.forceRebuild = forceRebuild;
    }

    // Depth-first collection of a widget, its helper children and its anchor targets, skipping the parent.
    public final void collectWidget(ArrayList<ConstraintWidget> list, ConstraintWidget widget) {
        // The visited flag stops repeat visits on anchor cycles and keeps duplicates out of the
        // list; nothing here clears it, so widgets marked by an earlier walk are skipped.
        if (widget.visited) {
            return;
        }
        list.add(widget);
        widget.visited = true;
        // A resolved widget is added to the list but its children and targets are not followed.
        if (widget.isResolved()) {
            return;
        }
        if (widget instanceof HelperWidget) {
            HelperWidget helper = (HelperWidget) widget;
            int count = helper.widgetCount;
            for (int i = 0; i < count; i++) {
                collectWidget(list, helper.widgets[i]);
            }
        }
        int length = widget.anchors.length;
        for (int i = 0; i < length; i++) {
            ConstraintAnchor target = widget.anchors[i].target;
            if (target != null) {
                ConstraintWidget owner = target.owner;
                // Targets owned by this widget's parent are skipped, so the walk does not climb
                // into the container.
                if (target != null && owner != widget.getParent()) {
                    collectWidget(list, owner);
                }
            }
        }
    }

    // Places the widget from the positions of its anchor targets, solving those targets first.
    public final void solveWidget(ConstraintWidget widget) {
        int position;
        ConstraintAnchor horizontalTarget;
        ConstraintAnchor verticalTarget;
        // Widgets that are not solvable are left unchanged; resolved ones return early.
        if (widget.solvable) {
            if (widget.isResolved()) {
                return;
            }
            // A right anchor takes priority, making position the right edge. Example: target RIGHT
            // anchor on a widget at x 10 with width 50 gives 60; a margin of 8 gives a right edge
            // of 52, so the span is 52 minus width up to 52. Without a right target, a LEFT target
            // at x 10, margin 8 and width 20 gives 38, so the span is 18 to 38.
            boolean useRight = widget.right.target != null;
            if (useRight) {
                horizontalTarget = widget.right.target;
            } else {
                horizontalTarget = widget.left.target;
            }
            position = 0;
            if (horizontalTarget != null) {
                ConstraintWidget targetOwner = horizontalTarget.owner;
                if (!targetOwner.solved) {
                    solveWidget(targetOwner);
                }
                ConstraintAnchor.AnchorType anchorType = horizontalTarget.anchorType;
                // Any other anchor type leaves position at 0, so the widget is placed from the
                // origin plus the margin.
                if (anchorType == ConstraintAnchor.AnchorType.RIGHT) {
                    ConstraintWidget owner = horizontalTarget.owner;
                    position = owner.x + owner.getWidth();
                } else if (anchorType == ConstraintAnchor.AnchorType.LEFT) {
                    position = horizontalTarget.owner.x;
                }
            }
            if (useRight) {
                position -= widget.right.getMargin();
            } else {
                position += widget.left.getMargin() + widget.getWidth();
            }
            widget.setHorizontalDimension(position - widget.getWidth(), position);
            ConstraintAnchor baselineTarget = widget.baseline.target;
            // A baseline target overrides top and bottom: the widget's baseline lines up with the
            // target's. Example: target y 100 with baselineDistance 12 and this widget's
            // baselineDistance 10 give y 102, bottom 102 plus height.
            if (baselineTarget != null) {
                ConstraintWidget baselineOwner = baselineTarget.owner;
                if (!baselineOwner.solved) {
                    solveWidget(baselineOwner);
                }
                int i2 = baselineOwner.y;
                int i3 = baselineOwner.baselineDistance;
                int i4 = i2 + i3;
                int i5 = widget.baselineDistance;
                int i6 = i4 - i5;
                widget.setVerticalDimension(i6, widget.height + i6);
                widget.solved = true;
                return;
            }
            // Vertical placement follows the same scheme, with bottom taking priority over top.
            boolean useBottom = widget.bottom.target != null;
            if (useBottom) {
                verticalTarget = widget.bottom.target;
            } else {
                verticalTarget = widget.top.target;
            }
            position = 0;
            if (verticalTarget != null) {
                ConstraintWidget targetOwner = verticalTarget.owner;
                if (!targetOwner.solved) {
                    solveWidget(targetOwner);
                }
                ConstraintAnchor.AnchorType anchorType = verticalTarget.anchorType;
                if (anchorType == ConstraintAnchor.AnchorType.BOTTOM) {
                    ConstraintWidget owner = verticalTarget.owner;
                    position = owner.y + owner.getHeight();
                } else if (anchorType == ConstraintAnchor.AnchorType.TOP) {
                    position = verticalTarget.owner.y;
                }
            }
            if (useBottom) {
                position -= widget.bottom.getMargin();
            } else {
                position += widget.top.getMargin() + widget.getHeight();
            }
            widget.setVerticalDimension(position - widget.getHeight(), position);
            // Marking solved lets later recursive calls use this widget's coordinates without
            // placing it again.
            widget.solved = true;
        }
    }
}
