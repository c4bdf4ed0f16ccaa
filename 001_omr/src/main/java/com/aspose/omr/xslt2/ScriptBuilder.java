/*
 * Builds output records from a stream of element, text and end events and hands each finished
 * record to a CommandSink. Each emitter first completes any open record through checkDeferred. It
 * then adjusts the nesting depth from flag bits 0x100 and 0x200. Bit 0x2000 starts a new record by
 * clearing current and reusing the records and stack lists from index 0. With bit 0x4000 the
 * record is processed and sent to the host at once; without it the state becomes dirty, and the
 * next starting event or flush sends it. Namespace declarations needed by a record are queued on
 * the stack and appended to records during processing, while NamespaceScope tracks the scopes and
 * bindings.
 */
package com.aspose.omr.xslt2;

import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.Ref;
import com.aspose.omr.System.Xml.XmlNameTable;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;

/**
 * Collects the records produced by begin, text and end events and hands
 * each finished record to the host.
 */
final public class ScriptBuilder {
    private int level;
    private ScriptBuilder parent;
    private CommandSink host;  // Final sink of this script
    private XmlNameTable nameTable;
    private NameResolver names;
    private NamespaceScope namespaces;
    private Record current;  // Current record being serialized
    private PageLayoutList records;  // List of records for this script
    private int recordCount;  // Count of records in a record list
    private PageLayoutList stack;  // Stack of records for this script
    private int stackDepth;  // Count of records in a stack
    private Record savedRecords;  // Used as a storage when the copy command is being added
    private Record target;  // Target record for new data
    /**
     * Set by emitEnd from flag bit 0x10000 and acted on at the start of the next event, so the
     * ended element's scope is popped only after its end record has read it.
     */
    private boolean pendingFlush;
    /**
     * Holds STATE_CLEAN, STATE_DIRTY or STATE_DEFERRED; DIRTY means current was filled but not yet
     * processed and passed to the host.
     */
    private int state;
    /**
     * Depth stamped onto every record; raised by flag bit 0x100 and lowered by 0x200 in
     * adjustNesting.
     */
    private int nesting;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final ScriptBuilder getParent() {
        return parent;
    }

    public final void setParent(ScriptBuilder value) {
        parent = value;
    }

    public final CommandSink getHost() {
        return host;
    }

    public final Record getCurrent() {
        return current;
    }

    public final PageLayoutList getRecords() {
        return records;
    }

    public final int getRecordCount() {
        return recordCount;
    }

    public final NamespaceScope getNamespaces() {
        return namespaces;
    }
    
    /**
     * A null name table is replaced by a new NameTable, and the resolver and namespace scope are
     * built on that same table. target stays null until an event with bit 0x2000 runs beginRecord,
     * so such an event must come first.
     */
    public ScriptBuilder(CommandSink host, XmlNameTable nameTable) {
        current = new Record();
        records = new PageLayoutList();
        stack = new PageLayoutList();
        savedRecords = new Record();
        this.host = host;
        this.nameTable = nameTable != null ? nameTable : new NameTable();
        names = new NameResolver(this.nameTable);
        namespaces = new NamespaceScope(this.nameTable, names);
    }

    /**
     * Appends to whatever target points at: current after beginRecord, an entry in records after
     * addTemplate, or savedRecords after addCopy.
     */
    private void addText(String text, boolean disableOutputEscaping) {
        target.appendValue(text, disableOutputEscaping);
    }

    // A pending record is completed before a new record starts
    private boolean checkDeferred(int scriptFlags) {
        if((state != STATE_CLEAN) && ((scriptFlags & 0x2000) != 0)) {
            state = STATE_DEFERRED;
            processByType();
            applyFlags(scriptFlags);
            // A nonzero result from the host makes this return false, and the emitter then returns
            // 2 without handling its own event.
            return host.recordDone(this) == 0;
        }
        return true;
    }

