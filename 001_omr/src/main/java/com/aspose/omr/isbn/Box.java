package com.aspose.omr.isbn;

//The sole purpose of this class is to represent a "boxed" value of generic type
public class Box<T1> {
    /**
     * A single mutable value, often used to hand a result back out of a call. hashCode and equals
     * delegate to it, so it must be non-null.
     */
    public T1 value;
    
    public Box(T1 value) {
        this.value = value;
    }
    
    public int hashCode() {
        return value.hashCode();
    }
    
    public boolean equals(Object obj) {
        Box box = (Box)obj;
        
        if (obj == null || box == null)
            return false;
        
        return box == this
            || this.value.equals((box.value));
    }   
}
