/*
 * Wraps Bouncy Castle's CMSSignedData and CMSSignedDataGenerator to create, parse and verify
 * PKCS#7 signed-data messages, keeping a SignerInfo list and a certificate collection next to the
 * encoded message. sign adds one signer to the generator and regenerates signedData over the
 * content; when a message already exists, it first carries that message's signers and certificates
 * over. parse replaces signedData, content, version, certificates and signerInfos from an
 * encoding. verify reads only signedData. removeSignerInfo rebuilds the generator from the
 * remaining signers and signs them all again. getEncoded and verify rely on signedData, so sign or
 * parse must run before them.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.InvalidStateException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.asn1.Asn1Element;
import com.aspose.omr.x509.CertificateCollection;
import com.aspose.omr.x509.X509Certificate2;
import com.aspose.omr.x509.CertificateStore;
import com.aspose.omr.collections2.CertificateMap;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.crypto.HashBase;
import com.aspose.omr.crypto.Oid;
import com.aspose.omr.crypto.TypeLoader;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.x509.CertificateData;
import org.bouncycastle.asn1.x509.Extension;
import com.aspose.omr.xmldsig.StringPair;

import java.security.KeyStore;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultCMSSignatureAlgorithmNameGenerator;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SimpleAttributeTableGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.util.Store;
import org.bouncycastle.util.encoders.Hex;

/**
 * The CmsSignedMessage object represents a PKCS#7 signed data message.
 */
public final class CmsSignedMessage {

    /**
     * The payload being signed or parsed; sign and removeSignerInfo read its bytes, and parse of a
     * detached message needs it set beforehand.
     */
    private ContentInfo content;

    /**
     * When true, generated messages leave the content out (generate gets false for encapsulation);
     * parse also sets it when the decoded message carries no content.
     */
    private boolean detached;

    /**
     * SignerInfo records kept in step with signedData: sign appends one, parse rebuilds the list,
     * removeSignerInfo filters it.
     */
    private RecipientInfoCollection signerInfos;

    /**
     * Certificates of the message; sign adds the signer certificate if absent, and parse replaces
     * the whole collection with the message's certificates.
     */
    private CertificateCollection certificates = new CertificateCollection();

    /**
     * Collects signer-info generators between sign calls; replaced with a freshly seeded one
     * whenever signedData already exists.
     */
    private org.bouncycastle.cms.CMSSignedDataGenerator generator;

    /**
     * The current encoded message, produced by sign, parse or removeSignerInfo; null until one of
     * them succeeds.
     */
    private CMSSignedData signedData;

    private int signatureType;

    /**
     * Set only by parse from the decoded message; stays 0 for messages built by sign.
     */
    private int version;

    /**
     * Content stays null here, so sign throws "content is empty" unless parse or getContent
     * supplies content first.
     */
    public CmsSignedMessage() {
        this.signerInfos = new RecipientInfoCollection();
        this.generator = new CMSSignedDataGenerator();
    }

    public CmsSignedMessage(ContentInfo contentInfo) {
        this(contentInfo, false);
    }


    /**
     * Every constructor that takes content chains through here, so all of them also get the empty
     * signer list and fresh generator from this().
     */
    public CmsSignedMessage(ContentInfo contentInfo, boolean detached) {
        this();
        if (contentInfo == null) {
            throw new ArgumentNullException("content");
        }

        this.content = contentInfo;
        this.detached = detached;
    }

    public CmsSignedMessage(int signatureType) {
        this();
        this.signatureType = signatureType;
    }


    public CmsSignedMessage(int signatureType, ContentInfo contentInfo) {
        this(contentInfo, false);
        this.signatureType = signatureType;
    }

    public CmsSignedMessage(int signatureType, ContentInfo contentInfo, boolean detached) {
        this(contentInfo, detached);
        this.signatureType = signatureType;
    }


