/*
 * Collects the fixed names and texts used to write XMP: the xpacket header and trailers, their
 * attribute names and flags, the x:xmpmeta wrapper names, and the RDF element and attribute names.
 */
package com.aspose.omr.xmp2;

public class XmpConstants {
    public static final char newline = '\n';
    public static final String packetName = "xpacket";
    /**
     * The begin attribute holds the same U+FEFF character as bom below, and the header text ends
     * with a newline.
     */
    public static final String packetHeader = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n";

    public static final String writableTrailer = "<?xpacket end=\"w\"?>";
    public static final String attrBegin = "begin";
    // the utf8 byte order mark
    public static final String bom = "\uFEFF";
    public static final String attrId = "id";
    public static final String attrEnd = "end";
    /**
     * Single-letter values for the trailer's end attribute; XpacketTrailer writes w when it is
     * writable and r otherwise.
     */
    public static final String readFlag = "r";
    public static final String writeFlag = "w";
    public static final String writableTrailerCopy = "<?xpacket end=\"w\"?>";
    public static final String readOnlyTrailer = "<?xpacket end=\"r\"?>";
    // x:xmpmeta
    public static final String xmpMetaTag = "x:xmpmeta";
    public static final String metaNamespace = "adobe:ns:meta/";
    public static final String xmpToolkitAttr = "x:xmptk";
    // rdf:RDF
    public static final String rdfRootTag = "rdf:RDF";
    public static final String rdfNamespaceAttr = "xmlns:rdf";
    public static final String rdfNamespaceUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    public static final String rdfDescriptionTag = "rdf:Description";
    public static final String rdfBagTag = "rdf:Bag";
    public static final String rdfSeqTag = "rdf:Seq";
    public static final String rdfAltTag = "rdf:Alt";
    /**
     * Each XmpArray item is wrapped in this element.
     */
    public static final String rdfLiTag = "rdf:li";
    public static final String rdfResourceAttr = "rdf:resource";
    public static final String rdfParseTypeAttr = "rdf:parseType";
}
