/*
 * Renders a GraphicSettings request into one sheet image, with an optional primary text panel on
 * top, the code region in the middle, an optional secondary panel below and an optional border,
 * and writes it as a raster or vector stream. createLayout (or createPaperLayout for patch codes
 * sized by a paper format) measures the panels and the code region into a Frame. drawContent
 * paints that Frame onto whichever Graphics target the caller made. getImage keeps the raster
 * result cached against the request's hash, and save picks the bitmap, TIFF, EMF or SVG path by
 * format.
 */
package com.aspose.omr.barcode4;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.StringHelper;

/** 
 Holds a computed result of the sheet request and its renderer.
 
*/
class SheetRenderer implements IDisposable
{
    /** 
     The rendered image.
    
    */
    private com.aspose.omr.bitmap.Bitmap image;

    /** 
     The version of the rendered image
    
    */
    private int renderedVersion;

    /** 
     The request
    
    */
    private final GraphicSettings request;

    /** 
     The text panel renderer
    
    */
    private final com.aspose.omr.caption.CaptionRenderer leftPanel;

    /** 
     The text panel renderer
    
    */
    private final com.aspose.omr.caption.CaptionRenderer rightPanel;

    /** 
     The code region drawer
    
    */
    private final com.aspose.omr.layout.LayoutFactory codeDrawer;

    /** 
     Initializes a new instance of the <see cref="SheetRenderer"/> class.
     
     @param request The request.
     @param leftPanel The text panel renderer.
     @param rightPanel The text panel renderer.
     @param codeDrawer The code region drawer.
    */
    public SheetRenderer(GraphicSettings request, com.aspose.omr.caption.CaptionRenderer leftPanel, com.aspose.omr.caption.CaptionRenderer rightPanel, com.aspose.omr.layout.LayoutFactory codeDrawer)
    {
        // Rejects empty code text before any field is set, so an instance never holds a request
        // that fails this check at construction time.
        validateRequest(request);
        this.request = request;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.codeDrawer = codeDrawer;
    }

    /** 
     Gets the rendered image.
     
     @return product of the sheet request
    */
    public com.aspose.omr.bitmap.Bitmap getImage()
    {
        // Re-renders when nothing is cached yet or when the request has changed since the last
        // render. Otherwise the same Bitmap instance is returned on every call.
        if (image == null || renderedVersion != request.computeHash())
        {
            // The check is repeated here because the request may have been changed to empty text
            // after construction.
            if (StringHelper.isNullOrEmpty(request.getExtent().getText()))
            {
                throw new com.aspose.omr.exceptions3.OmrException("Codetext can't be empty.");
            }

            com.aspose.omr.layout.Frame frame = createLayout(request);
            // The bitmap takes the Frame's content size, the same size drawContent centres its
            // rotation on.
            image = new com.aspose.omr.bitmap.Bitmap(frame.getContent().getWidth(), frame.getContent().getHeight());
            image.setResolution(request.getResolution(), request.getResolution());
            com.aspose.omr.graphics2.RasterGraphics graphics = new com.aspose.omr.graphics2.RasterGraphics(image, new com.aspose.omr.graphics2.StrokeStyle(request.isActive()));
            // The graphics object is released even if drawing throws. In that case renderedVersion
            // is not updated, so the next call renders again.
            try
            {
                drawContent(graphics, frame);
            }
            finally
            {
                if (graphics != null)
                    graphics.dispose();
            }

            // The hash is stored only after drawing succeeds, so a failed render is never treated
            // as current.
            renderedVersion = request.computeHash();
        }

        return image;
    }

