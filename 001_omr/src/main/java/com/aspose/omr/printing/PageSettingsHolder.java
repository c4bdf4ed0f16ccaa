package com.aspose.omr.printing;

/**
 * Event data that carries the page settings used to print a page.
 */
public class PageSettingsHolder
						extends PrintEventArgs
{
	private PageSettings pageSettings;
	
	/**
	 * The reference is stored as given; null is accepted.
	 */
	public PageSettingsHolder(PageSettings value)
	{
		pageSettings = value;
	}
	
	/**
	 * Gets the page settings.
	 */
	public PageSettings getPageSettings()
	{
		return pageSettings;
	}
	
	public void setPageSettings(PageSettings value)	
	{		
		pageSettings = value;
	}
}
