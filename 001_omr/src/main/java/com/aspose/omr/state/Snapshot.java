/*
 * A cloneable type whose copy method returns a field-by-field copy made by Object.clone.
 */
package com.aspose.omr.state;

public class Snapshot implements Cloneable {

    final Snapshot copy() throws CloneNotSupportedException {
        return (Snapshot) super.clone();
    }
}
