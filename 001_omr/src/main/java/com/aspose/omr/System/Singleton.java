/*
 * Exposes one shared instance; the private constructor prevents other code from creating more.
 */
package com.aspose.omr.System;

@SerializableAnnotation
public class Singleton {
    public static final Singleton Instance = new Singleton();  
    private Singleton() {}
}
