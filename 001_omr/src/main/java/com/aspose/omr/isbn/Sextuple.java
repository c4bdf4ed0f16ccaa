/*
 * Bundles six values with component-wise equality, an identity shortcut and false for null. The
 * hash XORs the six component hashes, so equal components cancel out: (7, 7, 1, 1, 5, 5) hashes to
 * 0. Every component must be non-null, since hashCode and equals call methods on each.
 */
package com.aspose.omr.isbn;

//The sole purpose of this class to represent 6-tuple of values
class Sextuple<T1, T2, T3, T4, T5, T6> {
    public T1 first;
    public T2 second;
    public T3 third;
    public T4 fourth;
    public T5 fifth;
    public T6 sixth;

    
    public Sextuple(T1 first, T2 second, T3 third, T4 fourth, T5 fifth, T6 sixth) {
        
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
    
    public int hashCode() {
        return first.hashCode() ^ second.hashCode() ^ third.hashCode() ^ fourth.hashCode() ^ fifth.hashCode() ^ sixth.hashCode();
        
    }
    
    public boolean equals(Object obj) {
        Sextuple sexptuple = (Sextuple)obj;

        if (obj == null || sexptuple == null)
            return false;

        if (sexptuple == this)
            return true;

        return this.first.equals(sexptuple.first)
            && this.second.equals(sexptuple.second)
            && this.third.equals(sexptuple.third)
            && this.fourth.equals(sexptuple.fourth)
            && this.fifth.equals(sexptuple.fifth)
            && this.sixth.equals(sexptuple.sixth);
    }   
}
