/*
 * Builds one object whose public string fields hold XSLT element names, attribute names, output
 * and number-format property names, and a few namespace URIs. Each field gets its value by adding
 * its literal text to the NameTable passed in. The constructor stores the table first and then
 * sets every string field in a single pass, so after construction each field holds whatever add
 * returned for its text. Hyphenated XML names become camelCase field names; for example,
 * "apply-templates" is stored in applyTemplates. Nothing in the class reassigns a field after the
 * constructor.
 */
package com.aspose.omr.xsltnames;

import com.aspose.omr.System.Xml.NameTable;

/**
 * The class has no behaviour beyond its constructor, so callers read the fields directly.
 */
public class XsltNames {
    /**
     * Names from XSLT 1.0 are mixed with 2.0 additions such as analyze-string, for-each-group,
     * result-document and perform-sort, in roughly alphabetical order of the XML text.
     */
    public String analyzeString;
    public String applyImports;
    public String applyTemplates;
    public String assembly;
    public String attribute;
    public String attributeSet;
    public String callTemplate;
    public String caseOrder;
    /**
     * cdata-section-elements, doctype-public, doctype-system, encoding, indent, media-type,
     * method, omit-xml-declaration and standalone are the attribute names of xsl:output.
     */
    public String cdataSectionElements;
    public String character;
    public String characterMap;
    public String choose;
    public String comment;
    public String copy;
    public String copyOf;
    /**
     * count, from, level, format, letter-value, grouping-separator and grouping-size are
     * attributes of xsl:number.
     */
    public String count;
    public String dataType;
    public String decimalFormat;
    /**
     * decimal-separator, digit, grouping-separator, infinity, minus-sign, NaN, pattern-separator,
     * percent, per-mille and zero-digit name the settings of xsl:decimal-format.
     */
    public String decimalSeparator;
    public String defaultCollation;
    public String defaultValidation;
    public String digit;
    public String disableOutputEscaping;
    public String doctypePublic;
    public String doctypeSystem;
    public String document;
    public String element;
    public String elements;
    public String encoding;
    public String excludeResultPrefixes;
    public String extensionElementPrefixes;
    public String fallback;
    public String forEach;
    public String forEachGroup;
    public String format;
    public String from;
    public String function;
    public String groupingSeparator;
    public String groupingSize;
    public String href;
    /**
     * The texts "id", "if" and "import" go into idName, ifName and importName. if and import are
     * Java keywords and cannot name fields.
     */
    public String idName;
    public String ifName;
    public String implementsPrefix;
    public String importName;
    public String importSchema;
    public String include;
    public String indent;
    public String infinity;
    public String key;
    public String lang;
    public String language;
    public String letterValue;
    public String level;
    public String match;
    public String matchingSubstring;
    public String mediaType;
    public String message;
    public String method;
    public String minusSign;
    public String mode;
    /**
     * name is shared by many instructions, such as template, variable, param and attribute, so it
     * is held once here.
     */
    public String name;
    public String namespace;
    public String namespaceAlias;
    /**
     * The stored text keeps the mixed case "NaN" used by decimal-format, although the field name
     * is all lowercase.
     */
    public String nan;
    public String nextMatch;
    public String nonMatchingSubstring;
    public String number;
    public String omitXmlDeclaration;
    public String otherwise;
    public String order;
    public String output;
    public String outputCharacter;
    public String outputVersion;
    public String param;
    public String patternSeparator;
    public String percent;
    public String performSort;
    public String perMille;
    public String preserveSpace;
    public String priority;
    public String processingInstruction;
    public String required;
    public String resultDocument;
    public String resultPrefix;
    public String script;
    public String select;
    public String separator;
    public String sequence;
    public String sort;
    public String space;
    public String standalone;
    public String stripSpace;
    public String stylesheet;
    public String stylesheetPrefix;
    public String template;
    public String terminate;
    public String test;
    public String text;
    public String transform;
    /**
     * This field and the three after it hold full namespace URIs rather than local names: the one
     * named here, the XML namespace, the XSLT namespace and an XSL working-draft namespace.
     */
    public String urnMicrosoftXslt;
    public String xmlNamespace;
    public String xslNamespace;
    public String wdXsl;
    public String use;
    public String useAttributeSets;
    public String useWhen;
    public String using;
    public String value;
    public String valueOf;
    public String variable;
    public String version;
    public String when;
    public String withParam;
    public String xml;
    /**
     * xml and xmlns are the reserved XML prefixes. They are added as plain strings like the local
     * names above.
     */
    public String xmlns;
    /**
     * xpath-default-namespace and use-when are XSLT 2.0 standard attributes.
     */
    public String xpathDefaultNamespace;
    public String zeroDigit;

