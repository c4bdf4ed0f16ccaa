/*
 * Holds MaxiCode mode, barcode id and barcodes count, read from a MatrixSettings barcode's
 * quietZone, margin and rotation fields. The instance stays empty unless that barcode is a
 * MatrixSettings with at least one field differing from the defaults 4, 0 and -1. Equality goes
 * through sameFields, which checks emptiness before the fields. For empty instances, hashValue
 * returns 17 and toString returns an empty string.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.model.Barcode;
import com.aspose.omr.model.MatrixSettings;

/**
 * Represents MaxiCode barcode options.
 */
  public class MaxiCodeOptions extends BarcodeBase
    {
        /**
        * Gets or Sets MaxiCode mode.
        */
        private int mode = 4; public int getMode(){ return mode; } public void setMode(int value){  mode = value; } 

        /**
        * Indicates barcode Id.
        */
        private int barcodeId = 0; public int getBarcodeId(){ return barcodeId; } public void setBarcodeId(int value){  barcodeId = value; } 

        /**
        * Indicates barcodes count
        */
        private int barcodesCount = -1; public int getBarcodesCount(){ return barcodesCount; } public void setBarcodesCount(int value){  barcodesCount = value; } 

        /**
        * Initializes instance of MaxiCodeOptions.
        */
        MaxiCodeOptions(MaxiCodeOptions options)
        {
            // The base constructor copies the empty flag before the three fields are taken over.
            super(options);
            mode = options.getMode();
            barcodeId = options.getBarcodeId();
            barcodesCount = options.getBarcodesCount();
        }

        /**
        * Initializes instance of MaxiCodeOptions.
        */
        MaxiCodeOptions(Barcode barcode)
        {
            // instanceof is false for null, so a null barcode leaves the instance empty with
            // default fields.
            if (barcode instanceof MatrixSettings)
            {
                MatrixSettings settings = (MatrixSettings)barcode;
                super.empty = false;
                this.mode = settings.quietZone;
                this.barcodeId = settings.margin;
                this.barcodesCount = settings.rotation;
                // Values matching the defaults count as empty, for example quietZone 4, margin 0
                // and rotation -1; a mode of 5 with the rest unchanged keeps the instance
                // non-empty.
                if (this.mode == 4 && this.barcodeId == 0 && this.barcodesCount == -1)
                {
                    super.empty = true;
                }
            }
        }

        /**
        * Checks this instance for equality with specified object.
        * @return Returns true if specified object is equal to this one.
        */
        @Override
        public boolean equals(Object obj)
        {
          // A null argument casts without error, and sameFields returns false for it.
          return sameFields(this, (MaxiCodeOptions)obj);
        }

        /**
        * Returns the hash code for this instance.
        */
        public int hashValue()
        {
            if (empty)
            {
              return 17;
            }
            else
            {
              // 0x11 equals 17, the same value the empty case returns.
              return 0x11 ^ IntHelper.getHashCode(mode) ^ IntHelper.getHashCode(barcodeId) ^ IntHelper.getHashCode(barcodesCount);
            }
        }

        /**
        * Represents MaxiCode barcode options data.
        */
        @Override
        public String toString()
        {
          if (empty)
          {
            return StringHelper.EMPTY;
          }
          else
          {
            return StringHelper.format("MaxiCodeMode = {0}, BarcodeId = {1}, BarcodesCount = {2}", new Object[]{mode, barcodeId, barcodesCount});
          }
        }

        private static boolean sameFields(MaxiCodeOptions a, MaxiCodeOptions b)
        {
          if (null == a && null == b)
          {
            return true;
          }

          if ((null == a) || (null == b))
          {
            return false;
          }

          if (a.empty != b.empty)
          {
            return false;
          }

          // Two empty instances are equal even if their fields were changed through the setters.
          if (a.empty)
          {
            return true;
          }

          return (a.mode == b.getMode()) && (a.barcodeId == b.getBarcodeId()) && (a.barcodesCount == b.getBarcodesCount());
        }
    }
