package com.aspose.omr.reflection;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

/**
 * Defines the attributes that can be associated with a method.
 */
@MarkerAnnotation
public final class MethodAttributes2 extends EnumBase
{
	/**
	* Mask that retrieves the accessibility flags.
	*/
	public static final int MEMBER_ACCESS_MASK = 0x0007;

	/**
	* This member cannot be referenced.
	*/
	public static final int PRIVATE_SCOPE = 0x0000;

	/**
	* This member is accessible to only the current class.
	*/
	public static final int PRIVATE = 0x0001;

	/**
	* This member is accessible to sub-types within the same assembly only.
	*/
	public static final int FAM_AND_ASSEM = 0x0002;

	/**
	* The member is accessible within the same assembly.
	*/
	public static final int ASSEMBLY = 0x0003;

	/**
	* This is accessible only to the current class and its sub-types.
	*/
	public static final int FAMILY = 0x0004;

	/**
	* This member is accessible to sub-types anywhere, plus anywhere in the same
	* assembly.
	*/
	public static final int FAM_OR_ASSEM = 0x0005;

	/**
	* This is available to everyone.
	*/
	public static final int PUBLIC = 0x0006;

	/**
	* Defined on the type, else per instance.
	*/
	public static final int STATIC = 0x0010;

	/**
	* This cannot be overridden.
	*/
	public static final int FINAL = 0x0020;

	/**
	* This method is virtual.
	*/
	public static final int VIRTUAL = 0x0040;

	/**
	* Method hides by name and signature, else by name only.
	*/
	public static final int HIDE_BY_SIG = 0x0080;

	/**
	* Overrides are only allowed if the member is accessible to the overriding
	* type.
	*/
	public static final int CHECK_ACCESS_ON_OVERRIDE = 0x0200;

	/**
	* Mask that retrieves the vtable layout flags.
	*/
	public static final int VTABLE_LAYOUT_MASK = 0x0100;

	/**
	* This method reuses an existing slot in the virtual table.
	*/
	public static final int REUSE_SLOT = 0x0000;

	/**
	* This method will always get a new slot in the virtual table.
	*/
	public static final int NEW_SLOT = 0x0100;

	/**
	* This method does not have an implementation.
	*/
	public static final int ABSTRACT = 0x0400;

	/**
	* This is a special method.
	*/
	public static final int SPECIAL_NAME = 0x0800;

	/**
	* Implementation is forwarded through PInvoke.
	*/
	public static final int PINVOKE_IMPL = 0x2000;

	/**
	* Managed method exported to unmanaged code.
	*/
	public static final int UNMANAGED_EXPORT = 0x0008;

	/**
	* This is a special method as defined by the runtime.
	*/
	public static final int RT_SPECIAL_NAME = 0x1000;

	/**
	* Reserved flags for runtime use only.
	*/
	public static final int RESERVED_MASK = 0xd000;

	/**
	* Method has security information associated with it.
	*/
	public static final int HAS_SECURITY = 0x4000;

	/**
	* Method calls another method containing security code.
	*/
	public static final int REQUIRE_SEC_OBJECT = 0x8000;

	/**
	 * Private so that no instances exist; the class is only a holder for int flag constants.
	 */
	private MethodAttributes2()
	{
	}

	/**
	 * Runs once, when the class is first initialized, so every constant is registered before any
	 * name lookup through EnumBase.
	 */
	static
	{
		EnumBase.register(new EnumBase.ValueDefinitions(MethodAttributes2.class,Integer .class) {
			{
				// Access levels are numbered values inside the low three bits, not separate flags.
				// PUBLIC (0x6) shares bits with FAMILY (0x4) and FAM_AND_ASSEM (0x2), so test with
				// (flags & MEMBER_ACCESS_MASK) == PUBLIC rather than (flags & PUBLIC) != 0.
				define("MemberAccessMask",MEMBER_ACCESS_MASK);
				define("PrivateScope",PRIVATE_SCOPE);
				define("Private",PRIVATE);
				define("FamANDAssem",FAM_AND_ASSEM);
				define("Assembly",ASSEMBLY);
				define("Family",FAMILY);
				define("FamORAssem",FAM_OR_ASSEM);
				define("Public",PUBLIC);
				define("Static",STATIC);
				define("Final",FINAL);
				define("Virtual",VIRTUAL);
				define("HideBySig",HIDE_BY_SIG);
				define("CheckAccessOnOverride",CHECK_ACCESS_ON_OVERRIDE);
				define("VtableLayoutMask",VTABLE_LAYOUT_MASK);
				// ReuseSlot is zero and NewSlot equals VtableLayoutMask, so compare (flags &
				// VTABLE_LAYOUT_MASK) with either one; a bit test against REUSE_SLOT is always
				// false.
				define("ReuseSlot",REUSE_SLOT);
				define("NewSlot",NEW_SLOT);
				define("Abstract",ABSTRACT);
				define("SpecialName",SPECIAL_NAME);
				define("PinvokeImpl",PINVOKE_IMPL);
				// UnmanagedExport (0x0008) sits just above the access mask, so masking the access
				// level never picks it up.
				define("UnmanagedExport",UNMANAGED_EXPORT);
				define("RTSpecialName",RT_SPECIAL_NAME);
				// ReservedMask covers RTSpecialName, HasSecurity and RequireSecObject: 0x1000 |
				// 0x4000 | 0x8000 = 0xD000.
				define("ReservedMask",RESERVED_MASK);
				define("HasSecurity",HAS_SECURITY);
				define("RequireSecObject",REQUIRE_SEC_OBJECT);
			}});
	}
}
