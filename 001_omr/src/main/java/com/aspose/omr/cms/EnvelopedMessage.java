/*
 * Wraps Bouncy Castle CMS enveloped data for both encryption and decryption. Decrypting needs
 * decode first: decode parses the message into envelopedData, replaces contentInfo with the
 * still-encrypted content and records the session IV and the unprotected attributes.
 * decryptInternal then matches a recipient, finds its certificate in certificateStore and swaps in
 * the plaintext. Encrypting adds one key-transport generator per recipient to the shared
 * generator, after which encryptInternal encrypts contentInfo and replaces it with the encoded
 * envelope. getContent3 reads whichever contentInfo the last step left, and every step reports
 * failure as CryptographicException.
 */
package com.aspose.omr.cms;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.ByteHelper;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.crypto.AttributeCollection;
import com.aspose.omr.crypto.CryptographicException;
import com.aspose.omr.crypto.HashBase;
import com.aspose.omr.crypto.Oid;
import com.aspose.omr.crypto.TypeLoader;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.x509.CertificateStore;
import com.aspose.omr.xmldsig.StringPair;

import java.util.Collection;
import java.util.Iterator;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.util.encoders.Hex;

/// <summary>
/// Provides decryption functionality for Cryptographic Message Syntax (CMS), Public Key Cryptography Standards (PKCS) #7 enveloped messages.
/// </summary>
public final class EnvelopedMessage
{
	/**
	 * Replaced as the object changes state: it holds the input to encrypt, then the encrypted
	 * content after decode, the plaintext after decrypt, or the whole encoded envelope after
	 * encrypt.
	 */
	private ContentInfo contentInfo ;
	private CipherAlgorithm encryptionAlgorithm ;
	private com.aspose.omr.x509.CertificateCollection extraStore;
	private SignerInfoCollection recipientInfos;
	private AttributeCollection unprotectedAttributes ;
	/**
	 * Filled from the extra store during decryptInternal and searched by findCertificate.
	 */
	private com.aspose.omr.x509.CertificateStore certificateStore;

	/**
	 * Set by decode or by encryptInternal; decryptInternal and getContent3 refuse to run while it
	 * is null.
	 */
	private CMSEnvelopedData envelopedData;
	/**
	 * Created once per instance, so recipient generators accumulate across encrypt calls: a second
	 * call also targets every recipient added by the first.
	 */
	private CMSEnvelopedDataGenerator generator;

	/**
	 * version is kept as given; encodingVersion is derived from it in the constructor and reset to
	 * 0 by decode.
	 */
	private int version, encodingVersion;


	/**
	 * Initializes a new instance of the EnvelopedMessage class.
	 */
	public EnvelopedMessage()
	{
		// Every shorter constructor ends in the three-argument one, using version 1 and the OID
		// 1.2.840.113549.3.7 as the content-encryption algorithm wherever none is given.
		this(
			1,
			new ContentInfo(new Oid("1.2.840.113549.1.7.1"), new byte[0]),
			new CipherAlgorithm(new Oid("1.2.840.113549.3.7")));
	}
	/// <summary>
	/// Initializes a new instance of the EnvelopedMessageclass using the specified ContentInfo message.
	/// </summary>
	/// <param name="contentInfo">A ContentInfo message.</param>
	public EnvelopedMessage(ContentInfo contentInfo)
	{
		this(
			1,
			contentInfo,
			new CipherAlgorithm(new Oid("1.2.840.113549.3.7")));
	}
	public EnvelopedMessage(ContentInfo contentInfo, CipherAlgorithm encryptionAlgorithm)
	{
		this(
			1,
			contentInfo,
			encryptionAlgorithm);
	}
	public EnvelopedMessage(int version, ContentInfo contentInfo)
	{
		this(
			version,
			contentInfo,
			new CipherAlgorithm(new Oid("1.2.840.113549.3.7")));
	}
	/// <summary>
	/// Initializes a new instance of the EnvelopedMessage class using the specified version, ContentInfo.
	/// </summary>
	/// <param name="version">The version number.</param>
	/// <param name="contentInfo">The ContentInfo message.</param>
	/// <param name="encryptionAlgorithm">The session and the encryption algorithm.</param>
	public EnvelopedMessage(int version,
		ContentInfo contentInfo,
		CipherAlgorithm encryptionAlgorithm)
	{
		// Pre-condition checks
		if (contentInfo == null)
		{
			throw new ArgumentNullException("contentInfo");
		}

		if (contentInfo.getContent() == null)
		{
			throw new ArgumentNullException("contentInfo.Content");
		}

		if (encryptionAlgorithm == null)
		{
			throw new ArgumentNullException("encryptionAlgorithm");
		}
		certificateStore = new CertificateStore((short) 5, 1);

		// Only version 2 carries into encodingVersion; version 1 or 3 gives 0, so
		// getEncodingVersion reports either 0 or 2.
		this.encodingVersion = ((version == 2) ? 2 : 0);
		this.version = version;
		this.contentInfo = contentInfo;
		this.encryptionAlgorithm = encryptionAlgorithm;

		// Initialize session algorithm IV vector
		this.encryptionAlgorithm.setIv(new byte[0]);

		extraStore = new com.aspose.omr.x509.CertificateCollection();
		unprotectedAttributes = new AttributeCollection();
		recipientInfos = new SignerInfoCollection();
		generator =  new CMSEnvelopedDataGenerator();
	}

