// Stand-in for the camera barcode scanner library me.dm7.barcodescanner (not served; the camera is
// a device): the camera sees the image file that the system property camera.image names, looking
// at it every 200 ms while previewing. Each new image (another file, or the same one written again)
// is one frame: its barcode of the set formats is decoded with ZXing and handed to the result
// handler, which, as with the library, must resume the preview to get the next one.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    /**
     * Without setFormats this stub decodes QR codes only, whereas the library then tries all the
     * formats it supports.
     */
    private List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);
    private String lastFrame;
    private final Runnable nextFrame = this::onPreviewFrame;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
        onPreviewFrame();
    }

    @Override
    protected void onPreviewFrame() {
        if (!isPreviewing() || resultHandler == null) return;
        removeCallbacks(nextFrame);
        postDelayed(nextFrame, 200);
        String path = System.getProperty("camera.image");
        if (path == null) return;
        File image = new File(path);
        String frame = image.getAbsolutePath() + "@" + image.lastModified();
        if (frame.equals(lastFrame)) return;
        Bitmap bitmap;
        try {
            byte[] bytes = Files.readAllBytes(image.toPath());
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return;
        }
        if (bitmap == null) return;
        lastFrame = frame;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // One plain decode of the whole image: unlike the library, the frame is not cropped to
            // the framing rectangle, rotated, or tried again inverted.
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, formats));
            ResultHandler handler = resultHandler;
            resultHandler = null;
            post(() -> handler.handleResult(result));
        } catch (NotFoundException e) {
            // no barcode in this frame
        }
    }
}
