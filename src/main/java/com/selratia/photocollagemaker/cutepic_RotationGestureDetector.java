package com.selratia.photocollagemaker;

import android.view.MotionEvent;

/**
 * Detects a two-finger rotation. getAngle is the turn in degrees, in (-180, 180], from the
 * current line between the two fingers back to the line at the previous report (or when the
 * second finger went down), so a clockwise turn on screen gives a negative angle.
 */
public class cutepic_RotationGestureDetector
{
    public interface OnRotationGestureListener
    {
        void OnRotation(cutepic_RotationGestureDetector rotationDetector);
    }

    private final OnRotationGestureListener listener;
    private float startAngle, angle;

    public cutepic_RotationGestureDetector(OnRotationGestureListener listener)
    {
        this.listener = listener;
    }

    public float getAngle()
    {
        return angle;
    }

    /**
     * A second finger going down starts the rotation; each move with two fingers reports it.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2)
                {
                    startAngle = lineAngle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2)
                {
                    float current = lineAngle(event);
                    angle = (startAngle - current) % 360;
                    startAngle = current;
                    if (angle <= -180)
                    {
                        angle += 360;
                    }
                    else if (angle > 180)
                    {
                        angle -= 360;
                    }
                    listener.OnRotation(this);
                }
                break;
        }
        return true;
    }

    private static float lineAngle(MotionEvent e)
    {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
