/*
 * Locates a licence by path or by classpath resource, parses it as XML with DOCTYPEs disallowed,
 * and checks that Data and Signature elements exist. Every call of validate then throws.
 * licenseType, a static shared by all instances, stays EVALUATION.
 */
package com.aspose.omr.internal;

import com.aspose.omr.AsposeLicenseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads a licence and checks it. A licence is an XML document whose root holds a Signature
 * element over its data; no key to verify that signature is known here, so every licence is
 * refused and the program stays in evaluation mode.
 */
public class LicenseValidator {
    private static LicenseType2 licenseType = LicenseType2.EVALUATION;

    /**
     * The type of the licence in force: EVALUATION until a licence has been validated.
     */
    public static LicenseType2 getLicenseType() throws AsposeLicenseException {
        // Declares a checked licence exception but never throws it.
        return licenseType;
    }

    /**
     * Validates the licence named as a file path, or else as a resource next to the calling class.
     */
    public void validate(String licenseName, Class caller) throws AsposeLicenseException {
        File file = new File(licenseName);
        InputStream stream = null;
        try {
            // A regular file wins; a directory or a missing path falls back to a resource resolved
            // against the caller's package, unless the name starts with '/'.
            if (file.isFile()) {
                stream = new FileInputStream(file);
            } else if (caller != null) {
                stream = caller.getResourceAsStream(licenseName);
            }
        } catch (IOException e) {
            throw new AsposeLicenseException("Cannot read license '" + licenseName + "'.", e);
        }
        // Covers a null caller as well as a resource that is not found.
        if (stream == null) {
            throw new AsposeLicenseException("Cannot find license '" + licenseName + "'.");
        }
        try {
            validate(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                // the licence has been read already
            }
        }
    }

    /**
     * Validates the licence read from the stream; the stream is not closed.
     */
    public void validate(InputStream stream) throws AsposeLicenseException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With this feature set, any DOCTYPE makes parsing fail, so no DTD or entity
            // declarations are read; a parser lacking the feature throws
            // ParserConfigurationException here.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            // DefaultHandler ignores warnings and recoverable errors and rethrows fatal ones, so
            // only fatal errors reach the SAXException branch.
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            document = builder.parse(stream);
        } catch (SAXException e) {
            throw new AsposeLicenseException("The license is not valid XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new AsposeLicenseException("Cannot read the license: " + e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new AsposeLicenseException("Cannot read the license: " + e.getMessage(), e);
        }
        // getElementsByTagName searches the whole tree, so a Data element at any depth passes.
        if (document.getElementsByTagName("Data").getLength() == 0) {
            throw new AsposeLicenseException("The license has no data.");
        }
        if (document.getElementsByTagName("Signature").getLength() == 0) {
            throw new AsposeLicenseException("The license has no signature.");
        }
        // No verification key is known, so no signature can be verified.
        licenseType = LicenseType2.EVALUATION;
        // Every path through this method ends in an exception, so well-formed input with both
        // elements still fails here.
        throw new AsposeLicenseException("The signature of the license is invalid.");
    }
}