    /**
     * Returns 2 if completing the open record failed, 3 if type 7 handling fails, and otherwise
     * the finishEmit result. Nesting is adjusted before beginRecord and the record fill, so the
     * new record gets the updated depth.
     */
    public final int emitElement(int scriptFlags, int type, String prefix, String localName, String nsUri, boolean empty, Object template, boolean isId) {
        if(!checkDeferred(scriptFlags))
            return 2;
        
        adjustNesting(scriptFlags);
        beginRecord(scriptFlags);
        flushNamespaces();
        
        // Null names become the resolver's empty string so later comparisons against
        // names.getEmpty() match; other names are added to the shared table.
        prefix = prefix != null ? nameTable.add(prefix) : names.getEmpty();
        localName = localName != null ? nameTable.add(localName) : names.getEmpty();
        nsUri = nsUri != null ? nameTable.add(nsUri) : names.getEmpty();
        
        // Types 1, 7 and 8 fill current, type 2 fills an entry in records, and type 3 may queue
        // namespace declarations; any other type leaves the record as beginRecord left it.
        switch(type) {
            case 1:
                current.templateNode = TypeUtil.castAs(template, TemplateNode.class);
                current.isId = isId;
                addRecord(prefix, localName, nsUri, empty);
                break;
            case 2:
                addTemplate(prefix, localName, nsUri, template, isId);
                break;
            case 3:
                // The local name is passed in addCopy's prefix position, and addCopy treats it as
                // the prefix to declare for nsUri.
                addCopy(localName, nsUri);
                break;
            case 7:
                if(!addEvalText(prefix, localName, nsUri))
                    return 3;
                break;
            case 8:
                addMarker();
                break;
            default:
                break;
        }
        return finishEmit(scriptFlags);
    }

    /**
     * With bit 0x2000 the text opens its own record with depth and type 3; without it the text is
     * appended to the record target already points at, such as an entry in records after
     * addTemplate.
     */
    public final int emitText(int scriptFlags, String text, boolean disableOutputEscaping) {
        if(!checkDeferred(scriptFlags))
            return 2;
        
        adjustNesting(scriptFlags);
        beginRecord(scriptFlags);
        flushNamespaces();
        
        if((scriptFlags & 0x2000) != 0) {
            target.setDepth(nesting);
            target.setNodeType(3);
        }
        
        addText(text, disableOutputEscaping);
        return finishEmit(scriptFlags);
    }

    /**
     * Unlike the other emitters, this one runs beginRecord only after the empty-tag check. An end
     * event with bit 0x1000 for a tag marked empty therefore returns 0 without starting a record
     * or changing state.
     */
    public final int emitEnd(int scriptFlags, int type) {
        if(!checkDeferred(scriptFlags))
            return 2;
        
        adjustNesting(scriptFlags);
        flushNamespaces();
        
        pendingFlush = (scriptFlags & 0x10000) != 0;
        
        if((scriptFlags & 0x1000) != 0) {
            // This is read before beginRecord clears current, so it still describes the start
            // record.
            if(current.isEmptyTag())
                return 0;
        }
        
        beginRecord(scriptFlags);
        
        if((scriptFlags & 0x2000) != 0) {
            if(type == 1)
                writeNamespaceDecl();
        }
        // Unlike finishEmit, this leaves the state unchanged when bit 0x4000 is absent.
        return finishSimpleEmit(scriptFlags);
    }

    public final void resetDeferred() {
        // Forget about a previous end event if it was deferred
        if(state == STATE_DEFERRED)
            state = STATE_CLEAN;
    }

    public final void flush() {
        // Include any previously deferred record into the script
        if(state == STATE_DIRTY) {
            state = STATE_DEFERRED;
            processByType();
            // The host's result is ignored here, and host.finish runs whether or not a record was
            // pending.
            host.recordDone(this);
        }
        host.finish();
    }

