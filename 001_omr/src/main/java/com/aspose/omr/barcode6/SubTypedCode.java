package com.aspose.omr.barcode6;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;

/**
 * Represents barcode with sub-type and codetext.
 */
      public class SubTypedCode
      {
        /**
         * Indicates the codetext.
         */
        private String codetext;

        /**
         * Gets the codetext.
         */
        public String getCodetext() {
            return this.codetext;
        }

        /**
         * Sets the codetext.
         * @param value The codetext.
         */
        void setCodetext(String value) {
              // Package-private, so outside the package the codetext changes only through
              // SubTypedCodeFactory.
              this.codetext = value;
          }

        /**
         * Indicates the sub type.
         */
        private int subType;

        /**
         * Gets the sub type.
         */
        public int getSubType() {
            return this.subType;
        }

        /**
         * Sets the sub type.
         * @param value The sub type.
         */
        void setSubType(int value) {
              // Package-private; outside code cannot change the sub-type after creation.
              this.subType = value;
          }

        /**
         * Checks for value equality.
         * @param obj Another instance to check.
         * @return Returns true if special instance is equal to this one.
         */
        @Override
        public boolean equals(Object obj)
        {
          if (!(obj instanceof SubTypedCode))
          {
            return false;
          }
          SubTypedCode item = (SubTypedCode) obj;
          // Equal only when both the sub-type and the codetext match.
          return getSubType() == item.getSubType() && StringHelper.areEqual(getCodetext(), item.getCodetext());
        }

        /**
         * @return Returns hash value based on underlying value.
         */
        @Override
        public int hashCode()
        {
          // Hashes the same two fields that equals compares, so equal instances hash alike.
          return 31 + IntHelper.getHashCode(getSubType()) + getCodetext().hashCode();
        }

        /**
         * @return Returns the string representation of the current object state.
         */
        @Override
        public String toString()
        {
          // Produces text like: SubType = 3, Codetext = "AB".
          return StringHelper.format("SubType = {0}, Codetext = \"{1}\"", new Object[]{com.aspose.omr.flags.TypeUtil.box(getSubType()), getCodetext()});
        }

        /**
         * Inits sub-type and codetext for barcode.
         * @param subType Sub-type value.
         * @param codetext Codetext value.
         */
        SubTypedCode(int subType, String codetext)
        {
          setSubType(subType);
          setCodetext(codetext);
        }
      }
