/*
 * Converts values between two types in both directions, each under a cancellation check.
 */
package com.aspose.omr.quantize;

import com.aspose.omr.budget.CancelCheck;

interface BidirectionalConverter<T1, T2>
{
	T2 convert(T1 value, CancelCheck cc);

	T1 reverse(T2 value, CancelCheck cc);
}
