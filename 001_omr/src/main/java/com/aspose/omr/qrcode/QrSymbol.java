/*
 * Holds a square module matrix resampled from a detected triangle's corners, together with its
 * detection indices and the tolerance used to build it. A thresholded form is computed on first
 * request and then reused.
 */
package com.aspose.omr.qrcode;

import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap4.ByteBitmap;

class QrSymbol {
    public ByteBitmap modules;
    public ByteBitmap scaledModules;
    public Triangle.Indices info;
    public int quietZone;

    public ByteBitmap getScaledMatrix() {
        // Thresholding runs once, so later changes to modules don't reach the cached result.
        if (scaledModules == null) {
            scaledModules = Thresholder.sauvolaThreshold(modules);
        }
        return scaledModules;
    }

    public QrSymbol(ByteBitmap modules, Triangle.Indices info, int quietZone) {
        this.modules = modules;
        this.info = info;
        this.quietZone = quietZone;
    }

    /**
     * info.vertex1 is a 1-based index into QrTables.qr_modules. The output is square, and the tolerance of
     * 5 is also stored as quietZone.
     */
    public static QrSymbol createSymbol(Triangle symbol, Triangle.Indices info, ByteBitmap src) {
        int toleranceSize;
        int resolution;
        QuadDoubles srcQuad;
        ByteBitmap res;
        toleranceSize = 5;
        resolution = QrTables.qr_modules[info.vertex1 - 1];
        // This result becomes the last flag passed to transformImage.
        boolean b = MarkGeometry.isTallEnough(symbol);
        srcQuad = new QuadDoubles(symbol.texCoord0, symbol.texCoord1, symbol.texCoord3, symbol.texCoord2);

        res = BitmapUtils.transformImage(srcQuad, src, resolution, resolution, toleranceSize, b);
        return new QrSymbol(res, info, toleranceSize);

    }
}
