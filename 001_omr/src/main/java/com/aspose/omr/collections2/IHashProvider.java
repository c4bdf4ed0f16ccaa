package com.aspose.omr.collections2;

/// <summary>
/// Calculates a hash code for the specified Object.
/// </summary>
@Deprecated
public interface IHashProvider
{
	/// <summary>
	/// Calculates the hash code for a specified Object.
	/// </summary>
	/// <param name="obj">An Object for which to retrieve a hash code. </param>
	/// <returns>The hash code for <tt>obj</tt>.</returns>
	int getHashCode(Object obj);
}
