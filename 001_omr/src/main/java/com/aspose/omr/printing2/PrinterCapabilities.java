/*
 * Reads what a javax.print service supports and writes it into a PrinterSettings object. Instances
 * come from forService, which wraps a given service, or from forName, which looks the service up
 * by name and throws PrinterSettingsException when none is found. apply stores the target
 * settings, reloads the supported media list and runs each step in a fixed order. Each step
 * queries the service afresh and sets one group of fields: duplex, collation, copies, color,
 * maximum copies, destination, resolutions, paper sizes and paper sources.
 */
package com.aspose.omr.printing2;

import com.aspose.omr.mediamapping.MediaSizeMapper;
import com.aspose.omr.mediamapping.TrayMapper;
import com.aspose.omr.printing.MediaSizeInfo;
import com.aspose.omr.printing.PaperSource;
import com.aspose.omr.printing.PrinterResolution2;
import com.aspose.omr.printing.PrinterSettings;
import com.aspose.omr.printing.PrinterSettingsException;
import com.aspose.omr.printing3.PrintCollections;
import com.aspose.omr.printing3.PrinterLookup;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;

public class PrinterCapabilities {
    private String printerName;
	private PrintService service;
	private PrinterSettings jobSettings;
    /**
     * Supported Media values, shared by the paper-size and tray steps; this is null when the
     * service returns null.
     */
    private Media[] mediaList;

    //construction
	public static PrinterCapabilities forService(PrintService service)  {
        return new PrinterCapabilities(service);
    }

	public static PrinterCapabilities forName(String printerName)  {
        return new PrinterCapabilities(printerName);
    }

	private PrinterCapabilities(PrintService service) {
        this.service = service;
        this.printerName = service.getName();
	}

	private PrinterCapabilities(String printerName)
    {
        this.printerName = printerName;
        
        this.service = PrinterLookup.findPrintService(printerName);

        if (service == null) throw new PrinterSettingsException("PrinterService for " + printerName + " not found");

        // Loaded early on the name path, but apply loads it again in any case, so both paths see
        // the current list.
        this.mediaList = getSupportedValues(Media.class);
    }

	/**
	 * Must run before the settings are filled, because every helper reads the stored jobSettings.
	 * Order matters: the defaults step sets copies to 1 before applyCopies sets the maximum.
	 */
	public void apply(PrinterSettings jobSettings) {

		this.jobSettings = jobSettings; 
        this.mediaList = getSupportedValues(Media.class);

        applyDuplex();
        applyCollation();
        applyDefaults();
        applyColorMode();
        applyCopies();
        applyJobName();
        applyDestination();
        applyResolutions();
        applyMediaSizes();
        applyMediaTrays();
    }

	private void applyDefaults() {
        jobSettings.setCopies((short) 1);
    }

	private void applyCollation() {
        SheetCollate[] collationTypes = getSupportedValues(SheetCollate.class);
        // Collation starts false and becomes true only if COLLATED is among the supported values;
        // a null result leaves it false.
        jobSettings.setCollate(false);
        if (collationTypes == null) return;

        for (SheetCollate sc : collationTypes) {
            if (sc == SheetCollate.COLLATED) {
	            jobSettings.setCollate(true);
	            break;
            }
        }
    }

	private void applyCopies() {
		// The supported values for Copies are cast to CopiesSupported and handed to PrinterLookup,
		// which derives the maximum stored on the settings.
		CopiesSupported copies = (CopiesSupported) service.getSupportedAttributeValues(Copies.class, null, null);
	    int maxCopies = PrinterLookup.getMaxCopies(copies);
	    jobSettings.setMaximumCopies(maxCopies);
    }

	private void applyDuplex() {
        jobSettings.setDefaultSourceIndex(-1);
        
	    Sides[] duplexModes = getSupportedValues(Sides.class);
        
        boolean duplex = false;

        // When PrintCollections reports no modes, duplex is set false and the step ends early.
        // Otherwise any of DUPLEX, TWO_SIDED_LONG_EDGE or TWO_SIDED_SHORT_EDGE turns it on.
        if (PrintCollections.isEmpty(duplexModes)) {
            jobSettings.setDuplex(duplex);
            return;
        }

        for (Sides duplexMode : duplexModes) {
            if (duplexMode.equals(Sides.DUPLEX) || duplexMode.equals(Sides.TWO_SIDED_LONG_EDGE) || duplexMode.equals(Sides.TWO_SIDED_SHORT_EDGE)) {
	            duplex = true;
	            break;
            }
        }

        jobSettings.setDuplex(duplex);

        jobSettings.setDefaultSourceIndex(-1);
    }

