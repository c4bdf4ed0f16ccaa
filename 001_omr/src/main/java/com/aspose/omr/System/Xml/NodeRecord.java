/*
 * Event payload holding a kind code, three node references and two strings, set by the constructor
 * and only read back through getters.
 */
package com.aspose.omr.System.Xml;

import com.aspose.omr.System.EventArgsBase;

public class NodeRecord extends EventArgsBase {
    private int kind;
    private XmlNode firstNode;
    private XmlNode secondNode;
    private XmlNode thirdNode;
    private String firstText;
    private String secondText;

    /**
     * No argument is checked, so any node or text may be null and kind may be any int; each value
     * is stored exactly as passed.
     */
    public NodeRecord(XmlNode firstNode, XmlNode secondNode, XmlNode thirdNode, String firstText, String secondText, int kind) {
        this.firstNode = firstNode;
        this.secondNode = secondNode;
        this.thirdNode = thirdNode;
        this.kind = kind;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public final int getKind() {
        return kind;
    }

    public final XmlNode getFirstNode() {
        return firstNode;
    }

    public final XmlNode getSecondNode() {
        return secondNode;
    }

    public final XmlNode getThirdNode() {
        return thirdNode;
    }

    public final String getFirstText() {
        return firstText;
    }

    public final String getSecondText() {
        return secondText;
    }
}
