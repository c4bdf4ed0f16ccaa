/*
 * Maps an alphanumeric value from 0 to 44 to its character by index, so VALUES[36] is the space.
 */
package com.aspose.omr.barcode;

/**
 * The 45 characters of the QR Code alphanumeric mode, indexed by their value.
 */
public class AlphanumericTable
{
    public static final char[] VALUES = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();
}