    /**
     * Gets the collection containing the certificates for the message.
     */
    public CertificateCollection getCertificates() {
        return this.certificates;
    }

    /**
     * Gets the content of the CmsSignedMessage object, creating empty data content if there is none.
     */
    public ContentInfo getContent() {
        // Lazily installs empty content with the PKCS#7 data content type, so after one call sign
        // no longer rejects a message built without content.
        if (content == null) {
            Oid objectIdentifier = new Oid("1.2.840.113549.1.7.1");
            content = new ContentInfo(objectIdentifier, new byte[0]);
        }

        return this.content;
    }

    /**
     * Gets a value that indicates whether a digital signature is detached from the actual content.
     */
    public boolean isDetached() {
        return this.detached;
    }

    /**
     * Gets the signer information for this message.
     */
    public RecipientInfoCollection getSignerInfos() {
        return this.signerInfos;
    }

    /**
     * Gets the version of the CmsSignedMessage object.
     */
    public int getVersion() {
        return this.version;
    }


    /**
     * Determines whether the message's signature is valid.
     */
    public void verify(boolean verifySignatureOnly) {
        // A null extra store means only the certificates inside the message are candidates.
        verify(null, verifySignatureOnly);
    }

    /**
     * Determines whether the message's signature is valid by using a specified collection of certificates.
     *
     * @param extraStore        A "loose" collection of certificates bound to no particular certificate store.
     * @param verifySignatureOnly true to check the signatures only; false to also check that each signer's
     *                            certificate chains, through the message's and extraStore's certificates, to a
     *                            root the platform trusts, each within its validity dates
     */
    public void verify(CertificateCollection extraStore, boolean verifySignatureOnly) {
        verifySignatures(extraStore, verifySignatureOnly);
    }

