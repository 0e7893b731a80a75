// Stand-in for the camera barcode scanner library me.dm7.barcodescanner (not served; the camera is
// a device): the view draws the scan frame over a plain background, keeps the flash state, and its
// "camera" reads the image file that the system property camera.image names (see ZXingScannerView).
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout {
    private final Rect framingRect = new Rect();
    private final IViewFinder mViewFinderView = () -> framingRect;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean previewing;
    private boolean flash;
    private boolean borderCornerRounded;
    private int borderStrokeWidth = 4;
    private int borderCornerRadius;
    private int borderColor = Color.WHITE;
    private int maskColor = 0x60000000;

    public BarcodeScannerView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void startCamera() {
        previewing = true;
        // No camera is opened and the first frame is asked for at once on the calling thread,
        // unlike the library, which opens the camera on a background thread.
        onPreviewFrame();
    }

    public void stopCamera() {
        previewing = false;
    }

    protected boolean isPreviewing() {
        return previewing;
    }

    /** A frame of the camera's preview is there to decode. */
    protected abstract void onPreviewFrame();

    public void setFlash(boolean flag) {
        flash = flag;
    }

    public boolean getFlash() {
        return flash;
    }

    public void setIsBorderCornerRounded(boolean rounded) {
        borderCornerRounded = rounded;
    }

    public void setBorderStrokeWidth(int width) {
        borderStrokeWidth = width;
    }

    public void setBorderCornerRadius(int radius) {
        borderCornerRadius = radius;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setMaskColor(int color) {
        maskColor = color;
    }

    /** Like the camera preview, the view takes all the room it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w * 3 / 4;
        int height = Math.min(h / 3, width / 2);
        framingRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, getWidth(), framingRect.top, paint);
        canvas.drawRect(0, framingRect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom, paint);
        canvas.drawRect(framingRect.right, framingRect.top, getWidth(), framingRect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderStrokeWidth);
        paint.setColor(borderColor);
        float radius = borderCornerRounded ? borderCornerRadius : 0;
        // The border is one whole rounded rectangle and no laser line is drawn, whereas the
        // library's view finder draws only the four corners and a laser line.
        canvas.drawRoundRect(new RectF(framingRect), radius, radius, paint);
    }
}
