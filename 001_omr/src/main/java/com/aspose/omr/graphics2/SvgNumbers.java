/*
 * Converts numbers to XML text for SVG output: doubles are rounded to three decimal places first,
 * floats go through MathHelper.roundFloat, and ints are converted unchanged.
 */
package com.aspose.omr.graphics2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.Xml.XmlConvert;

public class SvgNumbers {
  public static String formatDouble(double val) {
    return XmlConvert.toXmlString(MathHelper.round(val, 3));
  }

  public static String formatInt(int val) {
    return XmlConvert.toXmlString(val);
  }

  public static String formatFloat(float val) {
    return XmlConvert.toXmlString(MathHelper.roundFloat(val));
  }
}
