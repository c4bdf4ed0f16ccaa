/*
 * Declares how a node source exposes its root node and creates a navigator.
 */
package com.aspose.omr.internal;

/**
 * A source of XML nodes that a navigator can walk: its root node, or a navigator of its own.
 */
interface XmlSource {
    XmlNode getRootNode();

    AbstractNavigator createNavigator();
}
