package com.selratia.photocollagemaker;

import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * Helper class to handle center handle movement
 */
class cutepic_CenterHandleHelper extends cutepic_HandleHelper {

    // region: Constructor
    cutepic_CenterHandleHelper() {
        // Both edges are null because the center handle moves all four edges instead of a chosen
        // pair.
        super(null, null);
    }
    // endregion

    // region: Overridden methods
    /**
     * Update crop window using center handle logic.
     */
    @Override
    void updateCropWindow(
            float x,
            float y,
            @NonNull RectF imageRect,
            float snapRadius) {

        // Calculate the current center of the crop window
        float centerX = (cutepic_Edge.LEFT.getCoordinate() + cutepic_Edge.RIGHT.getCoordinate()) / 2;
        float centerY = (cutepic_Edge.TOP.getCoordinate() + cutepic_Edge.BOTTOM.getCoordinate()) / 2;

        // Calculate the center handle's displacement from the center
        float deltaX = x - centerX;
        // The offset is from the finger to the current center. For example, a center at x=100 and
        // a touch at x=130 shifts both LEFT and RIGHT by +30, keeping the width.
        float deltaY = y - centerY;

        // Move each edge by that displacement
        cutepic_Edge.LEFT.offset(deltaX);
        cutepic_Edge.TOP.offset(deltaY);
        cutepic_Edge.RIGHT.offset(deltaX);
        cutepic_Edge.BOTTOM.offset(deltaY);

        // Check to see if an edge moved beyond the boundary, bring the other edges in line.
        if (cutepic_Edge.LEFT.isOutsideMargin(imageRect, snapRadius))
            cutepic_Edge.RIGHT.offset(cutepic_Edge.LEFT.snapToRect(imageRect));
        else if (cutepic_Edge.RIGHT.isOutsideMargin(imageRect, snapRadius))
            cutepic_Edge.LEFT.offset(cutepic_Edge.RIGHT.snapToRect(imageRect));

        if (cutepic_Edge.TOP.isOutsideMargin(imageRect, snapRadius))
            cutepic_Edge.BOTTOM.offset(cutepic_Edge.TOP.snapToRect(imageRect));
        else if (cutepic_Edge.BOTTOM.isOutsideMargin(imageRect, snapRadius))
            cutepic_Edge.TOP.offset(cutepic_Edge.BOTTOM.snapToRect(imageRect));
    }

    /**
     * Center handle is scale by ignoring the aspect ratio.
     */
    @Override
    void updateCropWindow(
            float x,
            float y,
            float targetAspectRatio,
            @NonNull RectF imageRect,
            float snapRadius) {

        // Moving the window does not change its size, so the aspect ratio has nothing to enforce.
        updateCropWindow(x, y, imageRect, snapRadius);
    }
    // endregion
}
