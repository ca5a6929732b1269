/*
 * Saves four int values and the anchor connections read from a ConstraintWidget, then writes them
 * back with apply or refreshes them from a widget with update. Each ChildState keeps one anchor's
 * target, margin, strength and creator; apply sets the four values first and then reconnects every
 * saved anchor in list order.
 */
package unnamed;

import java.util.ArrayList;

public class SnapshotState {

    public ArrayList<ChildState> mAnchors = new ArrayList<>();

    public int mX, mY;

    public int mWidth, mHeight;

    public SnapshotState(ConstraintWidget widget) {
        mX = widget.w();
        mY = widget.x();
        mWidth = widget.t();
        mHeight = widget.j();
        // The anchor list is read only here, so update and apply work on the entries saved at
        // construction and never add or drop any.
        ArrayList<ConstraintAnchor> anchors = widget.c();
        int anchorsSize = anchors.size();
        for (int i = 0; i < anchorsSize; i++) {
            ConstraintAnchor anchor = anchors.get(i);
            mAnchors.add(new ChildState(anchor));
        }
    }

    public void apply(ConstraintWidget widget) {
        widget.s(mX);
        widget.t(mY);
        widget.p(mWidth);
        widget.h(mHeight);
        int anchorsSize = mAnchors.size();
        for (int i = 0; i < anchorsSize; i++) {
            ChildState childState = mAnchors.get(i);
            childState.apply(widget);
        }
    }

    public void update(ConstraintWidget widget) {
        mX = widget.w();
        mY = widget.x();
        mWidth = widget.t();
        mHeight = widget.j();
        int anchorsSize = mAnchors.size();
        for (int i = 0; i < anchorsSize; i++) {
            ChildState childState = mAnchors.get(i);
            childState.update(widget);
        }
    }

    public static class ChildState {

        public ConstraintAnchor mAnchor;

        public ConstraintAnchor mTarget;

        public int mMargin;

        public ConstraintAnchor.Strength mStrength;

        public int mConnectionCreator;

        public ChildState(ConstraintAnchor anchor) {
            mAnchor = anchor;
            mTarget = anchor.g();
            mMargin = anchor.b();
            mStrength = anchor.f();
            mConnectionCreator = anchor.a();
        }

        public void apply(ConstraintWidget widget) {
            // The anchor is fetched from the widget passed in, keyed by the saved anchor's h()
            // result, rather than taken from mAnchor itself.
            ConstraintAnchor anchor = widget.a(mAnchor.h());
            anchor.a(mTarget, mMargin, mStrength, mConnectionCreator);
        }

        public void update(ConstraintWidget widget) {
            // When the widget yields null for that key, the state resets to no target, margin 0,
            // STRONG and creator 0, and mAnchor becomes null.
            mAnchor = widget.a(mAnchor.h());
            if (mAnchor != null) {
                mTarget = mAnchor.g();
                mMargin = mAnchor.b();
                mStrength = mAnchor.f();
                mConnectionCreator = mAnchor.a();
            } else {
                mTarget = null;
                mMargin = 0;
                mStrength = ConstraintAnchor.Strength.STRONG;
                mConnectionCreator = 0;
            }
        }
    }
}
