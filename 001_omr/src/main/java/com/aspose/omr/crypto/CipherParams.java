/*
 * Holds the byte arrays that make up one set of cipher parameters and gives them value semantics.
 * Copying through copyTo, copy, clone and Clone assigns the same array references to a fresh or
 * given instance. Equality compares all eight fields pairwise through ObjectHelper.areEqual, and
 * hashCode folds the array contents of the same eight fields in a fixed order.
 */
package com.aspose.omr.crypto;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.flags.AbstractWrapper;

import java.util.Arrays;

@SerializableAnnotation
public class CipherParams extends AbstractWrapper {
    /**
     * Six fields carry the non-serialized marker; only ticket and seed are left without it.
     */
    @com.aspose.omr.System.NonSerializedAnnotation
    public byte[] key;
    @com.aspose.omr.System.NonSerializedAnnotation
    public byte[] iv;
    @com.aspose.omr.System.NonSerializedAnnotation
    public byte[] salt;
    @com.aspose.omr.System.NonSerializedAnnotation
    public byte[] nonce;
    @com.aspose.omr.System.NonSerializedAnnotation
    public byte[] tag;
    @com.aspose.omr.System.NonSerializedAnnotation
    public byte[] aad;
    public byte[] ticket;
    public byte[] seed;

    public void copyTo(CipherParams dest) {
        // Only references are assigned, so source and destination share the same arrays, and
        // changing an element in one shows in the other.
        dest.key = key;
        dest.iv = iv;
        dest.salt = salt;
        dest.nonce = nonce;
        dest.tag = tag;
        dest.aad = aad;
        dest.ticket = ticket;
        dest.seed = seed;
    }

    public CipherParams copy() {
        CipherParams result = new CipherParams();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean fieldsEqual(CipherParams other) {
        return ObjectHelper.areEqual(other.key, key) && ObjectHelper.areEqual(other.iv, iv) &&
                ObjectHelper.areEqual(other.salt, salt) && ObjectHelper.areEqual(other.nonce, nonce) &&
                ObjectHelper.areEqual(other.tag, tag) && ObjectHelper.areEqual(other.aad, aad) &&
                ObjectHelper.areEqual(other.ticket, ticket) && ObjectHelper.areEqual(other.seed, seed);
    }

    @Override
    public boolean equals(Object obj) {
        // This assert runs only when assertions are enabled; otherwise a null argument reaches the
        // next check and yields false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof CipherParams))
            return false;
        return fieldsEqual((CipherParams) obj);
    }

    /**
     * A null a throws NullPointerException, while a null b follows the null handling in equals.
     */
    public static boolean sameValue(CipherParams a, CipherParams b) {
        return a.equals(b);
    }

    @Override
    public int hashCode() {
        // Null fields add 0 and others add a content-based array hash, so with every field null
        // each step gives 31*0+0 and the result is 0.
        int result = key != null ? Arrays.hashCode(key) : 0;
        result = 31 * result + (iv != null ? Arrays.hashCode(iv) : 0);
        result = 31 * result + (salt != null ? Arrays.hashCode(salt) : 0);
        result = 31 * result + (nonce != null ? Arrays.hashCode(nonce) : 0);
        result = 31 * result + (tag != null ? Arrays.hashCode(tag) : 0);
        result = 31 * result + (aad != null ? Arrays.hashCode(aad) : 0);
        result = 31 * result + (ticket != null ? Arrays.hashCode(ticket) : 0);
        result = 31 * result + (seed != null ? Arrays.hashCode(seed) : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object o) {
        // A non-CipherParams argument fails the cast with ClassCastException before anything is
        // copied.
        copyTo((CipherParams) o);
    }
}
