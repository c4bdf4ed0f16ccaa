/*
 * Describes one printer and the job options for it: name, copies, page range, collation, and the
 * paper sizes, sources and resolutions the printer offers. On construction, and when the name
 * changes, it finds the matching PrintService, lets PrinterCapabilities fill in printer-specific
 * values, and asks PageSettingsFactory for the default PageSettings. The constructor leaves the
 * capability collections and page settings null when no service is found. Their getters throw
 * PrinterSettingsException whenever PrinterLookup reports the named printer as not installed. The
 * nested collections wrap either a PageLayoutList or a plain array of names.
 */
package com.aspose.omr.printing;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ICloneable;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.background.InvalidEnumValueException;
import com.aspose.omr.background.Order;
import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.collections2.ICollection;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;
import com.aspose.omr.collections3.NameValueCollection;
import com.aspose.omr.flags.BoolOption;
import com.aspose.omr.metafile.Option;
import com.aspose.omr.printing2.PrinterCapabilities;
import com.aspose.omr.printing3.PrintServiceHolder;
import com.aspose.omr.printing3.PrinterLookup;

import javax.print.PrintService;

@SerializableAnnotation()
public class PrinterSettings implements ICloneable, Cloneable
{
    /**
     * The field initializer runs before the constructor body, so the constructor's service lookup
     * always uses the default printer's name.
     */
    private String printerName = PrinterLookup.getDefaultPrinterName();
    private String documentName;
    private short copies;
    private int maximumPage;
    private int minimumPage;
    private int fromPage;
    private int toPage;
    private boolean collate;
    private int printRange;
    private int maximumCopies;
    private boolean duplex;
    private boolean reverseOrder;
    private boolean supportsColor;
    private int landscapeAngle;
    private boolean printToFile;
    private PrinterResolutionCollection printerResolutions;
    private PaperSizeCollection paperSizes;
    private PaperSourceCollection paperSources;
    private PageSettings pageSettings;
    private int defaultSourceIndex;
    private boolean settingsValid;
    private NameValueCollection printerHandle = null;
	private PrintService printService;

    public PrinterSettings()
    {
    	this.printService = PrinterLookup.findPrintService(this.printerName);
        // resetDefaults clears the collections and page settings, so it must run before the
        // capabilities are applied; in the other order it would wipe what apply wrote.
        this.resetDefaults();
        
        // Without a print service nothing is applied. Paper sizes, sources, resolutions and page
        // settings stay null, and fields that resetDefaults does not touch keep their Java
        // defaults.
        if (this.printService != null) {
        	PrinterCapabilities.forService(this.printService).apply(this);
        	this.pageSettings = PageSettingsFactory.create(this, this.printService).build().getPageSettings();
        }
    }

    private void resetDefaults()
    {
        this.printerResolutions = null;
        this.paperSizes = null;
        this.paperSources = null;
        this.pageSettings = null;

        // The defaults are pages 1 to 9999, one copy, collated.
        this.minimumPage = 1;
        this.fromPage = 1;
        this.maximumPage = 9999;
        this.toPage = (short)9999;
        this.copies = (short)1;
        this.collate = true;
    }
    
    public boolean isDuplex()
    {
    	return duplex;
    }
    
    public void setDuplex(boolean f)
    {
        this.duplex = f;
    }
    
    public boolean isCollate()
    {
    	return collate;
    }
    
    public void setCollate(boolean f)
    {
        this.collate = f;
    }
    
    public short getCopies()
    {
    	return copies;
    }
    
    public void setCopies(short i)
    {
        // Zero copies is accepted; only negative values are rejected.
        if (i < 0)
        {
            throw new ArgumentException("The value of the Copies property is less than zero.");
        }
        
        this.copies = i;
    }

    public PageSettings getPageSettings()
    {
        return this.pageSettings;
    }
    
    public void setPaperSizes(PaperSizeCollection p)
    {
        paperSizes = p;
    }
    
    PrinterResolution2 getDefaultResolution()
    {
        // Falls back to a fixed 200 by 200 resolution when none are known. The result is non-null
        // unless the first stored item is not a PrinterResolution2, in which case getItem yields
        // null.
        if (printerResolutions != null && printerResolutions.size()> 0)
        {
            return printerResolutions.getItem(0);
        }
        return new PrinterResolution2(200, 200, -3);
    }
    
    public void setPrinterResolutions(PrinterResolutionCollection p)
    {
        printerResolutions = p;
    }
    
