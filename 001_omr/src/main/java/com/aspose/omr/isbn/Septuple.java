/*
 * Groups seven values into one value object with component-wise equality and an XOR hash. Every
 * component must be non-null, because both methods call into each one.
 */
package com.aspose.omr.isbn;

//The sole purpose of this class to represent 7-tuple of values
class Septuple<T1, T2, T3, T4, T5, T6, T7> {
    public T1 first;
    public T2 second;
    public T3 third;
    public T4 fourth;
    public T5 fifth;
    public T6 sixth;
    public T7 seventh;

    
    public Septuple(T1 first, T2 second, T3 third, T4 fourth, T5 fifth, T6 sixth, T7 seventh) {
        
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
    
    public int hashCode() {
        return first.hashCode() ^ second.hashCode() ^ third.hashCode() ^ fourth.hashCode() ^ fifth.hashCode() ^ sixth.hashCode() ^ seventh.hashCode();
        
    }
    
    public boolean equals(Object obj) {
        Septuple septuple = (Septuple)obj;
        
        if (obj == null || septuple == null)
            return false;
        
        if (septuple == this)
            return true;
        
        // This instance's components act as receivers, and comparison stops at the first mismatch.
        // For example, Septuple(1, 2, 3, 4, 5, 6, 7) equals another Septuple built from the same
        // seven Integers, and its hash is 1^2^3^4^5^6^7 = 0.
        return this.first.equals(septuple.first)
            && this.second.equals(septuple.second)
            && this.third.equals(septuple.third)
            && this.fourth.equals(septuple.fourth)
            && this.fifth.equals(septuple.fifth)
            && this.sixth.equals(septuple.sixth)
            && this.seventh.equals(septuple.seventh);
    }   
}
