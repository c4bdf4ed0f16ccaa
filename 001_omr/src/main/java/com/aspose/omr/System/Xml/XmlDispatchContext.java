package com.aspose.omr.System.Xml;

/**
 * What an {@link XmlDispatchTask} is executed with; the task reads what it needs from its own
 * subclass of this.
 */
public class XmlDispatchContext {
}
