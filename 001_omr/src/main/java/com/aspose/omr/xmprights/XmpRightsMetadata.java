package com.aspose.omr.xmprights;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.KeyIndexMap;
import com.aspose.omr.valuetypes.BooleanValue;
import com.aspose.omr.valuetypes.StringValue;
import com.aspose.omr.xmp2.LangAlt;
import com.aspose.omr.xmp2.XmpArray;
import com.aspose.omr.xmp2.XmpSchema;

/** 
 Rights Management schema embodies data on the rights of
 resource.
*/
public final class XmpRightsMetadata extends XmpSchema
{
	/** 
	 Mapping of supported keys
	*/
	private static final KeyIndexMap KEY_INDEX = new KeyIndexMap("xmpRights:marked", "xmpRights:usageterms");
	/** 
	 Initializes a new instance of the {@link XmpRightsMetadata} class.
	*/
	public XmpRightsMetadata()
	{
		// This prefix must match XmpRightsNamespace.PREFIX, because the property keys are built
		// from that constant.
		super("xmpRights", "http://ns.adobe.com/xap/1.0/rights/");
	}
	
	/** 
	 Sets the property value by specified name
	 
	 @param key The name of property
	 @param value The value of property
	*/
	@Override
	public void setProperty(String key, String value)
	{
		// Both null and empty keys are rejected here, before any lookup.
		if (StringHelper.isNullOrEmpty(key))
			throw new ArgumentNullException("key", "Key should be provided for XMP Rights Management namespace");
		
		// The key is lower-cased before the lookup, so callers may pass it in any case. The
		// KEY_INDEX entries must stay lower case to be found.
		switch (KEY_INDEX.indexOf(StringHelper.toLowerCase(key)))
		{
			// Index 0 is xmpRights:marked. The raw string is turned into a BooleanValue instead of
			// being stored as text.
			case 0:
				// Parse boolean value
				setProperty(key, new BooleanValue(value));
				break;
			
			// Index 1 takes the same path as any key not listed in KEY_INDEX.
			case 1:
				super.setProperty(key, value);
				break;
			
			default:
				super.setProperty(key, value);
				break;
		
		}
	}
	
	/** 
	 Sets the certificate property
	 
	 @param value The value of property
	*/
	public final void setCertificate(String value)
	{
		setProperty(XmpRightsProperties.CERTIFICATE, new StringValue(value));
	}
	
	/** 
	 Sets the marked property
	 
	 @param marked The value of property
	*/
	public final void setMarked(boolean marked)
	{
		setProperty(XmpRightsProperties.MARKED, new BooleanValue(marked));
	}
	
	/** 
	 Sets the owner property
	 
	 @param owners The value of property
	*/
	public final void setOwner(String[] owners)
	{
		XmpArray array = new XmpArray(0, owners);
		setProperty(XmpRightsProperties.OWNER, array);
	}
	
	/** 
	 Sets the usage terms property
	 
	 @param usageTerms The language array of usage terms.
	*/
	public final void setUsageTerms(LangAlt usageTerms)
	{
		if (usageTerms == null)
			throw new ArgumentNullException("usageTerms");
		setProperty(XmpRightsProperties.USAGE_TERMS, usageTerms);
	}
	
	/** 
	 Sets the web statement property
	 
	 @param value The value of property
	*/
	public final void setWebStatement(String value)
	{
		setProperty(XmpRightsProperties.WEB_STATEMENT, new StringValue(value));
	}
}
