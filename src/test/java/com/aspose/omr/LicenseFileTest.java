/*
 * Feeds four bad licences to License.setLicense through its path, file and stream overloads. It
 * checks each refusal's message and that LicenseValidator still reports evaluation.
 */
package com.aspose.omr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.aspose.omr.internal.LicenseType2;
import com.aspose.omr.internal.LicenseValidator;

/**
 * Applying a licence: each bad or unverifiable licence is refused with its reason, and the
 * program stays in evaluation mode.
 */
public class LicenseFileTest {
    /**
     * Picks the setLicense overload by the argument's type; after a refusal the licence type must
     * still be EVALUATION, and an accepted licence fails the test.
     */
    private static AsposeLicenseException expectRefused(Object licence) throws Exception {
        License license = new License();
        try {
            if (licence instanceof String) {
                license.setLicense((String) licence);
            } else if (licence instanceof File) {
                license.setLicense((File) licence);
            } else {
                license.setLicense((InputStream) licence);
            }
        } catch (AsposeLicenseException e) {
            assertEquals(LicenseType2.EVALUATION, LicenseValidator.getLicenseType());
            return e;
        }
        fail("licence accepted");
        // Never reached, since fail throws; the statement lets the method compile.
        return null;
    }

    @Test
    public void everyLicenceIsRefusedWithItsReason() throws Exception {
        File dir = Files.createTempDirectory("lic").toFile();
        File missing = new File(dir, "missing.lic");
        // The path names a file in a fresh directory that is never written.
        assertTrue(expectRefused(missing.getPath()).getMessage().contains("Cannot find license"));

        InputStream notXml = new ByteArrayInputStream("not a licence".getBytes(StandardCharsets.UTF_8));
        assertTrue(expectRefused(notXml).getMessage().contains("not valid XML"));

        File unsigned = new File(dir, "unsigned.lic");
        Files.write(unsigned.toPath(), "<License><Data><Products/></Data></License>".getBytes(StandardCharsets.UTF_8));
        // Well-formed XML without a Signature element.
        assertTrue(expectRefused(unsigned).getMessage().contains("no signature"));

        File signed = new File(dir, "signed.lic");
        // A Signature element is present, but its content does not verify.
        Files.write(signed.toPath(), ("<License><Data><LicensedTo>Test</LicensedTo></Data>"
                + "<Signature>AAAA</Signature></License>").getBytes(StandardCharsets.UTF_8));
        assertTrue(expectRefused(signed.getPath()).getMessage().contains("signature of the license is invalid"));
        // After all four refusals the program is still in evaluation mode.
        assertEquals(LicenseType2.EVALUATION, LicenseValidator.getLicenseType());
    }
}
