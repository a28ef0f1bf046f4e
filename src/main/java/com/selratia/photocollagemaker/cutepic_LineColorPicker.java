package com.selratia.photocollagemaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal colour cells. The selected cell is drawn at full height, the others inset.
 * A touch selects the cell under the finger and, when lifted, reports its colour.
 */
public class cutepic_LineColorPicker extends View {

    private final Paint paint = new Paint();
    private int[] colors = new int[0];
    private int selected;
    private cutepic_OnColorChangedListener onColorChangedListener;

    public cutepic_LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /**
     * Marks the first cell with this colour; a colour not in the row leaves the mark as it was.
     */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selected = i;
                invalidate();
                return;
            }
        }
    }

    public void setOnColorChangedListener(cutepic_OnColorChangedListener onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        int inset = getHeight() / 6;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, i == selected ? 0 : inset, (i + 1) * cell, i == selected ? getHeight() : getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getX() * colors.length / getWidth());
        selected = Math.max(0, Math.min(colors.length - 1, index));
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onColorChangedListener.onColorChanged(colors[selected]);
        }
        return true;
    }
}
