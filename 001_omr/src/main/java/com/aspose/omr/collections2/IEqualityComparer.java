package com.aspose.omr.collections2;

/// <summary>
/// Compares Objects for equality
/// </summary> 
public interface IEqualityComparer
{
   /// <summary>
   /// Compares two objects for equality 
   /// </summary>
   /// <param name="x">The first Object to compare</param>
   /// <param name="y">The second Object to compare</param>
   /// <returns><tt>true</tt> if the specified objects are equal, <tt>false</tt> otherwise. </returns>
   boolean equals(Object x, Object y);

   /// <summary>
   /// Provides a hash code for the specified <tt>Object</tt>.
   /// </summary>
   /// <param name="obj">The Object to hash.</param>
   /// <returns>A hash code for obj.</returns>
   int getHashCode(Object obj);
}