    /** 
     Saves the labels.
     
     @param stream type to save into.
     @param format The image format.
    */
    public void save(com.aspose.omr.file.ByteStream stream, ImageFormat format)
    {
        // Both TIFF variants go through the raster painter, and EMF and SVG are drawn straight
        // onto vector canvases. Every other format is encoded from the cached bitmap.
        if (format == ImageFormat.TIFF || format == ImageFormat.TIFF_IN_CMYK)
            saveRaster(stream, format);
        else if (format == ImageFormat.EMF)
            saveEmf(stream);
        else if (format == ImageFormat.SVG)
            saveSvg(stream);
        else
        {
            // PNG is the starting value, so any format the switch does not match is written as
            // PNG.
            com.aspose.omr.metafile.Option option = com.aspose.omr.metafile.Option.getPng();
            switch (format)
            {
                case BMP:
                    option = com.aspose.omr.metafile.Option.getBmp();
                    break;
                case GIF:
                    option = com.aspose.omr.metafile.Option.gif();
                    break;
                case JPEG:
                    option = com.aspose.omr.metafile.Option.getJpeg();
                    break;
                case PNG:
                    option = com.aspose.omr.metafile.Option.getPng();
                    break;
                default:
                    break;
            }

            // Renders or reuses the cached bitmap. After the save, this bitmap is disposed and the
            // cache is cleared, so the next getImage call re-renders from scratch.
            com.aspose.omr.bitmap.Bitmap bitmap = getImage();
            try
            {
                bitmap.saveStreamAs(stream, option);
            }
            catch (UnsupportedOperationException ex)
            {
                // Wraps the platform failure in an exception that names the requested format and
                // keeps the original as its cause.
                throw new UnsupportedOperationException(StringHelper.concat(new Object[]{"Format ", format, " is not supported on your platform or device."}), ex);
            }
            finally
            {
                if (bitmap != null)
                {
                    bitmap.dispose();
                    // Clearing the field stops getImage from handing out the disposed bitmap.
                    image = null;
                }
            }

        }
    }

    /** 
     Saves the specified stream.
     
     @param stream
     @param format
    */
    public void saveRaster(com.aspose.omr.file.ByteStream stream, ImageFormat format)
    {
        // TIFF_IN_CMYK enforces TIFF in CMYK
        boolean inCmyk = format == ImageFormat.TIFF_IN_CMYK;
        // Unlike save's bitmap branch, this path leaves the cached image alive, so later calls can
        // reuse it.
        com.aspose.omr.bitmap.Bitmap bitmap = getImage();
        // The request resolution is passed for both axes, and inCmyk selects the CMYK TIFF output.
        new com.aspose.omr.drawing4.BarcodePainter(bitmap, request.getResolution(), request.getResolution()).draw(stream, inCmyk);
    }

    /** 
     Saves the emf.
     
     @param stream type to save into.
    */
    public void saveEmf(com.aspose.omr.file.ByteStream stream)
    {
        // The EMF path builds its own layout and draws straight to the stream. It neither reads
        // nor updates the cached raster.
        validateRequest(request);
        com.aspose.omr.layout.Frame frame = createLayout(request);
        // The canvas takes the Frame content size and the request resolution, the same inputs
        // getImage uses for the bitmap.
        com.aspose.omr.render2.ScaledCanvas canvas = new com.aspose.omr.render2.ScaledCanvas(frame.getContent().getWidth(), frame.getContent().getHeight(), stream, request.getResolution(), new com.aspose.omr.graphics2.StrokeStyle(request.isActive()));
        try
        {
            drawContent(canvas, frame);
        }
        finally
        {
            // The canvas is disposed in finally, so it is released even when drawing fails.
            canvas.dispose();
        }
    }

    /** 
     Saves SVG image.
     
    */
    public void saveSvg(com.aspose.omr.file.ByteStream stream)
    {
        // Like the EMF path, this validates and lays out from scratch, leaving the cached image
        // untouched.
        validateRequest(request);
        com.aspose.omr.layout.Frame frame = createLayout(request);
        // Besides the size, resolution and stroke style, the SVG canvas also gets the frame
        // options' primary and secondary flags and its colour model.
        com.aspose.omr.graphics2.SvgCanvas svg = new com.aspose.omr.graphics2.SvgCanvas(frame.getContent().getWidth(), frame.getContent().getHeight(), stream, request.getResolution(), new com.aspose.omr.graphics2.StrokeStyle(request.isActive()), request.getFrame().getOptions().isPrimary(), request.getFrame().getOptions().isSecondary(), request.getFrame().getOptions().getColorModel());
        try
        {
            drawContent(svg, frame);
        }
        finally
        {
            if (svg != null)
                svg.dispose();
        }
    }

