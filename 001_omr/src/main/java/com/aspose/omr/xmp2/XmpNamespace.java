/*
 * Collects namespace URI strings for XML, RDF, Dublin Core and several Adobe XMP schemas, plus the
 * structure-type namespaces, as public constants.
 */
package com.aspose.omr.xmp2;

/** 
 Xmp namespaces
*/
public class XmpNamespace
{
	/**
	 * The reserved XML namespace URI, the one bound to the xml: prefix used by xml:lang
	 * attributes.
	 */
	public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
	public static final String RDF_NAMESPACE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	public static final String DC_NAMESPACE = "http://purl.org/dc/elements/1.1/";
	public static final String XAP_NAMESPACE = "http://ns.adobe.com/xap/1.0/";
	public static final String XAP_RIGHTS_NAMESPACE = "http://ns.adobe.com/xap/1.0/rights/";
	public static final String XAP_MM_NAMESPACE = "http://ns.adobe.com/xap/1.0/mm/";
	/**
	 * URI of the Dynamic Media schema; this class stores only the URI, not the xmpDM prefix.
	 */
	public static final String DYNAMIC_MEDIA_NAMESPACE = "http://ns.adobe.com/xmp/1.0/DynamicMedia/";
	public static final String PDF_NAMESPACE = "http://ns.adobe.com/pdf/1.3/";
	public static final String PHOTOSHOP_NAMESPACE = "http://ns.adobe.com/photoshop/1.0/";
	public static final String XAP_G_NAMESPACE = "http://ns.adobe.com/xap/1.0/g/";
	public static final String XAP_G_IMG_NAMESPACE = "http://ns.adobe.com/xap/1.0/g/img/";

	// Structure type namespaces
	public static final String FONT_TYPE_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/Font#";
	/**
	 * Unlike the schema URIs above, which end in '/', these end in '#'; keep the exact trailing
	 * character when comparing them.
	 */
	public static final String DIMENSIONS_TYPE_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/Dimensions#";
	public static final String RESOURCE_REF_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/ResourceRef#";
	public static final String RESOURCE_EVENT_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#";
	public static final String VERSION_TYPE_NAMESPACE = "http://ns.adobe.com/xap/1.0/sType/Version#";
}
