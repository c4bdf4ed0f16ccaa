package com.aspose.omr.xmp4;

import com.aspose.omr.System.StringHelper;

/**
 Represents the metadata keys.
*/
class XmpKeys
{
	/**
	 Comments
	*/
	public static final String comments = StringHelper.concat(new String[]{ XmpDefaults.prefix, ":comments"});
	/**
	 Resource event
	*/
	public static final String event = StringHelper.concat(new String[]{ XmpDefaults.prefix, ":event"});
	/**
	 Modifier
	*/
	public static final String modifier = StringHelper.concat(new String[]{ XmpDefaults.prefix, ":modifier"});
	/**
	 Date of modification
	*/
	public static final String modifyDate = StringHelper.concat(new String[]{ XmpDefaults.prefix, ":modifyDate"});
	/**
	 Version
	*/
	public static final String version = StringHelper.concat(new String[]{ XmpDefaults.prefix, ":version"});
}
