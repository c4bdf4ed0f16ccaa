/*
 * Callback interface whose single method takes one string and returns nothing.
 */
package com.aspose.omr.common;

public interface StringCallback {
    void accept(String s);
}