    /** 
     Validates the request.
     
     @param request The request.
    */
    private void validateRequest(GraphicSettings request)
    {
        // Null and empty code text are both rejected with the same message getImage uses.
        if (StringHelper.isNullOrEmpty(request.getExtent().getText()))
        {
            throw new com.aspose.omr.exceptions3.OmrException("Codetext can't be empty.");
        }
    }

    /**
     * Returns the rounded size produced by RotationUtil.rotate after folding the angle with the
     * two loops and the mirror step. For example, -30 becomes 150 and then 180 - 150 = 30, while
     * 200 becomes 20.
     */
    private com.aspose.omr.bitmap.Size computePageSize(float angle, float width, float height)
    {
        // normalize the angle into the range 0..90
        for (; angle < 0F; angle += 180F)
            ;
        // After the first loop the angle is at least 0. This loop brings it to at most 180, and
        // the mirror below brings it to at most 90.
        for (; angle > 180F; angle -= 180F)
            ;
        if (angle > 90F)
        {
            angle = 180F - angle;
        }

        return com.aspose.omr.common.RotationUtil.rotate(angle, new com.aspose.omr.bitmap.SizeF(width, height)).toSize();
    }

    /** 
     Draws the content.
     
     @param graphics The graphics.
     @param frame Frame
    */
    private void drawContent(com.aspose.omr.graphics2.Graphics graphics, com.aspose.omr.layout.Frame frame)
    {
        // The background is set before the rotation transform, so it is not affected by the label
        // rotation.
        graphics.setBackground(com.aspose.omr.bitmap.BrushColor.fromColor(request.getColor()));
        // apply label rotation
        if (request.getEffectiveRotation() != 0F)
        {
            // Moves the origin to the centre of the content area, rotates there, then steps back
            // by half the margin size. The unrotated label is therefore drawn centred in the
            // rotated canvas.
            graphics.translate(frame.getContent().getWidth() / 2F, frame.getContent().getHeight() / 2F);
            graphics.rotate(request.getEffectiveRotation());
            graphics.translate(-frame.getMargin().getWidth() / 2F, -frame.getMargin().getHeight() / 2F);
        }

        // The panel is skipped when it is hidden or its text is null or empty.
        if (request.getPrimary().isVisible() && !StringHelper.isNullOrEmpty(request.getPrimary().getText()))
        {
            // draw left panel
            com.aspose.omr.bitmap.IntRectangle primaryRect = new com.aspose.omr.bitmap.IntRectangle(request.getConfig().getThickness()
             , request.getConfig().getThickness()
             , frame.getMargin().getWidth() - request.getConfig().getThickness() * 2
             , frame.getPadding().getHeight());
            // The rectangle is inset by the border thickness on the left, top and right. Its
            // height is the frame padding height, which is where the code region starts below it.
            leftPanel.draw(graphics, primaryRect.copy());
        }

        // draw center
        com.aspose.omr.bitmap.Point2 origin = new com.aspose.omr.bitmap.Point2(request.getConfig().getThickness() + request.getExtent().getLayout().getFourth().getRoundedPixels() + frame.getLayout().getOffsetX()
         , request.getConfig().getThickness() + frame.getPadding().getHeight() + request.getExtent().getLayout().getFirst().getRoundedPixels() + frame.getLayout().getOffsetY());
        // The origin is the border thickness plus the rounded fourth margin plus the layout's X
        // offset across. Down, it is the thickness plus the primary panel height plus the rounded
        // first margin plus the Y offset.
        codeDrawer.render(graphics, origin.copy(), frame.getLayout());
        // The combined region size is used as the code's vertical extent when placing the
        // secondary panel.
        int regionHeight = frame.getLayout().getRegion().getCombinedSize();

        if (request.getSecondary().isVisible() && !StringHelper.isNullOrEmpty(request.getSecondary().getText()))
        {
            // draw right panel
            com.aspose.omr.bitmap.IntRectangle secondaryRect = new com.aspose.omr.bitmap.IntRectangle(request.getConfig().getThickness()
             , request.getConfig().getThickness() + frame.getPadding().getHeight() + regionHeight + request.getExtent().getLayout().getFirst().getRoundedPixels() + request.getExtent().getLayout().getSecond().getRoundedPixels()
             , frame.getMargin().getWidth() - request.getConfig().getThickness() * 2
             , frame.getBorder().getHeight());
            // Its top is the sum of border, primary height, region height and the first and second
            // margins. For example, 2 + 20 + 100 + 5 + 5 gives y = 132.
            rightPanel.draw(graphics, secondaryRect.copy());
        }

        // draw border
        drawBorder(graphics, frame.getMargin().copy());
    }