	/// <summary>
	/// Gets the extra certificates used when decrypting the enveloped-data message.
	/// </summary>
	/// <value>An object representing the collection of certificates. By default, it is empty.</value>
	public com.aspose.omr.x509.CertificateCollection getExtraStore()
	{
		return extraStore;
	}

	/// <summary>
	/// Gets the algorithm that is used for the session key.
	/// </summary>
	/// <value>An CryptgraphicAlgorithm structure representing the encryption algorithm used for the session key.</value>
	public CipherAlgorithm getEncryptionAlgorithm()
	{
		if (encryptionAlgorithm == null)
		{
			encryptionAlgorithm = new CipherAlgorithm();
		}
		return encryptionAlgorithm;
	}

	/// <summary>
	/// Gets the ContentInfo that contains the decoded encrypted content of the envelopedCms message.
	/// </summary>
	/// <value>A ContentInfo message.</value>

	public ContentInfo getContentInfo()
	{
		if (contentInfo == null)
		{
			Oid oid = new Oid("1.2.840.113549.1.7.1");
			contentInfo = new ContentInfo(oid, new byte[0]);
		}
		return contentInfo;
	}

	/// <summary>
	/// Gets the key management information of the recipients of the enveloped-data message.
	/// </summary>
	/// <value>A SignerInfoCollection object. By default, it is empty.</value>

	public SignerInfoCollection getRecipientInfos()
	{
		return recipientInfos;
	}

	/// <summary>
	/// Gets a collection of unprotected attributes associated with the current envelopedCms message.
	/// </summary>
	/// <value>An AttributeCollection object.</value>

	public AttributeCollection getUnprotectedAttributes()
	{
		return unprotectedAttributes;
	}

	/// <summary>
	/// Gets the version number of the enveloped-data object.
	/// </summary>
	/// <value>An integer representing the enveloped-data object version number.</value>

	public int getEncodingVersion()
	{
		return encodingVersion;
	}

