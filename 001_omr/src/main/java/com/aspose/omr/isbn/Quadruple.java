/*
 * Equality compares all four components with equals, and the hash is the XOR of their hashes, so
 * every component must be non-null. Order does not affect the XOR: Quadruple(1, 2, 3, 4) and
 * Quadruple(4, 3, 2, 1) both hash to 4 yet are not equal.
 */
package com.aspose.omr.isbn;

//The sole purpose of this class to represent quadruple of values
class Quadruple<T1, T2, T3, T4> {
    public T1 first;
    public T2 second;
    public T3 third;
    public T4 fourth;
    
    public Quadruple(T1 first, T2 second, T3 third, T4 fourth) {
        
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    
    public int hashCode() {
        return first.hashCode() ^ second.hashCode() ^ third.hashCode() ^ fourth.hashCode();
        
    }
    
    public boolean equals(Object obj) {
        Quadruple quadruple = (Quadruple)obj;
        
        if (obj == null || quadruple == null)
            return false;
        
        if (quadruple == this)
            return true;
        
        return this.first.equals(quadruple.first)
            && this.second.equals(quadruple.second)
            && this.third.equals(quadruple.third)
            && this.fourth.equals(quadruple.fourth);
    }   
}
