/*
 * Complex content model holding a mixed flag and one derivation child, chosen by the label
 * restriction or extension.
 */
package com.aspose.omr.schema2;

public class ComplexContent extends ContentModel {
    private boolean mixed;
    @com.aspose.omr.schema.AttributeMapping(name = "mixed")
    public final boolean getMixed() {
        return mixed;
    }

    @com.aspose.omr.schema.AttributeMapping(name = "mixed")
    public final void setMixed(boolean value) {
        mixed = value;
        // Records that mixed was set explicitly, so isMixedSpecified can tell an explicit false
        // from the default false; reading the XML attribute goes through this setter.
        mixedSpecified = true;
    }

    private boolean mixedSpecified;
    private ContentDerivation content;
    /**
     * Implements the abstract content accessors and adds the label-to-type mappings that the base
     * declarations leave ignored.
     */
    @Override
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "restriction", type = RestrictionDerivation.class),
     @com.aspose.omr.schema.PropertyMapping(label = "extension", type = ExtensionDerivation.class)
    })
    public ContentDerivation getContent() {
        return content;
    }

    @Override
    @com.aspose.omr.schema.PropertyMapping.PropertyMappings(value =
    {@com.aspose.omr.schema.PropertyMapping(label = "restriction", type = RestrictionDerivation.class),
     @com.aspose.omr.schema.PropertyMapping(label = "extension", type = ExtensionDerivation.class)
    })
    public void setContent(ContentDerivation value) {
        content = value;
    }

    @com.aspose.omr.schema.IgnoreMapping
    public final boolean isMixedSpecified() {
        return mixedSpecified;
    }

}