    /**
     * Linear search of the first recordCount records for the same local name and namespace,
     * returning its index or -1. A record with the same local name and prefix but another
     * namespace clears prefix[0], so the caller ends up with an empty prefix.
     */
    private int findRecord(String localName, String namespaceUri, String[] prefix) {
        for(int i = 0; i < recordCount; i++) {
            Record rec = (Record)records.get(i);
            if(Ref.equal(rec.getLocalName(), localName)) {
                if(Ref.equal(rec.getNamespaceUri(), namespaceUri))
                    return i;
                if(Ref.equal(rec.getPrefix(), prefix[0]))
                    prefix[0] = StringHelper.EMPTY;  // Prefix conflict
            }
        }
        return -1;
    }

    /**
     * Also pushes the element's namespace scope; it is popped by the first event after an end
     * event carrying bit 0x10000.
     */
    private void addRecord(String prefix, String localName, String namespaceUri, boolean collapsed) {
        target.setNodeType(1);
        target.setPrefix(prefix);
        target.setLocalName(localName);
        target.setNamespaceUri(namespaceUri);
        target.setDepth(nesting);
        target.setEmptyTag(collapsed);
        namespaces.pushScope(localName, namespaceUri, prefix);
    }

    /**
     * The scope read here is still the ended element's, because emitEnd defers the pop to the next
     * event.
     */
    private void writeNamespaceDecl() {
        ElementState es = namespaces.getCurrentElementScope();
        target.setNodeType(15);
        target.setPrefix(es.getPrefix());
        target.setLocalName(es.getName());
        target.setNamespaceUri(es.getNamespace());
        target.setDepth(nesting);
    }

    /**
     * Record objects are reused: beginRecord only resets recordCount, and the list grows only when
     * the count reaches its size. For example, with size 3 and count 3, a fourth Record is added
     * and index 3 is returned.
     */
    private int nextRecordIndex() {
        if(recordCount >= records.size())
            records.add(new Record());
        return recordCount++;
    }

    /**
     * A second entry with the same local name and namespace overwrites the earlier one instead of
     * adding another. target then points at it, so following emitText calls append to that entry.
     */
    private void addTemplate(String prefix, String localName, String namespaceUri, Object template, boolean isId) {
        String[] localPrefix = {prefix};
        int index = findRecord(localName, namespaceUri, localPrefix);
        prefix = localPrefix[0];
        
        if(index == -1) {
            index = nextRecordIndex();
        }
        Record rec = (Record)records.get(index);
        rec.initialize(prefix, localName, namespaceUri);
        rec.setDepth(nesting);
        rec.setNodeType(2);
        rec.actionNode = TypeUtil.castAs(template, ActionNode.class);
        rec.isId = isId;
        target = rec;
    }

    /**
     * Queues a declaration in three cases: an empty prefix whose nsUri is not the default
     * namespace while current has a namespace; a prefix bound to another URI without the preferred
     * flag; or an unbound prefix.
     */
    private void addCopy(String prefix, String nsUri) {
        if(Ref.equal(prefix, names.getEmpty())) {
            if(!Ref.equal(nsUri, namespaces.getDefaultNamespace()) && !Ref.equal(current.getNamespaceUri(), names.getEmpty())) {
                queueRecord(nsUri, prefix);
            }
        }
        else {
            boolean[] prefItem = {false};
            // One-element arrays serve as out parameters: resolveNamespace returns the bound URI
            // or null and reports through prefItem[0].
            String resolvedUri = namespaces.resolveNamespace(prefix, prefItem);
            boolean preferred = prefItem[0];
            
            if(resolvedUri != null) {
                if(!Ref.equal(nsUri, resolvedUri)) {
                    if(!preferred)
                        queueRecord(nsUri, prefix);
                }
            }
            else {
                queueRecord(nsUri, prefix);
            }
        }
        // savedRecords is never placed in records, so text following a copy event is collected
        // there rather than in the record list.
        target = savedRecords;
        target.setNodeType(2);
    }