    /** 
     Creates the layout.
     
     @param request The sheet request.
     @return The layout.
    */
    private com.aspose.omr.layout.Frame createLayout(GraphicSettings request)
    {
        // Patch codes sized by a paper format (not PATCH_ONLY) use the paper layout.
        if (request.getExtent().getEncodeType() == BarcodeTypes.PatchCode && request.getExtent().getTextStyle().getPageSize() != PageSize.PATCH_ONLY)
            return createPaperLayout(request);
        // Any fill mode other than NONE fits the code into a page size given by the request. NONE
        // instead grows the page around the code's natural size.
        if (request.getFill() != ScalingMode.NONE)
        {
            // calculate page dimensions
            com.aspose.omr.bitmap.Size pageSize = computePageSize(request.getEffectiveRotation(), request.getYOffset().getPixels(), request.getXOffset().getPixels());
            // The available width is the page width minus the border on both sides and the third
            // and fourth margins. For example, 400 - 2*2 - 10 - 10 = 376.
            int width2 = Math.round(pageSize.getWidth() - request.getConfig().getThickness() * 2 - request.getExtent().getLayout().getFourth().getPixels() - request.getExtent().getLayout().getThird().getPixels());

            // measure available space (px) for additional text sides for font calculation
            com.aspose.omr.bitmap.Size primarySize = leftPanel.measure(width2);
            // Both panels are measured at this width before the code height is computed, because
            // their heights are subtracted from it.
            com.aspose.omr.bitmap.Size secondarySize = rightPanel.measure(width2);

            // measure available space (px) for code area
            int height2 = Math.round(pageSize.getHeight() - request.getConfig().getThickness() * 2 - request.getExtent().getLayout().getFirst().getPixels() - request.getExtent().getLayout().getSecond().getPixels() - primarySize.getHeight() - secondarySize.getHeight());

            // calculate maximum code area
            com.aspose.omr.page.LayoutConfig layoutConfig = new com.aspose.omr.page.LayoutConfig(request.getExtent(), request.getExtent().getForeground().getRoundedPixels());
            // The code region is sized to fit the width and height left over, using the requested
            // fill mode.
            com.aspose.omr.layout.LayoutResult layoutResult = codeDrawer.createResultWithSize(layoutConfig, width2, height2, request.getFill());

            return new com.aspose.omr.layout.Frame(primarySize, secondarySize, pageSize, rotateSize(pageSize), layoutResult);
        }
        else
        {
            // No Fill -> optimize label size

            // calculate maximum code area
            com.aspose.omr.page.LayoutConfig layoutConfig = new com.aspose.omr.page.LayoutConfig(request.getExtent(), request.getExtent().getForeground().getRoundedPixels());
            // Without a target size, the code region takes its natural size first, and the page is
            // derived from it.
            com.aspose.omr.layout.LayoutResult layoutResult = codeDrawer.createResult(layoutConfig);

            // measure available space (px) for additional text
            com.aspose.omr.bitmap.Size primarySize = leftPanel.measure(layoutResult.getBlock().getWidth());
            com.aspose.omr.bitmap.Size secondarySize = rightPanel.measure(layoutResult.getBlock().getWidth());

            // calculate page dimensions
            int width2 = Math.round(layoutResult.getBlock().getCombinedScaledEnd() + request.getConfig().getThickness() * 2 + request.getExtent().getLayout().getFourth().getPixels() + request.getExtent().getLayout().getThird().getPixels());

            int height2 = Math.round(layoutResult.getRegion().getCombinedSize() + request.getConfig().getThickness() * 2 + request.getExtent().getLayout().getFirst().getPixels() + request.getExtent().getLayout().getSecond().getPixels() + primarySize.getHeight() + secondarySize.getHeight());
            com.aspose.omr.bitmap.Size pageSize = new com.aspose.omr.bitmap.Size(width2, height2);
            return new com.aspose.omr.layout.Frame(primarySize, secondarySize, pageSize, rotateSize(pageSize), layoutResult);
        }
    }

