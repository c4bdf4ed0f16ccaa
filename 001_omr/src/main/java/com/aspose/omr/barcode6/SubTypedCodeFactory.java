package com.aspose.omr.barcode6;

/**
 * Sub-typed barcode factory class.
 */
  public class SubTypedCodeFactory
  {
    /**
    * Creates the instance of sub-typed barcode with type and codetext.
    * @param subType Sub-type.
    * @param codetext Codetext.
    * @return Sub-typed barcode instance.
    */
    public static SubTypedCode create(int subType, String codetext)
    {
      // Public route to the package-private SubTypedCode constructor.
      return new SubTypedCode(subType, codetext);
    }

    /**
    * Assigns the codetext to specified sub-typed barcode instance.
    * @param subTypedCode Sub-typed barcode instance to assign.
    * @param codetext Codetext.
    */
    public static void assignCodetext(SubTypedCode subTypedCode, String codetext)
    {
      // Changes the given instance in place. Its hashCode changes too, so assign before putting it
      // into hashed collections.
      subTypedCode.setCodetext(codetext);
    }
  }
