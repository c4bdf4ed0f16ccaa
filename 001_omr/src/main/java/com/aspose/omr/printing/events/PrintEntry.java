/*
 * Holds a named entry's title, path, value and enabled flag, all set by the constructor; there are
 * no setters, though the package-private fields can be written within this package.
 */
package com.aspose.omr.printing.events;

public class PrintEntry {
	String name;
	String title;
	String path;
	Object value;
	boolean enabled;

	/** enabled has no getter. */
	public PrintEntry(String name, String title, String path, Object value,
			boolean enabled) {
		this.name = name;
		this.title = title;
		this.path = path;
		this.value = value;
		this.enabled = enabled;
	}

	public Object getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}

}