    /**
     * Always returns true.
     */
    private boolean addEvalText(String prefix, String localName, String namespaceUri) {
        target.setNodeType(7);
        target.setPrefix(prefix);
        target.setLocalName(localName);
        target.setNamespaceUri(namespaceUri);
        target.setDepth(nesting);
        return true;
    }

    private void addMarker() {
        target.setNodeType(8);
        target.setDepth(nesting);
    }

    /**
     * Only bits 0x100 and 0x200 are examined; if both are set, the masked value 0x300 matches
     * neither case and nesting stays unchanged.
     */
    private void adjustNesting(int scriptFlags) {
        switch(scriptFlags & 0x300) {
            case 0x100:
                nesting ++;
                break;
            case 0x200:
                nesting --;
                break;
            default:
                break;
        }
    }

    /**
     * Only bit 0x2000 starts a record. It drops both counters to 0 so earlier list entries are
     * reused, and clears current to empty names, type 0, not empty and no template or action node.
     * Without the bit, target keeps pointing where the previous event left it.
     */
    private void beginRecord(int scriptFlags) {
        if((scriptFlags & 0x2000) != 0) {
            recordCount = 0;
            stackDepth = 0;
            target = current;
            target.initialize(names.getEmpty(), names.getEmpty(), names.getEmpty());
            target.setNodeType(0);
            target.setEmptyTag(false);
            target.templateNode = null;
            target.actionNode = null;
        }
    }

    private void flushNamespaces() {
        if(pendingFlush) {
            namespaces.popScope();
            pendingFlush = false;
        }
    }

    /**
     * With bit 0x4000 the record is processed and handed over at once, and the host's code is
     * returned. Otherwise the state becomes dirty and the record waits for checkDeferred or flush.
     */
    private int finishEmit(int scriptFlags) {
        if((scriptFlags & 0x4000) != 0) {
            state = STATE_DEFERRED;
            processByType();
            applyFlags(scriptFlags);
            return host.recordDone(this);
        }
        state = STATE_DIRTY;
        return 0;
    }

    private int finishSimpleEmit(int scriptFlags) {
        if((scriptFlags & 0x4000) != 0) {
            state = STATE_DEFERRED;
            processByType();
            applyFlags(scriptFlags);
            return host.recordDone(this);
        }
        return 0;
    }

    /**
     * Bit 0x400 clears the empty-tag mark on current after processing, before the host is called.
     */
    private void applyFlags(int scriptFlags) {
        if((scriptFlags & 0x400) != 0) {
            current.setEmptyTag(false);
        }
    }

    // Copies xml:lang and xml:space values into the current element scope
    private void applyNamespaces() {
        for(int i = 0; i < recordCount; i++) {
            Record rec = (Record)records.get(i);
            if(!Ref.equal(rec.getPrefix(), names.getXml()))
                continue;
            ElementState es = namespaces.getCurrentElementScope();
            
            if(Ref.equal(rec.getLocalName(), names.getLang())) {
                es.setLang(rec.getValue());
            }
            else if(Ref.equal(rec.getLocalName(), names.getSpace())) {
                int ws = parseWhitespace(rec.getValue());
                es.setSpace(ws);
            }
        }
    }

