/*
 * Defines the property keys used by the Photoshop metadata setters and by PhotoshopLayer.toXml,
 * each built by joining PhotoshopNamespace.PREFIX with a colon and a local name. Because the
 * values come from StringHelper.concat rather than literals, they are computed when the class
 * initializes instead of being inlined as compile-time constants. For example URGENCY becomes
 * "photoshop:urgency", which matches the first entry of PhotoshopMetadata's MODE_KEYS map, so
 * setUrgency and a string call to setProperty with that key reach the same branch.
 */
package com.aspose.omr.photoshop;

import com.aspose.omr.System.StringHelper;

/**
 * Package-private, so only classes in this package read these keys. PhotoshopMetadata.setProperty
 * lowercases an incoming key before looking it up in its key map, so a key's exact letter case
 * decides whether it matches there. LAYER_NAME and LAYER_TEXT also serve as the element tag names
 * in PhotoshopLayer.toXml output.
 */
class PhotoshopProperties
{
	/** 
	 Authors Position 
	*/
	public static final String AUTHORS_POSITION = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":authorsposition"});
	/** 
	 Caption Writer/Editor 
	*/
	public static final String CAPTION_WRITER = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":captionwriter"});
	/** 
	 Category 
	*/
	public static final String CATEGORY = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":category"});
	/** 
	 City 
	*/
	public static final String CITY = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":city"});
	/** 
	 Color Mode 
	*/
	public static final String COLOR_MODE = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":colorMode"});
	/** 
	 Country 
	*/
	public static final String COUNTRY = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":country"});
	/** 
	 Credits 
	*/
	public static final String CREDIT = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":credit"});
	/** 
	 Date Created 
	*/
	public static final String DATE_CREATED = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":datecreated"});
	/** 
	 Document Ancestors 
	*/
	public static final String DOCUMENT_ANCESTORS = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":documentancestors"});
	/** 
	 Headline 
	*/
	public static final String HEADLINE = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":headline"});
	/** 
	 History 
	*/
	public static final String HISTORY = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":history"});
	/** 
	 ICC Profile 
	*/
	public static final String ICC_PROFILE = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":iccprofile"});
	/** 
	 Instructions 
	*/
	public static final String INSTRUCTIONS = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":instructions"});
	/** 
	 Source 
	*/
	public static final String SOURCE = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":source"});
	/** 
	 State/Province 
	*/
	public static final String STATE = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":state"});
	/** 
	 Supplemental Categories 
	*/
	public static final String SUPPLEMENTAL_CATEGORIES = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":supplementalcategories"});
	/** 
	 Text Layers
	*/
	public static final String TEXT_LAYERS = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":textlayers"});
	/** 
	 Transmission Reference 
	*/
	public static final String TRANSMISSION_REFERENCE = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":transmissionreference"});
	/** 
	 Urgency 
	*/
	public static final String URGENCY = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":urgency"});
	/** 
	 Text Layers Name
	*/
	public static final String LAYER_NAME = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":layername"});
	/** 
	 Text Layers Text
	*/
	public static final String LAYER_TEXT = StringHelper.concat(new String[]{PhotoshopNamespace.PREFIX, ":layertext"});
}
