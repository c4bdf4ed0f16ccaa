/*
 * Holds XSLT options as plain getter and setter pairs with no validation. XslCompiledTransform's
 * stylesheet-loading path reads enableScript and throws when it is true.
 */
package com.aspose.omr.xslt;

public final class XsltSettings {

    // Fields
    private boolean enableDocumentFunction;
    private boolean enableScript;
    private boolean enableExternalEntities;
    private boolean enableDebug;
    /**
     * maxRecursionDepth starts at -1, while every boolean flag starts false.
     */
    private int maxRecursionDepth = -1;
    private boolean enableTrace;

    public XsltSettings() {
    }

    /**
     * Only the document-function and script flags are set here; external entities, debug and trace
     * stay false and the recursion depth stays -1.
     */
    public XsltSettings(boolean enableDocFunction,
                        boolean enableScript) {
        this.enableDocumentFunction = enableDocFunction;
        this.enableScript = enableScript;
    }

    /// <summary>
    ///     Creates settings with EnableDocumentFunction and EnableScript set to false.
    /// </summary>
    public static XsltSettings createDefault() {
        return new XsltSettings(false, false);
    }

    /// <summary>
    ///     Creates settings with EnableDocumentFunction and EnableScript set to true.
    /// </summary>
    public static XsltSettings createTrusted() {
        // Script is enabled, so these settings make XslCompiledTransform's stylesheet-loading
        // overloads throw.
        return new XsltSettings(true, true);
    }

    public final boolean getEnableDocumentFunction() {
        return this.enableDocumentFunction;
    }

    public final void setEnableDocumentFunction(boolean value) {
        this.enableDocumentFunction = value;
    }

    public final boolean getEnableScript() {
        return this.enableScript;
    }

    public final void setEnableScript(boolean value) {
        this.enableScript = value;
    }

    public final boolean getEnableExternalEntities() {
        return this.enableExternalEntities;
    }

    public final void setEnableExternalEntities(boolean value) {
        this.enableExternalEntities = value;
    }

    public final boolean getEnableDebug() {
        return this.enableDebug;
    }

    public final void setEnableDebug(boolean value) {
        this.enableDebug = value;
    }

    public final int getMaxRecursionDepth() {
        return this.maxRecursionDepth;
    }

    public final void setMaxRecursionDepth(int value) {
        // Any int is stored as given, including negatives.
        this.maxRecursionDepth = value;
    }

    public final boolean getEnableTrace() {
        return this.enableTrace;
    }

    public final void setEnableTrace(boolean value) {
        this.enableTrace = value;
    }
}
