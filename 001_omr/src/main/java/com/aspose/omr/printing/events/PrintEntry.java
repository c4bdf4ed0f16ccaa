package com.aspose.omr.printing.events;

public class PrintEntry {
	String name;
	String value;
	String title;
	Object path;
	boolean enabled;

	/**
	 * getTitle returns the title argument, getPath the value argument and getValue the path
	 * argument; enabled has no getter.
	 */
	public PrintEntry(String name, String title, String value, Object path,
			boolean enabled) {
		this.name = name;
		this.value = title;
		this.title = value;
		this.path = path;
		this.enabled = enabled;
	}

	public Object getValue() {
		return path;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return value;
	}

	public String getPath() {
		return title;
	}

}
