package com.aspose.omr.internal;

import java.util.Comparator;

public final 
class CultureComparer implements Comparator {

	/**
	 * Takes the current culture when the class is initialized; later culture changes are not
	 * reflected.
	 */
	public static final CultureComparer currentCulture = new 
	CultureComparer(CultureInfo.getCurrentCulture());
	
	public static final CultureComparer invariantCulture = new 
	CultureComparer(CultureInfo.getInvariantCulture());
	
	/**
	 * Culture specific string comparer; {@code null} if none.
	 */
	private CompareInfo collator;
	
	/**
	 * Creates a comparer without a culture specific string comparer.
	 */
	private CultureComparer() {
		this.collator = null;
	}
	
	public CultureComparer(CultureInfo culture) {
		this();
		if(culture == null)
			throw new ArgumentNullException("culture");
		this.collator = culture.getCompareInfo();
	}
	
	/**
	 * Very simply compare
	 * @param a Value A.
	 * @param b Value B.
	 * @return negative number if a less b
	 * positive number if a greater b
	 * 0 if a equal b
	 */
	public int compare(Object a, Object b) {
		if(a == b) 
			return 0;
		
		// Null sorts before any non-null value, and two nulls compare equal.
		if(a == null)
			return -1;
		if(b == null)
			return 1;
		
		// Only two strings use the culture comparer. Other pairs fall back to Comparable.
		if(this.collator != null) {
			if(a instanceof String && b instanceof String) {
				return this.collator.compare(((String)a),((String)b));
			}
		}

		try {
			if(a instanceof Comparable)
				return ((Comparable)a).compareTo(b);
			
			if(b instanceof Comparable)
				return ((Comparable)b).compareTo(a);
		}
		catch (java.lang.ClassCastException e) {
			// A Comparable that rejects the other type is reported as ArgumentOutOfRangeException.
			throw new ArgumentOutOfRangeException("value A is not of the same type as B");
		}
		
		throw new ArgumentOutOfRangeException("At least one object must implement Comparable.");
	}

}
