/*
 * Defines the operations every schema value type supplies, such as parsing strings to values,
 * comparing and converting them, building errors and deriving restricted types. On top of these it
 * adds shared helpers. The two convert methods check their arguments and hand the work to the
 * subclass's ValueConverter. getTypeName builds a readable name from getVariety and
 * getItemTypeCode, using getBuiltinName for the code. The static factory methods forward to
 * DatatypeRegistry, and normalizeUriValue canonicalises uuid URIs and maps configured aliases.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.EnumHelper;
import com.aspose.omr.System.IFormattable;
import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.System.Xml.IXmlNodeReader;
import com.aspose.omr.System.Xml.NameTable;
import com.aspose.omr.System.Xml.Ref;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.collections2.ResettableIterator;
import com.aspose.omr.collections2.TypedIterable;
import com.aspose.omr.calendar.CallingConventionFlags;

 public abstract class SchemaValueType{

	
	public abstract int getTokenizedType();

	
	public abstract boolean isTokenized();

	
	public abstract boolean isNumeric();


	//get value
	
	public abstract Object parseValue(String s,NameTable nameTable,IXmlNodeReader nsReolver);

	
	/**
	 * Defaults to 0, the value SimpleTypeVariety gives to Atomic. getTypeName reads 1 as list and
	 * 2 as union.
	 */
	public int getVariety(){return 0;}

	
	public abstract NetType getClrType();

	/**
	 * Both arguments must be non-null. The exception for a null return type reports the argument
	 * name targetType, as convertToWithResolver does.
	 */
	public Object convertTo(Object value,NetType returnType){
		if (null == value) {
			throw new ArgumentNullException("value");
		}
		if(null == returnType){
			throw new ArgumentNullException("targetType");
		}
		return getValueConverter().changeType(value,returnType);
    }
	
	/**
	 * Like convertTo, but it also requires a non-null resolver, which is passed to
	 * changeTypeWithResolver.
	 */
	public Object convertToWithResolver(Object value,NetType targetType,IXmlNodeReader resolver){
		if (null == value) {
			throw new ArgumentNullException("value");
		}
		if(null == targetType){
			throw new ArgumentNullException("targetType");
		}
		if(null == resolver){
			throw new ArgumentNullException("namespaceResolver");
		}
		return getValueConverter().changeTypeWithResolver(value,targetType,resolver);
	}
	
	public abstract ValueConverter getValueConverter(); 

	
	public abstract RestrictionFacets getRestriction();


	public abstract void setRestriction(RestrictionFacets value);

	
	/**
	 * Defaults to 0, for which getBuiltinName returns "None". A type that overrides neither this
	 * nor getVariety is therefore named "None" by getTypeName.
	 */
	public int getItemTypeCode(){return 0;}

	
	/**
	 * Answers false unless overridden, whereas isSubtypeOf has no default and must be implemented
	 * by each subclass.
	 */
	public boolean isDerivedFrom(SchemaValueType other){return false;}

	public abstract boolean isSubtypeOf(SchemaValueType other);

	
	public abstract int compareValues(Object value1,Object value2);
	
	public abstract Object parseValueAs(String s,NetType returnType,NameTable nameTable, IXmlNodeReader nsReolver);
	
	public abstract Object parseValueChecked(String s,NameTable nameTable,IXmlNodeReader nsReolver,boolean createAtomicValue);
	
	public abstract RuntimeException createError(String s, NameTable nameTable, IXmlNodeReader nsReolver,Object[] e);
	
	public abstract RuntimeException createErrorForValue(Object value,NameTable nameTable, IXmlNodeReader nsReolver,Object[] e);
	
	public abstract NameScope getNameScope();

	public abstract int getTypeIndex();

	
	public abstract SchemaValueType deriveType(ComponentList cl,NameTable nameTable,SchemaType st);
	
	public abstract SchemaValueType deriveFromType(SchemaType schemaType);
	 
	public abstract void validateNode(NamedComponentMap ncmap,SchemaComponent2 comp);
	
	public abstract boolean areEqual(Object value1,Object value2);
	
	//get the literal name of schema value type
	
	public final String getTypeName(){
		// Any variety other than 0, 1 or 2 leaves the name empty.
		String name = StringHelper.EMPTY;
        int itemTypeCode = this.getItemTypeCode();
        switch (this.getVariety()) {
            case 0:
                // Code 10 would read "AnyAtomicType" in getBuiltinName, but an atomic type with
                // that code is reported as "anySimpleType". Variety 0 with code 44 gives "Int".
                if (itemTypeCode == 10) {
                	name = "anySimpleType";
                }else{
                	name = this.getBuiltinName(itemTypeCode);
                }
                break;
            case 1:
                // A list whose item code is 10 gives "List of Union". Otherwise, code 12, for
                // example, gives "List of String".
                if (itemTypeCode == 10) {
                	name="List of Union";
                }else{
                	name = StringHelper.concat(new String[]{"List of ", this.getBuiltinName(itemTypeCode)});
                }
                break;
            case 2:
                // Member types are not named; every union reads as "Union".
                name = "Union";
                break;
        }
        return name;
	}
	
	public final String getBuiltinName(int typeCode) {
        switch(typeCode) {
        case 0:
            return "None";
        case 1:
            return "AnyType";
        case 10:
            return "AnyAtomicType";
        case 12:
            return "String";
        case 13:
            return "Boolean";
        case 14:
            return "Decimal";
        case 15:
            return "Float";
        case 16:
            return "Double";
        case 17:
            return "Duration";
        case 18:
            return "DateTime";
        case 19:
            return "Time";
        case 20:
            return "Date";
        case 21:
            return "GYearMonth";
        case 22:
            return "GYear";
        case 23:
            return "GMonthDay";
        case 24:
            return "GDay";
        case 25:
            return "GMonth";
        case 26:
            return "HexBinary";
        case 27:
            return "Base64Binary";
        case 28:
            return "AnyUri";
        case 29:
            return "QName";
        case 30:
            return "Notation";
        case 31:
            return "NormalizedString";
        case 32:
            return "Token";
        case 33:
            return "Language";
        case 34:
            return "NmToken";
        case 35:
            return "Name";
        case 36:
            return "NCName";
        case 37:
            return "Id";
        case 38:
            return "Idref";
        case 39:
            return "Entity";
        case 40:
            return "Integer";
        case 41:
            return "NonPositiveInteger";
        case 42:
            return "NegativeInteger";
        case 43:
            return "Long";
        case 44:
            return "Int";
        case 45:
            return "Short";
        case 46:
            return "Byte";
        case 47:
            return "NonNegativeInteger";
        case 48:
            return "UnsignedLong";
        case 49:
            return "UnsignedInt";
        case 50:
            return "UnsignedShort";
        case 51:
            return "UnsignedByte";
        case 52:
            return "PositiveInteger";
        default:
            // Any code not listed above takes its constant name from XsdDataType through
            // EnumHelper.
            return EnumHelper.getName(XsdDataType.class, typeCode);
        }
    }
	
	//get the literal string of an object; lists are written as {a , b}
	
	public static String toDisplayString(Object value){
		NetType objType = ObjectHelper.getType(value);
        String dsp = StringHelper.EMPTY;
        
        // A value whose type compares equal to TypedIterable is written as a list: its elements
        // are joined by " , " inside braces, so items 1 and 2 give "{1 , 2}". An empty one leaves
        // the result empty rather than "{}".
        if (objType==TypeUtil.typeOf(TypedIterable.class) && objType!=TypeUtil.typeOf(String.class)){
        	msStringBuilder sb = new msStringBuilder();
            ResettableIterator vals = TypeUtil.as(value, TypedIterable.class).iterator();
            if (vals.hasNext()){
                sb.append("{");
                Object defaultDateTime = vals.next();
	            // IFormattable elements are formatted with an empty format and the provider from
	            // CallingConventionFlags.getInvariant(). Other elements use toString.
	            if (TypeUtil.is(defaultDateTime,IFormattable.class)){
	            	sb.append( ((IFormattable)defaultDateTime).toString("", CallingConventionFlags.getInvariant()));
	            }else{
	            	sb.append(defaultDateTime.toString());
	            }
                while(vals.hasNext()){
                    sb.append(" , ");
                    Object defaultDateTime2 = vals.next();
                    if (TypeUtil.is(defaultDateTime2, IFormattable.class)){
                    	sb.append(((IFormattable)defaultDateTime2).toString("", CallingConventionFlags.getInvariant()));
                    }else{
                    	sb.append(defaultDateTime2.toString());
                    }
                }
                sb.append("}");
                dsp = sb.toString();
            }
        }else{
            // A single value follows the same formatting rule as a list element.
            if (TypeUtil.is(value,IFormattable.class)){
            	dsp = ((IFormattable)value).toString("",CallingConventionFlags.getInvariant()); 
            }else{
            	dsp = value.toString();
            }
        }
        return dsp;
	}

	//get the instance of specific built-in dataType schema value type.
	
	public static SchemaValueType getBuiltinType(int typeCode){
		// Lookup is left wholly to DatatypeRegistry, as in the three factories below.
		return DatatypeRegistry.getBuiltinType(typeCode);
	}
	
	//get the instance of specific list value type.
	
	public static SchemaValueType getListItemType(int typeCode){
		return DatatypeRegistry.getListType(typeCode);
	}
	
	//get the built-in type by name
	
	public static SchemaValueType getTypeByName(String value){
		return DatatypeRegistry.getTypeByName(value);
	}
	//union of the member types
	
	public static SchemaValueType createUnionType(SimpleType[] memberTypes,SchemaType elementType){
		return DatatypeRegistry.createUnionType(memberTypes,elementType);
	}

    // lower-cases the part after a "uuid:" or "urn:uuid:" prefix, then maps known URI aliases
    public static String normalizeUriValue(String origin, NameTable table, UriMappings uriMappings) {
        // startIdx is the prefix length: 5 for "uuid:" and 9 for "urn:uuid:".
        int startIdx = 5;
        boolean isUuid = false;
        // The length tests require at least one character after the prefix, so a bare "uuid:" is
        // left unchanged. "urn:uuid:" is only tested when "uuid:" does not match.
        if(origin.length() > 5 && StringHelper.startsWith(origin, "uuid:", (short)4)) {
            isUuid = true;
        } else if(origin.length() > 9 && StringHelper.startsWith(origin, "urn:uuid:", (short)4)) {
            startIdx = 9;
            isUuid = true;
        }

        String result;
        if(isUuid) {
            // Keeps the prefix as written, lower-cases the rest, and adds the result to the name
            // table, so "urn:uuid:AB12" becomes "urn:uuid:ab12". Only this path uses table, so
            // table is not touched for non-uuid input.
            result = table.add(StringHelper.concat(new String[]{StringHelper.substring(origin, 0, startIdx), StringHelper.toLower(StringHelper.substring(origin, startIdx, origin.length() - startIdx), CallingConventionFlags.getInvariant())}));
        } else {
            result = origin;
        }

        // The aliases are checked in order against the result after lower-casing. Both primary
        // aliases map to primaryUri and the secondary alias maps to secondaryUri. Any other value
        // is returned unchanged, and uriMappings must be non-null.
        if(Ref.equal(uriMappings.primaryAlias, result)) {
            result = uriMappings.primaryUri;
        } else if(Ref.equal(uriMappings.primaryAltAlias, result)) {
            result = uriMappings.primaryUri;
        } else if(Ref.equal(uriMappings.secondaryAlias, result)) {
            result = uriMappings.secondaryUri;
        }

        return result;
    }

}