    public int getDefaultSourceIndex()
    {
    	return defaultSourceIndex;
    }
    
    public void setDefaultSourceIndex(int i)
    {
        defaultSourceIndex = i;
    }
    
    public int getFromPage()
    {
    	return fromPage;
    }
    
    public void setFromPage(int i)
    {
        if (i < 0)
        {
            throw new ArgumentException("The value of the FromPage property is less than zero");
        }
        fromPage = i;
    }
    
    public static PrinterNameCollection getPrinterNames()
    {
    	return new PrinterNameCollection(PrinterLookup.getPrinterNames());
    }
    
    public boolean isDefaultPrinter()
    {
        // Compares with the system default at call time, so the answer can change after
        // construction.
        return StringHelper.equals(printerName, PrinterLookup.getDefaultPrinterName());
    }
    
    public boolean isSettingsValid()
    {
    	return this.settingsValid;
    }
    
    public boolean isPrinterInstalled()
    {
    	// Asked anew on every call; the guarded getters here and in PageSettings depend on it.
    	return PrinterLookup.isPrinterAvailable(printerName);
    }
    
    public int getLandscapeAngle()
    {
    	return landscapeAngle;
    }
    
    public int getMaximumCopies()
    {
    	return maximumCopies;
    }
    
    public void setMaximumCopies(int i)
    {
        maximumCopies = i;
    }
    
    public int getMaximumPage()
    {
    	return maximumPage;
    }
    
    public void setMaximumPage(int i)
    {
        if (i < 0)
        {
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        }
        maximumPage = i;
    }
    
    public int getMinimumPage()
    {
    	return minimumPage;
    }
    
    public void setMinimumPage(int i)
    {
        if (i < 0)
        {
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        }
        minimumPage = i;
    }
    
    public PaperSizeCollection getPaperSizes()
    {
        if (!isPrinterInstalled())
        {
            throw new PrinterSettingsException(this);
        }
        return paperSizes;
    }
    
    public PaperSourceCollection getPaperSources()
    {
        if (!isPrinterInstalled())
        {
            throw new PrinterSettingsException(this);
        }
        return this.paperSources;
    }
    
    public void setPaperSources(PaperSourceCollection p)
    {
        paperSources = p;
    }
    
    public String getDocumentName() 
	{
		return documentName;
	}
    
    public void setDocumentName(String documentName) 
	{
		this.documentName = documentName;
	}
        
    public String getPrinterName()
    {
    	return printerName;
    }
    
    public void setPrinterName(String value)
    {    	    	
        // Setting the current name again returns early and leaves the capabilities and page
        // settings untouched.
        if(StringHelper.equals(printerName, value))
        {
        	return; 
        }
    	printerName = value;
    	// The service is replaced before the reload, so the page-settings factory below receives
    	// the new printer's service.
    	this.printService = PrinterLookup.findPrintService(printerName);
    	// These are the job values restored after the reload below.
    	String docName = getDocumentName();
    	boolean collate = isCollate();
    	short copies = getCopies();
    	int from = getFromPage();
    	int to = getToPage();
    	// Any exception from the reload is swallowed. The new name and service stay, the saved job
    	// values are not restored, and whatever the reload had already changed remains changed.
    	try
    	{
    		// Unlike the constructor, this looks up capabilities by name rather than by service,
    		// and there is no null-service check before the page-settings factory is called.
    		PrinterCapabilities.forName(printerName).apply(this);
    		this.pageSettings = PageSettingsFactory.create(this, printService).build().getPageSettings();
    		
    		// keep the values the caller had set before the capabilities were reloaded
    		this.documentName = docName;
    		this.collate = collate;
    		this.copies = copies;
    		this.fromPage = from;
    		this.toPage = to;
    	}
    	catch (Exception ex)
    	{
    	}
    }
    
    public PrinterResolutionCollection getPrinterResolutions()
    {
        if (!isPrinterInstalled())
        {
        	throw new PrinterSettingsException(this);
        }
        return printerResolutions;
    }
    
    public int getPrintRange()
    {
    	return printRange;
    }
    
    public void setPrintRange(int value)
    {
		// Only 0, 1 and 2 are accepted; any other value throws InvalidEnumValueException and
		// leaves the current range unchanged.
		if (value != 0 && value != 1 &&
            value != 2)
		{
			throw new InvalidEnumValueException("The value of the PrintRange property is not one of the PrintRange values"); 
		}

    	this.printRange = value;
    }
    
