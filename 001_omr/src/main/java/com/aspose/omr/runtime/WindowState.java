/*
 * Window display states with integer codes from Normal 0 to Maximized 3. fromValue maps a code
 * back, e.g. 2 gives Minimized, and returns null for any code outside 0 to 3.
 */
package com.aspose.omr.runtime;

public enum WindowState {
    Hidden(1), Maximized(3), Minimized(2), Normal(0);

    private int value;
    private static java.util.HashMap<Integer, WindowState> byValue;

    public static WindowState[] copyValues(){
        return values().clone();
    }

    public static WindowState fromName( String name ){
        return Enum.valueOf(WindowState.class, name);
    }


    /**
     * Created lazily because constructors run before static field initializers would assign
     * byValue.
     */
    private static synchronized java.util.HashMap<Integer, WindowState> valueMap(){
        if(byValue == null)
            byValue = new java.util.HashMap<>();

        return byValue;
    }

    WindowState( int val ){
        value = val;
        // Each constant registers its code here as it is created, which fills the map that
        // fromValue reads.
        valueMap().put(val, this);
    }

    public int getValue(){
        return value;
    }

    public static WindowState fromValue(int value){
        return valueMap().get(value);
    }
}
