package com.aspose.omr.xmpevent;

import com.aspose.omr.System.StringHelper;

/**
 * Element names written by ResourceEvent.toXml, formed as prefix, colon and local name, for
 * example "stEvt:softwareAgent". Changing a name here changes the emitted tags.
 */
class ResourceEventKeys
{
    /// <summary>
    /// An open choise specifying the nature of the action that was taken.
    /// </summary>
    public static final String ACTION = StringHelper.concat(new String[]{ResourceEventPrefix.PREFIX, ":action"});

    /// <summary>
    /// A comma-seperated list of parts that changed.
    /// </summary>
    public static final String CHANGED = StringHelper.concat(new String[]{ResourceEventPrefix.PREFIX, ":changed"});

    /// <summary>
    /// The id of the resource, which is a GUID.
    /// </summary>
    public static final String INSTANCE_ID = StringHelper.concat(new String[]{ResourceEventPrefix.PREFIX, ":instanceID"});

    /// <summary>
    /// The values of all relevant parameters.
    /// </summary>
    public static final String PARAMETERS = StringHelper.concat(new String[]{ResourceEventPrefix.PREFIX, ":parameters"});

    /// <summary>
    /// The name of the agent that made the changes.
    /// </summary>
    public static final String SOFTWARE_AGENT = StringHelper.concat(new String[]{ResourceEventPrefix.PREFIX, ":softwareAgent"});

    /// <summary>
    /// The date and time the action occurred.
    /// </summary>
    public static final String WHEN = StringHelper.concat(new String[]{ResourceEventPrefix.PREFIX, ":when"});
}
