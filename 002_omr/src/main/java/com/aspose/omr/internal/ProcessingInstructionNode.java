package com.aspose.omr.internal;

/**
 * Represents a processing instruction.
 */
public class ProcessingInstructionNode extends ChildNode {
    
    /**
     * The target is validated before anything is stored, so an invalid name leaves no half-built
     * node. Null data becomes the empty string.
     */
    protected ProcessingInstructionNode(String target, String data, XmlDocument doc)
    {
        super(doc);

        XmlValidator.checkName(target);

        if (data == null) {
            data = StringUtils.EMPTY;
        }

        this.target = target;
        this.data = data;
    }

    private String target;

    private String data;

    /**
     * Gets or sets the text associated with this processing instruction.
     */
    public String getData() {
        return this.data;
    }

    /**
     * Gets a string representation of this instance.
     */
    public String getStringValue()
    {
        return this.getData();
    }

    /**
     * Gets the name of this instance.
     */
    public String getName() {
        return this.target;
    }

    /**
     * Gets the local name of this instance, which is the name without any namespace qualification.
     */
    public String getLocalName() {
        return this.target;
    }

    public int getNodeType()
    {
        return XmlNodeType.PROCESSING_INSTRUCTION;
    }

    int getKind()
    {
        return 7;
    }

    /**
     * Gets the target of the processing instruction.
     */
    public String getTarget() {
        return this.target;
    }

    /**
     * Gets or sets the text associated with this processing instruction.
     */
    public String getValue() {
        return this.data;
    }
    /**
     * Rejected on read-only nodes; the value is stored as given.
     */
    public void setData(String value) {
        if (this.isReadOnly()) {
            throw new ArgumentOutOfRangeException("This node is read-only.");
        }

        this.data = value;
    }

    /**
     * The deep flag has no effect, because a processing instruction has no children. The copy
     * belongs to the same document.
     */
    public XmlNode cloneNode(boolean deep) {
        return new ProcessingInstructionNode(this.target, this.data, this.getDocument());
    }

    public void accept(NodeWriter writer) {
        writer.writeProcessingInstruction(this.target, this.data);
    }
}
