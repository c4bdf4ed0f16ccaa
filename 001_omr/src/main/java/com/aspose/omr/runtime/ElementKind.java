/*
 * Empty type used as the kind value carried by ElementInfo.
 */
package com.aspose.omr.runtime;

public class ElementKind {
}