	private void applyDestination() {
	    Destination destinations = getSupportedValue(Destination.class);

        // Print-to-file is reset to false first. When the service offers a Destination, the
        // scheme-specific part of its URI becomes an absolute file path stored as the document
        // name; for example, file:out.prn gives out.prn resolved under the working directory.
        jobSettings.setPrintToFile(false);
        if (destinations == null) return;

        URI uri = destinations.getURI();
        File file = new File(uri.getSchemeSpecificPart());
        
        jobSettings.setDocumentName(file.getAbsolutePath());
    }
	
	private PrinterSettings applyJobName() {
        JobName name = getSupportedValue(JobName.class);
        
        return jobSettings;
    }

	private PrinterSettings applyResolutions() {

		// Each supported resolution is converted to its dots-per-inch pair, with index 0 as x and
		// index 1 as y; 600 by 300 dpi becomes PrinterResolution2(600, 300, 0). A null result
		// leaves the existing collection in place.
		PrinterResolution[] resolutions = getSupportedValues(PrinterResolution.class);
        if (resolutions == null) return jobSettings;
        
        PrinterResolution2[] printer2Resolutions = new PrinterResolution2[resolutions.length]; 
        for (int i=0; i<resolutions.length; i++) {
	        PrinterResolution resolution = resolutions[i];
    		int resolutionX = resolution.getResolution(PrinterResolution.DPI)[0];
    		int resolutionY = resolution.getResolution(PrinterResolution.DPI)[1];
	        printer2Resolutions[i] = new PrinterResolution2(resolutionX, resolutionY, 0);
        }
        	
        jobSettings.setPrinterResolutions(new PrinterSettings.PrinterResolutionCollection(printer2Resolutions));
        
        return jobSettings;
    }

	private PrinterSettings applyColorMode() {
        Chromaticity[] chromaticityModes = getSupportedValues(Chromaticity.class);
        if (chromaticityModes == null) {
            jobSettings.setSupportsColor(false);
            return jobSettings;
        }

        // With one mode, color support depends on that mode being COLOR; two or more modes count
        // as color support. An empty array runs no iteration and leaves the setting untouched.
        if (chromaticityModes.length <= 1)
        {
            for (Chromaticity mode : chromaticityModes) {
                if (mode.equals(Chromaticity.COLOR)) {
                	jobSettings.setSupportsColor(true);
                	break;
                }
                jobSettings.setSupportsColor(false);
            }
        }
        else {
            jobSettings.setSupportsColor(true);
        }
        
        return jobSettings;
    }
	
	private void applyMediaSizes() {
        // Only MediaSizeName entries are kept, and any that MediaSizeMapper cannot map are
        // dropped. A null media list returns before the paper sizes are touched, while an empty
        // result still replaces them with an empty collection.
        List infos = new ArrayList();
        if (mediaList == null) return;
        
        for (Media medium : mediaList) {
            if (!(medium instanceof MediaSizeName)) continue;

            MediaSizeInfo info = MediaSizeMapper.toMediaSizeInfo((MediaSizeName) medium);
            if (info == null) continue;
            infos.add(info);
        }

        MediaSizeInfo[] infos_array = (MediaSizeInfo[]) infos.toArray( new MediaSizeInfo[infos.size()]);
        
        jobSettings.setPaperSizes(new PrinterSettings.PaperSizeCollection(infos_array));
    }

	private void applyMediaTrays() {
        // Same filtering for MediaTray entries, which TrayMapper maps to PaperSource.
        List trays = new ArrayList();
        if (mediaList == null) return;

        for (Media medium : mediaList) {
        	if (!(medium instanceof MediaTray)) continue;

            PaperSource trayInfo = TrayMapper.toPaperSource((MediaTray) medium);
            if (trayInfo == null) continue;
            trays.add(trayInfo);
        }

        
        PaperSource[] trays_array = (PaperSource[]) trays.toArray(new PaperSource[trays.size()]);
        
        jobSettings.setPaperSources(new PrinterSettings.PaperSourceCollection(trays_array));

    }

	private <T extends Attribute> T[] getSupportedValues(Class<T> attributeType) {
		// The returned Object is cast to an array of the attribute type, and null passes through
		// as null.
		return (T[]) service.getSupportedAttributeValues(attributeType, null, null);
	}
	

	private <T extends Attribute> T getSupportedValue(Class<T> attributeType) {
		// Same query, but cast to a single attribute instead of an array.
		return (T) service.getSupportedAttributeValues(attributeType, null, null);
	}


}
