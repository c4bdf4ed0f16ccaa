/*
 * Declares an event member: subclasses supply its flags and its accessor lookups, while
 * getModifiers fixes the member kind for every event.
 */
package com.aspose.omr.reflection;

/**
 * An event: its attributes and the methods that add, remove and raise its handlers.
 */
public abstract class EventInfo extends MemberBase {

    /** The event attributes (EventAttributes flags). */
    public abstract int getEventFlags();

    public abstract MethodInfo findAddMethod(boolean nonPublic);

    public abstract MethodInfo findRemoveMethod(boolean nonPublic);

    public abstract MethodInfo findRaiseMethod(boolean nonPublic);

    /** The kind of member: 2, an event. */
    public int getModifiers() {
        return 2;
    }
}
