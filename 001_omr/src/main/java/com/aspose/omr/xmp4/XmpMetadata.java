package com.aspose.omr.xmp4;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.xmp5.XmpBase;
import com.aspose.omr.valuetypes.DateValue;
import com.aspose.omr.xmpevent.ResourceEvent;

import java.util.Date;

/**
 Metadata describing a modification of the resource: comments, event, modifier, modification date and version.
*/
public final class XmpMetadata extends XmpBase
{
	public XmpMetadata()
	{
		super(XmpDefaults.prefix,"");
		this.setEvent(new ResourceEvent());
	}
		
	/** 
	 Gets the comments.
	*/
	private String comments;
	public final String getComments()
	{
		return this.comments;
	}
	/** 
	 Sets the comments.
	 <param name="value">The comments.</param>
	*/
	public final void setComments(String value)
	{
		this.comments = value;
	}
		
	/** 
	 Gets the event.
	*/
	private ResourceEvent event;
	public final ResourceEvent getEvent()
	{
		return this.event;
	}
	/** 
	 Sets the event.
	 <param name="value">The resource event.</param>
	*/
	public final void setEvent(ResourceEvent value)
	{
		this.event = value;
	}
		
	/** 
	 Gets the modifier.
	*/
	private String modifier;
	public final String getModifier()
	{
		return this.modifier;
	}
	/** 
	 Sets the modifier.
	 <param name="value">The modifier.</param>
	*/
	public final void setModifier(String value)
	{
		this.modifier = value;
	}
		
	/** 
	 Gets the date the resource was modified.
	*/
	public final Date getModifyDate()
	{
		return DateTimeTicks.toJavaDate(this.getModifyDateValue());
	}
		
	private DateTimeTicks modifyDateValue = new DateTimeTicks();

	/** 
	DateTimeTicks value of the Modify date.
	*/
	DateTimeTicks getModifyDateValue()
	{
		return this.modifyDateValue.copy();
	}
	/** 
	 Sets the date the resource was modified.
	 <param name="value">The date when resource has modified.</param>
	*/
	public final void setModifyDate(Date value)
	{
		this.setModifyDateValue(DateTimeTicks.fromJavaDate(value));
	}
	void setModifyDateValue(DateTimeTicks value)
	{
		this.modifyDateValue = value.copy();
	}
		
	/** 
	 Gets the version.
	*/
	private String version;
	public final String getVersion()
	{
		return this.version;
	}
	/** 
	 Sets the version.
	 <param name="value">The version.</param>
	*/
	public final void setVersion(String value)
	{
		this.version = value;
	}
		
	/**
	 Returns the <b>XMP4</b> metadata in XML string format.
	 @return
	 XML string representation of the metadata.
	*/
	@Override
	public String toXml()
	{
		msStringBuilder xmlString = new msStringBuilder();
		DateValue dateValue = new DateValue(this.getModifyDateValue().copy());
		xmlString.appendFormat("", new Object[]{XmpKeys.comments, this.getComments(), '\n'});
		xmlString.appendFormat("", new Object[]{XmpKeys.event, this.getEvent().toXml(), '\n'});
		xmlString.appendFormat("", new Object[]{XmpKeys.modifier, this.getModifier(), '\n'});
		xmlString.appendFormat("", new Object[]{XmpKeys.modifyDate, dateValue.toXml(), '\n'});
		xmlString.appendFormat("", new Object[]{XmpKeys.version, this.getVersion(), '\n'});
		return xmlString.toString();
	}
}