    /** 
     Create layout that is closely associated with paper size.
     
     @param request Graphic settings
     @return Frame of the barcode image
    */
    private com.aspose.omr.layout.Frame createPaperLayout(GraphicSettings request)
    {
        // Both dimensions stay 0 for any page size the switch does not list.
        float wPaper, hPaper;
        wPaper = hPaper = 0F;
        switch (request.getExtent().getTextStyle().getPageSize())
        {
            case A4:
                wPaper = com.aspose.omr.symbology2.PaperSizes.a4Width;
                hPaper = com.aspose.omr.symbology2.PaperSizes.a4Height;
                break;
            case A4_LANDSCAPE:
                // The landscape cases use the length and breadth constants rather than width and
                // height.
                wPaper = com.aspose.omr.symbology2.PaperSizes.a4Length;
                hPaper = com.aspose.omr.symbology2.PaperSizes.a4Breadth;
                break;
            case US_LETTER:
                wPaper = com.aspose.omr.symbology2.PaperSizes.letterWidth;
                hPaper = com.aspose.omr.symbology2.PaperSizes.letterHeight;
                break;
            case US_LETTER_LANDSCAPE:
                wPaper = com.aspose.omr.symbology2.PaperSizes.letterLength;
                hPaper = com.aspose.omr.symbology2.PaperSizes.letterBreadth;
                break;
            default:
                break;
        }

        // The paper sizes are converted from millimetres to pixels at the request resolution
        // before the rotation fit is applied.
        wPaper = UnitConverter.fromMillimeters(MeasureUnit.PIXEL, request.getResolution(), wPaper);
        hPaper = UnitConverter.fromMillimeters(MeasureUnit.PIXEL, request.getResolution(), hPaper);
        com.aspose.omr.bitmap.Size pageSize = computePageSize(request.getEffectiveRotation(), wPaper, hPaper);

        //Available page space for text labels
        int width2 = (int)(pageSize.getWidth() - request.getConfig().getThickness() * 2 - request.getExtent().getLayout().getFourth().getPixels() - request.getExtent().getLayout().getThird().getPixels());
        com.aspose.omr.bitmap.Size primarySize = leftPanel.measure(width2);

        com.aspose.omr.bitmap.Size secondarySize = rightPanel.measure(width2);

        //Calculate maximum code block
        final int height2 = (int)(pageSize.getHeight() - request.getConfig().getThickness() * 2 - request.getExtent().getLayout().getFirst().getPixels() - request.getExtent().getLayout().getSecond().getPixels() - primarySize.getHeight() - secondarySize.getHeight());
        // The code block margin is 2 mm converted with the extent's legacy scale as the
        // resolution, not with the request resolution.
        final int codeBlockMargin = (int)UnitConverter.fromMillimeters(MeasureUnit.PIXEL, request.getExtent().getLegacyScale(), 2.0);

        //calculate maximum code area
        com.aspose.omr.page.LayoutConfig layoutConfig = new com.aspose.omr.page.LayoutConfig(request.getExtent(), codeBlockMargin);
        // The fill mode is passed through unchanged, so the code region is fitted to the paper
        // area under the request's fill setting.
        com.aspose.omr.layout.LayoutResult layoutResult = codeDrawer.createResultWithSize(layoutConfig, width2, height2, request.getFill());

        return new com.aspose.omr.layout.Frame(primarySize, secondarySize, pageSize, rotateSize(pageSize), layoutResult);
    }

