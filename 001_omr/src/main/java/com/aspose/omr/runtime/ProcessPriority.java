/*
 * Priority levels, each carrying an integer code, with lookup by name or by code. As each constant
 * is constructed it registers itself in a lazily created map, so fromValue(128) returns High and
 * an unknown code returns null.
 */
package com.aspose.omr.runtime;

public enum ProcessPriority {
    AboveNormal(32768), BelowNormal(16384), High(128), Idle(64), Normal(32), RealTime(256);

    private int value;
    private static java.util.HashMap<Integer, ProcessPriority> byValue;

    public static ProcessPriority[] copyValues(){
        return values().clone();
    }

    public static ProcessPriority fromName( String name ){
        return Enum.valueOf(ProcessPriority.class, name);
    }


    /**
     * An enum's static fields are initialized only after its constants are constructed, so the map
     * is created on demand here rather than in its declaration.
     */
    private static synchronized java.util.HashMap<Integer, ProcessPriority> valueMap(){
        if(byValue == null)
            byValue = new java.util.HashMap<>();

        return byValue;
    }

    ProcessPriority( int val ){
        value = val;
        valueMap().put(val, this);
    }

    public int getValue(){
        return value;
    }

    public static ProcessPriority fromValue(int value){
        return valueMap().get(value);
    }
}
