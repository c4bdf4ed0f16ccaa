/*
 * Compiles a sort element and, at output time, passes a SortSpec to the output writer.
 * readAttribute records the select query and compiles the lang, data-type, order and case-order
 * attributes. compile validates what precalculate yields for each, and caches a SortSpec when all
 * four attribute references are null afterwards. write reuses that cached spec or evaluates the
 * remaining attributes with the same validators. When ignoreErrors is set from forward-compatible
 * mode, invalid values fall back to defaults instead of throwing.
 */
package com.aspose.omr.xslt2;

import com.aspose.omr.System.Xml.Ref;
import com.aspose.omr.System.Xml.XmlComplianceUtil;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.xslt.XsltException;

/**
 * Sort element implementation.
 */
public class XsltSort extends XsltElement {
    private int sortIndex = -1;  // Key of the compiled select expression
    private AttrValue langAttr;
    private AttrValue dataTypeAttr;
    private AttrValue orderAttr;
    private AttrValue caseOrderAttr;
    private String lang;
    private int dataType = 1;  // 1=text, 2=number
    private int order = 1;     // 1=ascending, 2=descending
    private int caseOrder = 0; // 0=not-specified, 1=upper-first, 2=lower-first
    private SortSpec spec;  // Cached sort spec when no attribute needs runtime evaluation
    /**
     * Taken from the compile context; makes the validators return a default (null for lang)
     * instead of throwing, both in compile and in write.
     */
    private boolean ignoreErrors;
    /**
     * Kept from compile so write can resolve data-type prefixes when that attribute is evaluated
     * per call.
     */
    private Collation collation;

    /**
     * A null value passes through as null; a value that fails both checks yields null when errors
     * are ignored, and otherwise raises an XsltException.
     */
    private String validateLang(String lang) {
        if(lang == null) return null;
        
        if(XmlComplianceUtil.isValidLanguageId(StringHelper.toCharArray(lang), 0, lang.length())) return lang;  // Valid language id
        
        if(lang.length() != 0 && CallingConventionFlags.lookup(lang) != null) return lang;  // Known language
        
        if(ignoreErrors) return null;
        
        throw XsltException.create("'{1}' is an invalid value for the '{0}' attribute.", "lang", lang);
    }

    /**
     * A missing value or "text" gives 1 and "number" gives 2. Any other value is split into prefix
     * and local name, and the prefix is passed to the collation. Only a prefixed name is accepted,
     * and it counts as text (1).
     */
    private int parseDataType(String dataType, Collation collation) {
        if(dataType == null) {
            return 1;
        }
        else if("text".equals(dataType)) {
            return 1;
        }
        else if("number".equals(dataType)) {
            return 2;
        }
        else {
            String prefix = null, localName = null;
            String[] ref__prefix = {prefix};
            String[] ref__localName = {localName};
            DataTypeSplitter.split(dataType, ref__prefix, ref__localName);
            prefix = ref__prefix[0];
            localName = ref__localName[0];
            collation.resolveNamespace(prefix);
            
            if(prefix.length() != 0)
                return 1;  // QName
            
            // Unprefixed names are not allowed
            if(ignoreErrors)
                return 1;
            
            throw XsltException.create("'{1}' is an invalid value for the '{0}' attribute.", "data-type", dataType);
        }
    }

    /**
     * A missing value or "ascending" gives 1 and "descending" gives 2; any other text throws, or
     * gives 1 when errors are ignored.
     */
    private int parseOrder(String order) {
        if(order == null)
            return 1;
        else if("ascending".equals(order))
            return 1;
        else if("descending".equals(order))
            return 2;
        else if(ignoreErrors)
            return 1;
        else
            throw XsltException.create("'{1}' is an invalid value for the '{0}' attribute.", "order", order);
    }

