package com.aspose.omr.barcode6;

/**
 * Barcode options factory class.
 */
  public class BarcodeOptionsFactory
  {
    /**
    * Creates the instance of barcode options.
    * @return Barcode options instance.
    */
    public static ImageSettings create()
    {
      return new ImageSettings();
    }

    /**
    * Copies specified barcode options.
    * @param options Barcode options instance to copy.
    * @return Copy of barcode options.
    */
    public static ImageSettings copy(ImageSettings options)
    {
      // Builds a separate ImageSettings through its copy constructor.
      return new ImageSettings(options);
    }
  }
