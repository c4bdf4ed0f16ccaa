/*
 * A single call returns the table regions found, each as a Component.
 */
package com.aspose.omr.lines2;

import java.util.List;

/**
 * A detector that reports the table-like regions it found as components.
 */
public interface TableProvider {

    List<Component> getTables();
}