	/**
	 * Builds the identifier that decode stores for issuer-and-serial recipients: the key is the
	 * issuer name string, and the value is every serial byte formatted with the "X2" pattern and
	 * joined in order.
	 */
	private StringPair buildIssuerAndSerial(String issuer, byte[] serialNumber)
	{
		StringPair signerSerial = new StringPair();

		signerSerial.setKey(issuer);
		msStringBuilder sb = new msStringBuilder();
		for (byte b:serialNumber)
		{
			sb.append(ByteHelper.format(b, "X2"));
		}
		signerSerial.setValue(sb.toString());
		return signerSerial;
	}
	/// <summary>
	/// Decodes an enveloped-data message.
	/// </summary>
	/// <param name="encodedMessage">A byte array containing the fully encoded enveloped-data message.</param>
	public void decode(byte[] encodedMessage)
	{
		// Pre-condition check
		if (encodedMessage == null)
		{
			throw new ArgumentNullException("encodedMessage");
		}

		try
		{
			// Bouncy Castle parses the outer structure here; malformed input throws and ends as
			// CryptographicException.
			this.envelopedData = new CMSEnvelopedData(encodedMessage);
			// Re-reads the inner EnvelopedData to get at the encrypted content info and the raw
			// recipient infos.
			EnvelopedData envData = EnvelopedData.getInstance(envelopedData.toASN1Structure().getContent());

			// Until decrypt runs, contentInfo holds the ciphertext under the message's inner
			// content type, not the plaintext.
			contentInfo = new ContentInfo(new Oid(envData.getEncryptedContentInfo().getContentType().getId()), envData.getEncryptedContentInfo().getEncryptedContent().getOctets());

			// The encoded content-encryption parameters are stored as the IV of
			// encryptionAlgorithm, replacing the empty array set by the constructor.
			encryptionAlgorithm.setIv(this.envelopedData.getEncryptionAlgParams());

			ASN1Set recipientInfosSet = envData.getRecipientInfos();
			for (int i = 0; i != recipientInfosSet.size(); i++)
			{
				RecipientInfo recipientInfo = RecipientInfo.getInstance(recipientInfosSet.getObjectAt(i));
				// Only key-transport recipients are recorded; recipients of any other kind are
				// skipped silently.
				if (TypeUtil.isInstance(recipientInfo.getInfo(), KeyTransRecipientInfo.class))
				{
					int versionRecipient = recipientInfo.getVersion().getValue().intValue();

					KeyTransRecipientInfo recipientInfo2 = (KeyTransRecipientInfo)recipientInfo.getInfo();
					byte[] encKeyBytes = recipientInfo2.getEncryptedKey().getOctets();
					CipherAlgorithm keyEncryptionAlgorithm = new CipherAlgorithm(new Oid(recipientInfo2.getKeyEncryptionAlgorithm().getAlgorithm().getId()));

					// An ASN.1 NULL parameter field leaves the key-encryption IV unset; any other
					// parameters are kept as their DER encoding.
					if (!TypeUtil.isInstance(recipientInfo2.getKeyEncryptionAlgorithm().getParameters(), ASN1Null.class))
					{
						keyEncryptionAlgorithm.setIv(recipientInfo2.getKeyEncryptionAlgorithm().getParameters().toASN1Primitive().getEncoded());
					}

					RecipientIdentifier recipientID = recipientInfo2.getRecipientIdentifier();
					SignerIdentifierValue signerSpecifier;
					// Issuer-and-serial identifiers become type 1 with a StringPair value.
					// BigInteger.toByteArray keeps a sign byte, so serial 0x80 is formatted from
					// the two bytes 00 and 80.
					if (TypeUtil.isInstance(recipientID.getId(), IssuerAndSerialNumber.class))
					{
						X500Name ri = ((IssuerAndSerialNumber)recipientID.getId()).getName();
						ASN1Integer si = ((IssuerAndSerialNumber)recipientID.getId()).getSerialNumber();
						StringPair signerIdentifier = buildIssuerAndSerial(ri.toString(), si.getValue().toByteArray()).copy();
						signerSpecifier = new SignerIdentifierValue(1, TypeUtil.box(signerIdentifier));
					}
					else
					{
						// The other identifier form is read as an octet string and stored as
						// upper-case hex with type 2, and the recipient version is forced to 2.
						signerSpecifier = new SignerIdentifierValue(2, StringHelper.toUpper(Hex.toHexString(((ASN1OctetString)recipientID.getId()).getOctets())));
						versionRecipient = 2;
					}
					KeyTransRecipient keyInfo = new KeyTransRecipient(encKeyBytes, keyEncryptionAlgorithm, signerSpecifier, versionRecipient);
					recipientInfos.indexOf(keyInfo);
				}
			}

			// The collection is replaced rather than merged, so attributes added before decode are
			// dropped.
			this.unprotectedAttributes = CmsHelper.fromAttributeTable(this.envelopedData.getUnprotectedAttributes());

			// set common property
			this.encodingVersion = 0;
		}
		catch (Exception e)
		{
			// The original exception is reduced to its message; its type and cause are not kept.
			throw new CryptographicException(e.getMessage());
		}

	}

