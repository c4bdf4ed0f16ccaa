/*
 * Holds three values compared component by component with each component's own equals, so every
 * component must be non-null. The hash XORs all three; for example, Triple(1, 2, 3) hashes to
 * 1^2^3 = 0.
 */
package com.aspose.omr.isbn;

//The sole purpose of this class to represent triple of values
public class Triple<T1, T2, T3> {
    public T1 first;
    public T2 second;
    public T3 third;
    
    public Triple(T1 first, T2 second, T3 third) {
        
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    public int hashCode() {
        return first.hashCode() ^ second.hashCode() ^ third.hashCode();
        
    }
    
    public boolean equals(Object obj) {
        Triple triple = (Triple)obj;
        
        if (obj == null || triple == null)
            return false;
        
        if (triple == this)
            return true;
        
        return this.first.equals(triple.first)
            && this.second.equals(triple.second)
            &&  this.third.equals(triple.third);
    }   
}
