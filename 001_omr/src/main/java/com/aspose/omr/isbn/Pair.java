/*
 * Holds two values with equality and hash taken from both. Because the hash XORs the component
 * hashes, Pair(1, 2) and Pair(2, 1) both hash to 3, and Pair(1, 1) hashes to 0.
 */
package com.aspose.omr.isbn;

public class Pair<T1, T2> {
    public T1 first;
    public T2 second;
    
    public Pair(T1 first, T2 second) {
        
        this.first = first;
        this.second = second;
    }
    
    public int hashCode() {
        return first.hashCode() ^ second.hashCode();
    }
    
    public boolean equals(Object obj) {
        Pair pair = (Pair)obj;
        
        if (obj == null || pair == null)
            return false;
        
        if (pair == this)
            return true;
        
        return this.first.equals(pair.first)
            && this.second.equals(pair.second);
    }   
    
}
