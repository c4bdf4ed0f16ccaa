package com.aspose.omr.reflection;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.NetType;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.flags.TypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Discovers the attributes of a parameter and provides access to parameter
 * metadata.
 */
public class ParameterInfo implements CustomAttributeProvider
{
	/**
	 * Set only by the constructor; no setter changes them afterwards.
	 */
	private NetType parameterType;
	private MemberBase member;
	private String name;
	private int position;
	private int attributes;

	/**
	* Initializes a new instance of the ParameterInfo class.
	*/
	protected ParameterInfo()
	{
	}

	/**
	* Initializes a new instance of the ParameterInfo class.
	* 
	* @param parameterType The type of this parameter.
	* @param member The method or constructor to which this parameter belongs.
	* @param name The name of this parameter.
	* @param position The position of this parameter.
	* @param attributes The attributes of this parameter.
	*/
	public ParameterInfo(NetType parameterType, MemberBase member, String name, int position,
			int attributes)
	{
		this.parameterType = parameterType;
		this.member = member;
		this.name = name;
		this.position = position;
		this.attributes = attributes;
	}

	/**
	 * Gets the parameter type.
	 */
	public NetType getParameterType()
	{
		return this.parameterType;
	}

	/**
	 * Gets the attributes for this parameter.
	 */
	public int getAttributes()
	{
		return this.attributes;
	}

	/**
	 * Gets a value indicating whether this parameter is an input parameter.
	 */
	public boolean isIn()
	{
		// Each ParameterAttributes flag is a single bit, so isIn and isOut can both be true, e.g.
		// attributes 0x3.
		return (this.getAttributes() & ParameterAttributes.IN) != 0;
	}


	/**
	 * Gets a value indicating whether this parameter is an identifier for a
	 * locale.
	 */
	public boolean isLcid()
	{
		return (this.getAttributes() & ParameterAttributes.LCID) != 0;
	}

	/**
	 * Gets a value indicating whether this parameter is optional.
	 */
	public boolean isOptional()
	{
		return (this.getAttributes() & ParameterAttributes.OPTIONAL) != 0;
	}

	/**
	 * Gets a value indicating whether this parameter is an output parameter.
	 */
	public boolean isOut()
	{
		return (this.getAttributes() & ParameterAttributes.OUT) != 0;
	}

	/**
	 * Gets a value indicating whether this parameter is a return value.
	 */
	public boolean isRetval()
	{
		return (this.getAttributes() & ParameterAttributes.RETVAL) != 0;
	}

	/**
	 * Gets the defining method or constructor, as appropriate.
	 */
	public MemberBase getMember()
	{
		return this.member;
	}

	/**
	 * Gets the name of this parameter.
	 */
	public String getName2()
	{
		return this.name;
	}

	/**
	 * Gets the parameter position.
	 */
	public int getPosition()
	{
		return this.position;
	}

	/**
	 * Returns an array of all of the custom attributes applied to this
	 * parameter by the runtime.
	 */
	@Override
	public Object[] getAttributes(boolean inherit)
	{
		// inherit is ignored, and passing Object as the filter selects every attribute.
		return CustomAttributes.getParameterAttributes(this, TypeUtil.toNetType(Object.class));
	}


	/**
	 * Returns an array of the custom attributes of the specified type applied
	 * to this parameter by the runtime.
	 */
	@Override
	public Object[] getAttributesByType(NetType attributeType, boolean inherit)
	{
		// Checked before getObjectType() is called; a type not found as an AttributedElement is rejected
		// rather than matching nothing.
		if (attributeType == null) throw new ArgumentNullException("attributeType");
		AttributedElement attribute = TypeUtil.findType(attributeType.getObjectType(), AttributedElement.class);
		if (attribute == null)
		{
			throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
		}
		else
		{
			return CustomAttributes.getParameterAttributes(this, attribute);
		}
	}


	/**
	 *  Gets a value indicating whether one or more instances of the specified System.Type
	 * are applied to this parameter by the runtime.
	 */
	@Override
	public boolean isDefined(NetType attributeType, boolean inherit)
	{
		return CustomAttributes.hasParameterAttributes(this, attributeType);
	}


	/**
	 * Creates the parameter info instances from a method/constructor base.
	 * 
	 * @param base A method or constructor base.
	 * @param thisInfo The member the parameters belong to.
	 * @return The array of parameter info instances.
	 */
	static ParameterInfo[] parametersOf(MethodBase base, MemberBase thisInfo)
	{
		// holder is ignored when returnOnly is false, and thisInfo is unused; each parameter
		// records base as its member.
		ParameterInfo[] holder = {null};
		return buildParameters(base, holder, false);
	}


