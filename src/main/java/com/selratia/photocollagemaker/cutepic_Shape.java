package com.selratia.photocollagemaker;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;

/**
 * One photo of a collage. A collage shape fills its convex polygon with the photo; a scrapbook
 * shape's polygon is the slot where the photo sits as a card with a white border and a shadow.
 * Points arrive in canvas pixels and are kept in view coordinates (point + offset).
 */
public class cutepic_Shape
{
    /** The padded polygon, in view coordinates, for taps. */
    public Region region = new Region();
    /** Bounds of the padded polygon, in view coordinates. */
    public RectF bounds = new RectF();
    /** Maps bitmap pixels to view coordinates. */
    public Matrix bitmapMatrix = new Matrix();

    private PointF[] points;
    private final int[] exceptionIndex;
    private Bitmap bitmap;
    private final Bitmap maskBitmap, btmDelete, btmScale;
    private final boolean isScrapBook;
    private final int index, screenWidth;
    private float offsetX, offsetY, canvasWidth, canvasHeight, distance;
    private NinePatchDrawable npd;
    private final Path path = new Path(), outsetPath = new Path();
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG), clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inPaint = new Paint(Paint.FILTER_BITMAP_FLAG), maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG), pathInPaint = new Paint();
    private final Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG), borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * maskBitmap (ALPHA_8, may be null) cuts the photo by its alpha. The collage is built on a
     * screenWidth square, so its outer border is known until changeRatio gives the new size.
     */
    public cutepic_Shape(PointF[] points, Bitmap bitmap, int[] exceptionIndex, int offsetX, int offsetY, Bitmap maskBitmap,
                         boolean isScrapBook, int index, boolean isDelete, Bitmap btmDelete, Bitmap btmScale, int screenWidth)
    {
        this.bitmap = bitmap;
        this.exceptionIndex = exceptionIndex;
        this.maskBitmap = maskBitmap;
        this.isScrapBook = isScrapBook;
        this.index = index;
        this.btmDelete = btmDelete;
        this.btmScale = btmScale;
        this.screenWidth = screenWidth;
        canvasWidth = canvasHeight = screenWidth;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        pathInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        if (maskBitmap != null)
        {
            maskPaint.setShader(new BitmapShader(maskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        borderPaint.setColor(Color.WHITE);
        setPoints(points, offsetX, offsetY);
        fitPhoto(true);
    }

    public cutepic_Shape(PointF[] points, Bitmap bitmap, int[] exceptionIndex, int offsetX, int offsetY,
                         boolean isScrapBook, int index, boolean isDelete, Bitmap btmDelete, Bitmap btmScale, int screenWidth)
    {
        this(points, bitmap, exceptionIndex, offsetX, offsetY, null, isScrapBook, index, isDelete, btmDelete, btmScale, screenWidth);
    }

    /**
     * Keeps the card's shadow and places the card in its slot: the whole photo fitted inside,
     * scaled by cutepic_Collage.scrapBookShapeScale, centred and tilted a little by its index.
     */
    public void initScrapBook(NinePatchDrawable npd)
    {
        this.npd = npd;
        placeCard();
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    /**
     * A collage shape centre-crops the new photo into its shape. A scrapbook card (decided by
     * this shape, whatever the flag says) keeps its centre, rotation and longer on-screen side.
     */
    public void setBitmap(Bitmap bitmap, boolean isScrapBook)
    {
        if (this.isScrapBook)
        {
            float k = (float) Math.max(this.bitmap.getWidth(), this.bitmap.getHeight()) / Math.max(bitmap.getWidth(), bitmap.getHeight());
            bitmapMatrix.preTranslate(this.bitmap.getWidth() / 2f, this.bitmap.getHeight() / 2f);
            bitmapMatrix.preScale(k, k);
            bitmapMatrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            this.bitmap = bitmap;
        }
        else
        {
            this.bitmap = bitmap;
            bitmapMatrix.reset();
            fitPhoto(true);
        }
    }

    /**
     * The effect rounds the corners of the drawn and cleared path.
     */
    public void setRadius(CornerPathEffect e)
    {
        pathPaint.setPathEffect(e);
        clearPaint.setPathEffect(e);
    }

    /**
     * Insets every edge by distance, except edges on the collage's outer border (both ends
     * exception points and lying on the border line). width and height are not used.
     */
    public void scalePath(float distance, int width, int height)
    {
        this.distance = distance;
        setPath(path, inset(distance));
        setPath(outsetPath, inset(-distance));
        path.computeBounds(bounds, true);
        Rect r = new Rect();
        bounds.roundOut(r);
        region.setPath(path, new Region(r));
    }

    /**
     * Codes: 0 fit inside, 1 fill (centre crop), 2 rotate right, 3 rotate left, 4 flip
     * horizontal, 5 flip vertical, 8 zoom in, 9 zoom out. Others do nothing.
     */
    public void setScaleMatrix(int code)
    {
        float[] c = pivot();
        switch (code)
        {
            case 0: fitPhoto(false); break;
            case 1: fitPhoto(true); break;
            case 2: bitmapMatrix.postRotate(90, c[0], c[1]); break;
            case 3: bitmapMatrix.postRotate(-90, c[0], c[1]); break;
            case 4: bitmapMatrix.postScale(-1, 1, c[0], c[1]); break;
            case 5: bitmapMatrix.postScale(1, -1, c[0], c[1]); break;
            case 8: bitmapMatrix.postScale(1.1f, 1.1f, c[0], c[1]); break;
            case 9: bitmapMatrix.postScale(1 / 1.1f, 1 / 1.1f, c[0], c[1]); break;
        }
    }

    /**
     * Rebuilds the shape on a width x height canvas. The layout's exception indexes do not change
     * with the ratio, so those given at construction stay. A collage photo is fitted again; a
     * card is placed again in its new slot.
     */
    public void changeRatio(PointF[] points, int[] exceptionIndex, int offsetX, int offsetY,
                            boolean isScrapBook, int index, int width, int height)
    {
        canvasWidth = width;
        canvasHeight = height;
        setPoints(points, offsetX, offsetY);
        if (this.isScrapBook)
        {
            placeCard();
        }
        else
        {
            fitPhoto(true);
        }
    }

    /**
     * The smaller side of the unpadded shape's bounds.
     */
    public float smallestDistance()
    {
        RectF r = new RectF();
        setPath(new Path(), points).computeBounds(r, true);
        return Math.min(r.width(), r.height());
    }

    /**
     * Draws the photo clipped to the padded, rounded path and cut by the mask. With clearPath the
     * area (grown by the padding) is cleared first, so shapes drawn before it do not show through.
     * Where the photo does not reach, the shape stays clear and what lies under it shows.
     */
    public void drawShape(Canvas c, int w, int h, int layerId, boolean clearPath)
    {
        if (clearPath)
        {
            c.drawPath(outsetPath, clearPaint);
        }
        int id = c.saveLayer(bounds, null);
        c.drawBitmap(bitmap, bitmapMatrix, inPaint);
        // Through a layer: the path's transparent outside also cuts the photo.
        c.saveLayer(bounds, pathInPaint);
        c.drawPath(path, pathPaint);
        c.restore();
        if (maskBitmap != null)
        {
            // Through a shader: the mask's clamped transparent edge also cuts what lies outside it.
            Matrix m = new Matrix();
            m.setRectToRect(new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), bounds, Matrix.ScaleToFit.CENTER);
            maskPaint.getShader().setLocalMatrix(m);
            c.drawRect(bounds, maskPaint);
        }
        c.restoreToCount(id);
    }

    /**
     * Draws the card: shadow, white border, photo, and when selected the delete icon at the
     * card's top-left corner and the scale handle at its bottom-right corner.
     */
    public void drawShapeForScrapBook(Canvas c, int w, int h, boolean isSelected)
    {
        float s = getScale(), b = screenWidth / 60f;
        RectF card = new RectF(-b, -b, bitmap.getWidth() * s + b, bitmap.getHeight() * s + b);
        Rect pad = new Rect();
        npd.getPadding(pad);
        c.save();
        c.concat(bitmapMatrix);
        c.scale(1 / s, 1 / s);
        npd.setBounds((int) card.left - pad.left, (int) card.top - pad.top, (int) card.right + pad.right, (int) card.bottom + pad.bottom);
        npd.draw(c);
        c.drawRect(card, borderPaint);
        c.restore();
        c.drawBitmap(bitmap, bitmapMatrix, photoPaint);
        if (isSelected)
        {
            drawIcon(c, btmDelete, mapCorner(0, 0));
            drawIcon(c, btmScale, mapCorner(1, 1));
        }
    }

    public void bitmapMatrixgGetValues(float[] v)
    {
        bitmapMatrix.getValues(v);
    }

    /**
     * Rotates a collage photo about the shape's centre and a card about its own centre.
     */
    public void bitmapMatrixRotate(float degrees)
    {
        float[] c = pivot();
        bitmapMatrix.postRotate(degrees, c[0], c[1]);
    }

    /**
     * True when the view point lies on the card's photo.
     */
    public boolean isScrapBookSelected(float x, float y)
    {
        Matrix inverse = new Matrix();
        bitmapMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    /**
     * The photo's centre in view coordinates.
     */
    public float[] getMappedCenter()
    {
        return mapCorner(0.5f, 0.5f);
    }

    /** True on the scale handle. */
    public boolean isInCircle(float x, float y)
    {
        return isOnIcon(btmScale, mapCorner(1, 1), x, y);
    }

    /** True on the delete icon. */
    public boolean isOnCross(float x, float y)
    {
        return isOnIcon(btmDelete, mapCorner(0, 0), x, y);
    }

    /**
     * The photo's current scale (view pixels per bitmap pixel), whatever its rotation.
     */
    public float getScale()
    {
        float[] v = new float[9];
        bitmapMatrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** Scales the card about its centre. */
    public void bitmapMatrixScaleScrapBook(float sx, float sy)
    {
        float[] c = getMappedCenter();
        bitmapMatrix.postScale(sx, sy, c[0], c[1]);
    }

    public void bitmapMatrixTranslate(float dx, float dy)
    {
        bitmapMatrix.postTranslate(dx, dy);
    }

    public void bitmapMatrixScale(float sx, float sy, float px, float py)
    {
        bitmapMatrix.postScale(sx, sy, px, py);
    }

    private void setPoints(PointF[] canvasPoints, int offsetX, int offsetY)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        points = new PointF[canvasPoints.length];
        for (int i = 0; i < points.length; i++)
        {
            points[i] = new PointF(canvasPoints[i].x + offsetX, canvasPoints[i].y + offsetY);
        }
        scalePath(distance, 0, 0);
    }

    private static Path setPath(Path p, PointF[] pts)
    {
        p.reset();
        p.moveTo(pts[0].x, pts[0].y);
        for (int i = 1; i < pts.length; i++)
        {
            p.lineTo(pts[i].x, pts[i].y);
        }
        p.close();
        return p;
    }

    /**
     * Moves each non-border edge inward by d (outward when negative) and joins neighbouring moved
     * edges at their intersection. Inward is the side of the centroid (the polygon is convex).
     */
    private PointF[] inset(float d)
    {
        int n = points.length;
        float cx = 0, cy = 0;
        for (PointF p : points)
        {
            cx += p.x / n;
            cy += p.y / n;
        }
        float[] lx = new float[n], ly = new float[n], dx = new float[n], dy = new float[n];
        for (int i = 0; i < n; i++)
        {
            PointF a = points[i], b = points[(i + 1) % n];
            float len = (float) Math.hypot(b.x - a.x, b.y - a.y);
            dx[i] = (b.x - a.x) / len;
            dy[i] = (b.y - a.y) / len;
            float nx = -dy[i], ny = dx[i];
            if ((cx - a.x) * nx + (cy - a.y) * ny < 0)
            {
                nx = -nx;
                ny = -ny;
            }
            float m = isBorderEdge(i, (i + 1) % n) ? 0 : d;
            lx[i] = a.x + nx * m;
            ly[i] = a.y + ny * m;
        }
        PointF[] result = new PointF[n];
        for (int i = 0; i < n; i++)
        {
            int j = (i + n - 1) % n;
            float cross = dx[j] * dy[i] - dy[j] * dx[i];
            if (Math.abs(cross) < 1e-4f)
            {
                // Parallel neighbours (a corner on a straight edge) keep the moved corner itself.
                result[i] = new PointF(lx[i], ly[i]);
                continue;
            }
            float t = ((lx[i] - lx[j]) * dy[i] - (ly[i] - ly[j]) * dx[i]) / cross;
            result[i] = new PointF(lx[j] + dx[j] * t, ly[j] + dy[j] * t);
        }
        return result;
    }

    private boolean isBorderEdge(int i, int j)
    {
        if (exceptionIndex == null || !contains(exceptionIndex, i) || !contains(exceptionIndex, j))
        {
            return false;
        }
        PointF a = points[i], b = points[j];
        return (near(a.x, b.x) && (near(a.x, offsetX) || near(a.x, offsetX + canvasWidth)))
                || (near(a.y, b.y) && (near(a.y, offsetY) || near(a.y, offsetY + canvasHeight)));
    }

    private static boolean contains(int[] arr, int v)
    {
        for (int a : arr)
        {
            if (a == v)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean near(float a, float b)
    {
        return Math.abs(a - b) < 1;
    }

    /**
     * Scales the photo, keeping its rotation and flips, so that it covers (crop) or fits inside
     * the bounds, and centres it there.
     */
    private void fitPhoto(boolean crop)
    {
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmapMatrix.mapRect(r);
        float sx = bounds.width() / r.width(), sy = bounds.height() / r.height();
        float s = crop ? Math.max(sx, sy) : Math.min(sx, sy);
        bitmapMatrix.postTranslate(-r.centerX(), -r.centerY());
        bitmapMatrix.postScale(s, s);
        bitmapMatrix.postTranslate(bounds.centerX(), bounds.centerY());
    }

    private void placeCard()
    {
        bitmapMatrix.reset();
        fitPhoto(false);
        float scale = cutepic_Collage.scrapBookShapeScale;
        bitmapMatrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
        bitmapMatrix.postRotate((index % 3 - 1) * 5, bounds.centerX(), bounds.centerY());
    }

    private float[] pivot()
    {
        return isScrapBook ? getMappedCenter() : new float[]{bounds.centerX(), bounds.centerY()};
    }

    /** Maps a point given as fractions of the bitmap's size to view coordinates. */
    private float[] mapCorner(float fx, float fy)
    {
        float[] p = {fx * bitmap.getWidth(), fy * bitmap.getHeight()};
        bitmapMatrix.mapPoints(p);
        return p;
    }

    private static void drawIcon(Canvas c, Bitmap icon, float[] p)
    {
        c.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight() / 2f, null);
    }

    private static boolean isOnIcon(Bitmap icon, float[] p, float x, float y)
    {
        return Math.hypot(x - p[0], y - p[1]) <= icon.getWidth() / 2f;
    }
}
