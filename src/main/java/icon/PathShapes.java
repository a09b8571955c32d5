/*
 * Static helpers that append fixed runs of move, line and close commands to a Compose vector
 * PathBuilder, taking their float arguments in the order the commands use them. Commands named
 * Relative take offsets from the current point; the others take absolute coordinates. The newPath
 * methods create a builder and start it with moveTo(x, y). The other path methods extend a builder
 * that the caller has already begun, and those that return a List end by returning the builder's
 * nodes. describeLoadState is a separate lookup from a number to a name.
 */
package icon;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class PathShapes {
    /**
     * Draws a closed step. From the current point (2, 3) with (10, 5, -4, 8), the line goes to
     * (10, 3), (10, 5), (6, 5) and (6, 8), and then close joins back to the start of the subpath.
     */
    public static void traceStairClosed(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineTo(x);
        this_.verticalLineTo(y);
        this_.horizontalLineToRelative(z);
        this_.verticalLineTo(w);
        this_.close();
    }

    /**
     * Like traceStairClosed, except that the third segment ends at absolute x z, the last one
     * moves down by w, and the subpath is left open for more commands.
     */
    public static void traceStairOpen(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineTo(x);
        this_.verticalLineTo(y);
        this_.horizontalLineTo(z);
        this_.verticalLineToRelative(w);
    }

    /**
     * Cases 1 to 6 map to fixed names, for example 4 gives SOURCE. Every other value, including 0
     * and negatives, returns the text null rather than a null reference, so the result is never
     * null.
     */
    static public String describeLoadState(int state) {
        switch (state) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "RESOURCE_CACHE";
            case 3:
                return "DATA_CACHE";
            case 4:
                return "SOURCE";
            case 5:
                return "ENCODE";
            case 6:
                return "FINISHED";
            default:
                return "null";
        }
    }

    /**
     * Starts at (x, y), goes down by z, then moves diagonally by (w, v). With (0, 0, 5, 3, -2) it
     * reaches (0, 5) and then (3, 3), and the path is left open.
     */
    public static PathBuilder newPathVerticalStart(float x, float y, float z, float w, float v) {
        PathBuilder this_ = new PathBuilder();
        this_.moveTo(x, y);
        this_.verticalLineToRelative(z);
        this_.lineToRelative(w, v);
        return this_;
    }

    /**
     * close is issued before getNodes, so the returned list already ends with the close command.
     */
    public static List traceLineAndClose(PathBuilder this_, float x, float y, float z) {
        this_.horizontalLineToRelative(x);
        this_.lineTo(y, z);
        this_.close();
        return this_.getNodes();
    }

    /**
     * Only the first step is relative. From (1, 1) with (4, 6, 2, 9), the points are (5, 1), (5,
     * 6), (2, 6) and (2, 9) before the path closes.
     */
    public static List traceStepsAndClose(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineToRelative(x);
        this_.verticalLineTo(y);
        this_.horizontalLineTo(z);
        this_.verticalLineTo(w);
        this_.close();
        return this_.getNodes();
    }

    /**
     * close must come before moveTo so that the horizontal line to z starts a new contour at (x,
     * y) instead of extending the old one.
     */
    public static void closeAndMoveH(PathBuilder this_, float x, float y, float z) {
        this_.close();
        this_.moveTo(x, y);
        this_.horizontalLineTo(z);
    }

    public static void lineRelHVLine(PathBuilder this_, float x, float y, float z, float w) {
        this_.lineToRelative(x, y);
        this_.horizontalLineTo(z);
        this_.verticalLineTo(w);
    }

    public static PathBuilder newPathLineV(float x, float y, float z, float w, float v) {
        PathBuilder this_ = new PathBuilder();
        this_.moveTo(x, y);
        this_.lineTo(z, w);
        this_.verticalLineTo(v);
        return this_;
    }

    public static List traceHVRelClose(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineTo(x);
        this_.verticalLineTo(y);
        this_.horizontalLineToRelative(z);
        this_.verticalLineTo(w);
        this_.close();
        return this_.getNodes();
    }

    public static void closeMoveV(PathBuilder this_, float x, float y, float z) {
        this_.close();
        this_.moveTo(x, y);
        this_.verticalLineTo(z);
    }

    /**
     * Ends the current contour with a horizontal line to x, then opens a new one at (y, z) that
     * runs to absolute x w. moveHCloseMoveRel differs only in treating w as an offset.
     */
    public static void moveHCloseMoveH(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineTo(x);
        this_.close();
        this_.moveTo(y, z);
        this_.horizontalLineTo(w);
    }

    public static void lineRelVClose(PathBuilder this_, float x, float y, float z, float w) {
        this_.lineToRelative(x, y);
        this_.verticalLineTo(z);
        this_.horizontalLineTo(w);
        this_.close();
    }

    public static void traceVHRelV(PathBuilder this_, float x, float y, float z, float w) {
        this_.verticalLineTo(x);
        this_.horizontalLineToRelative(y);
        this_.verticalLineTo(z);
        this_.horizontalLineTo(w);
    }

    public static PathBuilder newPathVRelHRel(float x, float y, float z, float w, float v) {
        PathBuilder this_ = new PathBuilder();
        this_.moveTo(x, y);
        this_.verticalLineToRelative(z);
        this_.horizontalLineToRelative(w);
        this_.verticalLineTo(v);
        return this_;
    }

    public static List traceHVRelHClose(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineTo(x);
        this_.verticalLineToRelative(y);
        this_.horizontalLineToRelative(z);
        this_.verticalLineTo(w);
        this_.close();
        return this_.getNodes();
    }

    /**
     * The second and third arguments form a single absolute point for lineTo. The path is closed,
     * but unlike traceLineAndClose the nodes are not returned.
     */
    public static void traceHLineClose(PathBuilder this_, float x, float y, float z) {
        this_.horizontalLineTo(x);
        this_.lineTo(y, z);
        this_.close();
    }

    public static void moveHCloseMoveRel(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineTo(x);
        this_.close();
        this_.moveTo(y, z);
        this_.horizontalLineToRelative(w);
    }

    public static PathBuilder newPathLineHRel(float x, float y, float z, float w, float v) {
        PathBuilder this_ = new PathBuilder();
        this_.moveTo(x, y);
        this_.lineTo(z, w);
        this_.horizontalLineToRelative(v);
        return this_;
    }

    public static void verticalRelHV(PathBuilder this_, float x, float y, float z) {
        this_.verticalLineToRelative(x);
        this_.horizontalLineTo(y);
        this_.verticalLineTo(z);
    }

    public static void closeMoveVH(PathBuilder this_, float x, float y, float z, float w) {
        this_.close();
        this_.moveTo(x, y);
        this_.verticalLineTo(z);
        this_.horizontalLineTo(w);
    }

    public static PathBuilder newPathLineRel(float x, float y, float z, float w, float v) {
        PathBuilder this_ = new PathBuilder();
        this_.moveTo(x, y);
        this_.lineToRelative(z, w);
        this_.horizontalLineTo(v);
        return this_;
    }

    public static void vRelHVRel(PathBuilder this_, float x, float y, float z) {
        this_.verticalLineToRelative(x);
        this_.horizontalLineTo(y);
        this_.verticalLineToRelative(z);
    }

    /**
     * Two relative steps by x and then y, followed by a line to absolute (z, w) and close. From
     * (0, 0) with (2, 3, 5, 5) it visits (0, 2), (3, 2) and (5, 5).
     */
    public static void vRelHRelLineClose(PathBuilder this_, float x, float y, float z, float w) {
        this_.verticalLineToRelative(x);
        this_.horizontalLineToRelative(y);
        this_.lineTo(z, w);
        this_.close();
    }

    public static PathBuilder newPathVHV(float x, float y, float z, float w, float v) {
        PathBuilder this_ = new PathBuilder();
        this_.moveTo(x, y);
        this_.verticalLineTo(z);
        this_.horizontalLineTo(w);
        this_.verticalLineToRelative(v);
        return this_;
    }

    public static void traceHVRelV(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineTo(x);
        this_.verticalLineToRelative(y);
        this_.horizontalLineTo(z);
        this_.verticalLineToRelative(w);
    }

    /**
     * Absolute, relative, absolute: (0, 0, 4, 2, 9) gives (0, 0), (0, 4), (2, 4) and (2, 9), and
     * the builder is returned open.
     */
    public static PathBuilder newPathVHRelV(float x, float y, float z, float w, float v) {
        PathBuilder this_ = new PathBuilder();
        this_.moveTo(x, y);
        this_.verticalLineTo(z);
        this_.horizontalLineToRelative(w);
        this_.verticalLineTo(v);
        return this_;
    }

    public static void traceHRelVHV(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineToRelative(x);
        this_.verticalLineTo(y);
        this_.horizontalLineTo(z);
        this_.verticalLineToRelative(w);
    }

    /**
     * Only the y target is absolute. From (1, 1) with (3, 5, 2, 4) it reaches (4, 1), (4, 5), (6,
     * 5) and (6, 9).
     */
    public static void traceHRelHRelV(PathBuilder this_, float x, float y, float z, float w) {
        this_.horizontalLineToRelative(x);
        this_.verticalLineTo(y);
        this_.horizontalLineToRelative(z);
        this_.verticalLineToRelative(w);
    }
}
