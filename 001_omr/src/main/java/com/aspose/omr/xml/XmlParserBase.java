/*
 * Turns a TextReader into a sequence of listener calls. parse pulls nodes from an XmlReaderBase
 * one at a time, maps each node type to a Listener method, and fills an Attributes list for every
 * element start. The calls come in document order between startDocument and endDocument. The
 * reader is closed even when a listener or the reader throws; in that case endDocument is not
 * called.
 */
package com.aspose.omr.xml;

import com.aspose.omr.System.Xml.XmlNodeType;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.System.Xml.XmlReaderSettings;
import com.aspose.omr.file.TextReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an XML document from start to end and reports what it finds to a listener: element
 * starts and ends, text, comments and processing instructions.
 */
public class XmlParserBase
{
    /**
     * Receives the parts of a document in document order. An empty element gives a start and an
     * end.
     */
    public interface Listener
    {
        void startDocument(XmlParserBase reader);

        void endDocument(XmlParserBase reader);

        void startElement(String name, Attributes atts);

        void endElement(String name);

        void processingInstruction(String target, String data);

        void characters(String characters);

        void comment(String data);
    }

    /**
     * The attributes of an element start, by qualified name.
     */
    public static final class Attributes
    {
        /**
         * Each entry is a two-element array, qualified name then value, in the order the reader
         * gave them.
         */
        private final List<String[]> items = new ArrayList<String[]>();

        public int getLength()
        {
            return items.size();
        }

        public String getName(int index)
        {
            return items.get(index)[0];
        }

        public String getValue(int index)
        {
            return items.get(index)[1];
        }

        /**
         * The value of the attribute of this name, or null.
         */
        public String getValue(String name)
        {
            // Linear search; with duplicate names the first one added wins.
            for (String[] item : items)
                if (item[0].equals(name))
                    return item[1];
            return null;
        }
    }

    /**
     * Reads the whole of input and reports it to listener.
     */
    public void parse(TextReader input, Listener listener)
    {
        // Created with default settings before the try, so a failure here leaves nothing to close.
        XmlReaderBase reader = XmlReaderBase.create(input, new XmlReaderSettings());
        try
        {
            listener.startDocument(this);
            while (reader.read())
            {
                switch (reader.getNodeType())
                {
                    case XmlNodeType.ELEMENT:
                        Attributes atts = new Attributes();
                        // Name and emptiness are taken before the attribute loop, because the
                        // reader then sits on attributes and getName would return an attribute's
                        // name.
                        String name = reader.getName();
                        boolean empty = reader.isEmptyElement();
                        while (reader.moveToNextAttribute())
                            atts.items.add(new String[] { reader.getName(), reader.getValue() });
                        // Moves back to the element so that the next read continues after it
                        // rather than from the last attribute.
                        reader.moveToElement();
                        listener.startElement(name, atts);
                        // An empty element such as <a/> yields no END_ELEMENT node from the
                        // reader, so its end is reported here, right after the start.
                        if (empty)
                            listener.endElement(name);
                        break;
                    case XmlNodeType.END_ELEMENT:
                        listener.endElement(reader.getName());
                        break;
                    case XmlNodeType.TEXT:
                    case XmlNodeType.CDATA:
                    // Whitespace nodes also go to characters, so listeners see the text as read.
                    case XmlNodeType.WHITESPACE:
                    case XmlNodeType.SIGNIFICANT_WHITESPACE:
                        listener.characters(reader.getValue());
                        break;
                    case XmlNodeType.COMMENT:
                        listener.comment(reader.getValue());
                        break;
                    case XmlNodeType.PROCESSING_INSTRUCTION:
                        listener.processingInstruction(reader.getName(), reader.getValue());
                        break;
                    // Any other node type is passed over without a listener call.
                    default:
                        break;
                }
            }
            // Reached only when every node was read without an exception.
            listener.endDocument(this);
        }
        finally
        {
            reader.close();
        }
    }
}
