package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.background.InvalidEnumValueException;
import com.aspose.omr.drawing.DrawingDefaults;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.drawing.ImageRenderer;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.WrapMode;
import com.aspose.omr.imaging.ImageStreams;
import java.awt.TexturePaint;
import com.aspose.omr.metafile.ColorMatrix;
import com.aspose.omr.metafile.FrameDimension;
import com.aspose.omr.metafile.ImageAttributes;
import com.aspose.omr.metafile.ImageFrame;
import com.aspose.omr.metafile.Option;
import com.aspose.omr.metafile.VectorImage;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Brush that fills shapes with a clipped region of an image.
 */
public final class ClippedImage extends Brush{
    /**
     * The clipping rectangle in source-image coordinates. Its truncated width and height size the
     * mirrored tile in createTransformedImage.
     */
    private final RectangleF bounds = new RectangleF();
    private Bitmap image = null;
    /**
     * Built on the first paint by ensureTransformedImage and reused after that. Both painting
     * paths read this bitmap, not image.
     */
    private Bitmap transformedImage = null;
    /**
     * While true, the hints passed to createContext are replaced by the defaults of a fresh 1x1
     * bitmap's graphics.
     */
    private boolean useDefaultHints = true;
    private int wrapMode;
    private ImageAttributes attributes = null;

    /**
     * Only the value 4 is forwarded to the offscreen graphics in createPaintContext. Other values
     * have no effect.
     */
    private int compositingQuality = 0;

    /***
	 * Creates a new ClippedImage object based on the specified image and wrap mode 0.
	 * @param image The image with which this brush fills shapes.
	 * @throws ArgumentNullException The specified image is null.
	 */
    public ClippedImage(BaseImage image) {
        this(image, 0);
    }

    /***
	 * Creates a new ClippedImage object based on the specified image and wrap mode.
	 * @param image The image with which this brush fills shapes.
	 * @param wrapMode A WrapMode value that specifies how fills drawn with this ClippedImage object are tiled.
	 * @throws ArgumentNullException The specified image is null.
     */
    public ClippedImage(BaseImage image, int wrapMode) {
        // Uses the whole image as the clip. A null image throws inside getBoundsOf before the main
        // constructor runs.
        this(image, wrapMode, getBoundsOf(image));
    }

    /**
     * Creates a new ClippedImage object based on the specified image and clipping rectangle.
     * @param image The image with which this brush fills shapes.
     * @param clippingRect struct that represents the rectangle that designates the portion of the specified image to use for the texture.
     */
    public ClippedImage(BaseImage image, IntRectangle clippingRect) {
        this(image, 0, clippingRect.copy());
    }

    /**
     * Creates a new ClippedImage object based on the specified image and clipping rectangle.
     * @param image The image with which this brush fills shapes.
     * @param clippingRect struct that represents the rectangle that designates the portion of the specified image to use for the texture.
     */
    public ClippedImage(BaseImage image, RectangleF clippingRect) {
        this(image, 0, clippingRect.duplicate());
    }

    /**
     * Creates a new ClippedImage object based on the specified image, clipping rectangle and image attributes.
     * @param image The image with which this brush fills shapes.
     * @param clippingRect struct that represents the rectangle that designates the portion of the specified image to use for the texture.
     * @param imageAttr The ImageAttributes that contains recoloring information for this brush.
     */
    public ClippedImage(BaseImage image, IntRectangle clippingRect, ImageAttributes imageAttr) {
        // Supplying attributes selects wrap mode 4. In createContext, mode 4 draws the image once
        // onto a device-sized bitmap instead of tiling it.
        this(image, imageAttr != null ? 4 : 0, clippingRect.copy(), imageAttr);
    }

    /**
     * Creates a new ClippedImage object based on the specified image, clipping rectangle and image attributes.
     * @param image The image with which this brush fills shapes.
     * @param clippingRect struct that represents the rectangle that designates the portion of the specified image to use for the texture.
     * @param imageAttr The ImageAttributes that contains recoloring information for this brush.
     */
    public ClippedImage(BaseImage image, RectangleF clippingRect, ImageAttributes imageAttr) {
        this(image, imageAttr != null ? 4 : 0, clippingRect.duplicate(), imageAttr);
    }

