/*
 * Picks one method candidate from an array by comparing its parameter types with the argument
 * types. createMember goes into findBestMethod, which tries three passes in order: a unique exact
 * match, then a varargs-shaped match, then an assignability match. The assignability pass uses
 * isAssignable, and ties are settled by chooseMoreSpecific and compareSpecificity.
 * selectApplicable is a separate static path: it keeps candidates whose leading parameters have
 * the same types as the arguments, and ranks any survivors by superclass-chain depth in
 * resolveAmbiguity. A tie that cannot be settled raises AmbiguousMatchException.
 */
package com.aspose.omr.internal;

public class MethodMatcher extends MemberFactory
{
	/**
	 * Entry point for the matcher. Element fallback is always off here, so from this path
	 * parametersMatch never retries against array element types.
	 */
	public BindingResult createMember( int flags, BindingResult[] match, TypeDescriptor2[] types, Modifier2[] s )
	{
		return findBestMethod( flags, match, types, s, false );
	}

	/**
	 * Decides whether an argument of type source may bind to a parameter of type target. It tries
	 * identity, null, boxing, a ref-like rule and type-code widening before falling back to
	 * isCastableTo.
	 */
	private static boolean isAssignable(TypeDescriptor2 source, TypeDescriptor2 target) {
	    if (source == target) return true;
	    // A null argument type matches any parameter.
	    if (source == null) return true;
	    // When exactly one of the two reports isNotComplex, no conversion is tried.
	    if (target.isNotComplex() != source.isNotComplex()) return false;

	    // For a sealed or enum target, the answer comes from isCastableTo, called on the target.
	    if (target.isSealedOrEnum()) {
	        return target.isCastableTo(source);
	    }

	    // An object-type target is replaced by its underlying type, so a source equal to that
	    // underlying type matches. All later checks see the replaced target.
	    if (target.isObjectType()) {
	        target = BoxedType.getUnderlyingType(target);
	        if (source == target) return true;
	    }

	    // A ref-like target matches when its superclass is the GenericBox type info and its first
	    // interface is the source.
	    if (target.isRefLike() && target.getSuperclass() ==
	            TypeWrappers.getTypeInfo(GenericBox[].class.getComponentType()) &&
	            target.getInterfaces()[0] == source) {
	        return true;
	    }

	    // Each source code lists the target codes it widens to. For example, source 7 with target
	    // 11 returns true. Source 7 with target 8 falls to the default, which accepts only the
	    // Object type info, or the BoxedType type info when the source is an object type.
	    int sc = TypeDescriptor2.typeCodeOfOrZero(source);
	    int tc = TypeDescriptor2.typeCodeOfOrZero(target);

	    // Conversiones implícitas según el código de tipo de origen y destino
	    switch (sc) {
	        // Code 3 matches only itself. Against any other target it breaks out to the checks
	        // after the switch instead of returning false.
	        case 3:
	            if (tc == 3) return true;
	            break;

	        // Code 4 has no BoxedType fallback: its default accepts only the Object type info.
	        case 4:
	            switch (tc) {
	                case 8:
	                case 9:
	                case 10:
	                case 11:
	                case 12:
	                case 13:
	                case 14:
	                    return true;
	                default:
	                    return target == TypeWrappers.getTypeInfo(Object[].class.getComponentType());
	            }

	        case 5:
	            switch (tc) {
	                case 7:
	                case 9:
	                case 11:
	                case 13:
	                case 14:
	                    return true;
	                default:
	                    if (target == TypeWrappers.getTypeInfo(Object[].class.getComponentType())) return true;
	                    return source.isObjectType() && target == TypeWrappers.getTypeInfo(BoxedType[].class.getComponentType());
	            }

	        case 6:
	            switch (tc) {
	                case 4:
	                case 7:
	                case 8:
	                case 9:
	                case 10:
	                case 11:
	                case 12:
	                case 13:
	                case 14:
	                    return true;
	                default:
	                    if (target == TypeWrappers.getTypeInfo(Object[].class.getComponentType())) return true;
	                    return source.isObjectType() && target == TypeWrappers.getTypeInfo(BoxedType[].class.getComponentType());
	            }

	        case 7:
	            switch (tc) {
	                case 9:
	                case 11:
	                case 13:
	                case 14:
	                    return true;
	                default:
	                    if (target == TypeWrappers.getTypeInfo(Object[].class.getComponentType())) return true;
	                    return source.isObjectType() && target == TypeWrappers.getTypeInfo(BoxedType[].class.getComponentType());
	            }

	        case 8:
	            switch (tc) {
	                case 9:
	                case 10:
	                case 11:
	                case 12:
	                case 13:
	                case 14:
	                    return true;
	                default:
	                    if (target == TypeWrappers.getTypeInfo(Object[].class.getComponentType())) return true;
	                    return source.isObjectType() && target == TypeWrappers.getTypeInfo(BoxedType[].class.getComponentType());
	            }

	        case 9:
	            switch (tc) {
	                case 9:
	                case 11:
	                case 13:
	                case 14:
	                    return true;
	                default:
	                    if (target == TypeWrappers.getTypeInfo(Object[].class.getComponentType())) return true;
	                    return source.isObjectType() && target == TypeWrappers.getTypeInfo(BoxedType[].class.getComponentType());
	            }

	        case 10:
	            switch (tc) {
	                case 11:
	                case 12:
	                case 13:
	                case 14:
	                    return true;
	                default:
	                    if (target == TypeWrappers.getTypeInfo(Object[].class.getComponentType())) return true;
	                    return source.isObjectType() && target == TypeWrappers.getTypeInfo(BoxedType[].class.getComponentType());
	            }

	        case 11:
	        case 12:
	            switch (tc) {
	                case 13:
	                case 14:
	                    return true;
	                default:
	                    if (target == TypeWrappers.getTypeInfo(Object[].class.getComponentType())) return true;
	                    return source.isObjectType() && target == TypeWrappers.getTypeInfo(BoxedType[].class.getComponentType());
	            }

	        // Code 13 widens only to 14 or to Object, again without the BoxedType fallback.
	        case 13:
	            if (tc == 14) return true;
	            return target == TypeWrappers.getTypeInfo(Object[].class.getComponentType());
	    }

	    // Reached only for source codes outside 4 to 13, or for code 3 against another target.
	    // Here a complex source binds to Object.
	    if (target == TypeWrappers.getTypeInfo(Object[].class.getComponentType()) && source.isComplexType()) {
	        return true;
	    }

	    if (target.isExplicitLayout() && source == TypeWrappers.getTypeInfo(Identifier[].class.getComponentType())) {
	        return true;
	    }

	    // Last resort: the same isCastableTo call used for sealed or enum targets.
	    return target.isCastableTo(source);
	}


