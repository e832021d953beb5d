/*
 * Shows a bitmap fitted and centred in the view, zoomed and rotated, and lets the user mark a crop
 * area either as a rectangle with four corner handles or as a closed freehand path. onDraw fetches
 * the bitmap once from a BitmapProvider and fits it to the view. It draws the bitmap, then shades
 * everything outside the crop area by clipping the canvas and running a CropOverlayDrawer.
 * onTouchEvent stores handle drags as per-corner offsets or extends freeHandPath. Each CLIP draw
 * rebuilds cropRect from the fitted frame plus those offsets, and the next touch tests against
 * that cropRect. setCameraRotation clears the offsets.
 */
package com.telbetix.whosthis.ui.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telbetix.whosthis.R;

import app.theme.AttrIds;

/**
 * Shows a bitmap and lets the user pick a crop area, either with a
 * rectangular frame or with a free hand path.
 */
public final class CropView extends View {

    public final Paint bitmapPaint;
    public final Paint shadowPaint;
    public final Paint handleFillPaint;
    public final Paint handleStrokePaint;
    public final Paint frameStrokePaint;
    public final Paint backgroundPaint;
    public final Paint freeHandPaint;
    public Bitmap bitmap;
    /**
     * Which corner is being dragged: 0 none, 1 top-left, 2 top-right, 3 bottom-right, 4
     * bottom-left; set on ACTION_DOWN in CLIP mode.
     */
    public int dragHandle;
    public float handleRadius;
    public float touchThreshold;
    public float lastX;
    public float lastY;
    /**
     * Replaced on every CLIP draw; onTouchEvent hit-tests corners against the rectangle from the
     * last draw.
     */
    public RectF cropRect = new RectF();
    /**
     * -1 while no pointer is tracked; set on down, switched on pointer up, cleared on up or
     * cancel.
     */
    public int activePointerId = -1;
    /**
     * One accumulated drag delta per handle, indexed by dragHandle - 1; applyOffsets adds them to
     * the frame edges.
     */
    public float[] xOffsets = new float[]{0, 0, 0, 0};
    public float[] yOffsets = new float[]{0, 0, 0, 0};
    public Path freeHandPath = new Path();
    /**
     * True from ACTION_DOWN to ACTION_UP in freehand mode; while true, onDraw draws only the
     * stroke, without shading.
     */
    public boolean freeHandPathOnProgress;
    public boolean onContinueClick;
    public CropMode drawMode = CropMode.CLIP;
    public float cameraRotation;
    public final Matrix rotationMatrix = new Matrix();
    /**
     * Stored already divided by 20 (see setZoomLevel); onDraw adds it to the bitmap scale factor.
     */
    public float zoomLevel = 0.4f;
    public BitmapProvider bitmapProvider;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Load attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AttrIds.pairAttrs,
                0, 0
        );

        try {
            // Indexes 0 and 1 are positions in AttrIds.pairAttrs; getDimension returns pixels, and
            // 0 if the attribute is absent.
            handleRadius = a.getDimension(0, 0f);
            touchThreshold = a.getDimension(1, 0f);
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }


        // Create paint instances
        bitmapPaint = new Paint();

        // The colour set here is overwritten on each onDraw, depending on onContinueClick.
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(ContextCompat.getColor(context, R.color.colorScannerShadow));
        shadowPaint.setStyle(Paint.Style.FILL);

        handleFillPaint = new Paint();
        handleFillPaint.setAntiAlias(true);
        handleFillPaint.setColor(ContextCompat.getColor(context, R.color.gray_600));
        handleFillPaint.setStyle(Paint.Style.FILL);

        handleStrokePaint = new Paint();
        handleStrokePaint.setAntiAlias(true);
        handleStrokePaint.setColor(ContextCompat.getColor(context, R.color.gray_300));
        handleStrokePaint.setStyle(Paint.Style.STROKE);
        handleStrokePaint.setStrokeWidth(3.0f);

        frameStrokePaint = new Paint();
        frameStrokePaint.setAntiAlias(true);
        frameStrokePaint.setColor(ContextCompat.getColor(context, R.color.gray_500));
        frameStrokePaint.setStyle(Paint.Style.STROKE);
        frameStrokePaint.setStrokeWidth(3.0f);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.black));

        freeHandPaint = new Paint();
        freeHandPaint.setDither(true);
        freeHandPaint.setColor(ContextCompat.getColor(context, R.color.gray_400));
        freeHandPaint.setStyle(Paint.Style.STROKE);
        freeHandPaint.setStrokeWidth(4.0f);
        freeHandPaint.setStrokeJoin(Paint.Join.ROUND);
        freeHandPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * onDraw asks the provider only while bitmap is null, so a provider set after a bitmap has
     * loaded does not replace that bitmap.
     */
    public final void setBitmapProvider(BitmapProvider provider) {
        this.bitmapProvider = provider;
        invalidate();
    }


    /**
     * Helper method to draw a single frame of the crop.
     *
     * @param canvas   Canvas instance
     * @param cropRect Frame bounds
     */
    public final void drawCropFrame(Canvas canvas, RectF cropRect) {


        // Draw lines
        canvas.drawLines(new float[]{
                // Draw frame
                cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.top, cropRect.right, cropRect.bottom,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom,
                cropRect.left, cropRect.bottom, cropRect.left, cropRect.top}, frameStrokePaint);

        // Draw handles
        canvas.drawCircle(cropRect.left, cropRect.top, handleRadius, handleFillPaint);
        canvas.drawCircle(cropRect.right, cropRect.top, handleRadius, handleFillPaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, handleRadius, handleFillPaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, handleRadius, handleFillPaint);

        // The stroke pass runs after the fill pass, so each handle's outline is drawn over its
        // fill.
        canvas.drawCircle(cropRect.left, cropRect.top, handleRadius, handleStrokePaint);
        canvas.drawCircle(cropRect.right, cropRect.top, handleRadius, handleStrokePaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, handleRadius, handleStrokePaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, handleRadius, handleStrokePaint);
    }

    /**
     * Updates crop frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int screenWidth = getWidth();
        int screenHeight = getHeight();

        // Draw background
        if (canvas != null) {
            canvas.drawPaint(backgroundPaint);
        }

        // Fetch the bitmap from the provider if none is set yet
        if (bitmap == null) {
            // With no provider, or a provider still returning null, only the black background is
            // drawn, and the next draw tries again.
            if (bitmapProvider == null) {
                return;
            }
            Bitmap provided = bitmapProvider.getBitmap();
            if (provided == null) {
                return;
            }
            // Cached, so later draws skip the provider.
            bitmap = provided;
        }

        if (bitmap == null) {
            return;
        }

        // Bitmap and preview dimensions
        float IW = bitmap.getWidth();
        float IH = bitmap.getHeight();
        // PF is short side over long side, so it is at most 1; a 2000x1000 bitmap gives 0.5.
        float PF;
        if (IW > IH) {
            PF = IH / IW;
        } else {
            PF = IW / IH;
        }
        RectF paintedFrame;

        if (IW > IH) {
            // A bitmap that fits in the view is drawn at its own pixel size; otherwise it is
            // scaled to fit.
            if (screenWidth >= IW && screenHeight >= IH) {
                paintedFrame = new RectF(0f, 0f, IW, IH);
            } else {
                // Width fit: a 2000x1000 bitmap in a 1080x1920 view gives 1080x540.
                float scaledHeight = screenWidth * PF;
                if (scaledHeight > screenHeight) {
                    // Too tall after the width fit, so fit the height: in a 1000x400 view,
                    // scaledHeight is 500 > 400, giving 800x400.
                    float IW2 = 1.0f / PF * screenHeight;
                    paintedFrame = new RectF(0f, 0f, IW2, screenHeight);
                } else {
                    paintedFrame = new RectF(0f, 0f, screenWidth, scaledHeight);
                }
            }
        } else {
            if (screenHeight >= IH && screenWidth >= IW) {
                paintedFrame = new RectF(0f, 0f, IW, IH);
            } else {
                // Height fit for portrait or square: a 1000x2000 bitmap in a 1080x1920 view gives
                // 960x1920.
                float scaledWidth = screenHeight * PF;
                if (scaledWidth > screenWidth) {
                    // Too wide after the height fit, so fit the width, with height screenWidth /
                    // PF.
                    float IH2 = 1.0f / PF * screenWidth;
                    paintedFrame = new RectF(0f, 0f, screenWidth, IH2);
                } else {
                    paintedFrame = new RectF(0f, 0f, scaledWidth, screenHeight);
                }
            }
        }

        // Center the frame inside the view
        float offsetX;
        // Centre the frame on any axis where it is smaller than the view: a 1080x540 frame in a
        // 1080x1920 view gets offsetY 690, spanning 690 to 1230.
        if (paintedFrame.width() < screenWidth) {
            offsetX = (screenWidth - paintedFrame.width()) / 2;
        } else {
            offsetX = 0f;
        }
        float offsetY;
        if (paintedFrame.height() < screenHeight) {
            offsetY = (screenHeight - paintedFrame.height()) / 2;
        } else {
            offsetY = 0f;
        }

        paintedFrame.left += offsetX;
        paintedFrame.right += offsetX;
        paintedFrame.top += offsetY;
        paintedFrame.bottom += offsetY;

        // Frame centre, the pivot for every scale and rotate below; (540, 960) in the example
        // above.
        float diffX = paintedFrame.width() / 2f + paintedFrame.left;
        float diffY = paintedFrame.height() / 2f + paintedFrame.top;


        // After continue is pressed, the area outside the crop is painted solid black instead of
        // the translucent scanner shade.
        if (onContinueClick) {
            shadowPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
        } else {
            shadowPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorScannerShadow));
        }

        // Draw overlay
        if (canvas != null) {
            // Every save is restored in a finally block, so a failing draw leaves no transform on
            // the canvas. The 0.98 scale shrinks all that follows slightly about the frame centre.
            int scaleSave = canvas.save();
            canvas.scale(0.98F, 0.98F, diffX, diffY);
            try {
                int rotateSave = canvas.save();
                // The rotation and zoom wrap only the bitmap and are restored before the overlay;
                // the overlay rotates the frame through rotationMatrix instead.
                canvas.rotate(cameraRotation, diffX, diffY);
                try {
                    // With the default zoomLevel of 0.4 this is 1.4.
                    float scale = zoomLevel + 1.0F;
                    // When rotation is a multiple of 90, including 0, the scale is canvas width /
                    // frame height + zoomLevel: 1080 / 540 + 0.4 = 2.4.
                    if (cameraRotation % 90.0F == 0.0F) {
                        scale = canvas.getWidth() / paintedFrame.height() + zoomLevel;
                    }
                    int zoomSave = canvas.save();
                    canvas.scale(scale, scale, diffX, diffY);
                    try {
                        // A null source rectangle draws the whole bitmap stretched into
                        // paintedFrame.
                        canvas.drawBitmap(bitmap, null, paintedFrame, bitmapPaint);
                    } finally {
                        canvas.restoreToCount(zoomSave);
                    }
                } finally {
                    canvas.restoreToCount(rotateSave);
                }


                if (drawMode == CropMode.CLIP) {

                    // mapRect replaces paintedFrame with the bounding box of the rotated frame. At
                    // 90°, a 1080x540 frame centred at (540, 960) becomes left 270, top 420, right
                    // 810, bottom 1500.
                    rotationMatrix.setRotate(cameraRotation, diffX, diffY);
                    rotationMatrix.mapRect(paintedFrame);

                    // The crop rectangle follows the rotated frame but not the bitmap zoom; it is
                    // saved for hit testing in onTouchEvent.
                    cropRect = applyOffsets(paintedFrame);

                    // Shade everything outside the crop frame
                    CropOverlayDrawer drawer = new CropOverlayDrawer(0, diffX, diffY, this, paintedFrame);
                    // Clipping out cropRect leaves only the surrounding area drawable, so the
                    // drawer's full-canvas paint shades just outside the crop. clipRect with
                    // DIFFERENCE is used below API 26, clipOutRect from 26 on.
                    int clipSave = canvas.save();
                    if (Build.VERSION.SDK_INT < 26) {
                        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
                    } else {
                        canvas.clipOutRect(cropRect);
                    }
                    try {
                        drawer.invoke(canvas);
                    } finally {
                        canvas.restoreToCount(clipSave);
                    }
                    // Draw crop frame
                    drawCropFrame(canvas, cropRect);

                } else {

                    // Draw the free hand cropping path
                    // The shadow outside the path is drawn only once the path is finished
                    if (!freeHandPathOnProgress) {
                        // Same clip-then-fill scheme, with the path as the hole.
                        CropOverlayDrawer drawer = new CropOverlayDrawer(1, diffX, diffY, this, paintedFrame);
                        int clipSave = canvas.save();
                        if (Build.VERSION.SDK_INT < 26) {
                            canvas.clipPath(freeHandPath, Region.Op.DIFFERENCE);
                        } else {
                            canvas.clipOutPath(freeHandPath);
                        }
                        try {
                            drawer.invoke(canvas);
                        } finally {
                            canvas.restoreToCount(clipSave);
                        }
                    }

                    // The stroke is drawn in every state, so the user sees the line while drawing
                    // it.
                    canvas.drawPath(freeHandPath, freeHandPaint);
                }
            } finally {
                canvas.restoreToCount(scaleSave);
            }
        }

    }

    /**
     * Invoked by OS when crop frame is touched.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // For ACTION_DOWN the action index is 0, the only pointer.
                int pointerIndex = event.getActionIndex();
                lastX = event.getX(pointerIndex);
                lastY = event.getY(pointerIndex);

                if (drawMode == CropMode.CLIP) {
                    // Check if we can find a draggable handle near the pressed position
                    PointF lastPoint = new PointF(lastX, lastY);
                    PointF topLeftPoint = new PointF(cropRect.left, cropRect.top);
                    PointF topRightPoint = new PointF(cropRect.right, cropRect.top);
                    PointF bottomRightPoint = new PointF(cropRect.right, cropRect.bottom);
                    PointF bottomLeftPoint = new PointF(cropRect.left, cropRect.bottom);
                    // Corners are tested in a fixed order and the first one within touchThreshold
                    // wins, so when corners overlap, top-left beats the others.
                    if (distance(lastPoint, topLeftPoint) < touchThreshold) {
                        dragHandle = 1;
                    } else if (distance(lastPoint, topRightPoint) < touchThreshold) {
                        dragHandle = 2;
                    } else if (distance(lastPoint, bottomRightPoint) < touchThreshold) {
                        dragHandle = 3;
                    } else if (distance(lastPoint, bottomLeftPoint) < touchThreshold) {
                        dragHandle = 4;
                    } else {
                        dragHandle = 0;
                    }

                    // If no handle in reach, do nothing
                    if (dragHandle == 0) return false;
                } else {
                    // Draw the freeHand cropping path

                    freeHandPathOnProgress = true;
                    // rewind drops the previous path, so each new gesture starts a fresh shape at
                    // the touch point.
                    freeHandPath.rewind();
                    freeHandPath.moveTo(lastX, lastY);

                }
                // Later moves read this pointer only, so a second finger does not move the frame.
                activePointerId = event.getPointerId(pointerIndex);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(activePointerId);
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);


                if (drawMode == CropMode.CLIP) {
                    // Find drag deltas
                    float dx = x - lastX;
                    // Deltas are measured from the last processed event, not from the gesture
                    // start.
                    float dy = y - lastY;

                    // Determine dx,dy multipliers depending on which handle was touched
                    int mx = (dragHandle == 1 || dragHandle == 4) ? -1 : 1;
                    // The signs make each delta count as growth: dragging the top-left handle by
                    // dx = -20 gives width + (-1)(-20), i.e. 20 wider. A move is accepted only if
                    // the new width and height stay above 100 px.
                    int my = (dragHandle == 1 || dragHandle == 2) ? -1 : 1;

                    // If crop frame size is too small, do nothing
                    if (cropRect.width() + mx * dx > 100 &&
                            cropRect.height() + my * dy > 100
                    ) {

                        // Update that handle's offset
                        xOffsets[dragHandle - 1] += dx;
                        // applyOffsets adds this handle's delta to the two edges it touches;
                        // handle 3, index 2, moves bottom and right.
                        yOffsets[dragHandle - 1] += dy;

                        // Force crop view to redraw itself
                        invalidate();
                    }
                } else {
                    // Each move extends the path with a straight segment to the new point.
                    freeHandPath.lineTo(x, y);
                    // Force crop view to redraw itself
                    invalidate();
                }
                // Updated even when a move is rejected for size, so the rejected distance is
                // dropped, not saved up.
                lastX = x;
                lastY = y;
                break;
            }


            // If the tracked finger lifts, tracking moves to the other pointer, index 1 or 0, and
            // lastX/lastY are reset to it so no jump is applied.
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Ends tracking; the next gesture must start with ACTION_DOWN.
                activePointerId = -1;

                if (drawMode == CropMode.FREE_HAND) {
                    freeHandPathOnProgress = false;
                    // close joins the last point to the first, so the path bounds a region for
                    // clipOutPath, and the shade appears on the next draw.
                    freeHandPath.close();
                    invalidate();
                }
                break;
            }
        }
        // Consumes all other events; in CLIP mode a down with no handle in reach has already
        // returned false, so the rest of that gesture is not delivered here.
        return true;
    }

    /**
     * Sets the rotation and resets the handle offsets.
     */
    public final void setCameraRotation(float cameraRotation) {
        // The offsets belong to the frame at the old rotation, so they are cleared and the crop
        // starts again from the full rotated frame.
        this.cameraRotation = cameraRotation;
        yOffsets = new float[]{0F, 0F, 0F, 0F};
        xOffsets = new float[]{0F, 0F, 0F, 0F};
        invalidate();
    }

    /**
     * Returns a changed copy; src is left as it was. Index 0 moves top and left, 1 top and right,
     * 2 bottom and right, 3 bottom and left; xOffsets[0] = 15 moves the left edge 15 px right.
     */
    public final RectF applyOffsets(RectF src) {
        // Calculate preview crop frame based on user modifications
        RectF dst = new RectF(src);
        dst.top += yOffsets[0];
        dst.left += xOffsets[0];
        dst.top += yOffsets[1];
        dst.right += xOffsets[1];
        dst.bottom += yOffsets[2];
        dst.right += xOffsets[2];
        dst.bottom += yOffsets[3];
        dst.left += xOffsets[3];
        return dst;
    }

    /**
     * Euclidean distance, used to see whether a touch is within touchThreshold of a corner.
     */
    public final double distance(PointF p1, PointF p2) {
        return Math.sqrt(
                Math.pow(p1.x - p2.x, 2.0) +
                        Math.pow(p1.y - p2.y, 2.0)
        );
    }

    /**
     * Renders the full view, including background, shade, frame and path, into a new bitmap of the
     * view's current size; the view must be laid out, since Bitmap.createBitmap rejects a zero
     * width or height.
     */
    public final Bitmap getBitmapFromCanvas() {
        Bitmap bitmap = Bitmap.createBitmap(
                getWidth(), getHeight(), Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

    public final float getCameraRotation() {
        return cameraRotation;
    }

    public final CropMode getDrawMode() {
        return drawMode;
    }

    public final Path getFreeHandPath() {
        return freeHandPath;
    }

    public final boolean getFreeHandPathOnProgress() {
        return freeHandPathOnProgress;
    }

    public final boolean getOnContinueClick() {
        return onContinueClick;
    }

    public final float getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    /**
     * Redraws only on a real change; the frame offsets and the path are kept.
     */
    public final void setDrawMode(CropMode value) {
        if (value != drawMode) {
            drawMode = value;
            invalidate();
        }
    }

    /**
     * Replaces the path that onDraw clips and strokes; no redraw is requested here.
     */
    public final void setFreeHandPath(Path path) {
        freeHandPath = path;
    }

    public final void setFreeHandPathOnProgress(boolean freeHandPathOnProgress) {
        this.freeHandPathOnProgress = freeHandPathOnProgress;
    }

    public final void setOnContinueClick(boolean onContinueClick) {
        this.onContinueClick = onContinueClick;
        invalidate();
    }

    /**
     * Inputs below -0.2 are ignored. Others are stored divided by 20, so 8 gives 0.4, the starting
     * value.
     */
    public final void setZoomLevel(float zoomLevel) {
        if (zoomLevel < -0.2) {
            return;
        }
        this.zoomLevel = zoomLevel / 20.0F;
        invalidate();
    }


    /**
     * CLIP uses the handle rectangle and FREE_HAND the drawn path, in both onDraw and
     * onTouchEvent.
     */
    public enum CropMode {
        CLIP("Clip mode is currently active"),
        FREE_HAND("Free hand mode is currently active");

        CropMode(String detail) {
        }
    }

    /**
     * onDraw calls getBitmap until it returns a non-null bitmap, which is then cached.
     */
    public interface BitmapProvider {
        Bitmap getBitmap();
    }
}
