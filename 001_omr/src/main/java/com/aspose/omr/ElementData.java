/*
 * Plain holder of three connection settings, each readable under two getter names that return the
 * same field.
 */
package com.aspose.omr;

/**
 * Connection settings of the subscription service: the environment, the public key (the title,
 * sent as client key) and the private key (the label, used to sign requests). Requests go as XML
 * (format 0).
 */
public class ElementData
{
	private ApiEnvironment kind;
	private String title;
	private String label;
	private int format;

	/**
	 * Leaves all settings null and the format 0.
	 */
	public ElementData()
	{
	}

	public ElementData(ApiEnvironment kind, String title, String label)
	{
		this.kind = kind;
		this.title = title;
		this.label = label;
	}

	public ApiEnvironment getKind()
	{
		return kind;
	}

	public void setKind(ApiEnvironment value)
	{
		kind = value;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		title = value;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String value)
	{
		label = value;
	}

	/**
	 * Alias of getKind; likewise getClientKey reads title and getSigningKey reads label, so a
	 * setter affects both names.
	 */
	public ApiEnvironment getEnvironment()
	{
		return kind;
	}

	public String getClientKey()
	{
		return title;
	}

	public String getSigningKey()
	{
		return label;
	}

	/**
	 * No setter exists, so this is always 0.
	 */
	public int getFormat()
	{
		return format;
	}
}
