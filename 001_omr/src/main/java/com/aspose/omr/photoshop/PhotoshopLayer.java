/*
 * Holds one text layer as a name and a text string, writes them out as two XML elements, and
 * compares and hashes layers by both strings together, so two layers with equal name and text
 * count as equal.
 */
package com.aspose.omr.photoshop;

import com.aspose.omr.System.Equatable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmp.io.XmlText;
import com.aspose.omr.xmpnode.XmlSerializableBase;

/** 
 Photoshop Text Layer
*/
public class PhotoshopLayer extends XmlSerializableBase implements Equatable<PhotoshopLayer>
{
	/** 
	 Holds a value of layer name
	*/
	private String layerName;
	/** 
	 Holds a value of layer text
	*/
	private String layerText;
	/** 
	 Initializes a new instance of the {@link PhotoshopLayer} class.
	*/
	public PhotoshopLayer(String layerName, String layerText)
	{
		setLayerName(layerName);
		setLayerText(layerText);
	}
	
	public PhotoshopLayer()
	{
		// Both fields start as null, which hashCode maps to 0.
		this(null, null);
	}
	
	/** 
	 Gets or sets the name of layer
	*/
	public final String getLayerName()
	{
		return layerName;
	}
	public final void setLayerName(String value)
	{
		layerName = value;
	}
	
	/** 
	 Gets or sets the text of layer
	*/
	public final String getLayerText()
	{
		return layerText;
	}
	public final void setLayerText(String value)
	{
		layerText = value;
	}
	
	@Override
	public String toXml()
	{
		msStringBuilder builder = new msStringBuilder();
		// Placeholder {0} appears twice so the opening and closing tags share the property key,
		// e.g. <photoshop:layername>…</photoshop:layername> followed by a newline; the value
		// passes through XmlText.normalize first.
		builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{PhotoshopProperties.LAYER_NAME, XmlText.normalize(getLayerName(), false), Character.valueOf('\n')});
		builder.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{PhotoshopProperties.LAYER_TEXT, XmlText.normalize(getLayerText(), false), Character.valueOf('\n')});
		return builder.toString();
	}
	
	@Override
	public boolean equals(Object obj)
	{
		return isEqualTo(TypeUtil.cast(obj, PhotoshopLayer.class));
	}
	
	public final boolean isEqualTo(PhotoshopLayer other)
	{
		// A null argument is never equal; the same instance is equal without comparing the
		// strings.
		if (ObjectHelper.referenceEquals(null, other))
			return false;
		if (ObjectHelper.referenceEquals(this, other))
			return true;
		return StringHelper.equals(getLayerName(), other.getLayerName()) && StringHelper.equals(getLayerText(), other.getLayerText());
	}
	
	@Override
	public int hashCode()
	{
		// Combines the two string hashes with multiplier 397 and XOR; a null string contributes 0,
		// so a layer with both fields null hashes to 0.
		return ((getLayerName() != null ? getLayerName().hashCode() : 0) * 397) ^ (getLayerText() != null ? getLayerText().hashCode() : 0);
	}
}
