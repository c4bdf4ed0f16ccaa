package com.aspose.omr.x509;

import java.util.ArrayList;

/**
 * An ordered collection of X.509 certificates.
 */
public class CertificateCollection extends ArrayList<X509Certificate2>
{
}
