/*
 * Moves a corner of the crop window. The edge chosen as primary follows the touch point and may
 * snap to the image. The other edge is then set from the aspect ratio alone. If that pushes the
 * other edge past the image margin, it is snapped to the image and the primary edge is set again
 * from the ratio.
 */
package com.selratia.photocollagemaker;

import android.graphics.RectF;
import android.support.annotation.NonNull;

class cutepic_CornerHandleHelper extends cutepic_HandleHelper {

    cutepic_CornerHandleHelper(cutepic_Edge horizontalEdge, cutepic_Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void updateCropWindow(float x,
                          float y,
                          float targetAspectRatio,
                          @NonNull RectF imageRect,
                          float snapRadius) {
        cutepic_EdgePair activeEdges = getActiveEdges(x, y, targetAspectRatio);
        cutepic_Edge primaryEdge = activeEdges.primary;
        cutepic_Edge secondaryEdge = activeEdges.secondary;

        primaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        secondaryEdge.adjustCoordinate(targetAspectRatio);

        if (secondaryEdge.isOutsideMargin(imageRect, snapRadius)) {
            secondaryEdge.snapToRect(imageRect);
            primaryEdge.adjustCoordinate(targetAspectRatio);
        }
    }

}
