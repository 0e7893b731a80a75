// Stand-in for the camera barcode scanner library me.dm7.barcodescanner (see BarcodeScannerView):
// the frame that a barcode is aimed into.
package me.dm7.barcodescanner.core;

import android.graphics.Rect;

/**
 * Holds only getFramingRect, of the library's many view finder methods.
 */
public interface IViewFinder {
    Rect getFramingRect();
}
