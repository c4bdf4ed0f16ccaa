/*
 * Pairs the compiled templates with the parameter names read from the stylesheet, both fixed at
 * construction.
 */
package com.aspose.omr.xslt2;

import com.aspose.omr.System.Xml.QName;

import javax.xml.transform.Templates;
import java.util.List;

/**
 * A stylesheet compiled by javax.xml.transform, with the names of its global parameters.
 */
public class CompiledStylesheet
{
	private final Templates templates;
	private final List<QName> parameters;

	public CompiledStylesheet(Templates templates, List<QName> parameters)
	{
		this.templates = templates;
		this.parameters = parameters;
	}

	public final Templates getTemplates()
	{
		return templates;
	}

	/**
	 * The names of the top-level xsl:param elements.
	 */
	public final List<QName> getParameters()
	{
		// The list is stored and returned without copying.
		return parameters;
	}
}
