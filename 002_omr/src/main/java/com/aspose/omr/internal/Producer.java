/*
 * Abstract factory whose subclasses implement produce to supply a T.
 */
package com.aspose.omr.internal;

public abstract class Producer<T>
{
    public abstract T produce();
}
