package com.aspose.omr.barcode6;

/**
 * Base type of the barcode details.
 */
  public abstract class BarcodeBase
  {
    /**
     * Indicates whether details is empty.
     */
    boolean empty = true;

    /**
    * Indicates whether details is empty.
    */
    public boolean isEmpty()
    {
      return empty;
    }

    /**
     * Inits fields.
     */
    BarcodeBase()
    {
    }

    /**
     * Copy base instance data to current instance.
     */
    BarcodeBase(BarcodeBase barcodeBase)
    {
      // Copies only the empty flag; subclasses copy their own fields.
      empty = barcodeBase.isEmpty();
    }
  }
