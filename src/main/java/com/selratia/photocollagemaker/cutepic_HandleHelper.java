package com.selratia.photocollagemaker;

import android.graphics.RectF;

/**
 * Moves the edges of the crop window for one handle: a corner (both edges), a side (one edge
 * null) or, in cutepic_CenterHandleHelper, the whole window.
 */
class cutepic_HandleHelper {

    /**
     * TOP or BOTTOM, null for the left and right side handles.
     */
    private final cutepic_Edge horizontalEdge;
    /**
     * LEFT or RIGHT, null for the top and bottom side handles.
     */
    private final cutepic_Edge verticalEdge;

    cutepic_HandleHelper(cutepic_Edge horizontalEdge, cutepic_Edge verticalEdge) {
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
    }

    /**
     * Free resize: each edge of the handle follows the touch.
     */
    void updateCropWindow(float x, float y, RectF imageRect, float snapRadius) {
        // A ratio of 1 asks no more room for a derived side than the minimum length.
        if (horizontalEdge != null)
            horizontalEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1);
        if (verticalEdge != null)
            verticalEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1);
    }

    /**
     * Resize under a fixed ratio. A side handle has no ratio rule of its own and moves freely;
     * the corner helper overrides this.
     */
    void updateCropWindow(float x, float y, float targetAspectRatio, RectF imageRect, float snapRadius) {
        updateCropWindow(x, y, imageRect, snapRadius);
    }

    /**
     * For a corner: the vertical edge leads when the window through the touch would be wider
     * than targetAspectRatio, so that the derived height still reaches the touch; else the
     * horizontal edge leads.
     */
    cutepic_EdgePair getActiveEdges(float x, float y, float targetAspectRatio) {
        float left = verticalEdge == cutepic_Edge.LEFT ? x : cutepic_Edge.LEFT.getCoordinate();
        float right = verticalEdge == cutepic_Edge.RIGHT ? x : cutepic_Edge.RIGHT.getCoordinate();
        float top = horizontalEdge == cutepic_Edge.TOP ? y : cutepic_Edge.TOP.getCoordinate();
        float bottom = horizontalEdge == cutepic_Edge.BOTTOM ? y : cutepic_Edge.BOTTOM.getCoordinate();
        if ((right - left) / (bottom - top) > targetAspectRatio)
            return new cutepic_EdgePair(verticalEdge, horizontalEdge);
        return new cutepic_EdgePair(horizontalEdge, verticalEdge);
    }
}