    /**
     * Creates a new ClippedImage object based on the specified image, a WrapMode value, and a clipping rectangle.
     * @param image The image with which this brush fills shapes.
     * @param clippingRect struct that represents the rectangle that designates the portion of the specified image to use for the texture.
     * @param wrapMode A WrapMode value that specifies how fills drawn with this ClippedImage object are tiled.
     */
    public ClippedImage(BaseImage image, int wrapMode, IntRectangle clippingRect) {
        this(image, wrapMode, new RectangleF(clippingRect.getX(), clippingRect.getY(), clippingRect.getWidth(), clippingRect.getHeight()));
    }

    /**
     * Creates a new ClippedImage object based on the specified image, a WrapMode value, and a clipping rectangle.
     * @param image The image with which this brush fills shapes.
     * @param clippingRect struct that represents the rectangle that designates the portion of the specified image to use for the texture.
     * @param wrapMode A WrapMode value that specifies how fills drawn with this ClippedImage object are tiled.
     */
    public ClippedImage(BaseImage image, int wrapMode, RectangleF clippingRect) {
        this(image, wrapMode, clippingRect, null);
    }

    private ClippedImage(BaseImage image, int wrapMode, IntRectangle clippingRect, ImageAttributes imageAttr) {
        this(image, wrapMode, new RectangleF(clippingRect.getX(), clippingRect.getY(), clippingRect.getWidth(), clippingRect.getHeight()), imageAttr);
    }

    /**
     * The checks run in this order: null image, null rectangle, rectangle empty or outside the
     * image (reported as OutOfMemoryException), then an undefined wrap mode. For example, clip
     * (90,0,20,10) on a 100x50 image is rejected because it extends past the right edge.
     */
    private ClippedImage(BaseImage image, int wrapMode, RectangleF clippingRect, ImageAttributes imageAttr) {
        if (image == null) throw new ArgumentNullException("image");
        if (clippingRect == null) throw new ArgumentNullException("image");
        if (clippingRect.isEmpty() || !getBoundsOf(image).contains(clippingRect)) throw new OutOfMemoryException("Out of memory");
        if (!EnumBase.isDefined(WrapMode.class, wrapMode)) throw new InvalidEnumValueException("wrapMode");

        clippingRect.copyTo(bounds);
        if (image instanceof Bitmap) {
            // The clip is rounded to whole pixels. The brush keeps only this cropped bitmap, not
            // the image passed in.
            this.image = ((Bitmap) image).cropRegion(IntRectangle.fromBoundsRound(clippingRect));
        } else if (image instanceof VectorImage) {
            this.image = createBitmap((VectorImage) image, IntRectangle.fromBoundsRound(clippingRect));
        } else {
            // Any other BaseImage subtype is rejected.
            throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
        }

        this.wrapMode = wrapMode;

        this.attributes = imageAttr;
    }

    @Override
    public java.awt.Paint getPaint() {
        // The brush itself is the Paint, so Java2D calls createContext on this object.
        checkNotDisposed();

        return this;
    }

    @Override
    public java.awt.PaintContext createContext(
            java.awt.image.ColorModel cm,
            java.awt.Rectangle deviceBounds,
            java.awt.geom.Rectangle2D userBounds,
            java.awt.geom.AffineTransform xform,
            java.awt.RenderingHints hints) {

        if (!getTransformMatrix().isIdentity()) {
            ImageTransform.applyTo(xform, getTransformMatrix().getInverse(), 1);
        }

        RenderingHints hints1 = useDefaultHints ? defaultRenderingHints() : hints;
        // Must run before either branch below, because both read transformedImage.
        ensureTransformedImage();
        // Mode 4 draws the image once. Every other mode tiles it.
        if (getWrapMode() == 4) {
            return createPaintContext(cm, deviceBounds, userBounds, xform, hints1);
        } else {
            return createTileContext(transformedImage, cm, deviceBounds, userBounds, xform, hints1);
        }
    }

    private RenderingHints defaultRenderingHints() {
        // A throwaway 1x1 bitmap. Only its default rendering hints are used.
        Graphics g = Graphics.fromBitmap(new Bitmap(1, 1));
        return g.getGraphics2D().getRenderingHints();
    }

    @Override
    public int getTransparency() {
        // A disposed brush reports OPAQUE, and a live one reports TRANSLUCENT.
        return isDisposed() ? java.awt.Transparency.OPAQUE : java.awt.Transparency.TRANSLUCENT;
    }

    public BaseImage getImage() {
        checkNotDisposed();

        // Returns a deep clone of the cropped bitmap, not the image given to the constructor.
        return (BaseImage)image.deepClone();
    }

