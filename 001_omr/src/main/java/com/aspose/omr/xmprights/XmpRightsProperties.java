package com.aspose.omr.xmprights;

import com.aspose.omr.System.StringHelper;

/** 
 Predefined list of Rights Management properties
*/
class XmpRightsProperties
{
	/** 
	 An unqualified array of URIs. Each URI production is an
	 enumerated string that is a URI identifying the certificate that must
	 be usable by a rights enforcement system in order to obtain
	 permission to use and render this resource.
	*/
	public static final String CERTIFICATE = StringHelper.concat(new String[]{XmpRightsNamespace.PREFIX, ":certificate"});
	/** 
	 Identifies whether this resource is a right-managed one or not. When
	 {"True"}, this resource is Rights-managed. When {"False"}, this
	 resource is Public Domain (implying also that all other
	 properties in this namespace must be absent). When this property is
	 absent, it is unknown if this resource is right-managed or not.
	*/
	public static final String MARKED = StringHelper.concat(new String[]{XmpRightsNamespace.PREFIX, ":marked"});
	/** 
	 An unqualified array of free choice strings, intended to indicate
	 "right to use" to human readers.
	*/
	public static final String OWNER = StringHelper.concat(new String[]{XmpRightsNamespace.PREFIX, ":owner"});
	/** 
	 Usage terms, stored as a language alternative array.
	*/
	public static final String USAGE_TERMS = StringHelper.concat(new String[]{XmpRightsNamespace.PREFIX, ":usageterms"});
	/** 
	 The URL for a Web resource that provides information about the
	 owner of this resource and/or the terms under which this
	 resource can be used.
	*/
	public static final String WEB_STATEMENT = StringHelper.concat(new String[]{XmpRightsNamespace.PREFIX, ":webstatement"});
}