	/// <summary>
	/// Decrypts the enveloped message using key management information from the specified recipient and certificates from the specified collection.
	/// </summary>
	/// <param name="recipientInfo">A RecipientInfo object.</param>
	/// <param name="extraStore">A certificate collection.</param>
	public void decrypt(RecipientIdentifierBase recipientInfo, com.aspose.omr.x509.CertificateCollection extraStore)
	{
		// Pre-condition checks
		if (recipientInfo == null)
		{
			throw new ArgumentNullException("recipientInfo");
		}

		if (extraStore == null)
		{
			throw new ArgumentNullException("extraStore");
		}

		this.decryptInternal(recipientInfo, extraStore);
	}
	/// <summary>
	/// Decrypts the enveloped message; a null recipient or extra store is allowed.
	/// </summary>
	public void decryptInternal(RecipientIdentifierBase recipientInfo, com.aspose.omr.x509.CertificateCollection extraStore)
	{
		// Pre-condition check
		if (this.envelopedData == null)
		{
			// decode or a successful encrypt must come first, because a fresh instance has no
			// envelopedData.
			throw new InvalidOperationException(
				"EnvelopedCms.Decode should be called before EnvelopedCms.Decrypt() or any other Decrypt method.");
		}

		RecipientInformation recipientToDecrypt = null;

		try
		{
			// Open the certificate store
			this.certificateStore.open(1);

			// A null extra store, as passed by decrypt() and decrypt(recipient), adds nothing, so
			// only certificates already in the store can succeed.
			if (extraStore != null)
			{
				this.certificateStore.addRange(extraStore);
			}

			// If after adding the Extra store, the cache has no certs, fail
			if (0 == this.certificateStore.getCertificates().size())
			{
				// This is thrown inside the try, so the catch below rewraps it with the same
				// message.
				throw new CryptographicException("Certificate's Store are empty!");
			}
			this.certificateStore.close();

			// The raw cast lets the Bouncy Castle recipient collection be iterated as
			// RecipientInformation. Each RID is later cast to KeyTransRecipientId, so any other
			// kind of recipient throws and is reported as CryptographicException.
			for (RecipientInformation recipient : (Collection<RecipientInformation>) (Collection) this.envelopedData.getRecipientInfos().getRecipients())
			{
				// With a target, recipients whose identifier differs are skipped; without one,
				// every recipient is tried in message order until one has a certificate.
				if (recipientInfo != null)
				{
					// Decrypt the message for this recipient iff it has the same
					// information and the correct type
					if (recipientInfo.getSignerIdentifier().getType() == 1)
					{
						// Type 1 targets carry a StringPair from decode: the issuer name must
						// equal the RID issuer text exactly, and the serial hex must match
						// ignoring case.
						StringPair issuerAndSerial = TypeUtil.castTo(recipientInfo.getSignerIdentifier().getValue(), StringPair.class);

						if (!StringHelper.areEqual(issuerAndSerial.getKey(), ((KeyTransRecipientId)recipient.getRID()).getIssuer().toString()))
						{
							continue;
						}

						// Both sides are upper-cased so hex digit case cannot cause a mismatch;
						// the RID side keeps any sign byte from toByteArray, just as decode did.
						if (!StringHelper.areEqual(StringHelper.toUpper(issuerAndSerial.getValue()), StringHelper.toUpper(Hex.toHexString(((KeyTransRecipientId)recipient.getRID()).getSerialNumber().toByteArray()))))
						{
							continue;
						}

						recipientToDecrypt = recipient;
					}
					else
					{
						byte[] subjectKeyId = ((KeyTransRecipientId)recipient.getRID()).getSubjectKeyIdentifier();
						// A recipient identified by issuer and serial has no key id, so it never
						// matches a type 2 target.
						if (subjectKeyId == null || !StringHelper.areEqual(StringHelper.toUpper(TypeUtil.castTo(recipientInfo.getSignerIdentifier().getValue(), String.class)), StringHelper.toUpper(Hex.toHexString(subjectKeyId))))
						{
							continue;
						}

						recipientToDecrypt = recipient;
					}
				}
				else
				{
					// Attempt to decrypt the message for this recipient
					recipientToDecrypt = recipient;
				}

				// The certificate is looked up for recipient, which at this point is the same
				// object as recipientToDecrypt.
				com.aspose.omr.x509.X509Certificate2 cert = this.findCertificate(recipient);
				if (cert != null)
				{
					// The matched certificate must carry its private key. The decrypted bytes
					// replace contentInfo under the default data content type.
					JceKeyTransEnvelopedRecipient r1 = new JceKeyTransEnvelopedRecipient(CmsHelper.toPrivateKey(cert.getPrivateKey()));
					r1.setProvider(CmsHelper.getProviderName());
					this.contentInfo = new ContentInfo(recipientToDecrypt.getContent(r1));
					return;
				}

				// A matched recipient ends the search even without a certificate
				if (recipientInfo != null)
				{
					break;
				}
			}
		}
		catch (java.lang.Throwable e)
		{
			// Catches every Throwable from the search and the decryption, and keeps only its
			// message.
			throw new CryptographicException(e.getMessage());
		}

		// Reached when no recipient matches, when a matched recipient has no certificate, or when
		// the message has no recipients.
		throw new CryptographicException("Appropriate certificate was not found");
	}

