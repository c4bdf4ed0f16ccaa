/*
 * Abstract base for byte transforms that take data through write and finish, built by class name
 * through CryptoConfig, with toString giving a fixed-prefix name.
 */
package com.aspose.omr.crypto;

import com.aspose.omr.System.ObjectHelper;

public abstract class CryptoTransform {

    protected CryptoTransform() {
    }

    public static CryptoTransform createDefault() {
        return create(DefaultCryptoTransform.class.getName());
    }

    public static CryptoTransform create(String fsi) {
        return (CryptoTransform) CryptoConfig.createFromName(fsi);
    }

    public abstract void write(byte[] ib);

    public abstract void finish(byte[] ib);

    @Override
    public String toString() {
        String tn = ObjectHelper.getType(this).getFullName();
        // With no dot, lastIndexOf returns -1, so substring(0) keeps the whole name.
        tn = tn.substring(tn.lastIndexOf('.') + 1);
        return "System.Security.Cryptography." + tn;
    }
}
