/*
 * Groups eight values into one value object that can serve as a map key. Two instances are equal
 * when all eight corresponding components are equal, with a shortcut for the same instance and
 * false for null.
 */
package com.aspose.omr.isbn;

//The sole purpose of this class to represent 8-tuple of values
class Octuple<T1, T2, T3, T4, T5, T6, T7, T8> {
    public T1 first;
    public T2 second;
    public T3 third;
    public T4 fourth;
    public T5 fifth;
    public T6 sixth;
    public T7 seventh;
    public T8 eighth;

    
    public Octuple(T1 first, T2 second, T3 third, T4 fourth, T5 fifth, T6 sixth, T7 seventh, T8 eighth) {
        
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }
    
    /**
     * XOR of the eight component hashes, so component order does not change the hash and every
     * component must be non-null. For example, the Integers 1 to 8 give 1^2^...^8 = 8.
     */
    public int hashCode() {
        return first.hashCode() ^ second.hashCode() ^ third.hashCode() ^ fourth.hashCode() ^ fifth.hashCode() ^ sixth.hashCode() ^ seventh.hashCode() ^ eighth.hashCode();
        
    }
    
    public boolean equals(Object obj) {
        Octuple octuple = (Octuple)obj;

        if (obj == null || octuple == null)
            return false;

        if (octuple == this)
            return true;

        // Each component of this instance calls equals, and the chain stops at the first unequal
        // pair.
        return this.first.equals(octuple.first)
            && this.second.equals(octuple.second)
            && this.third.equals(octuple.third)
            && this.fourth.equals(octuple.fourth)
            && this.fifth.equals(octuple.fifth)
            && this.sixth.equals(octuple.sixth)
            && this.seventh.equals(octuple.seventh)
            && this.eighth.equals(octuple.eighth);
    }   
}
