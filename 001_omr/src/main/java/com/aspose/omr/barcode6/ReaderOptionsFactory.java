package com.aspose.omr.barcode6;

public class ReaderOptionsFactory {
/**
Create ReaderOptions instance with default options: OTHER type, Enabled = true, no listener
*/
    public static ReaderOptions create() {
        return new ReaderOptions();
    }
    
/**
Create copy of ReaderOptions instance
*/
    public static ReaderOptions copy(ReaderOptions other) {
        return new ReaderOptions(other);
    }
}// ReaderOptionsFactory
