package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.calendar.CallingConventionFlags;

/**
 * Describes a member that exposes methods, parameters and a value.
 */
public abstract class MethodBase2 extends MemberBase
{

	/**
	* Gets the attribute flags of this member.
	*/
	public abstract int getFlags();

	/**
	* Gets a value indicating whether the member is static.
	*/
	public abstract boolean isStatic();

	/**
	* Gets a value indicating whether the member is virtual.
	*/
	public abstract boolean isVirtual();

	/**
	 * Gets a value indicating whether the flag 0x0200 is set.
	 */
	public boolean isCheckAccessOnOverride()
	{
		// A single bit test, so other flags set beside 0x0200 do not affect the result.
		return (getFlags() & MethodAttributes2.CHECK_ACCESS_ON_OVERRIDE) != 0;
	}
	
	/**
	 * Returns STATIC for every subclass that does not override it, whatever isStatic() reports.
	 */
	@Override
	public int getModifiers()
	{
		return MethodAttributes2.STATIC;
	}

	/**
	* Gets the type of this member.
	*/
	public abstract NetType getReturnType();

	/**
	* Initializes a new instance of the MethodBase2 class.
	*/
	protected MethodBase2()
	{
	}

	/**
	* Gets the methods of this member.
	*/
	public MethodInfo[] getMethods()
	{
		// Passing false limits the result to public methods.
		return this.getMethods(false);
	}

	/**
	* Gets the methods of this member.
	*/
	public abstract MethodInfo[] getMethods(boolean nonPublic);

	/**
	* Gets a method of this member.
	*/
	public MethodInfo getMethodInfo()
	{
		// Passing false limits the lookup to public methods.
		return this.getMethodInfo(false);
	}

	/**
	* Gets a method of this member.
	*/
	public abstract MethodInfo getMethodInfo(boolean nonPublic);

	/**
	* Gets the parameters from this member.
	*/
	public abstract ParameterInfo[] getParameters();

	/**
	* Gets the invoker for this member.
	*/
	public MethodInfo getInvoker()
	{
		// Passing false limits the lookup to public invokers.
		return this.getInvoker(false);
	}


	/**
	* Gets the invoker for this member.
	*/
	public abstract MethodInfo getInvoker(boolean nonPublic);


	/**
	* Invokes this member on the target with the given arguments.
	*/
	public Object invoke(Object obj, Object[] parameters)
	{
		// Throws here unless a subclass overrides it; the abstract five-argument overload is the
		// one every subclass must provide.
		throw new NotSupportedException();
	}

	/**
	 * Invokes this member on the target with the given arguments and culture.
	 */
	public abstract Object invoke(Object obj, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture);

	/**
	 * Sets the value.
	 */
	public abstract void set(Object obj, Object value, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture);

	/**
	 * Sets the value.
	 */
	public abstract void set(MethodInvoker invoker, Object obj, Object value, int invokeAttr, MemberBinder binder, Object[] parameters, CallingConventionFlags culture);

	/**
	* Sets the value.
	*/
	public void set(Object obj, Object value, Object[] parameters)
	{
		// Throws unless overridden; the overloads that take a binder and culture are abstract.
		throw new NotSupportedException();
	}


	/**
	* Creates a new NotSupportedException.
	*/
	static NotSupportedException newNotSupportedException()
	{
		// Returns the exception without throwing it, so callers write "throw
		// newNotSupportedException()".
		return new NotSupportedException();
	}
	
	/**
	 * Always throws in this class.
	 */
	public Object getValue()
	{
		throw newNotSupportedException();
	}

	public Object getState()
	{
		throw newNotSupportedException();
	}
}
