/*
 * Carries an XSLT error whose message is built once, at construction, from a format id and
 * arguments looked up through XmlResources, together with an optional source URI, line and column.
 * Every constructor and create factory reaches the six-argument constructor, which formats the
 * message, sets the HResult and stores the position. getMessage returns the superclass text while
 * the message field is null.
 */
package com.aspose.omr.xslt;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.SystemException;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.errors.MessageLookupException;
import com.aspose.omr.System.Xml.XmlResources;

@SerializableAnnotation
	public class XsltException extends SystemException
	{
		// Fields
        private String messageFormat;
        private String[] messageArgs;
        private String sourceUri;
        private int lineNumber;
        private int columnNumber;
        private String message;

		// Constructor methods
		public XsltException()
		{
			this(StringHelper.Empty, (ComparerException) null);
		}

		public XsltException(String message)
		{
			this(message, (ComparerException) null);
		}

		public XsltException(String message, RuntimeException innerException)
		{
			// The caller's text becomes the only argument of the "{0}" format, so it is
			// substituted into that resource rather than looked up itself.
			this("{0}", new String[] {message}, null, 0, 0, innerException);
		}

		public static XsltException create(String format, String... args)
		{
			return new XsltException(format, args, null, 0, 0, null);
		}

		public static XsltException create(String format, String[] args, ComparerException innerException)
		{
			return new XsltException(format, args, null, 0, 0, innerException);
		}

        public XsltException(String messageFormat, String[] messageArgs, String sourceUri, int lineNumber, int columnNumber, RuntimeException innerException)
		{
			super(formatMessage(messageFormat, messageArgs, sourceUri, lineNumber, columnNumber), innerException);

			setHResult(-2146231998);

			this.messageFormat = messageFormat;
			this.sourceUri = sourceUri;
			this.lineNumber = lineNumber;
			this.columnNumber = columnNumber;
		}

        public String getSourceUri()
		{
			return sourceUri;
		}

        public int getLineNumber()
		{
			return lineNumber;
		}

        public int getColumnNumber()
		{
			return columnNumber;
		}

		@Override
		public String getMessage()
		{
			if (message == null)
				return super.getMessage();
			else
				return message;
		}

		private static String formatMessage(String messageId, String[] messageArgs, String sourceUri, int lineNumber, int columnNumber)
		{
			try
			{
				// For example, a line of 3, a column of 7 and a URI of a.xsl append a space and
				// the "An error occurred at" resource formatted with a.xsl, 3 and 7; with a line
				// of 0 nothing is appended.
				String message = lookupMessage(messageId, messageArgs);

				// the position is appended unless the message already carries it
				if ((!"XSLT compile error at {0}({1},{2}). See InnerException for details.".equals(messageId)) && (lineNumber != 0))
				{
					message = StringHelper.concat(message, 
						StringHelper.concat(new String[] { " ", lookupMessage("An error occurred at {0}({1},{2}).",
							sourceUri, Int32Helper.toString(lineNumber, CallingConventionFlags.getCulture()), Int32Helper.toString(columnNumber, CallingConventionFlags.getCulture())) }));
				}

				return message;
			}
			catch (MessageLookupException e)
			{
				// If a lookup fails, the arguments are dropped and the message becomes UNKNOWN(
				// followed by the id and ).
				return StringHelper.concat(new String[] { "UNKNOWN(", messageId, ")" });
			}
		}

		private static String lookupMessage(String messageId, String... messageArg)
		{
			String message = XmlResources.getString(messageId);

			// Formatting is skipped when the resource is missing or no argument array is given, so
			// a missing id yields null rather than formatted text.
			if (message != null && messageArg != null)
				message = StringHelper.format(CallingConventionFlags.getCulture(), message, messageArg);

			return message;
		}
	}
