/*
 * Reads the default chromaticity, orientation, media and resolution of a print service and turns
 * them into one PageSettings object. Callers use create, then build, then getPageSettings.
 * getPageSettings returns null until build has run, and each build replaces the previous result.
 * build returns the factory itself so the calls can be chained.
 */
package com.aspose.omr.printing;

import com.aspose.omr.mediamapping.MediaSizeMapper;
import com.aspose.omr.mediamapping.TrayMapper;

import javax.print.PrintService;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterResolution;

/**
 * Builds the default page settings of a printer from its print service's default attributes.
 */
public class PageSettingsFactory
{
    private final PrinterSettings printerSettings;
    private final PrintService service;
    private PageSettings pageSettings;

    private PageSettingsFactory(PrinterSettings printerSettings, PrintService service)
    {
        this.printerSettings = printerSettings;
        this.service = service;
    }

    public static PageSettingsFactory create(PrinterSettings printerSettings, PrintService service)
    {
        return new PageSettingsFactory(printerSettings, service);
    }

    public PageSettingsFactory build()
    {
        // Color is true only when the default is exactly COLOR; a null or monochrome default gives
        // false.
        boolean color = Chromaticity.COLOR.equals(service.getDefaultAttributeValue(Chromaticity.class));
        Object orientation = service.getDefaultAttributeValue(OrientationRequested.class);
        // Both landscape orientations count as landscape; portrait, or no default at all, gives
        // false.
        boolean landscape = OrientationRequested.LANDSCAPE.equals(orientation)
                || OrientationRequested.REVERSE_LANDSCAPE.equals(orientation);

        MediaSizeInfo paperSize = null;
        PaperSource paperSource = null;
        Object media = service.getDefaultAttributeValue(Media.class);
        // The default Media is a size name or a tray, so at most one of paperSize and paperSource
        // comes from it; other Media kinds leave both unset, and paperSize may stay null.
        if (media instanceof MediaSizeName)
            paperSize = MediaSizeMapper.toMediaSizeInfo((MediaSizeName) media);
        else if (media instanceof MediaTray)
            paperSource = TrayMapper.toPaperSource((MediaTray) media);
        // From here on paperSource is never null: a new PaperSource is used when there is no
        // default tray or the mapper returns null.
        if (paperSource == null)
            paperSource = new PaperSource();

        // resolution stays null when the service reports no default resolution.
        PrinterResolution2 resolution = null;
        Object res = service.getDefaultAttributeValue(PrinterResolution.class);
        if (res instanceof PrinterResolution)
        {
            // The DPI array holds the cross-feed resolution first and the feed resolution second;
            // the quality is always recorded as CUSTOM.
            int[] dpi = ((PrinterResolution) res).getResolution(PrinterResolution.DPI);
            resolution = new PrinterResolution2(dpi[0], dpi[1], PrintQuality2.CUSTOM);
        }

        pageSettings = new PageSettings(printerSettings, color, landscape, paperSize, paperSource, resolution);
        return this;
    }

    public PageSettings getPageSettings()
    {
        return pageSettings;
    }
}