    /**
     * A missing value gives 0, "upper-first" 1 and "lower-first" 2; any other text throws, or
     * gives 0 when errors are ignored.
     */
    private int parseCaseOrder(String caseOrder) {
        if(caseOrder == null)
            return 0;
        else if("upper-first".equals(caseOrder))
            return 1;
        else if("lower-first".equals(caseOrder))
            return 2;
        else if(ignoreErrors)
            return 0;
        else
            throw XsltException.create("'{1}' is an invalid value for the '{0}' attribute.", "case-order", caseOrder);
    }

    /**
     * Attributes are read first, so a select attribute sets sortIndex; only without one is the
     * query "." added. ignoreErrors and collation are assigned before the validators run, because
     * those validators read them.
     */
    @Override
    public void compile(CompileContext ctx) {
        compileAttributes(ctx);
    
        checkEmpty(ctx);
        if(sortIndex == -1) {
            sortIndex = ctx.addQuery(".");
        }
        ignoreErrors = ctx.isForwardCompatible();
        collation = ctx.getCollation();
        
        // Each attribute goes in a one-element array so precalculate can replace the reference;
        // the array's content is copied back to the field afterwards.
        AttrValue[] ref__langAttr = {langAttr};
        lang = validateLang(precalculate(ref__langAttr));
        langAttr = ref__langAttr[0];
        AttrValue[] ref__dataTypeAttr = {dataTypeAttr};
        dataType = parseDataType(precalculate(ref__dataTypeAttr), collation);
        dataTypeAttr = ref__dataTypeAttr[0];
        AttrValue[] ref__orderAttr = {orderAttr};
        order = parseOrder(precalculate(ref__orderAttr));
        orderAttr = ref__orderAttr[0];
        AttrValue[] ref__caseOrderAttr = {caseOrderAttr};
        caseOrder = parseCaseOrder(precalculate(ref__caseOrderAttr));
        caseOrderAttr = ref__caseOrderAttr[0];
        // A spec is cached only when no attribute is left to evaluate, so write can reuse the same
        // object each time.
        if(langAttr == null && dataTypeAttr == null && orderAttr == null && caseOrderAttr == null) {
            spec = new SortSpec(sortIndex, lang, dataType, order, caseOrder);
        }
    }

    /**
     * Returns false for any attribute name not handled here. A repeated select adds a new query
     * and replaces sortIndex.
     */
    @Override
    public boolean readAttribute(CompileContext ctx) {
        String localName = ctx.getInput().getLocalName();
        String attrValue = ctx.getInput().getValue();
        if(Ref.equal(localName, ctx.getAtoms().select)) {
            sortIndex = ctx.addQuery(attrValue);
        }
        else if(Ref.equal(localName, ctx.getAtoms().lang)) {
            langAttr = AttrValue.compile(ctx, attrValue);
        }
        else if(Ref.equal(localName, ctx.getAtoms().dataType)) {
            dataTypeAttr = AttrValue.compile(ctx, attrValue);
        }
        else if(Ref.equal(localName, ctx.getAtoms().order)) {
            orderAttr = AttrValue.compile(ctx, attrValue);
        }
        else if(Ref.equal(localName, ctx.getAtoms().caseOrder)) {
            caseOrderAttr = AttrValue.compile(ctx, attrValue);
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Without a cached spec, a new one is built per call. Attributes still present are evaluated
     * against this frame and validated again, so a bad runtime value throws here unless errors are
     * ignored; the others use the compile-time values.
     */
    @Override
    public void write(OutputWriter xo, Frame frame) {
        xo.addSort(spec != null ? spec : new SortSpec(sortIndex, langAttr == null ? lang : validateLang(langAttr.evaluate(xo, frame)), dataTypeAttr == null ? dataType : parseDataType(dataTypeAttr.evaluate(xo, frame), collation), orderAttr == null ? order : parseOrder(orderAttr.evaluate(xo, frame)), caseOrderAttr == null ? caseOrder : parseCaseOrder(caseOrderAttr.evaluate(xo, frame))));
        frame.finish();
    }
}
