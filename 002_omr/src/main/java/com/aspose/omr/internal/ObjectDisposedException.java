/*
 * Exception for use of a disposed object, carrying an optional object name that getMessage appends
 * on a second line.
 */
package com.aspose.omr.internal;

public class ObjectDisposedException
		extends
		InvalidStateError {

	private String objectName;

	private ObjectDisposedException() {
		this(null,
				"Cannot access a disposed object.");
	}

	public ObjectDisposedException(String objectName) {
		this(objectName,
				"Cannot access a disposed object.");
	}

	public ObjectDisposedException(String objectName,
			String message) {
		super(message);

		this.objectName = objectName;
	}

	public String getMessage() {
		// A null or empty name leaves the base message unchanged; otherwise a name such as
		// "stream" adds the line Object name: 'stream'.
		if ((objectName != null) && (objectName.length() > 0))
			return new StringBuffer().append(super.getMessage()).append("\n").append(
					StringUtils.format("Object name: '{0}'.", new Object[] {
							objectName })).toString();

		return super.getMessage();
	}
}
