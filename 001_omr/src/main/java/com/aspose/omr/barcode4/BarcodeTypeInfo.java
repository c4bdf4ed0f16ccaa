/*
 * EncodeType subclass that only forwards its id, name and category to the parent.
 */
package com.aspose.omr.barcode4;

public class BarcodeTypeInfo extends EncodeType {
    BarcodeTypeInfo(short id, String name, BarcodeCategory type) {
        super(id, name, type);
    }
}