    public ImageTransform getTransform() {
        checkNotDisposed();

        return getTransformMatrix();
    }

    public void setTransform(ImageTransform matrix) {
        checkNotDisposed();

        assignTransform(matrix);
    }

    public int getWrapMode() {
        checkNotDisposed();

        return wrapMode;
    }

    public void setWrapMode(int wrapMode) {
        checkNotDisposed();
        if (!EnumBase.isDefined(WrapMode.class, wrapMode)) throw new InvalidEnumValueException("wrapMode");

        this.wrapMode = wrapMode;
    }

    @Override
    public Object deepClone(){
        checkNotDisposed();

        // Only image is replaced with a deep clone. The other fields are whatever shallowCopy
        // carries over.
        ClippedImage clone = (ClippedImage) shallowCopy();
        if (image != null) {
            clone.image = (Bitmap) image.deepClone();
        }

        return clone;
    }

    public void multiplyTransform(ImageTransform matrix) {
        checkNotDisposed();

        super.multiplyTransform(matrix);
    }

    public void multiplyTransform(ImageTransform matrix, int order) {
        checkNotDisposed();

        super.multiplyTransform(matrix, order);
    }

    public void resetTransform() {
        checkNotDisposed();

        super.resetTransform();
    }

    public void rotateTransform(float angle) {
        checkNotDisposed();

        super.rotateTransform(angle);
    }

    public void rotateTransform(float angle, int order) {
        checkNotDisposed();

        super.rotateTransform(angle, order);
    }

    public void translateTransform(float dx, float dy) {
        checkNotDisposed();

        super.translateTransform(dx, dy);
    }

    public void translateTransform(float dx, float dy, int order) {
        checkNotDisposed();

        super.translateTransform(dx, dy, order);
    }

    public void scaleTransform(float sx, float sy) {
        checkNotDisposed();

        super.scaleTransform(sx, sy);
    }

    public void scaleTransform(float sx, float sy, int order) {
        checkNotDisposed();

        super.scaleTransform(sx, sy, order);
    }

    /**
     * Drops the image and releases the brush resources.
     */
    @Override
    public void dispose() {
        this.image = null;
        releaseResources();
    }

    public Size getImageBounds() {
        return image.getBounds();
    }

    /**
     * Sets the compositing quality.
     * @param compositingQuality The compositing quality level.
     */
    public void setCompositingQuality(int compositingQuality) {
        this.compositingQuality = compositingQuality;
    }

    private int getCompositingQuality() {
        return this.compositingQuality;
    }

    public void setUseDefaultHints(boolean useDefaultHints) {
        this.useDefaultHints = useDefaultHints;
    }

    private void ensureTransformedImage() {
        // Built once. Later calls return without rebuilding or re-adjusting the colors.
        if (transformedImage != null) return;

        // Wrap mode 0 uses a plain copy; other modes may build a mirrored tile.
        if (wrapMode != 0) {
            // Modes 1-3 build a doubled, mirrored tile. For any other non-zero mode
            // createTransformedImage returns this same bitmap, so applyColorAdjust then writes
            // into image itself.
            transformedImage = createTransformedImage(image, wrapMode, bounds);
        } else {
            // Mode 0 works on a deep clone, so the color adjustment leaves image unchanged.
            transformedImage = (Bitmap)image.deepClone();
        }

        // Recolors transformedImage in place, once per build.
        applyColorAdjust();
    }

