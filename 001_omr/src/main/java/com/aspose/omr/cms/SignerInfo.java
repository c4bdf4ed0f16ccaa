/*
 * Holds one signer of a signed message as CmsSignedMessage builds it in sign and parse: the
 * identifier, matched certificate, digest OID, attributes, version and the Bouncy Castle
 * SignerInformation. The getters return those values as given. Every verify variant ends in
 * verifyCertificateChain, which checks the stored SignerInformation against a verifier built from
 * one certificate. Counter-signing methods only throw.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.x509.CertificateCollection;
import com.aspose.omr.x509.X509Certificate2;
import com.aspose.omr.crypto.AttributeCollection;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.crypto.Oid;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationVerifier;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

/**
 * The SignerInfo class represents information about a signer of a signed message.
 */
public final class SignerInfo {
    /**
     * Type 1 holds a StringPair of issuer and serial number; type 2 holds a hex string, as
     * CmsSignedMessage creates and compares them.
     */
    private SignerIdentifierValue signerId;
    private X509Certificate2 certificate;
    private Oid digestAlgorithm;
    /**
     * CmsSignedMessage always passes a new empty collection, so this starts empty for every
     * instance built there.
     */
    private RecipientInfoCollection counterSignatures;
    private AttributeCollection signedAttributes;
    private AttributeCollection unsignedAttributes;
    private int version;
    /**
     * The library signer object that all verification delegates to; verification needs it to be
     * non-null.
     */
    private SignerInformation signerInformation;

    /**
     * Package-private, so instances come from CmsSignedMessage. That class passes the library's
     * version number for the signer; the constructor stores every reference as given.
     */
    SignerInfo(SignerIdentifierValue signerId, X509Certificate2 certificate, Oid digestAlgorithm,
               RecipientInfoCollection counterSignatures, AttributeCollection signedAttributes,
               AttributeCollection unsignedAttributes, int version, SignerInformation signerInformation) {
        this.signerId = signerId;
        this.certificate = certificate;
        this.digestAlgorithm = digestAlgorithm;
        this.counterSignatures = counterSignatures;
        this.signedAttributes = signedAttributes;
        this.unsignedAttributes = unsignedAttributes;
        this.version = version;
        this.signerInformation = signerInformation;
    }

    /**
     * Gets the signed attributes of a SignerInfo object.
     */
    public AttributeCollection getSignedAttributes() {
        return this.signedAttributes;
    }

    /**
     * Gets the certificate that has been matched to this signer.
     */
    public X509Certificate2 getCertificate() {
        return this.certificate;
    }

    /**
     * Gets the counter signatures that have been applied to a CmsSignedMessage object.
     */
    public RecipientInfoCollection getCounterSignatures() {
        return this.counterSignatures;
    }

    /**
     * Gets the digest algorithm of a SignerInfo object.
     */
    public Oid getDigestAlgorithm() {
        return this.digestAlgorithm;
    }

    /**
     * Gets the signer identifier of a signer in a SignerInfo object.
     */
    public SignerIdentifierValue getSignerId() {
        return this.signerId;
    }

    /**
     * Gets the unsigned attributes of a SignerInfo object.
     */
    public AttributeCollection getUnsignedAttributes() {
        return this.unsignedAttributes;
    }

    /**
     * Gets the version number of a SignerInfo object.
     */
    public int getVersion() {
        return this.version;
    }

    /**
     * Verifies the signature on this SignerInfo with its own certificate.
     */
    public void verify() {
        // Uses the certificate that was matched to this signer during parse or sign.
        verifyCertificateChain(this.certificate, false);
    }

    /**
     * Always throws, as this requires user interactive mode.
     */
    public void requireInteractiveCounterSign() {
        throw new FixedSizeException("This requires that the current process is running in user interactive mode. Try to use ComputeCounterSignature(CmsSigner) method.");
    }

    /**
     * Verifies the signature on this SignerInfo with its own certificate.
     *
     * @param verifySignatureOnly not used
     */
    public void verifyCertificate(boolean verifySignatureOnly) {
        verifyCertificateChain(this.certificate, verifySignatureOnly);
    }

    /**
     * Verifies the signature on this SignerInfo with each of the specified certificates.
     *
     * @param certificates The certificates to verify the signature with.
     * @param checkOnline  not used
     */
    public void verifyCertificates(CertificateCollection certificates, boolean checkOnline) {
        // Each certificate must verify the signature, and the first failure throws. An empty
        // collection returns without any check.
        for (X509Certificate2 certificate : (Iterable<X509Certificate2>) certificates) {
            verifyCertificateChain(certificate, checkOnline);
        }
    }

    /**
     * Builds a verifier from the certificate's encoding, using the provider name from CmsHelper.
     * Both a false result and any library error end as CryptographicException; for a false result,
     * the message "Invalid signature" is kept.
     */
    private void verifyCertificateChain(X509Certificate2 certificate, boolean checkOnline) {

        try {
            SignerInformationVerifier verifier = new JcaSimpleSignerInfoVerifierBuilder().setProvider(CmsHelper.getProviderName()).build(new X509CertificateHolder(certificate.getEncoded()));
            if (!signerInformation.verify(verifier)) {
                throw new CryptographicException("Invalid signature");
            }
        } catch (Throwable t) {
            throw new CryptographicException(t.getMessage());
        }
    }

    /**
     * Not supported; throws after checking that a signer is given.
     *
     * @param signer The CmsSigner information describing the counter signer.
     */
    public void addCounterSigner(CmsSigner signer) {
        // A null signer is reported as ArgumentNullException before the NotSupportedException.
        if (signer == null) {
            throw new ArgumentNullException("signer");
        }
        throw new NotSupportedException();
    }

    /**
     * Not supported; always throws.
     *
     * @param signerInfo The counter signature.
     */
    public void addCounterSignature(SignerInfo signerInfo) {
        throw new NotSupportedException();
    }

    /**
     * Passes the counter signature at the given index to {@link #addCounterSignature(SignerInfo)}.
     *
     * @param index Index of the counter signature.
     */
    public void getCounterSignature(int index) {
        // Valid indexes run from 0 to size minus 1. With no counter signatures, every index throws
        // ArgumentException; a valid index still ends in NotSupportedException from
        // addCounterSignature.
        if (index >= 0 && index < this.counterSignatures.size()) {
            addCounterSignature(this.counterSignatures.getAt(index));
        } else {
            throw new ArgumentException("index was out of range");
        }
    }
}