    /**
     * The table given to the constructor. It is kept next to the strings that were taken from it.
     */
    public NameTable nameTable;

    /**
     * If nameTable is null, it is stored and the first add call then throws NullPointerException,
     * so no instance is returned.
     */
    public XsltNames(NameTable nameTable) {
        // The table is stored before any add call, so the nameTable field is set even while the
        // name fields are still being filled.
        this.nameTable = nameTable;
        // Each line passes a fixed literal to add and stores the result in the field whose
        // camelCase name matches the hyphenated text.
        this.analyzeString = nameTable.add("analyze-string");
        this.applyImports = nameTable.add("apply-imports");
        this.applyTemplates = nameTable.add("apply-templates");
        this.assembly = nameTable.add("assembly");
        this.attribute = nameTable.add("attribute");
        this.attributeSet = nameTable.add("attribute-set");
        this.callTemplate = nameTable.add("call-template");
        this.caseOrder = nameTable.add("case-order");
        this.cdataSectionElements = nameTable.add("cdata-section-elements");
        this.character = nameTable.add("character");
        this.characterMap = nameTable.add("character-map");
        this.choose = nameTable.add("choose");
        this.comment = nameTable.add("comment");
        this.copy = nameTable.add("copy");
        this.copyOf = nameTable.add("copy-of");
        this.count = nameTable.add("count");
        this.dataType = nameTable.add("data-type");
        this.decimalFormat = nameTable.add("decimal-format");
        this.decimalSeparator = nameTable.add("decimal-separator");
        this.defaultCollation = nameTable.add("default-collation");
        this.defaultValidation = nameTable.add("default-validation");
        this.digit = nameTable.add("digit");
        this.disableOutputEscaping = nameTable.add("disable-output-escaping");
        this.doctypePublic = nameTable.add("doctype-public");
        this.doctypeSystem = nameTable.add("doctype-system");
        this.document = nameTable.add("document");
        this.element = nameTable.add("element");
        this.elements = nameTable.add("elements");
        this.encoding = nameTable.add("encoding");
        this.excludeResultPrefixes = nameTable.add("exclude-result-prefixes");
        this.extensionElementPrefixes = nameTable.add("extension-element-prefixes");
        this.fallback = nameTable.add("fallback");
        this.forEach = nameTable.add("for-each");
        this.forEachGroup = nameTable.add("for-each-group");
        this.format = nameTable.add("format");
        this.from = nameTable.add("from");
        this.function = nameTable.add("function");
        this.groupingSeparator = nameTable.add("grouping-separator");
        this.groupingSize = nameTable.add("grouping-size");
        this.href = nameTable.add("href");
        // These three literals are ordinary XSLT names; only their fields carry the Name suffix.
        this.idName = nameTable.add("id");
        this.ifName = nameTable.add("if");
        this.implementsPrefix = nameTable.add("implements-prefix");
        this.importName = nameTable.add("import");
        this.importSchema = nameTable.add("import-schema");
        this.include = nameTable.add("include");
        this.indent = nameTable.add("indent");
        this.infinity = nameTable.add("infinity");
        this.key = nameTable.add("key");
        this.lang = nameTable.add("lang");
        this.language = nameTable.add("language");
        this.letterValue = nameTable.add("letter-value");
        this.level = nameTable.add("level");
        this.match = nameTable.add("match");
        this.matchingSubstring = nameTable.add("matching-substring");
        this.mediaType = nameTable.add("media-type");
        this.message = nameTable.add("message");
        this.method = nameTable.add("method");
        this.minusSign = nameTable.add("minus-sign");
        this.mode = nameTable.add("mode");
        this.name = nameTable.add("name");
        this.namespace = nameTable.add("namespace");
        this.namespaceAlias = nameTable.add("namespace-alias");
        // The case of this literal matters to any caller that compares against it, because "nan"
        // would be a different string.
        this.nan = nameTable.add("NaN");
        this.nextMatch = nameTable.add("next-match");
        this.nonMatchingSubstring = nameTable.add("non-matching-substring");
        this.number = nameTable.add("number");
        this.omitXmlDeclaration = nameTable.add("omit-xml-declaration");
        this.otherwise = nameTable.add("otherwise");
        this.order = nameTable.add("order");
        this.output = nameTable.add("output");
        this.outputCharacter = nameTable.add("output-character");
        this.outputVersion = nameTable.add("output-version");
        this.param = nameTable.add("param");
        this.patternSeparator = nameTable.add("pattern-separator");
        this.percent = nameTable.add("percent");
        this.performSort = nameTable.add("perform-sort");
        this.perMille = nameTable.add("per-mille");
        this.preserveSpace = nameTable.add("preserve-space");
        this.priority = nameTable.add("priority");
        this.processingInstruction = nameTable.add("processing-instruction");
        this.required = nameTable.add("required");
        this.resultDocument = nameTable.add("result-document");
        this.resultPrefix = nameTable.add("result-prefix");
        this.script = nameTable.add("script");
        this.select = nameTable.add("select");
        this.separator = nameTable.add("separator");
        this.sequence = nameTable.add("sequence");
        this.sort = nameTable.add("sort");
        this.space = nameTable.add("space");
        this.standalone = nameTable.add("standalone");
        this.stripSpace = nameTable.add("strip-space");
        this.stylesheet = nameTable.add("stylesheet");
        this.stylesheetPrefix = nameTable.add("stylesheet-prefix");
        this.template = nameTable.add("template");
        this.terminate = nameTable.add("terminate");
        this.test = nameTable.add("test");
        this.text = nameTable.add("text");
        this.transform = nameTable.add("transform");
        // These URIs are added to the same table as the local names, so namespace checks and name
        // checks draw on one set of strings.
        this.urnMicrosoftXslt = nameTable.add("urn:schemas-microsoft-com:Xslt");
        this.xmlNamespace = nameTable.add("http://www.w3.org/XML/1998/namespace");
        this.xslNamespace = nameTable.add("http://www.w3.org/1999/XSL/Transform");
        this.wdXsl = nameTable.add("http://www.w3.org/TR/WD-Xsl");
        this.use = nameTable.add("use");
        this.useAttributeSets = nameTable.add("use-attribute-sets");
        this.useWhen = nameTable.add("use-when");
        this.using = nameTable.add("using");
        this.value = nameTable.add("value");
        this.valueOf = nameTable.add("value-of");
        this.variable = nameTable.add("variable");
        this.version = nameTable.add("version");
        this.when = nameTable.add("when");
        this.withParam = nameTable.add("with-param");
        // xml and xmlns are added last among the prefixes; the remaining lines finish the
        // alphabetical run.
        this.xml = nameTable.add("xml");
        this.xmlns = nameTable.add("xmlns");
        this.xpathDefaultNamespace = nameTable.add("xpath-default-namespace");
        // This is the last field set. After this line every string field declared above has been
        // assigned exactly once.
        this.zeroDigit = nameTable.add("zero-digit");
    }
}