    /**
     * Settles the element's prefix. A record without a namespace loses its prefix. An empty prefix
     * needs an xmlns declaration unless the namespace is already the default. A prefix bound to
     * another URI is either replaced through resolveName when the binding is preferred, or
     * redeclared. The result is stored on the top element scope.
     */
    private void resolveCurrent() {
        if(Ref.equal(current.getNamespaceUri(), names.getEmpty()))
            current.setPrefix(names.getEmpty());
        
        if(Ref.equal(current.getPrefix(), names.getEmpty())) {
            if(!Ref.equal(current.getNamespaceUri(), namespaces.getDefaultNamespace()))
                queueRecord(current.getNamespaceUri(), current.getPrefix());
        }
        else {
            boolean[] prefItem = {false};
            String resolvedUri = namespaces.resolveNamespace(current.getPrefix(), prefItem);
            boolean preferred = prefItem[0];
            if(resolvedUri != null) {
                if(!Ref.equal(current.getNamespaceUri(), resolvedUri)) {
                    if(preferred)
                        current.setPrefix(resolveName(current.getNamespaceUri()));
                    else
                        queueRecord(current.getNamespaceUri(), current.getPrefix());
                }
            }
            else
                queueRecord(current.getNamespaceUri(), current.getPrefix());
        }
        namespaces.getCurrentElementScope().setPrefix(current.getPrefix());
    }

    /**
     * Applies the same rules to the first savedCount records, which is the count taken before
     * resolveCurrent. The one difference is that an empty prefix with a namespace gets a found or
     * generated prefix instead of a default-namespace declaration.
     */
    private void resolvePending(int savedCount) {
        for(int i = 0; i < savedCount; i++) {
            Record rec = (Record)records.get(i);
            
            if(Ref.equal(rec.getNamespaceUri(), names.getEmpty()))
                rec.setPrefix(names.getEmpty());
            else if(Ref.equal(rec.getPrefix(), names.getEmpty()))
                rec.setPrefix(resolveName(rec.getNamespaceUri()));
            else {
                boolean[] preferredItem = {false};
                String resolvedUri = namespaces.resolveNamespace(rec.getPrefix(), preferredItem);
                boolean preferred = preferredItem[0];
                if(resolvedUri != null) {
                    if(!Ref.equal(rec.getNamespaceUri(), resolvedUri)) {
                        if(preferred)
                            rec.setPrefix(resolveName(rec.getNamespaceUri()));
                        else
                            queueRecord(rec.getNamespaceUri(), rec.getPrefix());
                    }
                }
                else
                    queueRecord(rec.getNamespaceUri(), rec.getPrefix());
            }
        }
    }

    // Appends the queued namespace declarations to the records, last queued first
    private void reverseRecords() {
        for(int i = stackDepth - 1; i >= 0; i--) {
            // Each copy takes the next slot after the existing records; with stackDepth 2,
            // stack[1] lands at index recordCount and stack[0] after it.
            Record rec = (Record)records.get(nextRecordIndex());
            rec.copyFrom((Record)stack.get(i));
        }
    }

    // Puts a space between consecutive hyphens and after a trailing hyphen
    private void spaceHyphens() {
        msStringBuilder sb = null;
        String text = current.getValue();
        boolean sawHyphen = false;
        int start = 0;
        for(int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch(ch) {
                case HYPHEN:
                    // For "a--b-", the second '-' starts sb with "a-" and appends " -". The end
                    // then adds "b-" and, because the text ends in a hyphen, a space, giving "a-
                    // -b- ".
                    if(sawHyphen) {
                        if(sb == null) {
                            sb = new msStringBuilder(text, start, i, text.length() * 2);
                        }
                        else
                            sb.append(text, start, i - start);
                        sb.append(SPACE_HYPHEN);
                        start = i + 1;
                    }
                    sawHyphen = true;
                    break;
                default:
                    sawHyphen = false;
                    break;
            }
        }
        if(sb != null) {
            if(start < text.length())
                sb.append(text, start, text.length() - start);
            
            if(sawHyphen)
                sb.append(SPACE);
            current.setValue(sb.toString());
        }
        else if(sawHyphen)
            current.appendValue(SPACE, false);
    }

