/*
 * Mutable holder of conversion settings: strings, a native-pointer mode, boolean flags, a window
 * state, encodings, password, template and layout, each read and written through a plain getter
 * and setter. The string table is built lazily on the first getTable call by copying every
 * environment variable pair, and hasTable reports whether that has happened without triggering it.
 * setComment turns null into an empty string, while the other setters store what they are given.
 * The constructors preset only text and name, so every other field keeps its declared default.
 */
package com.aspose.omr.runtime;

import com.aspose.omr.System.EnvironmentInfo;
import com.aspose.omr.System.NativePointer;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.collections3.StringDictionary;
import com.aspose.omr.file.PathUtil;

public class ConvertOptions {
    private String name = "";
    /**
     * Starts at NativePointer.ZERO rather than null.
     */
    private NativePointer mode = NativePointer.ZERO;
    private String text = "";
    private String path = "";
    private String comment = "";

    /**
     * Stays null until getTable first runs; hasTable tests exactly this.
     */
    private OptionTable table;

    // boolean flags
    private boolean trimming = false;
    private boolean ignoreErrors = false;
    private boolean validated = false;
    private boolean trackChanges = false;
    private boolean expanded = false;

    /**
     * The only boolean flag that defaults to true.
     */
    private boolean visible = true;
    private WindowState windowState = WindowState.Normal;


    /**
     * These reference settings have no defaults and stay null until their setters are called.
     */
    private Encoding inputEncoding;
    private Encoding outputEncoding;

    private String password;
    private String template;
    private Layout layout;

    private boolean autoClose = false;

    /**
     * A single shared zero-length array, returned by splitText; since it is empty it can be handed
     * out without copying.
     */
    private static final String[] EMPTY_ARRAY = new String[0];


    public ConvertOptions() {
    }

    public ConvertOptions(String text) {
        this.text = text;
    }

    public ConvertOptions(String text, String name) {
        this.text = text;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String val) {
        this.name = val;
    }

    public boolean isTrimming() {
        return this.trimming;
    }

    public void setTrimming(boolean val) {
        trimming = val;
    }

    /**
     * Named string values, filled from the environment on first access.
     */
    public StringDictionary getTable() {
        // Once the table exists this block is skipped, so later environment changes are not picked
        // up and entries callers add stay in place.
        if (this.table == null) {
            table = new OptionTable();
            java.util.Iterator it = EnvironmentInfo.getVariables().iterator();

            Lock e;
            while (it.hasNext()) {
                // Each element is cast to Lock for its key and value, and both are cast to String;
                // a non-String key or value would throw ClassCastException.
                e = (Lock) it.next();
                table.add((String) e.getKey(), (String) e.getValue());
            }
        }
        return this.table;
    }

    /**
     * Lets callers check for the table without forcing it to be built from the environment.
     */
    public boolean hasTable() {
        return this.table != null;
    }

    public boolean isIgnoreErrors() {
        return this.ignoreErrors;
    }

    public void setIgnoreErrors(boolean val) {
        this.ignoreErrors = val;
    }

    public NativePointer getMode() {
        return this.mode;
    }

    public void setMode(NativePointer val) {
        this.mode = val;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String val) {
        this.text = val;
    }

    public boolean isValidated() {
        return this.validated;
    }

    public void setValidated(boolean val) {
        this.validated = val;
    }

    public boolean isTrackChanges() {
        return this.trackChanges;
    }

    public void setTrackChanges(boolean val) {
        this.trackChanges = val;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean val) {
        this.expanded = val;
    }

    public Encoding getInputEncoding() {
        return this.inputEncoding;
    }

    public void setInputEncoding(Encoding val) {
        this.inputEncoding = val;
    }

    public Encoding getOutputEncoding() {
        return this.outputEncoding;
    }

    public void setOutputEncoding(Encoding val) {
        this.outputEncoding = val;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean val) {
        this.visible = val;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String val) {
        this.path = val;
    }


    // Always returns an empty array.
    public String[] splitText() {
        // PathUtil.split still runs when text is non-empty, so any exception it throws still
        // reaches the caller even though its result is not returned.
        if ((text == null || text.length() == 0 ? null : PathUtil.split(text)) == null) {
            return EMPTY_ARRAY;
        }
        return EMPTY_ARRAY;
    }

    public WindowState getWindowState() {
        return this.windowState;
    }

    public void setWindowState(WindowState val) {
        this.windowState = val;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String val) {
        // Storing null as an empty string means getComment never returns null.
        this.comment = val == null ? "" : val;
    }

    public boolean isAutoClose() {
        return this.autoClose;
    }

    public void setAutoClose(boolean val) {
        this.autoClose = val;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String val) {
        this.password = val;
    }

    public String getTemplate() {
        return this.template;
    }

    public void setTemplate(String val) {
        this.template = val;
    }

    public Layout getLayout() {
        return this.layout;
    }

    public void setLayout(Layout val) {
        this.layout = val;
    }
}
