package com.aspose.omr.xmpevent;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.Guid;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.xmp5.XmpBase;
import com.aspose.omr.valuetypes.DateValue;

import java.util.Date;
import java.util.UUID;

/// <summary>
/// Represents a resource event.
/// </summary>
public final class ResourceEvent extends XmpBase
{
    /**
     * Values live in these fields rather than in a property store, and toXml reads them from here.
     */
    private String action;
    private String changed;
    /**
     * instanceUuid and when start as constructed values rather than null, so toXml always has an
     * object to write for them.
     */
    private Guid instanceUuid = new Guid();
    private String parameters;
    private String softwareAgent;
    private DateTimeTicks when = new DateTimeTicks();

    /// <summary>
    /// Initializes a new instance of the <see cref="ResourceEvent"/> class.
    /// </summary>
    public ResourceEvent()
    {
        super(ResourceEventPrefix.PREFIX, "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
    }

    /// <summary>
    /// An open choise specifying the nature of the action that was taken.
    /// The value MAY be null.
    /// </summary>
    public final String getAction()
    {
        return action;
    }

    /// <summary>
    /// An open choise specifying the nature of the action that was taken.
    /// The value MAY be null.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setAction(String value)
    {
        action = value;
    }

    /// <summary>
    /// A comma-seperated list of parts that changed.
    /// The value MAY be null.
    /// </summary>
    public final String getChanged()
    {
        return changed;
    }

    /// <summary>
    /// A comma-seperated list of parts that changed.
    /// The value MAY be null.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setChanged(String value)
    {
        changed = value;
    }

    /// <summary>
    /// Gets the id of this instance.
    /// </summary>
    public final UUID getInstanceId()
    {
        // Converts the stored Guid to a java.util.UUID on every call.
        return Guid.toUuid(getInstanceUuid());
    }

    Guid getInstanceUuid()
    {
        return instanceUuid.copy();
    }

    /// <summary>
    /// Sets the id of this instance.
    /// </summary>
    public final void setInstanceId(UUID value)
    {
        setInstanceUuid(Guid.fromUuid(value));
    }

    void setInstanceUuid(Guid value)
    {
        // A null value fails on copy(), so the id can never be set to null.
        this.instanceUuid = value.copy();
    }

    /// <summary>
    /// The values of all relevant parameters.
    /// The value MAY be null.
    /// </summary>
    public final String getParameters()
    {
        return parameters;
    }

    /// <summary>
    /// The values of all relevant parameters.
    /// The value MAY be null.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setParameters(String value)
    {
        parameters = value;
    }

    /// <summary>
    /// The name of the agent that made the changes.
    /// The value MAY be null.
    /// </summary>
    public final String getSoftwareAgent()
    {
        return softwareAgent;
    }

    /// <summary>
    /// The name of the agent that made the changes.
    /// The value MAY be null.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setSoftwareAgent(String value)
    {
        softwareAgent = value;
    }

    /// <summary>
    /// The date and time the action occurred.
    /// The value MAY be null.
    /// </summary>
    public final Date getWhen()
    {
        return DateTimeTicks.toDate(getWhenValue());
    }

    DateTimeTicks getWhenValue()
    {
        return when.copy();
    }

    /// <summary>
    /// The date and time the action occurred.
    /// The value MAY be null.
    /// </summary>
    /// <param name="value">The date to set.</param>
    public final void setWhen(Date value)
    {
        setWhen(DateTimeTicks.fromDate(value));
    }

    void setWhen(DateTimeTicks value)
    {
        // A null value fails on copy(), so when never becomes null through this setter.
        when = value.copy();
    }

    /// <summary>
    /// Converts to XML.
    /// </summary>
    @Override
    public String toXml()
    {
        // Writes one element per field, each followed by a line feed, always in this order:
        // action, changed, instanceID, parameters, softwareAgent, when.
        msStringBuilder xml = new msStringBuilder();

        final char LINE_FEED = '\n';
        // Wrapping in DateValue supplies the text written for the when element.
        DateValue when = new DateValue(getWhenValue().copy() );
        // {0} appears twice, once in the opening tag and once in the closing tag. For example,
        // action "saved" yields "<stEvt:action>saved</stEvt:action>" and then a line feed.
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.ACTION, getAction(), LINE_FEED});
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.CHANGED, getChanged(), LINE_FEED});
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.INSTANCE_ID, getInstanceUuid().copy() , LINE_FEED});
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.PARAMETERS, getParameters(), LINE_FEED});
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.SOFTWARE_AGENT, getSoftwareAgent(), LINE_FEED});
        xml.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{ResourceEventKeys.WHEN, when, LINE_FEED});
        return xml.toString();
    }
}
