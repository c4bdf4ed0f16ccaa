/*
 * An immutable name holder whose equality requires the exact same class and the same value. Two
 * different subclasses holding the same name are therefore unequal, while hashCode depends on the
 * name alone. value must be non-null for equals and hashCode to work.
 */
package com.aspose.omr.auth;

/**
 * A reference to a user or group by its name; ItemCollection holds these. Two references are
 * equal when they are of the same class and name the same value.
 */
public abstract class Role {
    private final String value;

    protected Role(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && value.equals(((Role) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
