package com.aspose.omr.internal;

/**
 * Named properties attached to a node, in insertion order.
 */
public class PropertyMap extends java.util.LinkedHashMap<String, Object> {
}