    /**
     * Each signer in signedData must match at least one candidate certificate; every matching
     * candidate is used, so a signer that matches two certificates has its signature checked
     * against both. Any failure, including a failed chain build, is rethrown as a
     * CryptographicException carrying only the original message, not its type or cause.
     */
    private void verifySignatures(CertificateCollection extraStore, boolean verifySignatureOnly) {

        try {
            Store<X509CertificateHolder> store = signedData.getCertificates();
            // With extra certificates, a combined store is built holding the extra certificates
            // first and then the message's own.
            if (extraStore != null && extraStore.size() > 0) {
                List<X509CertificateHolder> holders = new ArrayList<>();
                for (X509Certificate2 certificate : (Iterable<X509Certificate2>) extraStore) {
                    holders.add(new X509CertificateHolder(CmsHelper.unwrapCertificate(certificate)));
                }

                for (X509CertificateHolder holder : store.getMatches(null)) {
                    holders.add(holder);
                }

                store = new JcaCertStore(holders);
            }

            Collection signers = signedData.getSignerInfos().getSigners();
            Collection<X509CertificateHolder> candidates = store.getMatches(null);

            for (SignerInformation signer : (Collection<SignerInformation>) signers) {
                boolean matched = false;
                for (X509CertificateHolder signerHolder : candidates) {
                    // Each candidate is re-read from its DER encoding before matching and
                    // verifying.
                    X509CertificateHolder certHolder = new X509CertificateHolder(signerHolder.getEncoded());
                    // A signer whose certificate has no subject key identifier is named by the hash sign writes for it.
                    if (signer.getSID().match(certHolder) || Arrays.equals(signer.getSID().getSubjectKeyIdentifier(), encodeSignerIdentifier(new CertificateData(certHolder.getEncoded())))) {
                        // The first bad signature ends verification; later signers are not
                        // checked.
                        if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(CmsHelper.getProviderName()).build(certHolder))) {
                            throw new CryptographicException("Invalid signature");
                        }
                        if (!verifySignatureOnly) {
                            // The signer's certificate must chain, through the certificates of the message and
                            // extraStore, to a root that the platform trusts, each one within its validity dates.
                            List<java.security.cert.X509Certificate> chain = new ArrayList<>();
                            for (X509CertificateHolder candidate : candidates) {
                                chain.add(CmsHelper.toX509Certificate(candidate.getEncoded()));
                            }
                            X509CertSelector target = new X509CertSelector();
                            target.setCertificate(CmsHelper.toX509Certificate(certHolder.getEncoded()));
                            // Initialising with a null KeyStore makes the factory use the
                            // platform's default trust store; only the first trust manager's
                            // accepted issuers become anchors.
                            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                            trust.init((KeyStore) null);
                            Set<TrustAnchor> roots = new HashSet<>();
                            for (java.security.cert.X509Certificate root : ((X509TrustManager) trust.getTrustManagers()[0]).getAcceptedIssuers()) {
                                roots.add(new TrustAnchor(root, null));
                            }
                            PKIXBuilderParameters parameters = new PKIXBuilderParameters(roots, target);
                            // All candidates, including the signer certificate and any extra ones,
                            // are offered as intermediates for the path.
                            parameters.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(chain)));
                            // Revocation is not checked; build throws when no path to an anchor
                            // exists, which the catch below rewraps.
                            parameters.setRevocationEnabled(false);
                            CertPathBuilder.getInstance("PKIX").build(parameters);
                        }
                        matched = true;
                    }
                }

                // A signer that matched no candidate at all fails, even if other signers verified.
                if (!matched) {
                    throw new CryptographicException("Certificate was not found");
                }
            }

        } catch (Exception t) {
            throw new CryptographicException(t.getMessage());
        }
    }

    /**
     * Not supported; always throws.
     */
    public void countersign() {
        throw new NotSupportedException();
    }

    /**
     * Computes a PKCS#7 signature for the CmsSignedMessage object with no parameters.
     */
    public void signNoArgs() {
        // Content is checked first, so a message without content reports that; otherwise this
        // always throws.
        if (this.content == null) {
            throw new CryptographicException("content is empty");
        }

        throw new FixedSizeException("This requires that the current process is running in user interactive mode. Try to use ComputeSignature(CmsSigner) method.");
    }

    /**
     * Computes a PKCS#7 signature for the CmsSignedMessage object using a specified CmsSigner object.
     *
     * @param signer Specifies the information for the signature.
     */
    public void sign(CmsSigner signer) {
        // Every signer added here is identified by a key identifier, never by issuer and serial.
        // Earlier signatures are kept as they are, not signed again.
        if (this.content == null) {
            throw new CryptographicException("content is empty");
        }

        if (signer.getSigner() == null) {
            throw new CryptographicException("Certificate == null");
        }

        try {
            // On the first call the generator from the constructor is used; on later calls a new
            // one is seeded with the existing signers and certificates so they survive
            // regeneration.
            if (this.signedData != null) {
                generator = new CMSSignedDataGenerator();
                generator.addSigners(this.signedData.getSignerInfos());
                generator.addCertificates(this.signedData.getCertificates());
            }

            X509Certificate2 entry = signer.getSigner();
            Certificate certificate = CmsHelper.unwrapCertificate(entry);

            JcaSimpleSignerInfoGeneratorBuilder builder = new JcaSimpleSignerInfoGeneratorBuilder();
            builder.setProvider(CmsHelper.getProviderName());
            builder.setSignedAttributeGenerator(CmsHelper.toAttributeTable(signer.getSignedAttributes()));
            builder.setUnsignedAttributeGenerator(new SimpleAttributeTableGenerator(CmsHelper.toAttributeTable(signer.getUnsignedAttributes())));

            // Passing key-identifier bytes as the third argument makes the SignerInfo's SID a
            // subject key identifier taken from encodeSignerIdentifier.
            SignerInfoGenerator siGenerator = builder.build(
                    signatureAlgorithm(signer.getDigestOid(), certificate), CmsHelper.toPrivateKey(entry.getPrivateKey()), encodeSignerIdentifier(entry.getCertificateData()));
            generator.addSignerInfoGenerator(siGenerator);
            if (!this.getCertificates().contains(entry)) {
                this.getCertificates().add(entry);
            }

            List<X509CertificateHolder> holders = new ArrayList<>();
            holders.add(new X509CertificateHolder(certificate));

            // Certificates from the signer's signature engine are embedded alongside the signer's
            // own.
            if (signer.getSignatureEngine() != null) {
                for (X509Certificate2 engine : (Iterable<X509Certificate2>) signer.getSignatureEngine()) {
                    holders.add(new X509CertificateHolder(engine.getEncoded()));
                }
            }

            // Certificates already in the previous message were added to the generator above, so
            // they are dropped here to avoid embedding them twice.
            if (this.signedData != null) {
                for (X509CertificateHolder holder : this.signedData.getCertificates().getMatches(null)) {
                    if (holders.contains(holder)) {
                        holders.remove(holder);
                    }
                }
            }

            Store store = new JcaCertStore(holders);
            generator.addCertificates(store);
            // The second argument asks for the content to be encapsulated, so a detached message
            // leaves it out.
            this.signedData = generator.generate(new CMSProcessableByteArray(this.content.getContent()), !this.detached);
            Object signerId = null;
            SignerInformation signerInformation = null;

            byte[] encodedSignerId = encodeSignerIdentifier(entry.getCertificateData());
            // type 2: identified by the hex form of the key identifier
            SignerIdentifierValue signerIdentifier = new SignerIdentifierValue(2, Hex.toHexString(encodedSignerId).toUpperCase());
            ASN1Primitive signerId2 = siGenerator.getSID().getId().toASN1Primitive();

            // Finds the regenerated SignerInformation whose key identifier equals the one just
            // built; if several signers share that identifier, the last one wins.
            for (SignerInformation info : this.signedData.getSignerInfos().getSigners()) {
                SignerId signerIdentifier2 = info.getSID();
                if (signerId2 instanceof ASN1OctetString && Arrays.equals(signerIdentifier2.getSubjectKeyIdentifier(), ((ASN1OctetString) signerId2).getOctets())) {
                    signerInformation = info;
                }
            }

            // No match leaves nothing to record; the catch turns this into a
            // CryptographicException.
            if (signerInformation == null) {
                throw new CryptographicException("invalid state");
            }

            SignerInfo dataSignerInfo = new SignerInfo(signerIdentifier, entry, signer.getDigestOid(), new RecipientInfoCollection(), signer.getSignedAttributes(), signer.getUnsignedAttributes(), signerInformation.getVersion(), signerInformation);

            this.signerInfos.add(dataSignerInfo);
        } catch (Exception t) {
            throw new CryptographicException(t.getMessage());
        }
    }

    /**
     * Computes a PKCS#7 signature for the CmsSignedMessage object using a specified CmsSigner object.
     *
     * @param signer           Specifies the information for the signature.
     * @param silent If false and the signer has no certificate, an exception is thrown.
     */
    public void sign(CmsSigner signer, boolean silent) {
        // With silent true, a missing certificate reaches sign, which then reports "Certificate ==
        // null".
        if (!silent && signer.getSigner() == null) {
            throw new FixedSizeException("This requires that the current process is running in user interactive mode. Try to use ComputeSignature(CmsSigner) method.");
        }

        sign(signer);
    }

    // The signature algorithm of the signer's own key with the digest recorded for it, such as
    // SHA1WITHRSA, not the algorithm the certificate's issuer signed with.
    private static String signatureAlgorithm(Oid digest, Certificate certificate) {
        return new DefaultCMSSignatureAlgorithmNameGenerator().getSignatureName(new AlgorithmIdentifier(new ASN1ObjectIdentifier(digest.getValue())),
                certificate.getSubjectPublicKeyInfo().getAlgorithm());
    }

    // Uses the subject key identifier extension if present, otherwise hashes a structure
    // built from the issuer, the serial number and the public key.
    private static byte[] encodeSignerIdentifier(CertificateData certificate) {
        Extension keyIdentifier = certificate.getExtensions().get("2.5.29.14");
        if (keyIdentifier != null) {
            return new Asn1Element(keyIdentifier.getExtnValue().getOctets()).getValue();
        }

        // 48 is the DER SEQUENCE tag, 2 INTEGER and 3 BIT STRING, so the hashed structure is
        // SEQUENCE { SEQUENCE { issuer, serial }, BIT STRING key }.
        Asn1Element root = new Asn1Element((byte) 48);
        Asn1Element signerId = root.add(new Asn1Element((byte) 48));
        signerId.add(new Asn1Element(TypeLoader.encodeName(certificate.getIssuer())));
        signerId.add(new Asn1Element((byte) 2, certificate.getSerialNumber()));

        // The copy starts at offset 1, leaving a leading 0 byte that serves as the BIT STRING's
        // unused-bits count; a 270-byte key becomes 271 bytes.
        byte[] inter = certificate.getPublicKeyBytes();
        byte[] interAlternative = new byte[inter.length + 1];
        ArrayBase.copyRange(inter, 0, interAlternative, 1, inter.length);
        root.add(new Asn1Element((byte) 3, interAlternative));


        return HashBase.create().computeHash(root.getEncoded());
    }

    /**
     * Decodes the specified DER-encoded message into this CmsSignedMessage object.
     *
     * @param encodedMessage Specifies the DER-encoded CmsSignedMessage object.
     */
    public void parse(byte[] encodedMessage) {
        // The parsed message replaces this object's state. The certificate list, signer list,
        // content and version all come from the encoding.
        if (encodedMessage == null) {
            throw new ArgumentNullException("encodedMessage");
        }

        try {
            // A message made detached is checked against the content it was made with.
            this.signedData = this.detached ? new CMSSignedData(new CMSProcessableByteArray(this.content.getContent()), encodedMessage) : new CMSSignedData(encodedMessage);
            CertificateMap certificateMap = new CertificateMap();

            // Once detached is true it stays true; it also becomes true when the encoding holds no
            // content.
            this.detached = this.detached || this.signedData.getSignedContent() == null;
            if (this.signedData.getSignedContent() == null) {
                // With no embedded content, the content type is kept with empty bytes.
                this.content = new ContentInfo(new Oid(this.signedData.getSignedContentTypeOID()), new byte[0]);
            } else {
                this.content = new ContentInfo(new Oid(this.signedData.getSignedContentTypeOID()), (byte[]) this.signedData.getSignedContent().getContent());
            }

            this.version = this.signedData.getVersion();
            Collection<X509CertificateHolder> certificates = signedData.getCertificates().getMatches(null);

            CertificateCollection certificates2 = new CertificateCollection();
            for (X509CertificateHolder certificate : certificates) {
                X509Certificate2 row = new X509Certificate2(certificate.getEncoded());
                // The map pairs each certificate with its CertificateData so key-identifier
                // signers can be matched by recomputing encodeSignerIdentifier.
                certificateMap.put(row, new CertificateData(certificate.getEncoded()));
                certificates2.add(row);
            }

            this.certificates = certificates2;

            this.signerInfos = new RecipientInfoCollection();
            // Signer lookup starts from the first certificate, and each lookup receives the
            // previous result; a signer that matches nothing therefore keeps the certificate found
            // for the signer before it, or the first certificate.
            X509Certificate2 signerCertificate = certificates2.get(0);

            for (SignerInformation signerInfo : signedData.getSignerInfos().getSigners()) {
                SignerIdentifierValue signerIdentifier = CmsHelper.toSignerIdentifier(signerInfo.getSID());

                signerCertificate = findSignerCertificate(certificateMap, certificates2, signerIdentifier, signerCertificate);
                if (signerCertificate == null) {
                    throw new CryptographicException("Certificate was not found");
                }

                RecipientInfoCollection counterSignatures = new RecipientInfoCollection();
                SignerInfo dataSignerInfo = new SignerInfo(signerIdentifier, signerCertificate, new Oid(signerInfo.getDigestAlgOID()), counterSignatures, CmsHelper.fromAttributeTable(signerInfo.getSignedAttributes()), CmsHelper.fromAttributeTable(signerInfo.getUnsignedAttributes()), signerInfo.getVersion(), signerInfo);
                this.signerInfos.add(dataSignerInfo);
            }

        } catch (Exception t) {
            throw new CryptographicException(t.getMessage());
        }
    }

    /**
     * Returns signerCertificate unchanged when no certificate matches, or when the identifier type
     * is neither 1 nor 2.
     */
    private X509Certificate2 findSignerCertificate(Iterable<Lock> certificateMap, Iterable<X509Certificate2> certificates2, SignerIdentifierValue signerIdentifier, X509Certificate2 signerCertificate) {
        // type 1: matched by issuer name and serial number; type 2: matched by key identifier hash
        if (signerIdentifier.getType() == 1) {
            for (X509Certificate2 certificate : certificates2) {
                // Issuer and serial number are compared as strings, taken as the key and value of
                // the identifier's StringPair.
                if (StringHelper.equals(certificate.getIssuer(), TypeUtil.<StringPair>cast(signerIdentifier.getValue(), StringPair.class).getKey())
                        && StringHelper.equals(certificate.getSerialNumber(), TypeUtil.<StringPair>cast(signerIdentifier.getValue(), StringPair.class).getValue())) {
                    signerCertificate = certificate;
                    break;
                }
            }
        } else if (signerIdentifier.getType() == 2) {
            // Entries come from the map built in parse: the key is the certificate and the value
            // is its CertificateData.
            for (final Lock entry : certificateMap) {
                // Recomputes the key identifier for each certificate and compares it with the hex
                // string decoded from the signer.
                String hash = toHex(encodeSignerIdentifier((CertificateData) entry.getValue()), false);
                if (StringHelper.equals(hash, (String) signerIdentifier.getValue())) {
                    signerCertificate = (X509Certificate2) entry.getKey();
                    break;
                }
            }
        }

        return signerCertificate;
    }

    /**
     * Formats each byte as two hex digits, in order or from the last byte back; {0x0A, 0x1B} gives
     * 0A1B, or 1B0A with reverse set.
     */
    public static String toHex(byte[] source, boolean reverse) {
        msStringBuilder builder = new msStringBuilder();
        if (reverse) {
            for (int i = source.length - 1; i >= 0; i--) {
                builder.append(NumberFormatter.format(source[i], "X2"));
            }
        } else {
            for (int i = 0; i < source.length; i++) {
                builder.append(NumberFormatter.format(source[i], "X2"));
            }
        }

        return builder.toString();
    }

    /**
     * Returns the CMS/PKCS #7 message encoded as a byte array.
     */
    public byte[] getEncoded() {
        // Nothing to encode until sign, parse or removeSignerInfo has produced a message.
        if (this.signedData == null) {
            throw new InvalidStateException();
        }

        try {
            return this.signedData.getEncoded();
        } catch (Throwable t) {
            throw new CryptographicException(t.getMessage());
        }
    }

    /**
     * Removes the specified signer and signs the content again with the remaining signers.
     *
     * @param signerInfo The signer to remove.
     */
    public void removeSignerInfo(SignerInfo signerInfo) {
        // Every remaining signer is signed again from scratch, so each needs a private key. Signed
        // and unsigned attributes come from a freshly built CmsSigner, not from the attributes
        // recorded in the removed list. If no entry equals signerInfo, all signers are still
        // signed again.
        if (signerInfo == null) {
            throw new ArgumentNullException("signerInfo");
        }

        try {
            RecipientInfoCollection newSignerInfo = new RecipientInfoCollection();
            for (SignerInfo info : (Iterable<SignerInfo>) signerInfos) {
                // Removal uses equals, so every entry equal to signerInfo is dropped.
                if (!info.equals(signerInfo)) {
                    newSignerInfo.add(info);
                }
            }

            this.signerInfos = newSignerInfo;
            // A new generator is needed so the removed signer's SignerInfo does not come back.
            generator = new CMSSignedDataGenerator();

            List<X509CertificateHolder> holders = new ArrayList<>();
            for (SignerInfo info : (Iterable<SignerInfo>) newSignerInfo) {
                CmsSigner signer = new CmsSigner(info.getSignerId().getType(), info.getCertificate());
                X509Certificate2 entry = signer.getSigner();

                // A certificate without a private key cannot sign; the store opened with 0 is
                // searched for an equal certificate that has one, and if none is found the
                // original entry is used.
                if (entry.getPrivateKey() == null) {
                    // look for a matching certificate that carries a private key
                    CertificateStore store = new CertificateStore();
                    store.open(0);

                    for (final Object item : store.getCertificates()) {
                        if (!(item instanceof X509Certificate2)) {
                            continue;
                        }
                        final X509Certificate2 certificate = (X509Certificate2) item;
                        if (!entry.equals(certificate)) {
                            continue;
                        }
                        if (certificate.getPrivateKey() != null) {
                            entry = certificate;
                            break;
                        }
                    }
                    // The store is closed after the search, whether or not a keyed certificate was
                    // found.
                    store.close();
                }


                JcaSimpleSignerInfoGeneratorBuilder builder = new JcaSimpleSignerInfoGeneratorBuilder();
                builder.setProvider(CmsHelper.getProviderName());
                builder.setSignedAttributeGenerator(CmsHelper.toAttributeTable(signer.getSignedAttributes()));
                builder.setUnsignedAttributeGenerator(new SimpleAttributeTableGenerator(CmsHelper.toAttributeTable(signer.getUnsignedAttributes())));

                SignerInfoGenerator siGenerator = builder.build(signatureAlgorithm(info.getDigestAlgorithm(), CmsHelper.unwrapCertificate(entry)),
                        CmsHelper.toPrivateKey(entry.getPrivateKey()), encodeSignerIdentifier(entry.getCertificateData()));
                generator.addSignerInfoGenerator(siGenerator);

                holders.add(new X509CertificateHolder(entry.getEncoded()));
            }

            // Certificates from the previous message are kept, minus duplicates of signer
            // certificates; when there is no previous message, no certificates are embedded at
            // all.
            if (this.signedData != null) {
                for (X509CertificateHolder holder : this.signedData.getCertificates().getMatches(null)) {
                    if (!holders.contains(holder)) {
                        holders.add(holder);
                    }
                }
                Store store = new JcaCertStore(holders);
                generator.addCertificates(store);
            }

            // With no signers left, the generator has no signer-info generators and the message is
            // rebuilt without signatures.
            this.signedData = generator.generate(new CMSProcessableByteArray(this.content.getContent()), !this.detached);
        } catch (Throwable t) {
            throw new CryptographicException(t.getMessage());
        }
    }

    /**
     * Removes the signer at the specified index.
     *
     * @param index Index of the signer in the list to remove.
     */
    public void removeSignerInfo(int index) {
        // Only indexes from 0 to size minus one are accepted; for a list of 3, index 3 throws
        // ArgumentException.
        if (index >= 0 && index < this.signerInfos.size()) {
            removeSignerInfo(this.signerInfos.getAt(index));
        } else {
            throw new ArgumentException("index was out of range");
        }
    }
}