    private Bitmap createTransformedImage(Bitmap image1, int wrapMode, RectangleF bounds) {
        Bitmap result;

        // The sizes are truncated, not rounded. For example, a 10.7-wide clip gives a width of 10.
        int width =  (int)bounds.getWidth();
        int height = (int)bounds.getHeight();

        // 1: mirror along X, 2: mirror along Y, 3: mirror along both axes.
        switch (wrapMode) {
            case 1:
                // A dimension of 1 is never doubled and gets no mirrored copy. For example, 40 px
                // wide becomes 80, and the second copy fills x 40..80.
                if (width != 1) {
                    width *= 2;
                }
                result = new Bitmap(width, height, true);
                Graphics graphics = Graphics.fromBitmap(result);
                drawImage(graphics, image1, new ImageTransform());
                if (width != 1) {
                    // The matrix (-1,0,0,1,width,0) maps x to width - x, so the flipped copy lands
                    // in the right half.
                    drawImage(graphics, image1, new ImageTransform(-1f, 0f, 0f, 1f, width, 0f));
                }
                break;
            case 3:
                if (width != 1) {
                    width *= 2;
                }
                if (height != 1) {
                    height *= 2;
                }
                // Fills a 2x2 block: the original at top-left, the X-mirror at top-right, the
                // Y-mirror at bottom-left, and the copy mirrored on both axes at bottom-right.
                result = new Bitmap(width, height, true);
                graphics = Graphics.fromBitmap(result);
                drawImage(graphics, image1, new ImageTransform());
                if (width != 1) {
                    drawImage(graphics, image1, new ImageTransform(-1f, 0f, 0f, 1f, width, 0f));
                }
                if (height != 1) {
                    drawImage(graphics, image1, new ImageTransform(1f, 0f, 0f, -1f, 0f, height));
                }
                if (width != 1 && height != 1) {
                    drawImage(graphics, image1, new ImageTransform(-1f, 0f, 0f, -1f, width, height));
                }
                break;
            case 2:
                if (height != 1) {
                    height *= 2;
                }
                result = new Bitmap(width, height, true);
                graphics = Graphics.fromBitmap(result);
                drawImage(graphics, image1, new ImageTransform());
                if (height != 1) {
                    drawImage(graphics, image1, new ImageTransform(1f, 0f, 0f, -1f, 0f, height));
                }
                break;
            default:
                // Returns the input bitmap itself, not a copy.
                result = image1;
                break;
        }
        return result;
    }

    private void drawImage(Graphics graphics, BaseImage image1, ImageTransform matrix) {
        new ImageRenderer((ImageGraphics)graphics).drawImage(image1, matrix, false);
    }

    private void applyColorAdjust() {
        if(attributes == null)
            return;
        // Only the adjustment at index 1 is read. A missing attributes object, adjustment or
        // matrix leaves the pixels untouched.
        ImageAttributes.ColorAdjustment adjustment = attributes.getAdjustment(1);
        if(adjustment == null)
            return;

        ColorMatrix matrix = adjustment.matrix;
        if(matrix == null)
            return;

        // The cast requires the native frame to be a BufferedImage, or it throws
        // ClassCastException.
        BufferedImage bufferedImage = (BufferedImage)transformedImage.getFrame().getNativeImage();

        for(int x = 0; x<bufferedImage.getWidth();x++){
            for (int y = 0; y<bufferedImage.getHeight(); y++){

                int c = bufferedImage.getRGB(x, y);
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = (c >> 0) & 0xFF;
                int a = (c >> 24) & 0xFF;

                // Each channel is scaled by its diagonal entry and clamped at 255. The translation
                // row, scaled to the 0..255 range, is then added and the sum clamped to 0..255.
                // Off-diagonal entries are ignored. For example, r=100, M00=1.5 gives 150, and then
                // M40=-0.2 takes 51 off, giving 99.
                int _r = (int) (((r * matrix.getM00()) > 255f) ? 255f : (r * matrix.getM00()));
                int _g = (int) (((g * matrix.getM11()) > 255f) ? 255f : (g * matrix.getM11()));
                int _b = (int) (((b * matrix.getM22()) > 255f) ? 255f : (b * matrix.getM22()));
                int _a = (int) ((a * matrix.getM33() > 255f)? 255f : (a * matrix.getM33()));

                _r = (int) (((_r + 255 * matrix.getM40()) > 255f) ? 255f : Math.max(0f, _r + 255 * matrix.getM40()));
                _g = (int) (((_g + 255 * matrix.getM41()) > 255f) ? 255f : Math.max(0f, _g + 255 * matrix.getM41()));
                _b = (int) (((_b + 255 * matrix.getM42()) > 255f) ? 255f : Math.max(0f, _b + 255 * matrix.getM42()));
                _a = (int) (((_a + 255 * matrix.getM43()) > 255f) ? 255f : Math.max(0f, _a + 255 * matrix.getM43()));

                // Repacks the channels as ARGB in the layout getRGB returned.
                c = (_a & 0xFF) << 24 | (_r & 0xFF) << 16 | (_g & 0xFF) << 8 | (_b & 0xFF) << 0;

                bufferedImage.setRGB(x, y, c);
            }
        }
    }

