package com.aspose.omr.barcode6;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.StrictBarcode;

/**
 * Represents 2DComponent barcode options.
 */
  public class TwoDComponentOptions extends BarcodeBase
  {
    /**
     * Indicates whether barcode is 2d component.
     */
    private boolean twoDComponent = false;

    /**
    * Indicates whether barcode is 2d component.
    */
    public boolean isTwoDComponent()
    {
      return twoDComponent;
    }

    /**
     * Inits fields for TwoDComponentOptions.
     */
    TwoDComponentOptions(Barcode barcode)
    {
      // Only a StrictBarcode fills the options; any other barcode leaves the instance empty.
      StrictBarcode strictBarcode = com.aspose.omr.flags.TypeUtil.asType(barcode, StrictBarcode.class);
      if (null == strictBarcode)
      {
        return;
      }

      super.empty = false;
      twoDComponent = strictBarcode.strict;
      // A false strict flag counts as empty, so a non-empty instance built from a barcode always
      // reports a 2D component.
      if (!twoDComponent)
      {
        super.empty = true;
      }
    }

    /**
    * Inits fields for TwoDComponentOptions.
    */
    TwoDComponentOptions(TwoDComponentOptions twoDComponentOptions)
    {
      super(twoDComponentOptions);
      twoDComponent = twoDComponentOptions.twoDComponent;
    }

    /**
    * Indicates whether current instance has equal data as specified instance.
    */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof TwoDComponentOptions)) return false;
        TwoDComponentOptions details = (TwoDComponentOptions) obj;
        // Empty instances are equal whatever flag they hold.
        if (empty != details.empty) return false;
        if (empty) return true;
        return twoDComponent == details.twoDComponent;
    }

    /**
    * Gets the hash code of current instance.
    */
    @Override
    public int hashCode()
    {
      if (empty)
      {
        return 17;
      }
      else
      {
        // For a non-empty instance with the flag set, this gives 0x11 ^ 1 = 16.
        return 0x11 ^ BooleanUtils.toInt32(isTwoDComponent());
      }
    }

    /**
    * Represents current instance data as string.
    */
    @Override
    public String toString()
    {
      if (empty)
      {
        return StringHelper.EMPTY;
      }
      else if (isTwoDComponent())
      {
        return "2D component exists";
      }
      else
      {
        return "2D component absent";
      }
    }
  }
