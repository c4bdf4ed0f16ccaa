/*
 * Reports XSLT compile failures. The position constructor chooses the message format from
 * lineNumber and passes sourceUri, line and column to XsltException as culture-formatted strings,
 * together with the inner exception.
 */
package com.aspose.omr.xslt;

import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.calendar.CallingConventionFlags;

@SerializableAnnotation
public  class  XsltCompileException    extends  XsltException
{
public XsltCompileException()
{
}

public XsltCompileException(String message)
{
    super(message);
}

public XsltCompileException(String message, RuntimeException innerException)
{
    super(message, innerException);
}

public XsltCompileException(RuntimeException inner, String sourceUri, int lineNumber, int columnNumber)
{
    // With lineNumber 0 the generic format is used and the three arguments go unused; otherwise
    // XsltException sees the position format and does not add the position a second time.
    super(
            lineNumber != 0 ? "XSLT compile error at {0}({1},{2}). See InnerException for details." : "XSLT compile error.",
            new String[] {
                    sourceUri, Int32Helper.toString(lineNumber, CallingConventionFlags.getCulture()),
                    Int32Helper.toString(columnNumber, CallingConventionFlags.getCulture())
            },
            sourceUri, lineNumber, columnNumber, inner
    );
}
}