    private java.awt.PaintContext createTileContext(
            Bitmap image,
            java.awt.image.ColorModel cm,
            java.awt.Rectangle deviceBounds,
            java.awt.geom.Rectangle2D userBounds,
            java.awt.geom.AffineTransform transform,
            java.awt.RenderingHints hints) {

        // The tile is anchored at the origin at the bitmap's own size. The transform passed to
        // createContext positions it.
        TexturePaint texturePaint = new TexturePaint((java.awt.image.BufferedImage)image.getFrame().getNativeImage(),
                new java.awt.geom.Rectangle2D.Double(0, 0, image.getWidth2(), image.getHeight2()));

        return texturePaint.createContext(cm, deviceBounds, userBounds, transform, hints);
    }

    private java.awt.PaintContext createPaintContext(
            java.awt.image.ColorModel cm,
            java.awt.Rectangle deviceBounds,
            java.awt.geom.Rectangle2D userBounds,
            java.awt.geom.AffineTransform transform,
            java.awt.RenderingHints hints) {

        // The offscreen bitmap spans from the device origin to the far edge of deviceBounds. For
        // example, bounds (100,50,20,10) give a 120x60 bitmap.
        int imageWidth = (int)Math.ceil(deviceBounds.getMaxX());
        int imageHeight = (int)Math.ceil(deviceBounds.getMaxY());

        // Empty device bounds have nothing to paint.
        if (imageWidth < 1 || imageHeight < 1) return new EmptyPaintContext();

        // The pixel count must fit in an int. For example, 50000x50000 = 2.5e9 exceeds
        // Integer.MAX_VALUE, which falls back to tiling the image and clipping it to its
        // transformed outline.
        if ((long)imageWidth * (long)imageHeight < Integer.MAX_VALUE) {
            Bitmap image1 = new Bitmap(imageWidth, imageHeight, true);
            Graphics graphics = Graphics.fromBitmap(image1);
            if (getCompositingQuality() == 4) {
                graphics.setCompositingQuality(getCompositingQuality());
            }
            // The transform is baked into the pixels here, so the tile context below gets an
            // identity transform.
            new ImageRenderer((ImageGraphics)graphics).drawImage(transformedImage, ImageTransform.fromAffine(transform), true);

            return createTileContext(image1, cm, deviceBounds, userBounds, new java.awt.geom.AffineTransform(), hints);
        } else {
            ImageTransform imageTransform = ImageTransform.fromAffine(transform);
            java.awt.PaintContext paintContext = createTileContext(transformedImage, cm, deviceBounds, userBounds, transform, hints);
            // Without shear the transformed image is an axis-aligned rectangle, so a rectangle
            // clip is enough. Otherwise a transformed path is used.
            if (transform.getShearX() == 0 && transform.getShearY() == 0) {
                Point2 minPoint = new Point2(0, 0);
                Point2 maxPoint = new Point2(image.getWidth2(), image.getHeight2());

                imageTransform.transformPoints(new Point2[] { minPoint, maxPoint });

                IntRectangle rect = IntRectangle.fromCorners(
                        minPoint.getX(), minPoint.getY(),
                        maxPoint.getX(), maxPoint.getY());

                return new RectPaintContext(rect, paintContext);
            } else {
                GraphicsPath path = new GraphicsPath();
                path.addRectangle(0f, 0f, image.getWidth2(), image.getHeight2());
                path.transform(imageTransform);

                return new PathPaintContext(path, paintContext);
            }
        }
    }

    private void checkNotDisposed() {
        if (isDisposed()) {
            throw new ArgumentException("TextureBrush object already disposed.");
        }
    }

    /**
     * Vector images take their size from the native frame, and other images from
     * getWidth2/getHeight2. A null image throws here.
     */
    private static RectangleF getBoundsOf(BaseImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (image instanceof VectorImage) {
            java.awt.Image img = ((VectorImage)image).getFrame().getNativeImage();
            return new RectangleF(0f, 0f, img.getWidth(null), img.getHeight(null));
        } else {
            return new RectangleF(0f, 0f, image.getWidth2(), image.getHeight2());
        }
    }

    private Bitmap createBitmap(VectorImage image, IntRectangle clipRect) {
        // Crops at the rounded clip rectangle, then wraps the result so the brush holds a Bitmap.
        java.awt.image.BufferedImage bufImage = ImageStreams.cropImage(
                (java.awt.image.BufferedImage)image.getFrame().getNativeImage(),
                clipRect.getX(), clipRect.getY(), clipRect.getWidth(), clipRect.getHeight());

        ImageFrame wrapper = new ImageFrame(
                bufImage, null, Option.getDefault(),
                DrawingDefaults.getDefaultDpiX(), DrawingDefaults.getDefaultDpiY(), FrameDimension.page());

        return new Bitmap(wrapper);
    }
}
