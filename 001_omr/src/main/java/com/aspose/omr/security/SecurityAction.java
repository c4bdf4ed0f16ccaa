/*
 * Security actions as int constants from 2 to 10, registered with EnumBase by name when the class
 * loads; the private constructor keeps the class from being instantiated.
 */
package com.aspose.omr.security;

@com.aspose.omr.System.SerializableAnnotation
public final class SecurityAction extends com.aspose.omr.System.EnumBase {
	static {
		com.aspose.omr.System.EnumBase
				.register(new com.aspose.omr.System.EnumBase.EnumBuilder(SecurityAction.class, Integer.class) {
					{
						// Values are listed alphabetically by name, so their numbers run out of
						// order; each must still equal the matching constant below, as Assert is
						// 3.
						addValue("Assert", 0x00000003L);
						addValue("Demand", 0x00000002L);
						addValue("Deny", 0x00000004L);
						addValue("InheritanceDemand", 0x00000007L);
						addValue("LinkDemand", 0x00000006L);
						addValue("PermitOnly", 0x00000005L);
						addValue("RequestMinimum", 0x00000008L);
						addValue("RequestOptional", 0x00000009L);
						addValue("RequestRefuse", 0x0000000AL);
					}
				});
	}

	public static final int ASSERT = 3;

	public static final int DEMAND = 2;

	public static final int DENY = 4;

	public static final int INHERITANCE_DEMAND = 7;

	public static final int LINK_DEMAND = 6;

	public static final int PERMIT_ONLY = 5;

	public static final int REQUEST_MINIMUM = 8;

	public static final int REQUEST_OPTIONAL = 9;

	public static final int REQUEST_REFUSE = 10;

	private SecurityAction() {
	}
}
