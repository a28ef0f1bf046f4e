package com.selratia.photocollagemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valdetor.pipphotoeditor.R;

/**
 * A sticker laid over the collage. The view fills its parent and draws its bitmap through a
 * matrix; touches that miss the sticker are not consumed, so the views below still get them.
 * In edit mode it shows a border, a delete handle at the top-left corner and a scale/rotate
 * handle at the bottom-right corner.
 */
public class cutepic_StickerViewEdit extends View {

    private static final int NONE = 0, MOVE = 1, SCALE = 2;

    private final boolean fitDefaultSize;
    private final Bitmap deleteBitmap, resizeBitmap;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private boolean placed, inEdit;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener operationListener;

    /**
     * A picked sticker: it starts scaled to a third of the view's smaller side.
     */
    public cutepic_StickerViewEdit(Context context) {
        this(context, true);
    }

    /**
     * With fitDefaultSize false (text stickers) the bitmap starts at its own size.
     */
    public cutepic_StickerViewEdit(Context context, boolean fitDefaultSize) {
        super(context);
        this.fitDefaultSize = fitDefaultSize;
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * Centres the bitmap once the view has a size.
     */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        float scale = fitDefaultSize
                ? Math.min(getWidth(), getHeight()) / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight()) : 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawBitmap(deleteBitmap, c[0] - deleteBitmap.getWidth() / 2f, c[1] - deleteBitmap.getHeight() / 2f, null);
            canvas.drawBitmap(resizeBitmap, c[4] - resizeBitmap.getWidth() / 2f, c[5] - resizeBitmap.getHeight() / 2f, null);
        }
    }

    private boolean nearHandle(float x, float y, float hx, float hy, Bitmap handle) {
        return Math.hypot(x - hx, y - hy) <= handle.getWidth();
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    /**
     * Down on the delete handle deletes, on the scale handle starts scale/rotate about the centre,
     * on the sticker starts a drag (bringing it to the top and into edit first). Anything else
     * returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && nearHandle(x, y, c[0], c[1], deleteBitmap)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && nearHandle(x, y, c[4], c[5], resizeBitmap)) {
                    mode = SCALE;
                } else if (onSticker(x, y)) {
                    mode = MOVE;
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent.getChildAt(parent.getChildCount() - 1) != this) {
                        operationListener.onTop(this);
                    }
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    // The sticker never shrinks below the handle's width.
                    if (Math.hypot(c[2] - c[0], c[3] - c[1]) * scale < resizeBitmap.getWidth()) {
                        scale = 1;
                    }
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(degrees, centre[0], centre[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(cutepic_StickerViewEdit stickerView);

        void onTop(cutepic_StickerViewEdit stickerView);
    }
}