	private com.aspose.omr.x509.X509Certificate2 findCertificate(RecipientInformation recipient)
	{
		com.aspose.omr.x509.X509Certificate2 cert = null;
		this.certificateStore.open(0);

		// Find the correct recipient and certificate
		if ((((KeyTransRecipientId)recipient.getRID()).getSerialNumber() != null) && (((KeyTransRecipientId)recipient.getRID()).getIssuer() != null))
		{
			// Issuer-and-serial path: issuers are compared as X500Name values and serials as
			// case-insensitive hex, and the first certificate matching both is returned.
			for (Object item : this.certificateStore.getCertificates())
			{
				cert = (com.aspose.omr.x509.X509Certificate2) item;
				// Compare issuer and serial number
				if (X500Name.getInstance(cert.getCertificateData().getIssuerName().getRawData()).equals(X500Name.getInstance(((KeyTransRecipientId)recipient.getRID()).getIssuer())))
				{
					if (StringHelper.areEqual(StringHelper.toUpper(cert.getSerialNumber()),
						StringHelper.toUpper(Hex.toHexString(((KeyTransRecipientId)recipient.getRID()).getSerialNumber().toByteArray()))))
					{
						return cert;
					}
				}
			}
		}
		else
		{
			// Key-identifier path: the RID key id is compared with the id computed for each
			// certificate, either whole or, when it is exactly two bytes longer, from its third
			// byte on. For example, a 22-byte RID id and a 20-byte computed id compare RID bytes 2
			// to 21 against bytes 0 to 19.
			byte[] subjKeyId = ((KeyTransRecipientId)recipient.getRID()).getSubjectKeyIdentifier();
			for (Object item : this.certificateStore.getCertificates())
			{
				cert = (com.aspose.omr.x509.X509Certificate2) item;
				byte[] skid = computeSubjectKeyId(cert.getCertificateData());
				if ((subjKeyId.length == skid.length && regionEquals(subjKeyId, 0, skid, 0, skid.length))
					|| (subjKeyId.length - 2 == skid.length && regionEquals(subjKeyId, 2, skid, 0, skid.length)))
					return cert;
			}
		}

		// null tells decryptInternal that this recipient has no usable certificate.
		return null;
	}
	/// <summary>
	/// Decrypts the enveloped message using a certificate found for any of its recipients.
	/// </summary>
	public void decrypt()
	{

			// Passing nulls means no recipient filter and no extra certificates, so this succeeds
			// only if certificates were already added to the store.
			this.decryptInternal((RecipientIdentifierBase) null, (com.aspose.omr.x509.CertificateCollection) null);

	}

	/**
	 * Performs no bounds checks; callers compare lengths first so that every index stays in range.
	 */
	private static boolean regionEquals(byte[] a, int offsetA, byte[] b, int offsetB, int numBytes)
    {
        for (int i = 0; i < numBytes; i++)
        {
            if (a[offsetA + i] != b[offsetB + i])
            {
                return false;
            }
        }
        return true;
    }

