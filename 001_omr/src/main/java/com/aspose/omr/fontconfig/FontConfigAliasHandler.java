/*
 * Scans fontconfig XML text for an alias whose family text equals the target and records the first
 * prefer family text seen after that match. startElement and endElement keep a stack of
 * lower-cased element names, toString joins the stack into a slash path, and characters compares
 * that path with the two alias paths. parseConfig clears the stack and runs the parser, after
 * which getFamily returns the recorded name, or null if none was found.
 */
package com.aspose.omr.fontconfig;

import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.file.StringReader2;
import com.aspose.omr.xml.XmlParserBase;

import java.util.Iterator;

class FontConfigAliasHandler extends XmlParserBase implements XmlParserBase.Listener {
	//<editor-fold defaultstate="collapsed" desc="Global Vars">

	private ObjectList<String> pathStack = new ObjectList<String>();

	private static final String familyPath = "/fontconfig/alias/family";
	private static final String preferFamilyPath = "/fontconfig/alias/prefer/family";

	/**
	 * The character data is lower-cased before it is compared, so only a lower-case target can
	 * match.
	 */
	private String targetFamily = null;
	private String family = null;
	/**
	 * Set once a matching alias family is seen, and not cleared for the rest of the parse.
	 */
	private boolean inFamily = false;
	private boolean inPreferFamily = false;
	private boolean matchedAlias = false;

	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="Constructors">

	FontConfigAliasHandler(String targetFamily) {
		this.targetFamily = targetFamily;
	}

	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="Support Methods">

	public void parseConfig(String fontConfigContent) {
		// Empties the stack so that paths start again from the document root.
		pathStack.clear();
		parse(new StringReader2(fontConfigContent), this);
	}

	public String getFamily() {
		return this.family;
	}

	private void recordFamily(String family) {
		//Only store the first prefer>family found
		if (this.family == null) {
			this.family = family;
		}
	}

	private boolean isPath(String path) {
		return path.equals(toString());
	}

	private boolean isFamilyPath() {
		return isPath(familyPath);
	}

	private boolean isPreferFamilyPath() {
		return isPath(preferFamilyPath);
	}

	@Override
	public String toString() {
		StringBuilder path = new StringBuilder();

		Iterator iterator = pathStack.javaIterator();
		while (iterator.hasNext()) {
			String part = (String) iterator.next();
			path.append("/").append(part);
		}

		return path.toString();
	}

	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="Listener Methods">

	@Override
	public void startDocument(XmlParserBase reader) {
	}

	@Override
	public void endDocument(XmlParserBase reader) {
	}

	@Override
	public void startElement(String name, Attributes atts) {
		// Lower-casing makes the path comparisons ignore the case of element names.
		String elementName = name.toLowerCase();
		pathStack.add(elementName);
	}

	@Override
	public void endElement(String name) {
		// Pops the innermost element, so each endElement must pair with an earlier startElement.
		pathStack.removeAt(pathStack.size() - 1);
	}

	@Override
	public void processingInstruction(String target, String data) {
	}

	@Override
	public void characters(String characters) {
		// Example: in fontconfig > alias > family "a" followed by prefer > family "x", with target
		// "a", the first text sets inFamily and the second records x.
		if (isFamilyPath() && characters.toLowerCase().equals(targetFamily)) {
			inFamily = true;
		} else if (isPreferFamilyPath() && inFamily) {
			recordFamily(characters);
		}
	}

	@Override
	public void comment(String data) {
	}

	//</editor-fold>
}
