/*
 * Builds a closed Path around a RectF from a ShapeModel's four corner and four edge treatments,
 * walking clockwise from the top-right corner: index 0 is top-right, 1 bottom-right, 2
 * bottom-left, 3 top-left. buildPath first builds each corner in a local frame and the matrix
 * placing it on the bounds, then for each index appends that corner and the edge leading to the
 * next one. The corner paths, matrices and scratch points are fields reused across calls, so one
 * builder can't run two builds at once, and a listener must copy what it wants to keep.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class ShapePathBuilder {
    // Paths of the shape's four corners
    public final SegmentPath[] edges = new SegmentPath[4];
    // Transforms placing each corner path on the bounds
    public final Matrix[] edgeTransforms = new Matrix[4];
    // Transforms placing each edge path after its corner
    public final Matrix[] cornerTransforms = new Matrix[4];

    // Temporary point and edge for calculations
    public final PointF tempPoint = new PointF();
    /**
     * Reset and refilled for each edge, so its contents are valid only during that edge's
     * onEdgePath call.
     */
    public final SegmentPath tempEdge = new SegmentPath();

    // Temporary arrays for points
    public final float[] startPoint = new float[2];
    public final float[] endPoint = new float[2];

    public ShapePathBuilder() {
        for (int i = 0; i < 4; ++i) {
            edges[i] = new SegmentPath();
            edgeTransforms[i] = new Matrix();
            cornerTransforms[i] = new Matrix();
        }
    }

    // Path construction
    public void buildPath(
            final ShapeModel shape, final float animationRatio, final RectF bounds, final Path path) {
        buildPath(shape, animationRatio, bounds, null, path);
    }

    public void buildPath(
            final ShapeModel shape,
            final float animationRatio,
            final RectF bounds,
            final PathListener listener,
            final Path path) {
        // rewind empties the caller's path while keeping its storage, so the result replaces
        // whatever the path held.
        path.rewind();

        final ShapeState shapeState =
                new ShapeState(shape, animationRatio, bounds, listener, path);

        // Every corner and its matrix must exist before any edge is drawn, because edge i ends at
        // corner i+1's start point.
        for (int i = 0; i < 4; ++i) {
            computeCornerPath(shapeState, i);
            computeCornerTransform(i);
        }

        for (int i = 0; i < 4; ++i) {
            addCornerToPath(shapeState, i);
            computeEdgePath(shapeState, i);
        }

        // Ends the contour back at the first corner's start, covering the small gap left because
        // every edge is shortened by 0.001.
        path.close();
    }

    // Computes the transform that places the edge following a corner
    public final void computeCornerTransform(final int index) {
        // The corner's local end point, mapped through its matrix, is where the following edge
        // starts; the new matrix translates there and rotates by the same (index+1)*90, so for
        // index 0 the edge's local x axis points down the right side.
        startPoint[0] = edges[index].getEndX();
        startPoint[1] = edges[index].getEndY();
        edgeTransforms[index].mapPoints(startPoint);

        float edgeAngle = getEdgeAngle(index);
        cornerTransforms[index].reset();
        cornerTransforms[index].setTranslate(startPoint[0], startPoint[1]);
        cornerTransforms[index].preRotate(edgeAngle);
    }

    // Computing the corner path
    public final void computeCornerPath(final ShapeState shapeState, final int currIndex) {
        CornerSpec treatment = getCornerTreatment(currIndex, shapeState.shapeAppearance);
        CornerRenderer size = getCornerSize(currIndex, shapeState.shapeAppearance);

        // The renderer draws the corner in its own local frame with a 90-degree sweep; the matrix
        // below moves it onto the bounds corner, so index 0 is translated to (right, top) and
        // rotated 90 degrees.
        size.buildCorner(
                edges[currIndex], 90.0f, shapeState.interpolation, shapeState.bounds, treatment);

        final float edgeAngle = getEdgeAngle(currIndex);
        edgeTransforms[currIndex].reset();
        setCornerPoint(currIndex, shapeState.bounds, tempPoint);
        edgeTransforms[currIndex].setTranslate(tempPoint.x, tempPoint.y);
        edgeTransforms[currIndex].preRotate(edgeAngle);
    }

    // Adding corner paths
    public final void addCornerToPath(final ShapeState shapeState, final int currIndex) {
        startPoint[0] = edges[currIndex].getStartX();
        startPoint[1] = edges[currIndex].getStartY();
        edgeTransforms[currIndex].mapPoints(startPoint);

        // Index 0 opens the contour with moveTo; each later corner is joined to the previous
        // edge's end with lineTo.
        if (currIndex == 0) {
            shapeState.path.moveTo(startPoint[0], startPoint[1]);
        } else {
            shapeState.path.lineTo(startPoint[0], startPoint[1]);
        }

        edges[currIndex].applyToPath(
                edgeTransforms[currIndex], shapeState.path);

        if (shapeState.listener != null) {
            shapeState.listener.onCornerPath(edges[currIndex], edgeTransforms[currIndex], currIndex);
        }
    }

    // Edge section calculation
    public final void computeEdgePath(final ShapeState shapeState, final int currIndex) {
        // The modulo makes edge 3, after the top-left corner, lead back to the top-right corner at
        // index 0.
        final int nextStartDirIndex = (currIndex + 1) % 4;

        startPoint[0] = edges[currIndex].getEndX();
        startPoint[1] = edges[currIndex].getEndY();
        edgeTransforms[currIndex].mapPoints(startPoint);
        endPoint[0] = edges[nextStartDirIndex].getStartX();
        endPoint[1] = edges[nextStartDirIndex].getStartY();
        edgeTransforms[nextStartDirIndex].mapPoints(endPoint);

        // Straight distance between this corner's end and the next corner's start in bounds
        // coordinates: a side 100 long whose corners each take 10 gives 80, less 0.001, floored at
        // 0 when corners overlap.
        float length = (float) Math.hypot(startPoint[0] - endPoint[0], startPoint[1] - endPoint[1]);
        length = Math.max(length - 0.001f, 0);

        float controlHeight = computeEdgeDistance(shapeState.bounds, currIndex);

        // The edge is built from the origin along its local x axis; cornerTransforms then carries
        // it to the corner's end and turns it along the side.
        tempEdge.reset(0, 0);
        EdgeRenderer edgeTreatment = getEdgeTreatment(currIndex, shapeState.shapeAppearance);
        edgeTreatment.buildEdge(
                length,
                controlHeight,
                shapeState.interpolation,
                tempEdge);

        tempEdge.applyToPath(cornerTransforms[currIndex], shapeState.path);

        if (shapeState.listener != null) {
            shapeState.listener.onEdgePath(tempEdge, cornerTransforms[currIndex], currIndex);
        }
    }

    // Distance from the bounds' center to the corner's end point along one axis
    public final float computeEdgeDistance(final RectF bounds, final int index) {
        startPoint[0] = edges[index].endX;
        startPoint[1] = edges[index].endY;
        edgeTransforms[index].mapPoints(startPoint);

        // For bounds 0..100 by 0..200 and a top-right corner ending at (100, 10), index 0 measures
        // along y and returns |100 - 10| = 90.
        switch (index) {
            case 1:
            case 3:
                return Math.abs(bounds.centerX() - startPoint[0]);
            case 0:
            case 2:
            default:
                return Math.abs(bounds.centerY() - startPoint[1]);
        }
    }

    // Обработчики для каждого типа сегмента
    public final EdgeRenderer getEdgeTreatment(
            int index, ShapeModel shapeAppearance) {
        // Edge i runs from corner i to corner i+1, giving right, bottom, left and top for indices
        // 0 to 3.
        switch (index) {
            case 1:
                return shapeAppearance.getBottomEdge();
            case 2:
                return shapeAppearance.getLeftEdge();
            case 3:
                return shapeAppearance.getTopEdge();
            case 0:
            default:
                return shapeAppearance.getRightEdge();
        }
    }

    public final CornerSpec getCornerTreatment(
            int index, ShapeModel shapeAppearance) {
        // Same index order as setCornerPoint: 0 top-right, 1 bottom-right, 2 bottom-left, 3
        // top-left, with anything else treated as 0.
        switch (index) {
            case 1:
                return shapeAppearance.getBottomRightCornerSpec();
            case 2:
                return shapeAppearance.getBottomLeftCornerSpec();
            case 3:
                return shapeAppearance.getTopLeftCornerSpec();
            case 0:
            default:
                return shapeAppearance.getTopRightCornerSpec();
        }
    }

    public final CornerRenderer getCornerSize(
            int index, ShapeModel shapeAppearance) {
        switch (index) {
            case 1:
                return shapeAppearance.getBottomRightCornerRenderer();
            case 2:
                return shapeAppearance.getBottomLeftCornerRenderer();
            case 3:
                return shapeAppearance.getTopLeftCornerRenderer();
            case 0:
            default:
                return shapeAppearance.getTopRightCornerRenderer();
        }
    }

    /**
     * Writes into the passed point instead of returning one, so buildPath can reuse tempPoint.
     */
    public final void setCornerPoint(int index, RectF bounds, PointF point) {
        switch (index) {
            case 1:
                point.set(bounds.right, bounds.bottom);
                break;
            case 2:
                point.set(bounds.left, bounds.bottom);
                break;
            case 3:
                point.set(bounds.left, bounds.top);
                break;
            case 0:
            default:
                point.set(bounds.right, bounds.top);
                break;
        }
    }

    // Calculating the angle of the rotated edge
    public final float getEdgeAngle(int index) {
        // 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 360 degrees, one more quarter turn per
        // step of the clockwise walk.
        return (index + 1) * 90;
    }

    /* Helper class to store update state */
    public static final class ShapeState {
        /**
         * Bundles one buildPath call's inputs so the per-index steps take a single argument.
         */
        public final ShapeModel shapeAppearance;

        public final float interpolation;
        public final RectF bounds;
        public final Path path;
        public final PathListener listener;

        public ShapeState(
                ShapeModel shapeAppearance,
                float interpolation,
                RectF bounds,
                PathListener listener,
                Path path) {
            this.listener = listener;
            this.shapeAppearance = shapeAppearance;
            this.interpolation = interpolation;
            this.bounds = bounds;
            this.path = path;
        }
    }

    // Definition of the interface for the recipient of the update events
    public interface PathListener {
        /**
         * positionInPath is the index 0 to 3; the path and matrix passed are builder fields that
         * the next build or edge overwrites.
         */
        void onCornerPath(SegmentPath edge, Matrix transform, int positionInPath);

        void onEdgePath(SegmentPath edge, Matrix transform, int positionInPath);
    }
}
