/*
 * Exposes schema validation details for the node that a navigator reader is on. Each getter
 * forwards to the schemaInfo held by XPathNavigatorReader while isReading() is true. Otherwise it
 * returns a neutral value: 0 for validity, false for the flags, and null for the type, element and
 * attribute lookups.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.Xml.IXmlLineInfo;
import com.aspose.omr.schema2.XmlSchemaAttribute;
import com.aspose.omr.schema2.SchemaElement;
import com.aspose.omr.schema2.SimpleType;
import com.aspose.omr.schema2.SchemaType;
import com.aspose.omr.schema2.SchemaInfo;

public class SchemaNavigatorWrapper extends XPathNavigatorReader implements SchemaInfo {
  /**
   * lineInfo and parent go straight to XPathNavigatorReader. This class adds no fields, so every
   * answer depends on the base class's reading state and its schemaInfo.
   */
  public SchemaNavigatorWrapper(XPathNavigator navigator, IXmlLineInfo lineInfo, SchemaInfo parent) {
    super(navigator, lineInfo, parent);
  }

  @Override
  public int getValidity() {
    return isReading() ? schemaInfo.getValidity() : 0;
  }

  @Override
  public boolean isDefault() {
    return isReading() ? schemaInfo.isDefault() : false;
  }

  @Override
  public boolean isNil() {
    return isReading() ? schemaInfo.isNil() : false;
  }

  @Override
  public SimpleType getMemberType() {
    return isReading() ? schemaInfo.getMemberType() : null;
  }

  @Override
  public SchemaType getSchemaType() {
    return isReading() ? schemaInfo.getSchemaType() : null;
  }

  @Override
  public SchemaElement getSchemaElement() {
    return isReading() ? schemaInfo.getSchemaElement() : null;
  }

  @Override
  public XmlSchemaAttribute getSchemaAttribute() {
    return isReading() ? schemaInfo.getSchemaAttribute() : null;
  }
}