	/**
	 * Runs three passes: a unique exact match, then an exact varargs-shaped match, then an
	 * assignable match narrowed by chooseMoreSpecific. candidates must not be null, and types
	 * holds the argument types.
	 */
	private BindingResult findBestMethod(int flags, BindingResult[] candidates, TypeDescriptor2[] types, Modifier2[] s, boolean elementFallback) {
	    if (candidates == null) {
	        throw new ArgumentNullException("match");
	    }

	    // Coincidencia exacta de tipos
	    BindingResult candidate = null;
	    int candidateIndex = 0;
	    Object candidateParams = null;

	    // The first pass keeps a candidate only when its parameter count equals the argument count
	    // and every parameter type is identical to its argument type.
	    for (int i = 0; i < candidates.length; i++) {
	        BindingResult candidate2 = candidates[i];
	        ParameterInfo[] parameters = candidate2.getParameters();
	        if (parameters.length != types.length) continue;

	        int j = 0;
	        for (; j < types.length; j++) {
	            if (types[j] != parameters[j].getParameterType()) break;
	        }
	        if (j != types.length) continue;

	        // A second exact match clears candidate and stops the scan, so duplicates fall through
	        // to the later passes instead of picking either one. For two candidates both declaring
	        // (A, B) with arguments (A, B), candidate ends null.
	        if (candidate != null) {
	            candidate = null;
	            break;
	        }

	        candidate = candidate2;
	    }
	    if (candidate != null) return candidate;

	    // VARARGS
	    for (int i = 0; i < candidates.length; i++) {
	        BindingResult candidate2 = candidates[i];
	        ParameterInfo[] parameters = candidate2.getParameters();
	        // In the second pass a candidate needs at least one parameter and at most one more
	        // parameter than there are arguments. Its last parameter must also pass
	        // CodecHelper.convert against the AnnotationMarker type info.
	        if (parameters.length > types.length + 1 || parameters.length == 0) continue;
	        ParameterInfo lastParam = parameters[parameters.length - 1];
	        if (!CodecHelper.convert(lastParam, TypeWrappers.getTypeInfo(AnnotationMarker[].class.getComponentType()))) continue;

	        TypeDescriptor2 lastParamType = lastParam.getParameterType();
	        TypeDescriptor2 enclosedType = lastParamType.getArrayElement();

	        // Leading arguments must equal the leading parameter types, and every trailing
	        // argument must equal the last parameter's element type. With parameters (P, E[]) and
	        // arguments (P, E, E), k reaches 3 and the candidate is returned. Arguments (P) alone
	        // also pass, since no trailing argument is checked.
	        int k = 0;
	        for (; k < types.length; k++) {
	            if (
	                k < parameters.length - 1 &&
	                types[k] != parameters[k].getParameterType()
	            ) break;
	            if (
	                k >= parameters.length - 1 &&
	                types[k] != enclosedType
	            ) break;
	        }
	        // The first varargs-shaped candidate in array order wins, and this pass does not check
	        // for uniqueness.
	        if (k == types.length) return candidate2;
	    }

	    // With bit 65536 set in flags, only the two exact passes apply, and a miss in both yields
	    // null.
	    if ((flags & 65536) != 0) return null;

	    // Busca todos los métodos compatibles y elige el más específico
	    BindingResult bestMatch = null;
	    // The third pass folds every assignable candidate of matching arity through
	    // chooseMoreSpecific. The winner is decided pairwise in array order, and an
	    // AmbiguousMatchException from any pair ends the search.
	    for (int i = 0; i < candidates.length; i++) {
	        BindingResult candidate2 = candidates[i];
	        ParameterInfo[] parameters = candidate2.getParameters();
	        if (parameters.length != types.length) continue;

	        if (!parametersMatch(types, parameters, elementFallback)) continue;

	        if (bestMatch != null) {
	            bestMatch = chooseMoreSpecific(bestMatch, candidate2, types);
	        } else {
	            bestMatch = candidate2;
	        }
	    }
	    // Null when no candidate of matching arity is assignable.
	    return bestMatch;
	}

