/*
 * Empty DataRecord subtype, used as Binding's target type and as the parent of Layout and
 * Transform.
 */
package com.aspose.omr.records3;

public class Anchor extends DataRecord
{
}