	/**
	* Creates an array containing all parameters or the return value of a method
	* or constructor.
	* 
	* @param base The method or constructor to parse.
	* @param holder The array to save the return value to.
	* @param returnOnly Whether to only fill the return value.
	* @return The array containing all parameters.
	*/
	static ParameterInfo[] buildParameters(MethodBase base, ParameterInfo[] holder, boolean returnOnly)
	{
		// Generic types; fromType below turns each one into a plain class.
		Type[] baseTypes = base.getParameterTypes();

		boolean hasThis = false;
		
		// Only constructors of a non-static class with a base type count a leading implicit
		// argument; methods never do.
		if(base instanceof ConstructorBase)
		{
			NetType declaringInfo = base.getDeclaringType();
			if (declaringInfo.hasBaseType())
			{
				if (!Modifier.isStatic(declaringInfo.getNativeClass().getModifiers()))
				{
					hasThis = true;
				}
			}
		}
		
		Type thisType = base.getReturnType();

		// With hasThis the first raw type is dropped, e.g. three raw types yield two ParameterInfo
		// at positions 0 and 1, built from baseTypes[1] and baseTypes[2].
		ParameterInfo[] parameters = returnOnly ? null : new ParameterInfo[hasThis ? baseTypes.length - 1 : baseTypes.length];

		if (returnOnly)
		{
			// Return-only mode writes the single result into holder[0] at position 0 and leaves
			// the returned array null.
			holder[0] = ParameterInfo.fromType(thisType, base, 0);
		}
		else
		{
			int i = hasThis ? 1 : 0, j = 0, length = baseTypes.length;
			for (; i < length; i++, j++)
			{
				parameters[j] = ParameterInfo.fromType(baseTypes[i], base, j);
			}
		}

		return parameters;
	}


	/**
	 * Maps a reflected type to a class: generic arrays become Object[], type variables become
	 * Object, and parameterized types become their raw class. The stored name is the class name,
	 * e.g. "java.lang.String", and attributes are always 0.
	 */
	static ParameterInfo fromType(Type type, MethodBase base, int position)
	{
		if(type instanceof Class<?>)
		{
			Class<?> classT =  (Class<?>)type;

			int modifiers = 0;
			return new ParameterInfo(TypeUtil.toNetType(classT), base, classT.getName(), position, modifiers);

		}
		else
		{
			try
			{
				if(type instanceof GenericArrayType)
				{
					int modifiers=0;
					return new ParameterInfo(TypeUtil.toNetType(Object[].class), base, Object[].class.getName(), position, modifiers);
				}
				else if(type instanceof TypeVariable<?>)
				{
					int modifiers=0;
					return new ParameterInfo(TypeUtil.toNetType(Object.class), base, Object.class.getName(), position, modifiers);
				}
				else 
				{
					// Any other Type kind, such as a wildcard, fails this cast; the catch below
					// turns that into NotSupportedException.
					ParameterizedType paramDeclaringType = (ParameterizedType)type;
					// Recurses on the raw type, which reflection reports as a Class, so the
					// recursion stops after one step.
					return fromType( paramDeclaringType.getRawType(), base, position);
				}
			}
			catch (Exception ex)
			{
				throw (NotSupportedException) new NotSupportedException("Parameter type is unsupported: " + type.getClass().getName() + "! " + ex.getMessage()).initCause(ex);
			}
		}
	}

	/**
	 * Finds this parameter's index by equals() over the member's parameters, so it works only when
	 * getParameters() hands back the same instances. Returns null for members that are neither
	 * MethodInfo nor ConstructorBase.
	 */
	public Annotation[] getParameterAnnotations2()
	{
		Annotation[] annotations = null;
		
		int index = 0;
		MemberBase mem = getMember();
		
		if(mem instanceof MethodInfo)
		{	
			for (ParameterInfo parmInfo : ((MethodInfo)mem).getParameters())
			{
				if (parmInfo.equals(this)) break;
				index++;
			}
			annotations = ((MethodInfo)mem).getJavaMethod().getParameterAnnotations()[index];
		}
		else if(mem instanceof ConstructorBase)
		{
			for (ParameterInfo parmInfo : ((ConstructorBase)mem).getParameters())
			{
				if (parmInfo.equals(this)) break;
				index++;
			}
			annotations = ((ConstructorBase)mem).getConstructor().getParameterAnnotations()[index];
		}
		
		return annotations;
	}
	
	/**
	 * fixedSize is unused; the return value is read from holder because buildParameters returns
	 * null in this mode.
	 */
	static ParameterInfo returnOf(MethodBase base, MemberBase fixedSize)
	{
		ParameterInfo[] holder = {null};
		buildParameters(base, holder, true);
		return holder[0];
	}
}