    private static byte[] computeSubjectKeyId(com.aspose.omr.x509.CertificateData cert)
   {
       byte[] skid;
       org.bouncycastle.asn1.x509.Extension skidExt = cert.getExtensions().get("2.5.29.14");
       if (skidExt != null)
       {
    	   com.aspose.omr.asn1.Asn1Element skidStr = new com.aspose.omr.asn1.Asn1Element(skidExt.getExtnValue().getOctets());
    	   skid = skidStr.getValue();
       }
       else
       {
    	   // Hash the encoded public key info when the certificate has no key identifier extension
    	   com.aspose.omr.asn1.Asn1Element derAPValue = new com.aspose.omr.asn1.Asn1Element((byte) 48);
    	   // Builds an outer element that holds an algorithm element, made of the encoded key
    	   // algorithm OID and its parameters, followed by a tag-3 element.
    	   com.aspose.omr.asn1.Asn1Element derAPRRootValue = derAPValue.add(new com.aspose.omr.asn1.Asn1Element((byte) 48));
    	   derAPRRootValue.add(new com.aspose.omr.asn1.Asn1Element(TypeLoader.encodeOid(cert.getKeyAlgorithm())));
    	   derAPRRootValue.add(new com.aspose.omr.asn1.Asn1Element(cert.getKeyAlgorithmParameters()));
           byte[] publicKeyBytes = cert.getPublicKeyBytes();
           // The array is one byte longer and the key is copied at offset 1, so the tag-3 content
           // is a zero byte followed by the key bytes.
           byte[] byteArray = new byte[publicKeyBytes.length+1];
           ArrayBase.copyRange(publicKeyBytes, 0, byteArray , 1, publicKeyBytes.length);
    	   derAPValue.add(new com.aspose.omr.asn1.Asn1Element((byte) 3, byteArray));
    	   // The key id is the HashBase.create() hash of the whole encoding, so its length depends
    	   // on that hash.
    	   skid = HashBase.create().computeHash(derAPValue.getEncoded());
       }

       return skid;
   }

	/// <summary>
	/// Decrypts the enveloped message using key management information from the specified recipient.
	/// </summary>
	/// <param name="recipientInfo">A RecipientInfo object.</param>
	public void decrypt(RecipientIdentifierBase recipientInfo)
	{
		// Pre-condition check
		if (recipientInfo == null)
		{
			throw new ArgumentNullException("recipientInfo");
		}

		// Only certificates already in the store can be used, since no extra store is passed.
		this.decryptInternal(recipientInfo, (com.aspose.omr.x509.CertificateCollection) null);
	}
	/// <summary>
	/// Decrypts the enveloped message using key management information from the currently specified extra store.
	/// </summary>
	/// <param name="extraStore">A certificate collection.</param>
	public void decrypt(com.aspose.omr.x509.CertificateCollection extraStore)
	{
		// Pre-condition check
		if (extraStore == null)
		{
			throw new ArgumentNullException("extraStore");
		}

		// Accepts any matching recipient; the extra store is added to the instance's store first.
		this.decryptInternal((RecipientIdentifierBase) null, extraStore);
	}

	/// <summary>
	/// Returns the content (the payload) of the enveloped-data message.
	/// </summary>
	/// <returns>A byte array that represents the content of the enveloped-data message.</returns>
	public byte[] getContent3()
	{
		// Passes only after decode or encrypt. Before decrypt the returned bytes are still
		// ciphertext, and after encrypt they are the encoded envelope.
		if (this.envelopedData == null)
		{
			throw new InvalidOperationException(
				"The CMS message is not encrypted.");
		}

		try
		{
			// getContent returns a clone, so callers cannot alter contentInfo through the result.
			return this.contentInfo.getContent();
		}
		catch (RuntimeException e)
		{
			throw new CryptographicException(
				e.getMessage());
		}
	}

