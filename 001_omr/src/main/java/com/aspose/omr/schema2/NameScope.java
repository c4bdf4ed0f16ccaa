/*
 * Validates a typed value against the restriction facets of its value type and hands back the
 * first failure as a BaseSchemaException that the caller may throw or report. Both public entry
 * points lead to check, which reads the bit mask of present facets once and tests length, pattern,
 * enumeration, range and digit facets in a fixed order, so when several facets fail, only the
 * first in that order is reported. Equality and ordering come from the SchemaValueType, so the
 * same code serves strings, numbers and lists.
 */
package com.aspose.omr.schema2;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import com.aspose.omr.System.ComparerException;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Xml.QName;
import com.aspose.omr.collections2.PageLayoutList;

/**
 * Checks a typed value against the facets of its value type (SchemaValueType.getRestriction). A
 * failure is returned as an exception object, not thrown; null means every facet present passed.
 */
public class NameScope {

    /**
     * Checks a qualified name value.
     */
    public ComparerException validateValue(QName qname, SchemaValueType type) {
        // check produces a BaseSchemaException, which is returned here typed as a
        // ComparerException, so that class must extend it.
        return check(qname, type);
    }

    /**
     * Checks any typed value.
     */
    public RuntimeException toException(Object typedValue, SchemaValueType type) {
        // Runs the same check as validateValue, with a return type broad enough for any value.
        return check(typedValue, type);
    }

    /**
     * True when value equals one of the enumeration's values.
     */
    public boolean checkEnumeration(Object value, PageLayoutList enumeration, SchemaValueType type) {
        // Values are compared with type.areEqual rather than equals, so two values the type counts
        // as equal match even when their Java objects differ; an empty enumeration list always
        // gives false.
        for (int i = 0; i < enumeration.size(); i++) {
            if (type.areEqual(value, enumeration.get(i))) {
                return true;
            }
        }
        return false;
    }

    private BaseSchemaException check(Object value, SchemaValueType type) {
        RestrictionFacets f = type.getRestriction();
        // A type without a restriction counts as having no facets, so every value passes it.
        int facets = f != null ? f.presentFacets : 0;
        if (facets == 0) {
            return null;
        }
        // The length is the item count for a list (Object[]), the byte count for binary data
        // (byte[]) and otherwise the character count of toString; a list of three items has length
        // 3 whatever their text. value must not be null, since toString would throw.
        int length = value instanceof Object[] ? ((Object[]) value).length
                : value instanceof byte[] ? ((byte[]) value).length : value.toString().length();
        // All three length facets compare the same derived length, and the bounds are inclusive:
        // length 5 with maxLength 5 passes, and length 6 fails.
        if ((facets & FacetKind2.LENGTH) != 0 && f.length != length) {
            return fail("The actual length is not equal to the specified length.");
        }
        if ((facets & FacetKind2.MIN_LENGTH) != 0 && length < f.minLength) {
            return fail("The actual length is less than the MinLength value.");
        }
        if ((facets & FacetKind2.MAX_LENGTH) != 0 && f.maxLength < length) {
            return fail("The actual length is greater than the MaxLength value.");
        }
        if ((facets & FacetKind2.PATTERN) != 0) {
            // A list is matched as its items joined by single spaces, and any other value as its
            // display string. Each stored pattern must match the whole text, because matches is
            // used rather than find; pattern [a-z]+ fails on "ab1".
            String text = value instanceof Object[] ? joined((Object[]) value) : SchemaValueType.toDisplayString(value);
            for (int i = 0; i < f.pattern.size(); i++) {
                if (!((Pattern) f.pattern.get(i)).matcher(text).matches()) {
                    return fail("The Pattern constraint failed.");
                }
            }
        }
        if ((facets & FacetKind2.ENUMERATION) != 0 && !checkEnumeration(value, f.enumerationSet, type)) {
            return fail("The Enumeration constraint failed.");
        }
        // maxInclusive fails only above the bound, while maxExclusive also fails at it: value 10
        // with maxExclusive 10 compares as 0 and is rejected.
        if ((facets & FacetKind2.MAX_INCLUSIVE) != 0 && type.compareValues(value, f.maxInclusive) > 0) {
            return fail("The MaxInclusive constraint failed.");
        }
        if ((facets & FacetKind2.MAX_EXCLUSIVE) != 0 && type.compareValues(value, f.maxExclusive) >= 0) {
            return fail("The MaxExclusive constraint failed.");
        }
        // minInclusive fails only below the bound, while minExclusive also fails on it.
        if ((facets & FacetKind2.MIN_INCLUSIVE) != 0 && type.compareValues(value, f.minInclusive) < 0) {
            return fail("The MinInclusive constraint failed.");
        }
        if ((facets & FacetKind2.MIN_EXCLUSIVE) != 0 && type.compareValues(value, f.minExclusive) <= 0) {
            return fail("The MinExclusive constraint failed.");
        }
        if ((facets & (FacetKind2.TOTAL_DIGITS | FacetKind2.FRACTION_DIGITS)) != 0) {
            // Only Decimal and other Number values get the digit checks; any other value, a string
            // for example, skips them.
            BigDecimal number = value instanceof Decimal ? ((Decimal) value).toBigDecimal()
                    : value instanceof Number ? new BigDecimal(value.toString()) : null;
            if (number != null) {
                // Trailing zeros are removed first, so 1.500 counts as 1.5, with one fractional
                // digit.
                number = number.stripTrailingZeros();
                // The scale is the number of fractional digits, floored at 0 because a stripped
                // whole number such as 1200 has a negative scale.
                int scale = Math.max(number.scale(), 0);
                // For 123.45 the precision is 5 and the scale 2, giving 3 integer digits + 2 = 5.
                // For 0.05 the precision is 1 and the scale 2, giving max(-1, 0) + 2 = 2, so
                // leading zeros do not count. 1200 becomes 12 with scale -2, giving 4 + 0 = 4.
                int digits = Math.max(number.precision() - number.scale(), 0) + scale;
                if ((facets & FacetKind2.TOTAL_DIGITS) != 0 && digits > f.totalDigits) {
                    return fail("The TotalDigits constraint failed.");
                }
                if ((facets & FacetKind2.FRACTION_DIGITS) != 0 && scale > f.fractionDigits) {
                    return fail("The FractionDigits constraint failed.");
                }
            }
        }
        return null;
    }

    /**
     * Builds the same space-separated form that ParticleRange.toString builds; a null item appears
     * as "null".
     */
    private static String joined(Object[] items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }

    private static BaseSchemaException fail(String message) {
        // Only builds the result object and neither throws nor logs it, which lets check stop at
        // the first failure by returning it.
        return new BaseSchemaException(message, StringHelper.EMPTY);
    }
}