	/**
	 * Every argument must be assignable. With elementFallback set, a failure is retried against the
	 * parameter's array element when that parameter type is not complex.
	 */
	private static boolean parametersMatch(TypeDescriptor2[] types, ParameterInfo[] parameters, boolean elementFallback) {
	    for (int i = 0; i < types.length; i++) {
	        boolean matches = isAssignable(types[i], parameters[i].getParameterType());
	        if (!matches && elementFallback) {
	            TypeDescriptor2 parameterType = parameters[i].getParameterType();
	            if (parameterType.isNotComplex()) {
	                matches = isAssignable(types[i], parameterType.getArrayElement());
	            }
	        }
	        // The first argument that fails both checks rejects the whole candidate; an empty
	        // argument list always matches.
	        if (!matches) return false;
	    }
	    return true;
	}


	/**
	 * Both parameter arrays have the argument count, because findBestMethod passes only candidates
	 * of matching arity, so indexing params2 by the length of params1 stays in range.
	 */
	private BindingResult chooseMoreSpecific(BindingResult match1, BindingResult match2, TypeDescriptor2[] match3) {
	    ParameterInfo[] params1 = match1.getParameters();
	    ParameterInfo[] params2 = match2.getParameters();
	    int selectedComparison = 0;

	    // 1. Compara cada parámetro
	    for (int i = 0; i < params1.length; i++) {
	        // A positive comparison favours match2, a negative one favours match1, and zero leaves
	        // that parameter undecided.
	        int comparison = compareSpecificity(params1[i].getParameterType(), params2[i].getParameterType());
	        if (comparison == 0) continue;
	        // All decided parameters must agree in sign. Comparisons (-1, 0) pick match1, while
	        // (-1, +1) throw AmbiguousMatchException.
	        if (selectedComparison == 0 || selectedComparison == comparison) {
	            selectedComparison = comparison;
	            continue;
	        }
	        throw new AmbiguousMatchException();
	    }

	    if (selectedComparison != 0) {
	        return (selectedComparison > 0) ? match2 : match1;
	    }

	    // 2. Compara los tipos declarantes
	    TypeDescriptor2 type1 = match1.getType();
	    // Reached only when no parameter decided; the declaring types break the tie next.
	    TypeDescriptor2 type2 = match2.getType();
	    if (type1 != type2) {
	        // When one declaring type is a subclass of the other, the candidate whose declaring
	        // type is the subclass is kept.
	        if (type1.isSubclassOf(type2)) return match1;
	        if (type2.isSubclassOf(type1)) return match2;
	    }

	    // 3. Compara si admite parámetros variables
	    int method1HasVarArgs = (match1.getCallingConvention() & 2) != 0 ? 1 : 0;
	    // A candidate whose calling convention has bit 2 set loses to one without it. When both or
	    // neither have it, the call ends in AmbiguousMatchException.
	    int method2HasVarArgs = (match2.getCallingConvention() & 2) != 0 ? 1 : 0;
	    if (method1HasVarArgs != 0 && method2HasVarArgs == 0) {
	        return match2;
	    }
	    if (method2HasVarArgs != 0 && method1HasVarArgs == 0) {
	        return match1;
	    }

	    throw new AmbiguousMatchException();
	}