	/// <summary>
	/// Encrypting without a recipient is not supported; use encrypt(CmsRecipient) instead.
	/// </summary>
	public void encrypt()
	{
		// Always throws: CryptographicException when there is no content, and FixedSizeException
		// otherwise.
		if ((this.contentInfo == null) || (this.contentInfo.getContent() == null) || this.contentInfo.getContent().length == 0)
		{
			throw new CryptographicException("no content to encrypt");
		}
		else
		{
			throw new FixedSizeException("This requires that the current process is running in user interactive mode. Try to use Encrypt(CmsRecipient) method.");
		}
	}
	/// <summary>
	/// Encrypts the single content of the ContentInfo message represented by the current EnvelopedCms class object for the specified recipient.
	/// </summary>
	/// <param name="recipient">A CmsRecipient object.</param>
	public void encrypt(CmsRecipient recipient)
	{
		// Pre-condition check
		if (recipient == null)
		{
			throw new ArgumentNullException("recipient");
		}

		// Add recipient to CMS
		try
		{
			// The recipient's certificate is re-encoded and converted for Bouncy Castle, which
			// takes the recipient identifier and public key from it.
			JceKeyTransRecipientInfoGenerator builder =
				new JceKeyTransRecipientInfoGenerator(CmsHelper.toX509Certificate(recipient.getCertificate().getEncoded()));
			builder.setProvider(CmsHelper.getProviderName());
			// Appended to the shared generator, where it stays even if encryptInternal fails
			// afterwards.
			generator.addRecipientInfoGenerator(builder);
			encryptInternal();
		}
		catch (java.lang.Throwable e)
		{
			throw new CryptographicException(e.getMessage());
		}
	}
	/// <summary>
	/// Encrypts the single content of the ContentInfo message represented by the current EnvelopedCms class object for the specified recipient collection.
	/// </summary>
	/// <param name="recipients">A CmsRecipientCollection object.</param>
	public void encrypt(RecipientCollection recipients)
	{
		// Pre-condition check
		if (recipients == null)
		{
			throw new ArgumentNullException("recipients");
		}

		try
		{
			// Add recipient to CMS
			Iterator it = recipients.iterator();
			// An empty collection adds nothing, and encryptInternal then generates with whatever
			// recipients earlier calls left in the generator.
			while (it.hasNext())
			{
				// The cast fails for any element that is not a CmsRecipient, and the catch reports
				// that as CryptographicException; the recipient version is not read here.
				CmsRecipient cmsRecipient = (com.aspose.omr.cms.CmsRecipient) it.next();
				com.aspose.omr.x509.X509Certificate2 cert = cmsRecipient.getCertificate();
				JceKeyTransRecipientInfoGenerator builder =
					new JceKeyTransRecipientInfoGenerator(CmsHelper.toX509Certificate(cert.getEncoded()));
				builder.setProvider(CmsHelper.getProviderName());
				generator.addRecipientInfoGenerator(builder);
			}
			encryptInternal();

		}
		catch (java.lang.Throwable e)
		{
			throw new CryptographicException(e.getMessage());
		}
	}

	private void encryptInternal()
	{
		// Pre-condition check
		if ((this.contentInfo == null) || (this.contentInfo.getContent() == null) || this.contentInfo.getContent().length == 0)
		{
			// This check runs after recipients have been added, so a failure here still leaves
			// them in generator.
			throw new CryptographicException("no content to encrypt");
		}

		try
		{
			CMSProcessableByteArray content = new CMSProcessableByteArray(this.contentInfo.getContent());

			// The content-encryption algorithm comes from the OID of encryptionAlgorithm; its IV
			// is not passed to the builder.
			ASN1ObjectIdentifier id = new ASN1ObjectIdentifier(encryptionAlgorithm.getAlgorithmOid().getValue());

			OutputEncryptor outputEncryptor = new JceCMSContentEncryptorBuilder(id).setProvider(CmsHelper.getProviderName()).build();

			// From here on, decrypt and getContent3 work on the new envelope without a decode.
			this.envelopedData = generator.generate(content, outputEncryptor);
			// The plaintext no longer lives in this object: contentInfo now holds the encoded
			// envelope under the default data type, so encrypting again would encrypt the
			// envelope.
			this.contentInfo = new ContentInfo(this.envelopedData.getEncoded());
		}
		catch (java.lang.Throwable e)
		{
			throw new CryptographicException(e.getMessage());
		}
	}


}