    public boolean isPrintToFile()
    {
    	return printToFile;
    }
    
    public void setPrintToFile(boolean b)
    {
    	this.printToFile = b;
    }
    
    public boolean isReverseOrder()
    {
    	return reverseOrder;
    }
    
    public void setReverseOrder(boolean b)
    {
    	this.reverseOrder = b;
    }
    
    public void setSupportsColor(boolean b)
    {
    	this.supportsColor = b;
    }
    
    public int getToPage()
    {
    	return toPage;
    }
    
    public void setToPage(int i)
    {
    	if (i < 0)
    	{
    		throw new ArgumentException("The value of the ToPage property is less than zero");
    	}
    	
    	toPage = i;
    }
    
    @Override
    public Object deepClone()
    {
		try {
			// Object.clone copies fields shallowly, so the copy shares the size, source and
			// resolution collections, the PageSettings and the PrintService with the original.
			return clone();
		} catch (CloneNotSupportedException cx) {
			// This cannot happen because the class implements Cloneable; the wrapping only
			// satisfies the checked signature.
			throw new RuntimeException(cx);
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }    
    
    public Graphics getPrintGraphics()
    {
        // This method and the page-support queries below throw NotSupportedException whatever
        // their arguments.
        throw new NotSupportedException();
    }
    
    public Graphics getPageGraphics(boolean isPrinted)
    {
        throw new NotSupportedException();
    }

    public Graphics printPage(PageSettings ps)
    {
    	throw new NotSupportedException();
    }
    
    public Graphics printPage(PageSettings ps, boolean isPrinted)
    {
       throw new NotSupportedException();
    }

    public boolean isPageSupported(BaseImage image)
    {
    	throw new NotSupportedException();
	}

	public boolean isJobSupported(Option options) 
	{
		throw new NotSupportedException();
	}
	
	@Override
	public String toString() 
	{
		// Concatenates labels and field values in the order listed.
		return StringHelper.concat(new Object[]{"Printer [PrinterSettings ", printerName, " Copies=", copies, " Collate=", collate, " Duplex=", duplex,
			" FromPage=", fromPage, " LandscapeAngle=", landscapeAngle, " MaximumCopies=", maximumCopies, 
               " OutputPort=", " ToPage=", toPage, "]"});
	}
    
	/**
	 * Wraps the array of printer names from PrinterLookup, stored as given rather than copied.
	 */
	public static class PrinterNameCollection implements TypedIterable, ICollection
    {
		private String[] names;
		
		public PrinterNameCollection(String[] names)
		{
			this.names = names;
		}

		@Override
		public int size() {
			return names.length;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public Object getSyncRoot() {
			return this;
		}
		
		public String getName(int index) {
			return names[index];
		}
		
		public int addName(String name) {
			// Grows by rebuilding: the new array is one slot longer, the existing names are copied
			// into it, the new name fills the last slot, and the new count is returned. With two
			// names, the new one lands at index 2 and 3 is returned.
			String[] newNames = new String[this.size() + 1];
			this.copyTo(ArrayBase.getUnderlyingValue((Object) newNames), 0);
			
			// size() still reports the old length here because names is replaced only on the next
			// line, so this index is the last slot.
			newNames[this.size()] = name;
			names = newNames;
			
			return this.size();
		}
		
		public void copyTo(String[] array, int arrayIndex)
	    {
	    	ArrayBase.copyRange(names, arrayIndex, array, 0, names.length);
	    }

		@Override
		public ResettableIterator iterator() {
			return ArrayBase.getUnderlyingValue((Object) names).iterator();
		}

		@Override
		public void copyTo(ArrayBase array, int arrayIndex) {
			ArrayBase.getUnderlyingValue((Object) names).copyTo(array, arrayIndex);
		}
    }
	
	public static class PrinterResolutionCollection implements TypedIterable, ICollection
	{
		private PageLayoutList items = new PageLayoutList();
		
		/**
		 * values must be non-null. Items are added in order, so index 0 is the resolution
		 * getDefaultResolution returns.
		 */
		public PrinterResolutionCollection(PrinterResolution2[] values)
        {        
            for (PrinterResolution2 value : values)
            {
                items.add(value);
            }
        }
		
		@Override
		public int size() {
			return items.size();
		}
		
		@Override
		@BoolOption
		public boolean isEmpty() {
			return false;
		}
		
		@Override
		@BoolOption
		public Object getSyncRoot() {
			return this;
		}
		
		@Order(1)
		public int add(PrinterResolution2 item)
        {
            return items.add(item);
        }
		
		/**
		 * The typed copyTo always throws; the ArrayBase overload below delegates to the list.
		 */
		public void copyTo(PrinterResolution2[] array, int arrayIndex)
	    {    
	        throw new NotSupportedException();
	    }
				
		public PrinterResolution2 getItem(int aIndex)
        {
            // Items are stored as Object, so anything that is not a PrinterResolution2 yields null
            // instead of a ClassCastException.
            Object o = items.get(aIndex);
            return (o instanceof PrinterResolution2) ? (PrinterResolution2)o : null;
        }
		
		/**
		 * Package-private, so only code in this package can empty the list.
		 */
		void clear()
		{
			items.clear();
		}
		
		@Override
		public ResettableIterator iterator() {			
			return items.iterator();
		}
		
		@Override
		@BoolOption
		public void copyTo(ArrayBase array, int arrayIndex) {
			items.copyTo(array, arrayIndex);		
		}
	}	
	
	public static class PaperSizeCollection implements TypedIterable, ICollection
	{
		private PageLayoutList items = new PageLayoutList();
		
		/**
		 * Same layout as PrinterResolutionCollection, holding MediaSizeInfo entries in the order
		 * given.
		 */
		public PaperSizeCollection(MediaSizeInfo[] values)
        {        
            for (MediaSizeInfo value : values)
            {
                items.add(value);
            }
        }
		
		@Override
		public int size() {
			return items.size();
		}
		
		@Override
		@BoolOption
		public boolean isEmpty() {
			return false;
		}
		
		@Override
		@BoolOption
		public Object getSyncRoot() {
			return this;
		}
		
		@Order(1)
		public int add(MediaSizeInfo item)
        {
            return items.add(item);
        }
		
		public void copyTo(MediaSizeInfo[] array, int arrayIndex)
	    {    
	        throw new NotSupportedException();
	    }
				
		public MediaSizeInfo getItem(int aIndex)
        {
            Object o = items.get(aIndex);
            // Returns null rather than throwing when the stored item is not a MediaSizeInfo.
            return (o instanceof MediaSizeInfo) ? (MediaSizeInfo)o : null;
        }
		
		void clear()
		{
			items.clear();
		}

		@Override
		public ResettableIterator iterator() {			
			return items.iterator();
		}
		
		@Override
		@BoolOption
		public void copyTo(ArrayBase array, int arrayIndex) {
			items.copyTo(array, arrayIndex);		
		}
	}
	
	public static class PaperSourceCollection implements TypedIterable, ICollection
	{
		private PageLayoutList items = new PageLayoutList();
		
		/**
		 * Same layout for PaperSource entries. defaultSourceIndex is kept separately and is never
		 * checked against this collection's size.
		 */
		public PaperSourceCollection(PaperSource[] values)
        {        
            for (PaperSource value : values)
            {
                items.add(value);
            }
        }
		
		@Override
		public int size() {
			return items.size();
		}
		
		@Override
		@BoolOption
		public boolean isEmpty() {
			return false;
		}
		
		@Override
		@BoolOption
		public Object getSyncRoot() {
			return this;
		}
		
		@Order(1)
		public int add(PaperSource item)
        {
            return items.add(item);
        }
		
		public void copyTo(PaperSource[] array, int arrayIndex)
	    {    
	        throw new NotSupportedException();
	    }
				
		public PaperSource getItem(int aIndex)
        {
            Object o = items.get(aIndex);
            return (o instanceof PaperSource) ? (PaperSource)o : null;
        }
		
		void clear()
		{
			items.clear();
		}
		
		@Override
		public ResettableIterator iterator() {			
			return items.iterator();
		}
		
		@Override
		@BoolOption
		public void copyTo(ArrayBase array, int arrayIndex) {
			items.copyTo(array, arrayIndex);		
		}
	}

	public PrintService getPrintService() {
		return this.printService;
	}	

	/**
	 * The PageSettings argument is unused; the holder wraps whichever service was found for the
	 * current printer name.
	 */
	PrintServiceHolder createPrintController(PageSettings pageSettings) {
		return new PrintServiceHolder(this.printService);
	}
	
	public boolean supportsPrinting()
	{
		// Returns true whatever printer or service is configured.
		return true;
	}
}