	/**
	 * Sign convention: a negative result makes chooseMoreSpecific keep match1, a positive one
	 * keeps match2, and 0 gives no preference.
	 */
	private int compareSpecificity(TypeDescriptor2 type1, TypeDescriptor2 type2)
	{
		if ( type1 == type2 )
			return 0;

		// If exactly one is a generic instance, it is more specific.
		if ( type1.isGenericInstance() && !type2.isGenericInstance() ) return 1;
		if ( !type1.isGenericInstance() && type2.isGenericInstance() ) return -1;

		// Two compound types are compared by their element types, recursing as deep as they nest.
		if ( type1.isCompound() && type2.isCompound() )
			return compareSpecificity(type1.getArrayElement(), type2.getArrayElement());

		// Reference Types are more specific than the types they are
		// assignable to.

		if ( type1.isSubclassOf( type2 ) )
			return -1;

		if ( type2.isSubclassOf( type1 ) )
			return 1;

		// A sealed or enum type that appears among the other type's generic arguments decides the
		// comparison.
		if ( type1.isSealedOrEnum() && (ArrayHelper.indexOf( type2.getGenericArguments(), type1, 0, type2.getGenericArguments().length) >= 0) )
			return 1;

		if ( type2.isSealedOrEnum() && (ArrayHelper.indexOf( type1.getGenericArguments(), type2, 0, type1.getGenericArguments().length) >= 0) )
			return -1;

		return 0;
	}

	/**
	 * Selects by identical leading parameter types. A candidate may declare more parameters than
	 * match1 supplies, but never none, so with an empty match1 every candidate with at least one
	 * parameter is kept.
	 */
	public static BindingResult selectApplicable(BindingResult[] match, TypeDescriptor2[] match1, Modifier2[] s)
	{
		if ( match == null )
			throw new ArgumentNullException( "match" );

		// arr is sized for the worst case and count marks how much of it is filled, so
		// resolveAmbiguity is given count rather than arr.length.
		BindingResult[] arr = new BindingResult[match.length];
		int count = 0;
		for (int i = 0; i < match.length; i++)
		{
			ParameterInfo[] p = match[i].getParameters();
			if (p.length == 0 || p.length < match1.length)
				continue;
			int j;
			for (j = 0; j < match1.length; j++)
			{
				if (!p[j].getParameterType().isSameType( match1[j] ))
					break;
			}
			if (j >= match1.length)
			{
				arr[count] = match[i];
				count++;
			}
		}
		// No survivor gives null, one survivor is returned directly, and more than one are ranked
		// by declaring-type depth.
		switch(count)
		{
			case 0:
				return null;
			case 1:
				return arr[0];
			default:
				return resolveAmbiguity( arr, count );
		}
	}

	/**
	 * Keeps the candidate whose declaring type has the longest superclass chain, comparing each
	 * one only with the best so far. Chains 2 then 3 pick the second, 3 then 2 keep the first, and
	 * 2 then 2 throw. The first iteration cannot throw, because chain lengths start at 1 and
	 * current starts at 0.
	 */
	static BindingResult resolveAmbiguity(BindingResult[] match, int count)
	{
		BindingResult result = null;
		int current = 0;
		for (int i = 0; i < count; i++)
		{

			int chain = getChainLength(match[i].getType());
			if (chain == current)
				throw new AmbiguousMatchException( "Ambiguous match found." );
			if (chain > current)
			{
				current = chain;
				result = match[i];
			}
		}
		return result;
	}

	/**
	 * Counts the type itself plus each superclass above it, so a type with no superclass gives 1.
	 */
	static int getChainLength(TypeDescriptor2 type)
	{
		int count = 0;
		TypeDescriptor2 current = type;
		do
		{
			count++;
		}
		while ( (current = current.getSuperclass()) != null );
		return count;
	}

    /**
     * True when both candidates have the same parameter count and pairwise same-type parameters;
     * two parameterless candidates count as equal.
     */
    static boolean hasSameParameters( BindingResult p1, BindingResult p2 )
    {
        ParameterInfo[] t1 = p1.getParameters();
        ParameterInfo[] t2 = p2.getParameters();
        if ( t1.length != t2.length )
            return false;
        int length = t1.length;
        for ( int i = 0; i < length; i++ )
        {
            if ( !t1[i].getParameterType().isSameType( t2[i].getParameterType() ) )
            {
                return false;
            }
        }
        return true;
    }

}
