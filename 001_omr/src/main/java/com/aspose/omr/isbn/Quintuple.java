/*
 * Bundles five public values into a key-like object. Two instances are equal when each pair of
 * corresponding components is equal, with a shortcut for the same instance and false for null. All
 * components must be non-null, and the hash XORs their hashes; for example, Quintuple(1, 2, 3, 4,
 * 5) gives 1^2^3^4^5 = 1.
 */
package com.aspose.omr.isbn;

public class Quintuple<T1, T2, T3, T4, T5> {
    public T1 first;
    public T2 second;
    public T3 third;
    public T4 fourth;
    public T5 fifth;

    
    public Quintuple(T1 first, T2 second, T3 third, T4 fourth, T5 fifth) {
        
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
    
    public int hashCode() {
        return first.hashCode() ^ second.hashCode() ^ third.hashCode() ^ fourth.hashCode() ^ fifth.hashCode();
        
    }
    
    public boolean equals(Object obj) {
        Quintuple quadruple = (Quintuple)obj;

        if (obj == null || quadruple == null)
            return false;

        if (quadruple == this)
            return true;

        return this.first.equals(quadruple.first)
            && this.second.equals(quadruple.second)
            && this.third.equals(quadruple.third)
            && this.fourth.equals(quadruple.fourth)
            && this.fifth.equals(quadruple.fifth);
    }   
}
