package com.aspose.omr.xmpgimg;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.IntConverter;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.xmp5.XmpBase;

/**
 * Graphic image XMP part.
 */
public final class XmpGraphicImage extends XmpBase {
    /**
     * Width of the image.
     */
    private int width;

    /**
     * Height of the image.
     */
    private int height;

    /**
     * Encoded JPEG image data.
     */
    private String image;

    /**
     * Creates an instance of the {@link XmpGraphicImage}.
     */
    public XmpGraphicImage() {
        // The prefix also forms the element names in XmpGImgProperties, so changing PREFIX renames
        // every element that toXml writes.
        super(XmpGImgConstants.PREFIX, "http://ns.adobe.com/xap/1.0/g/img/");
    }

    /**
     * Creates an instance of the {@link XmpGraphicImage}.
     *
     * @param width Width of the image.
     * @param height Height of the image.
     */
    public XmpGraphicImage(int width, int height) {
        this();
        // Negative sizes throw before either field is assigned. Zero is accepted, and it is also
        // the size left by the no-argument constructor.
        if (width < 0)
            throw new ArgumentOutOfRangeException("width", "Width could not be less than zero");
        if (height < 0)
            throw new ArgumentOutOfRangeException("height", "Height could not be less than zero");
        this.width = width;
        this.height = height;
    }

    /**
     * Width of the image.
     *
     * @return Width of the image.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Width of the image.
     *
     * @param value Width of the image.
     */
    public final void setWidth(int value) {
        // The setters enforce the same non-negative rule as the constructor.
        if (value < 0)
            throw new ArgumentOutOfRangeException("value", "Width could not be less than zero");
        this.width = value;
    }

    /**
     * Height of the image.
     *
     * @return Height of the image.
     */
    public final int getHeight() {
        return this.height;
    }

    /**
     * Height of the image.
     *
     * @param value Height of the image.
     */
    public final void setHeight(int value) {
        if (value < 0)
            throw new ArgumentOutOfRangeException("value", "Height could not be less than zero");
        this.height = value;
    }

    /**
     * Encoded JPEG image data.
     *
     * @return Encoded JPEG image data.
     */
    public final String getImage() {
        return this.image;
    }

    /**
     * Encoded JPEG image data.
     *
     * @param value Encoded JPEG image data.
     */
    public final void setImage(String value) {
        this.image = value;
    }

    /**
     * Returns an XML string representation of the current instance.
     *
     * @return XML string.
     */
    @Override
    public String toXml() {
        msStringBuilder result = new msStringBuilder();
        // Writes four elements, each followed by a newline, and the format is always JPEG. For
        // example, width 640 gives "<xmpGImg:width>640</xmpGImg:width>" and then a newline.
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpGImgProperties.FORMAT, XmpGImgConstants.JPEG, '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpGImgProperties.WIDTH, IntConverter.toString(this.getWidth()), '\n'});
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpGImgProperties.HEIGHT, IntConverter.toString(this.getHeight()), '\n'});
        // The image string is inserted as given, with no conversion in this method.
        result.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{XmpGImgProperties.IMAGE, this.getImage(), '\n'});
        return result.toString();
    }
}
