/*
 * Defines the qualified Dublin Core property names that the schema setters use as keys. Each name
 * joins the shared namespace prefix with a colon and a local name. Because every name is built
 * from DublinCoreNamespace.prefix, changing that prefix changes all of these keys together.
 */
package com.aspose.omr.xmp.dublincore;

import com.aspose.omr.System.StringHelper;

class DublinCoreProperties
{
	/**
	 * Each constant is computed once when the class loads; with the current prefix, title
	 * evaluates to "dc:title", and the others follow the same pattern.
	 */
	public static final String title = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":title"});
	public static final String contributor = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":contributor"});
	public static final String coverage = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":coverage"});
	public static final String creator = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":creator"});
	public static final String date = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":date"});
	public static final String description = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":description"});
	public static final String format = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":format"});
	public static final String identifier = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":identifier"});
	public static final String language = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":language"});
	public static final String publisher = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":publisher"});
	public static final String relation = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":relation"});
	public static final String rights = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":rights"});
	public static final String source = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":source"});
	/**
	 * This is the key that both setSubject overloads write to.
	 */
	public static final String subject = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":subject"});
	public static final String type = StringHelper.concat(new String[]{DublinCoreNamespace.prefix, ":type"});
}
