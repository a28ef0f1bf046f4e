package com.selratia.photocollagemaker;

import android.graphics.RectF;

/**
 * The four edges of the crop window, in view coordinates. There is one crop window at a time.
 */
enum cutepic_Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * The shortest side the crop window can have, in pixels.
     */
    static final float MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    float getCoordinate() {
        return coordinate;
    }

    void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    void offset(float distance) {
        coordinate += distance;
    }

    /**
     * Moves this edge to the touch. It snaps to the image's side when within snapRadius of it
     * (or beyond it), and keeps the window at least MIN_CROP_LENGTH_PX long, also on the side
     * derived from it under aspectRatio (width / height).
     */
    void adjustCoordinate(float x, float y, RectF imageRect, float snapRadius, float aspectRatio) {
        float minWidth = MIN_CROP_LENGTH_PX * Math.max(1, aspectRatio);
        float minHeight = MIN_CROP_LENGTH_PX * Math.max(1, 1 / aspectRatio);
        switch (this) {
            case LEFT:
                coordinate = x - imageRect.left < snapRadius ? imageRect.left : Math.min(x, RIGHT.coordinate - minWidth);
                break;
            case TOP:
                coordinate = y - imageRect.top < snapRadius ? imageRect.top : Math.min(y, BOTTOM.coordinate - minHeight);
                break;
            case RIGHT:
                coordinate = imageRect.right - x < snapRadius ? imageRect.right : Math.max(x, LEFT.coordinate + minWidth);
                break;
            default:
                coordinate = imageRect.bottom - y < snapRadius ? imageRect.bottom : Math.max(y, TOP.coordinate + minHeight);
        }
    }

    /**
     * Sets this edge from the other three so that width / height equals aspectRatio.
     */
    void adjustCoordinate(float aspectRatio) {
        float width = RIGHT.coordinate - LEFT.coordinate;
        float height = BOTTOM.coordinate - TOP.coordinate;
        switch (this) {
            case LEFT:
                coordinate = RIGHT.coordinate - height * aspectRatio;
                break;
            case TOP:
                coordinate = BOTTOM.coordinate - width / aspectRatio;
                break;
            case RIGHT:
                coordinate = LEFT.coordinate + height * aspectRatio;
                break;
            default:
                coordinate = TOP.coordinate + width / aspectRatio;
        }
    }

    /**
     * True when this edge is within margin of the matching side of rect, or beyond it.
     */
    boolean isOutsideMargin(RectF rect, float margin) {
        switch (this) {
            case LEFT:
                return coordinate - rect.left < margin;
            case TOP:
                return coordinate - rect.top < margin;
            case RIGHT:
                return rect.right - coordinate < margin;
            default:
                return rect.bottom - coordinate < margin;
        }
    }

    /**
     * Puts this edge on the matching side of rect and returns the distance it moved.
     */
    float snapToRect(RectF rect) {
        float old = coordinate;
        coordinate = this == LEFT ? rect.left : this == TOP ? rect.top : this == RIGHT ? rect.right : rect.bottom;
        return coordinate - old;
    }
}