    // Puts a space between '?' and a following '>'
    private void escapeGreaterThan() {
        msStringBuilder sb = null;
        String text = current.getValue();
        boolean sawQuestion = false;
        int start = 0;
        for(int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch(ch) {
                case GREATER_THAN:
                    // For "a?>b", the '>' starts sb with "a?" and appends " >", and the rest gives
                    // "a? >b"; text with no such pair is left unchanged.
                    if(sawQuestion) {
                        if(sb == null) {
                            sb = new msStringBuilder(text, start, i, text.length() * 2);
                        }
                        else
                            sb.append(text, start, i - start);
                        sb.append(SPACE_GREATER_THAN);
                        start = i + 1;
                    }
                    sawQuestion = false;
                    break;
                case QUESTION_MARK:
                    sawQuestion = true;
                    break;
                default:
                    sawQuestion = false;
                    break;
            }
        }
        if(sb != null) {
            if(start < text.length())
                sb.append(text, start, text.length() - start);
            current.setValue(sb.toString());
        }
    }

    /**
     * Runs on current just before it goes to the host; types 1, 7 and 8 are changed. For type 1,
     * prefixes are settled before applyNamespaces reads the xml-prefixed records, and queued
     * declarations are appended last, after all earlier records.
     */
    private void processByType() {
        switch(current.getNodeType()) {
            case 1:
                int savedCount = recordCount;
                resolveCurrent();
                resolvePending(savedCount);
                applyNamespaces();
                reverseRecords();
                break;
            case 7:
                escapeGreaterThan();
                break;
            case 8:
                spaceHyphens();
                break;
            default:
                break;
        }
    }

    /**
     * Same reuse scheme as nextRecordIndex, applied to the stack and stackDepth.
     */
    private int allocRecord() {
        if(stackDepth >= stack.size())
            stack.add(new Record());
        return stackDepth++;
    }

    /**
     * Also binds the prefix in the namespace scope at once, before reverseRecords appends the
     * declaration record to records.
     */
    private void queueRecord(String namespaceUri, String prefix) {
        int index = allocRecord();
        Record rec = (Record)stack.get(index);
        // Attribute record declaring the namespace
        if(StringHelper.areEqual(prefix, names.getEmpty()))
            rec.initialize(names.getEmpty(), names.getXmlns(), names.getXmlnsNamespace());
        else
            rec.initialize(names.getXmlns(), prefix, names.getXmlnsNamespace());
        rec.setDepth(nesting);
        rec.setNodeType(2);
        rec.setValue(namespaceUri);
        namespaces.pushNamespace(prefix, namespaceUri);
    }

    private String generateName(String namespaceUri) {
        String prefix = namespaces.generatePrefix(NAME_PATTERN);
        queueRecord(namespaceUri, prefix);
        return prefix;
    }

    /**
     * Returns an in-scope prefix for the URI when findPrefix finds one; otherwise a new prefix is
     * generated from NAME_PATTERN and its declaration is queued.
     */
    public final String resolveName(String namespaceUri) {
        String[] prefixItem = {null};
        boolean found = namespaces.findPrefix(namespaceUri, prefixItem);
        String prefix = prefixItem[0];
        return found ? prefix : generateName(namespaceUri);
    }

    /**
     * equals is called on the literal, so a null value gives 0 without an exception, like any
     * unrecognized text.
     */
    private static int parseWhitespace(String attrValue) {
        if("default".equals(attrValue)) {
            return 1;
        }
        else if("preserve".equals(attrValue)) {
            return 2;
        }
        return 0;
    }
    
    /**
     * CLEAN means nothing is pending; DIRTY means a record is built but not sent; DEFERRED means
     * it was processed and sent, until resetDeferred returns to CLEAN.
     */
    private static final int STATE_CLEAN = 0, STATE_DIRTY = 1, STATE_DEFERRED = 2;
    private static final char HYPHEN = '-', QUESTION_MARK = '?', GREATER_THAN = '>';
    private static final String SPACE = " ", SPACE_HYPHEN = " -", SPACE_GREATER_THAN = " >";
    private static final String NAME_PATTERN = "xp_{0}";
}