    /** 
     Draws the border.
     
     @param graphics The graphics.
     @param pageSize
    */
    private void drawBorder(com.aspose.omr.graphics2.Graphics graphics, com.aspose.omr.bitmap.Size pageSize)
    {
        // Respect the visibility flag
        if (!request.getConfig().isVisible())
            return;
        // The same thickness value is the border width here and the inset used throughout
        // drawContent and the layout math.
        int border = request.getConfig().getThickness();
        // if line is solid draw four filled rectangles
        if (request.getConfig().getStyle() == LineStyle.SOLID)
        {
            // Four filled strips along the edges, where the corner squares are covered twice.
            com.aspose.omr.graphics2.Brush borderColor = graphics.createBrush(com.aspose.omr.bitmap.BrushColor.fromColor(request.getConfig().getColor()));
            // left border
            graphics.fillShape(borderColor, new com.aspose.omr.bitmap.IntRectangle(0, 0, border, pageSize.getHeight()));
            // top border
            graphics.fillShape(borderColor, new com.aspose.omr.bitmap.IntRectangle(0, 0, pageSize.getWidth(), border));
            // right border
            graphics.fillShape(borderColor, new com.aspose.omr.bitmap.IntRectangle(pageSize.getWidth() - border, 0, border, pageSize.getHeight()));
            // bottom border
            graphics.fillShape(borderColor, new com.aspose.omr.bitmap.IntRectangle(0, pageSize.getHeight() - border, pageSize.getWidth(), border));
        }
        else
        {
            com.aspose.omr.graphics2.Pen pen = graphics.createPen(com.aspose.omr.bitmap.BrushColor.fromColor(request.getConfig().getColor()), border);
            pen.setDashStyle(com.aspose.omr.graphics2.LineStyle.fromStyle(request.getConfig().getStyle()));
            // The stroke is centred on its path, so the rectangle is inset by half the pen width
            // on each side. With pen width 4 it starts at (2, 2) and is 4 pixels narrower and 4
            // pixels shorter than the page.
            graphics.strokeShape(pen, new com.aspose.omr.bitmap.IntRectangle((int)Math.floor(pen.getWidth() / 2F), (int)Math.floor(pen.getWidth() / 2F), pageSize.getWidth() - (int)Math.floor(pen.getWidth() / 2F) - (int)MathHelper.round((double)(pen.getWidth() / 2F)), pageSize.getHeight() - (int)Math.floor(pen.getWidth() / 2F) - (int)MathHelper.round((double)(pen.getWidth() / 2F))));
        }
    }

    /** 
     Rotates the size.
     
     @param size The size.
     @return Rotates the size.
    */
    private com.aspose.omr.bitmap.Size rotateSize(com.aspose.omr.bitmap.Size size)
    {
        // Uses the effective rotation as given, without the 0 to 90 folding that computePageSize
        // applies, and rounds each dimension to the nearest pixel.
        com.aspose.omr.bitmap.SizeF newSize = com.aspose.omr.common.RotationUtil.rotate(request.getEffectiveRotation(), new com.aspose.omr.bitmap.SizeF(size.getWidth(), size.getHeight()));
        return new com.aspose.omr.bitmap.Size(Math.round(newSize.getWidth()), Math.round(newSize.getHeight()));
    }

    /** 
     Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
     
    */
    @Override
    public void dispose()
    {
        // Throws on every call, so the cached bitmap is disposed only by save's bitmap branch.
        throw new NotSupportedException();
    }

}
