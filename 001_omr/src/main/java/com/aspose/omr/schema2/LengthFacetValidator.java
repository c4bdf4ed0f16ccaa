/*
 * Checks a QName value against the length and enumeration facets of its type's restriction. The
 * value is measured by the length of its string form. The first facet that fails yields a
 * BaseSchemaException, which is returned rather than thrown. Success returns null, and toException
 * passes that result on unchanged.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;

public class LengthFacetValidator extends NameScope {
	public ComparerException validateObject(Object typedValue, SchemaValueType type) {
		// The typed value goes through the type's own converter so that validateValue always
		// receives a QName.
		QName qname = (QName) type.getValueConverter().changeType(typedValue, TypeUtil.toType(QName.class));
		return validateValue(qname, type);
	}

	@Override
	public ComparerException validateValue(QName qname, SchemaValueType type) {
        RestrictionFacets restrictions = type.getRestriction();
        // With no restriction, facets is 0, so no check runs and the method returns null.
        int facets = restrictions != null ? restrictions.presentFacets : 0;

        if (facets != 0) {
            int length = qname.toString().length();

            // Checks run in the order Length, MinLength, MaxLength, Enumeration, and only the
            // first failure is reported. For example, with presentFacets 5 and maxLength 5, a
            // 7-character name fails MaxLength.
            if ((facets & FacetKind2.LENGTH) != 0 && restrictions.length != length) {
                return new BaseSchemaException("The actual length is not equal to the specified length.", StringHelper.EMPTY);
            }

            if ((facets & FacetKind2.MIN_LENGTH) != 0 && length < restrictions.minLength) {
                return new BaseSchemaException("The actual length is less than the MinLength value.", StringHelper.EMPTY);
            }

            if ((facets & FacetKind2.MAX_LENGTH) != 0 && restrictions.maxLength < length) {
                return new BaseSchemaException("The actual length is greater than the MaxLength value.", StringHelper.EMPTY);
            }

            if ((facets & FacetKind2.ENUMERATION) != 0 && !containsValue(qname, restrictions.enumerationSet)) {
                return new BaseSchemaException("The Enumeration constraint failed.", StringHelper.EMPTY);
            }
        }

        return null;
	}

	@Override
	public boolean checkEnumeration(Object enumerationValue, PageLayoutList enumeration, SchemaValueType type) {
		QName qname = (QName) type.getValueConverter().changeType(enumerationValue,
				TypeUtil.toType(QName.class));
		return containsValue(qname, enumeration);
	}

	private boolean containsValue(QName qname, PageLayoutList enumeration) {
		for (int index = 0; index < enumeration.size(); index++) {
			// Matching uses QName.equals rather than comparing string forms.
			if (qname.equals((QName) enumeration.get(index)))
				return true;
		}
		return false;
	}

	@Override
	public RuntimeException toException(Object typedValue, SchemaValueType schemaType) {
		// Returns null for a valid value, so callers must test the result before throwing it.
		return validateObject(typedValue, schemaType);
	}
}
