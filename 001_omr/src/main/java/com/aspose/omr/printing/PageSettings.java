/*
 * Holds the per-page print options (colour, orientation, margins, paper size, paper source and
 * resolution) and ties them to a PrinterSettings object. The public constructor seeds the options
 * from the page settings that PrinterSettings already carries. The package constructor sets each
 * option from an argument, and deepClone uses it. Getters for the printer-dependent options throw
 * PrinterSettingsException when the named printer is not installed. Setters, getBounds, deepClone
 * and toString use the fields directly with no such check.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.ICloneable;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.printing3.PrintServiceHolder;

@SerializableAnnotation() 
public class PageSettings implements ICloneable
{
    private boolean color;
    private boolean landscape;
    /**
     * Starts as all-zero margins, and the public constructor never copies margins from the
     * printer's page settings, unlike the other options.
     */
    private Margins margins = new Margins(0,0,0,0);
    private MediaSizeInfo paperSize;
    private PaperSource paperSource;
    private PrinterResolution2 printerResolution;
    /**
     * Header and footer heights stay 16 for every instance because there is no setter, so a clone
     * gets the same values without copying them.
     */
    private float headerHeight = 16.0f;
    private float footerHeight = 16.0f;
    private RectangleF graphicsState;
    private PrinterSettings printerSettings;
	
    public PageSettings()
    {    	
        this(new PrinterSettings());        
    }
    
    public PageSettings(PrinterSettings printerSettings)
    {
        this.printerSettings = printerSettings;
        // printerSettings must be non-null. When it has no page settings (its constructor leaves
        // them null if no print service was found), each option keeps its Java default of false or
        // null, plus the zero margins.
        if (printerSettings.getPageSettings() != null)
        {
            this.color = printerSettings.getPageSettings().color;
            this.landscape = printerSettings.getPageSettings().landscape;
            this.paperSize = printerSettings.getPageSettings().paperSize;
            this.paperSource = printerSettings.getPageSettings().paperSource;
            this.printerResolution = printerSettings.getPageSettings().printerResolution;
            this.graphicsState = printerSettings.getPageSettings().graphicsState;
        }
    }
    
    PageSettings(PrinterSettings printerSettings, boolean color,
    		boolean landscape,MediaSizeInfo paperSize,
    		PaperSource paperSource,PrinterResolution2 printerResolution)
    {
    	setPrinterSettings(printerSettings);
    	this.color = color;
    	this.landscape = landscape;
    	this.paperSize = paperSize;
    	this.paperSource = paperSource;
    	this.printerResolution = printerResolution;
    	this.graphicsState = getGraphicsState();
    }

    public IntRectangle getBounds()
    {    	
    	// paperSize must be set, or this throws NullPointerException. A 850 by 1100 paper gives
    	// (0, 0, 850, 1100) in portrait and (0, 0, 1100, 850) in landscape.
    	int w = paperSize.getWidth();
    	int h = paperSize.getHeight();
		// width and height are swapped for landscape pages
		if(landscape)
		{
			int t = w;
			w = h;
			h = t;
		}
    	return new IntRectangle(0, 0, w, h);    	
    }
    
    public boolean isColor()
    {
        // isPrinterInstalled asks PrinterLookup by name on every call, so this getter and the
        // other guarded getters can start throwing if the printer goes away after construction.
        if (!printerSettings.isPrinterInstalled())
        {
            throw new PrinterSettingsException(printerSettings);
        }
        return color;
    }
    
    public void setColor(boolean value)
    {
        color = value;
    }
    
    public boolean isLandscape()
    {
        if (!printerSettings.isPrinterInstalled())
        {
            throw new PrinterSettingsException(printerSettings);
        }
        return landscape;
    }
    
    public void setLandscape(boolean value)
    {
        landscape = value;
    }
    
    public Margins getMargins()
    {
        if (!printerSettings.isPrinterInstalled())
        {
            throw new PrinterSettingsException(printerSettings);
        }
        return margins;
    }
    
    public void setMargins(Margins value)
    {
        margins = value;
    }
    
    public MediaSizeInfo getPaperSize()
    {
        if (!printerSettings.isPrinterInstalled())
        {
        	throw new PrinterSettingsException(printerSettings);
        }
        return paperSize;
    }
    
    public void setPaperSize(MediaSizeInfo value)
    {
    	// A null argument is ignored rather than clearing the value. The paper source and
    	// resolution setters do the same, but setMargins stores whatever it is given.
    	if(value != null)
    	    paperSize = value;
    }
    
    public PaperSource getPaperSource()
    {
        if (!printerSettings.isPrinterInstalled())
        {
            throw new PrinterSettingsException(printerSettings);
        }
        return paperSource;
    }
    
    public void setPaperSource(PaperSource value)
    {
    	if(value != null)
    	    paperSource = value;
    }
    
    public PrinterResolution2 getPrinterResolution()
    {
        if (!printerSettings.isPrinterInstalled())
        {
            throw new PrinterSettingsException(printerSettings);
        }
        return printerResolution;
    }
    
    public void setPrinterResolution(PrinterResolution2 value)
    {
    	if(value != null)
    	    printerResolution = value;
    }
    
    public PrinterSettings getPrinterSettings()
    {
        return printerSettings;
    }
    
    public void setPrinterSettings(PrinterSettings value)
    {
        printerSettings = value;
    }
    
    public float getHeaderHeight()
    {
    	return headerHeight;
    }
    
    public float getFooterHeight()
    {
    	return footerHeight;
    }    
    
    public RectangleF getGraphicsState()
    {
    	return graphicsState;
    }
    
    void setGraphicsState(RectangleF r)
    {
    	graphicsState = r;
    }

    @Override
    public Object deepClone()
    {
    	// Builds new resolution, paper source, paper size and margin objects but shares the same
    	// PrinterSettings. Because the fields are read directly, cloning works even when the
    	// printer is not installed.
    	PrinterResolution2 pres = null;
    	PaperSource ps = null;
    	MediaSizeInfo pz = null;
    	
    	if(this.printerResolution != null)
    	    pres = new PrinterResolution2(this.printerResolution.getX(), this.printerResolution.getY(),
    		                          this.printerResolution.getQuality());
    	// The source is rebuilt from getKind rather than the raw kind, so a raw kind of 260
    	// becomes 257 in the clone, and the custom flag is not carried over.
    	if(this.paperSource != null)
    	    ps = new PaperSource(this.paperSource.getSourceName(), this.paperSource.getKind());
    	if(this.paperSize != null)
    	{
    		pz = new MediaSizeInfo(this.paperSize.getPaperName(), this.paperSize.getWidth(), this.paperSize.getHeight());
    		// The raw kind is not one of the constructor's arguments, so it is copied in
    		// afterwards.
    		pz.setRawKind(this.paperSize.getRawKind());
    	}
    	PageSettings ps2 = new PageSettings(this.printerSettings,this.color, this.landscape, pz,ps,pres);
    	ps2.setMargins((Margins)this.margins.deepClone());
    	return ps2;
    }
    
    @Override
    public String toString() 
    {
    	// The values fill placeholders {0} to {5} in array order, and the fields are read without
    	// the printer check.
    	return StringHelper.format(StringHelper.concat(StringHelper.concat(StringHelper.concat(
    	    StringHelper.concat(StringHelper.concat(StringHelper.concat("[PageSettings: Color={0}",
    	        ", Landscape={1}"), ", Margins={2}"), ", PaperSize={3}"),
    	        ", PaperSource={4}"),
                ", PrinterResolution={5}"), "]"),   
                new Object[]
    	        {this.color, this.landscape, this.margins,
    		        this.paperSize, this.paperSource, this.printerResolution});
    }

	IntRectangle getBoundsFor(PrintServiceHolder printServiceHolder) {
		// The print service holder is ignored, so the result is always that of getBounds.
		return getBounds();
	}   
}
