/*
 * Turns a PrinterSettings object into a javax.print attribute set for one job. The constructor
 * pulls the page settings and print service from the settings and caches the service's supported
 * attribute categories once. build then adds chromaticity, media size, printable area, copies,
 * sides and destination, and skips each one whose category isSupported does not find; it also adds
 * print quality. Orientation and resolution are not part of build and are added only through their
 * public setters. getRequestAttributes returns the same set the builder keeps filling, so anything
 * added later still shows up in it.
 */
package com.aspose.omr.printing2;

import com.aspose.omr.mediamapping.MediaSizeMapper;
import com.aspose.omr.mediamapping.TrayMapper;
import com.aspose.omr.printing.PageSettings;
import com.aspose.omr.printing.PrinterResolution2;
import com.aspose.omr.printing.PrinterSettings;

import java.io.File;
import java.net.URI;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.Sides;

public class PrintRequestBuilder {
	
  private PrinterSettings settings;
  private PageSettings printerInfo;
  private PrintRequestAttributeSet requestAttributes;
	private PrintService printService;
  private Class[] supportedCategories;
  
  public PrintRequestBuilder(PrinterSettings settings) {
  	this.settings = settings;
    this.printerInfo = settings.getPageSettings();
    this.printService = this.settings.getPrintService();
    // Read once here; every isSupported check uses this array, so later changes to the service are
    // not seen.
    this.supportedCategories = printService.getSupportedAttributeCategories();
    this.requestAttributes = new HashPrintRequestAttributeSet();
	}
  
	/**
	 * Returns this so the call can be chained with getRequestAttributes.
	 */
	public PrintRequestBuilder build() {
		addChromaticity();
		addMediaSize();
		addPrintableArea();
		addCopies(); 
		addSides(); 
		addDestination();
    requestAttributes.add(PrintQuality.NORMAL);
    requestAttributes.add(PrintQuality.DRAFT);
    requestAttributes.add(PrintQuality.HIGH);
    return this;
	}

	private void addDestination() {
  	
  	// Only print-to-file jobs get a Destination. The document name is resolved as a file path
  	// against the working directory, so a relative name like out.prn becomes a file URI under that
  	// directory.
  	if (settings.isPrintToFile()) {
  		URI uri = new File(settings.getDocumentName()).toURI();
  		requestAttributes.add(new Destination(uri));
  	}
	}

  void addMediaTray() {
	  if (!isSupported(Media.class)) return;

	  MediaTray	tray = TrayMapper.fromKind(printerInfo.getPaperSource().getKind());
	  if (tray == null) return;
	  requestAttributes.add(tray);
  }
  
  private void addMediaSize() {
  	
	  // Gated on the Media category, since a MediaSizeName is a Media value.
	  if (!isSupported(Media.class)) return;

	  MediaSizeName msn = MediaSizeMapper.fromMediaSize(printerInfo.getPaperSize().getMediaSize()).getMediaSizeName();

	  requestAttributes.add(msn);
  }
  
  private void addChromaticity() {
  	
	  if (!isSupported(Chromaticity.class)) return;

	  if (printerInfo.isColor()) {
          requestAttributes.add(Chromaticity.COLOR);
      } else {
          requestAttributes.add(Chromaticity.MONOCHROME);
      }
  }
  
  public void setOrientation(PageSettings pageSettings)  
  {
	  if (!isSupported(OrientationRequested.class)) return;

	  //if it is not landscape, it is portrait...
	  if (pageSettings.isLandscape()) { 
	      requestAttributes.add(OrientationRequested.LANDSCAPE); 
	  } 
	  else { 
	      requestAttributes.add(OrientationRequested.PORTRAIT); 
	  }
  }
  
  private void addCopies() {
  	
	  if (!isSupported(Copies.class)) return;

	  int copiesToPrint = settings.getCopies();
	  //Check if the number of copies it is greater the maximum supported
	  int maxSupportedCopies = settings.getMaximumCopies(); 

	  // Clamps the request to the limit read from the settings: 5 requested with a maximum of 3
	  // sends Copies(3), while a count at or below the maximum passes unchanged.
	  if (copiesToPrint > maxSupportedCopies) {
          copiesToPrint = maxSupportedCopies; //reset to the maximum
      }
	  
      requestAttributes.add(new Copies(copiesToPrint));
  }
  
  public void setResolution(PageSettings pageSettings) {
  	
	  if (!isSupported(PrinterResolution.class)) return;

	  PrinterResolution2 printerResolution = pageSettings.getPrinterResolution(); 
	  
	  int xResolution = printerResolution.getX();
	  int yResolution = printerResolution.getY();

    // The resolution is sent in dots per inch, with x and y taken from the page settings'
    // PrinterResolution2.
    requestAttributes.add(new PrinterResolution(xResolution, yResolution, PrinterResolution.DPI));
  }
  
  private void addSides() {
  	
      if (!isSupported(Sides.class)) return;

	  if (settings.isDuplex()) {
          requestAttributes.add(Sides.DUPLEX); 
      }

      else {
          requestAttributes.add(Sides.ONE_SIDED); 
      }
  }
    
  private boolean isSupported(Class clazz) {
  	
	  // Linear scan by Class equality, so a subclass of a supported category does not match.
	  for (Class attributeCategory : supportedCategories) {
	      if (clazz.equals(attributeCategory)) return true;
	  }
	  
	  return false;
  }

  private void addPrintableArea() {

	  if (!isSupported(MediaPrintableArea.class)) return;
	  
      // The bounds are divided by 100 and given in inches, so they are read as hundredths of an
      // inch; a width of 850 yields 8.5 inches. The area always starts at the origin.
      requestAttributes.add(new MediaPrintableArea (0, 0, printerInfo.getBounds().getWidth()/100f, printerInfo.getBounds().getHeight()/100f, MediaPrintableArea.INCH)); 
  }

  public PrintRequestAttributeSet getRequestAttributes() {
	  return this.requestAttributes;
  }
  	
	
}
