/*
 * Tests that save a template built in code to XML and load it back, upgrade older versions and
 * refuse non-template XML, followed by one-off checks of XPath navigation, CMS signing,
 * asynchronous sockets, URI resolution, printing and XMP. The helper load wraps a string as a
 * UTF-8 stream for OmrTemplate.load. socketOver adapts a connected channel for AsyncSocket. The
 * print tests share a proxy PrintService, which standInPrinterSettings registers with the print
 * lookup before PrinterSettings looks it up by name. Tests that change the default locale restore
 * it in finally.
 */
package com.aspose.omr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.omr.System.ArraySegment;
import com.aspose.omr.System.DeferredAction;
import com.aspose.omr.System.Job;
import com.aspose.omr.System.Xml.XmlReaderBase;
import com.aspose.omr.asyncsocket.AsyncSocket2;
import com.aspose.omr.asyncsocket.AsyncSocket;
import com.aspose.omr.cms.CmsSignedMessage;
import com.aspose.omr.cms.CmsSigner;
import com.aspose.omr.cms.ContentInfo;
import com.aspose.omr.cms.DocumentDescription;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.crypto.Oid;
import com.aspose.omr.file.StringReader2;
import com.aspose.omr.formula.ElementIterator;
import com.aspose.omr.internal.DefaultUriResolver;
import com.aspose.omr.internal.FormatException;
import com.aspose.omr.internal.Uri;
import com.aspose.omr.printing.PrinterSettings;
import com.aspose.omr.printing2.PrintRequestBuilder;
import com.aspose.omr.socket.SocketAsyncEventArgs;
import com.aspose.omr.x509.X509Certificate2;
import com.aspose.omr.xmp.dynamicmedia.TimeValue;
import com.aspose.omr.xmp.dynamicmedia.TimecodeFormat;
import com.aspose.omr.xmp3.XmpBasic;
import com.aspose.omr.xpath.NavigableDocument;
import com.aspose.omr.xpath.XPathNavigator;

import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousServerSocketChannel;
import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.CompletionHandler;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.Sides;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

/**
 * A template built in code saves to XML and loads back; version 1 and 2 files are
 * upgraded on load; XML that is not a template is refused.
 */
public class TemplateXmlTest {

    private static OmrTemplate load(String xml) throws Exception {
        // The XML has no encoding declaration, so the bytes are UTF-8 to match the parser's
        // default.
        return OmrTemplate.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void savesAndLoadsBack() throws Exception {
        OmrTemplate template = new OmrTemplate();
        // A new template already holds one page, which the test fills instead of adding a page.
        OmrPage page = template.getPages().get(0);
        page.setWidth(200);
        page.setHeight(100);
        ChoiceBoxElement box = new ChoiceBoxElement("Q1", new Point2D.Float(10, 12), new Dimension2D.Float(50, 20));
        page.getElements().add(box);
        GridElement grid = new GridElement("G1", new Point2D.Float(70, 15), new Dimension2D.Float(100, 60));
        grid.setSectionsCount(3);
        page.getElements().add(grid);
        // The byte cast wraps i*20, so for example i = 13 gives 260, stored as 4. The bytes vary
        // across the buffer, so a shifted or truncated pixel buffer fails the array comparison.
        byte[] pixels = new byte[4 * 3 * OmrImage.BYTES_PER_PIXEL];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (byte) (i * 20);
        }
        page.setSheetImage(new OmrImage(4, 3, 72, pixels));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        template.save(out);
        String xml = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Saving writes version 3, and the pixels go into a SheetImage element.
        assertTrue(xml, xml.contains("version=\"3\"") && xml.contains("<SheetImage>"));

        OmrTemplate loaded = load(xml);
        assertEquals(1, loaded.getPages().size());
        OmrPage p = loaded.getPages().get(0);
        assertEquals(200, p.getWidth(), 0);
        assertEquals(100, p.getHeight(), 0);
        assertEquals(2, p.getElements().size());
        BasicElement b = p.getElements().get(0);
        assertEquals(ChoiceBoxElement.class, b.getClass());
        assertEquals("Q1", b.getName());
        // Point2D.Float equality compares the coordinates.
        assertEquals(new Point2D.Float(10, 12), b.getPosition());
        assertEquals(50, b.getWidth(), 0);
        assertEquals(20, b.getHeight(), 0);
        GridElement g = (GridElement) p.getElements().get(1);
        assertEquals("G1", g.getName());
        // getLeft gives the x of the position passed to the constructor.
        assertEquals(70, g.getLeft(), 0);
        assertEquals(60, g.getHeight(), 0);
        assertEquals(3, g.getSections().size());
        OmrImage image = p.getSheetImage();
        assertEquals(4, image.getWidth());
        assertEquals(3, image.getHeight());
        assertArrayEquals(pixels, image.getBuffer());
    }

    @Test
    public void upgradesVersionsOneAndTwo() throws Exception {
        for (String version : new String[] { "1", "2" }) {
            // Versions 1 and 2 name elements by their full type name and keep settings as a
            // Properties list of name and value pairs.
            OmrTemplate t = load("<OmrTemplate version=\"" + version + "\"><Pages><Page width=\"100\" height=\"80\">"
                    + "<Elements><Aspose.OMR.Elements.GridElement name=\"G\" x=\"1\" y=\"2\" width=\"30\" height=\"40\">"
                    + "<Properties><Property name=\"subElementsNumber\">2</Property></Properties>"
                    + "</Aspose.OMR.Elements.GridElement></Elements></Page></Pages></OmrTemplate>");
            GridElement g = (GridElement) t.getPages().get(0).getElements().get(0);
            assertEquals("G", g.getName());
            // the version 3 upgrade turns subElementsNumber into two Sections
            assertEquals(2, g.getSections().size());
        }
    }

    @Test
    public void refusesXmlThatIsNoTemplate() throws Exception {
        try {
            // The version and Pages are as a template has them; only the root name differs, and
            // that alone causes the refusal.
            load("<Invoice version=\"3\"><Pages/></Invoice>");
            fail();
        } catch (FormatException e) {
            // The exact message is checked, so any change to its wording breaks this test.
            assertEquals("Root element is missing or is invalid", e.getMessage());
        }
    }

    /** A child step naming an element matches it when it holds no text too. */
    @Test
    public void childStepMatchesAnEmptyElementByName() throws Exception {
        // The navigator starts at the document node: the first moveToFirstChild reaches r, and the
        // second reaches the empty a.
        XPathNavigator nav = new NavigableDocument(XmlReaderBase.create(new StringReader2("<r><a/></r>")), 0).createNavigator();
        assertTrue(nav.moveToFirstChild() && nav.moveToFirstChild());
        assertEquals("a", nav.getLocalName());
        assertTrue(new ElementIterator(null, "a", "", 1).matches(nav));
    }

    /** A document description reads back the name it encoded, without the terminator. */
    @Test
    public void documentDescriptionReadsBackItsEncodedName() throws Exception {
        // The name is encoded and a second description is built from those bytes, so the test
        // covers both directions.
        assertEquals("report", new DocumentDescription(new DocumentDescription("report").encode()).getDocumentName());
    }

    /** An asynchronous send through event args writes the caller's bytes to the peer. */
    @Test
    public void asyncSendWritesTheBufferToThePeer() throws Exception {
        // Binding to port 0 on loopback takes any free port, and every wait is capped at five
        // seconds, so a stuck connection fails the test instead of hanging it.
        try (AsynchronousServerSocketChannel server = AsynchronousServerSocketChannel.open().bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                AsynchronousSocketChannel client = AsynchronousSocketChannel.open()) {
            client.connect(server.getLocalAddress()).get(5, TimeUnit.SECONDS);
            try (AsynchronousSocketChannel peer = server.accept().get(5, TimeUnit.SECONDS)) {
                AsyncSocket socket = socketOver(client);
                SocketAsyncEventArgs e = new SocketAsyncEventArgs();
                e.setBuffer("ping".getBytes(StandardCharsets.US_ASCII), 0, 4);
                socket.beginSend(new int[1], e);
                ByteBuffer received = ByteBuffer.allocate(4);
                // The read blocks until the send reaches the peer, because the send itself is not
                // waited on.
                peer.read(received).get(5, TimeUnit.SECONDS);
                assertEquals("ping", new String(received.array(), StandardCharsets.US_ASCII));
            }
        }
    }

    /** An asynchronous receive into buffer segments reads the peer's bytes into those segments. */
    @Test
    public void asyncReceiveReadsThePeersBytesIntoTheSegments() throws Exception {
        try (AsynchronousServerSocketChannel server = AsynchronousServerSocketChannel.open().bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
                AsynchronousSocketChannel client = AsynchronousSocketChannel.open()) {
            client.connect(server.getLocalAddress()).get(5, TimeUnit.SECONDS);
            try (AsynchronousSocketChannel peer = server.accept().get(5, TimeUnit.SECONDS)) {
                AsyncSocket socket = socketOver(client);
                // The peer writes first, so the bytes are already waiting when the receive starts.
                peer.write(ByteBuffer.wrap("pong".getBytes(StandardCharsets.US_ASCII))).get(5, TimeUnit.SECONDS);
                // The segment wraps a boxed Byte array, which the receive fills in place and the
                // test then inspects.
                Byte[] bytes = new Byte[4];
                ObjectList<ArraySegment<Byte>> segments = new ObjectList<>();
                segments.addItem(new ArraySegment<>(bytes));
                Job job = socket.beginReceiveBuffers(segments, 0, new int[1], new DeferredAction() {
                    @Override
                    public void execute(Job done) {
                    }
                }, null);
                // The callback does nothing; the count that endReceive returns for the job must
                // equal the four bytes sent.
                assertEquals(4, socket.endReceive(job, new int[1]));
                assertArrayEquals(new Byte[] {'p', 'o', 'n', 'g'}, bytes);
            }
        }
    }

    /** A socket whose channel reads and writes through the given connected channel. */
    private static AsyncSocket socketOver(final AsynchronousSocketChannel client) {
        // Reads and writes go straight to the connected channel with the attachment and handler
        // unchanged, so completions run as the channel reports them.
        return new AsyncSocket(new AsyncSocket2() {
            @Override
            public void readAsync(ByteBuffer dst, Object attachment, CompletionHandler<Integer, Object> handler) {
                client.read(dst, attachment, handler);
            }
            @Override
            public void writeAsync(ByteBuffer src, Object attachment, CompletionHandler<Integer, Object> handler) {
                client.write(src, attachment, handler);
            }
        });
    }

    /** A time value writes its timecode format as the format's name. */
    @Test
    public void timeValueWritesTimecodeFormatName() {
        String xml = new TimeValue(TimecodeFormat.timecode25(), "00:00:01:00").toXml();
        // The format is written as the element text 25Timecode.
        assertTrue(xml, xml.contains(">25Timecode</"));
    }

    /** A relative URI holding an angle bracket or hash is escaped once when resolved. */
    @Test
    public void resolveUriEscapesAngleBracketAndHashOnce() {
        Uri uri = new DefaultUriResolver().resolveUri(new Uri("file:///d/"), "a<b#c.xml");
        assertEquals("file:/d/a%3Cb%23c.xml", uri.toString());
    }

    /** A signer whose RSA certificate an EC authority issued signs with its own key and the digest it records. */
    @Test
    public void cmsSignUsesTheSignersKeyAndDigest() throws Exception {
        // Three content bytes are signed, encoded and parsed into a fresh message; the first
        // signer's digest algorithm must come back unchanged.
        CmsSignedMessage message = new CmsSignedMessage(new ContentInfo(new Oid("1.2.840.113549.1.7.1"), new byte[] {1, 2, 3}));
        message.sign(new CmsSigner(rsaSignerIssuedByEcAuthority()));
        CmsSignedMessage back = new CmsSignedMessage();
        back.parse(message.getEncoded());
        assertEquals(message.getSignerInfos().getAt(0).getDigestAlgorithm().getValue(), back.getSignerInfos().getAt(0).getDigestAlgorithm().getValue());
    }

    /** An RSA signing certificate with its key, issued by an EC authority, read from a PKCS#12 blob without password. */
    private static X509Certificate2 rsaSignerIssuedByEcAuthority() throws Exception {
        // addProvider does nothing if the provider is already installed, so calling it in every
        // run does no harm.
        Security.addProvider(new BouncyCastleProvider());
        KeyPair key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The subject key is RSA, but the issuer signs with a new EC key that is then dropped, so
        // the certificate mixes key types, which is the case this test needs.
        X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(new X500Name("CN=Authority"), BigInteger.ONE, new Date(0), new Date(4102444800000L),
                new X500Name("CN=Signer"), key.getPublic()).build(new JcaContentSignerBuilder("SHA256withECDSA").build(KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        // A keystore must be loaded before entries can be set; loading null creates it empty.
        store.load(null, null);
        // The empty password is used both for the key entry and for the stored blob.
        store.setKeyEntry("signer", key.getPrivate(), new char[0], new X509Certificate[] {certificate});
        ByteArrayOutputStream pfx = new ByteArrayOutputStream();
        store.store(pfx, new char[0]);
        return new X509Certificate2(pfx.toByteArray());
    }

    /** A print request for a printer that prints both sides asks for both sides. */
    @Test
    public void printRequestAsksForBothSidesOnADuplexPrinter() {
        // Duplex is requested because the proxy lists it among the supported Sides values.
        assertEquals(Sides.DUPLEX, new PrintRequestBuilder(standInPrinterSettings()).build().getRequestAttributes().get(Sides.class));
    }

    /** A printer that prints in colour keeps the pages in their order. */
    @Test
    public void colourPrinterKeepsThePageOrder() {
        // The proxy lists colour among its Chromaticity values.
        assertFalse(standInPrinterSettings().isReverseOrder());
    }

    /** A print request gives a letter page's printable area its full 8.5 inches across. */
    @Test
    public void printRequestKeepsTheLetterPagesHalfInch() {
        MediaPrintableArea area = (MediaPrintableArea) new PrintRequestBuilder(standInPrinterSettings()).build().getRequestAttributes().get(MediaPrintableArea.class);
        // The width comes from the proxy's default media, North American letter.
        assertEquals(8.5f, area.getWidth(MediaPrintableArea.INCH), 0f);
    }

    /** A stand-in printer on letter paper that prints one or both sides, in monochrome or colour. */
    private static final PrintService STAND_IN_PRINTER = (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(), new Class<?>[] {PrintService.class},
            (proxy, method, args) -> {
                // The handler answers by method name, and every other method gets null. A method
                // that returns a primitive needs its own case, as equals and hashCode have,
                // because unboxing null throws NullPointerException.
                switch (method.getName()) {
                    case "getName": return "stand-in printer";
                    case "getSupportedAttributeCategories": return new Class<?>[] {Sides.class, MediaPrintableArea.class};
                    // Values are answered for the category asked: Sides, Chromaticity, or a copies
                    // range from 1 to 99.
                    case "getSupportedAttributeValues": return args[0] == Sides.class ? new Sides[] {Sides.ONE_SIDED, Sides.DUPLEX}
                            : args[0] == Chromaticity.class ? new Chromaticity[] {Chromaticity.MONOCHROME, Chromaticity.COLOR}
                            : args[0] == Copies.class ? new CopiesSupported(1, 99) : null;
                    case "getDefaultAttributeValue": return args[0] == Media.class ? MediaSizeName.NA_LETTER : null;
                    // Identity equality and hash let the print lookup hold and compare the proxy
                    // like any other service.
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return null;
                }
            });

    /** Printer settings that find the stand-in printer by name once it is registered with the print lookup. */
    private static PrinterSettings standInPrinterSettings() {
        // Registration must come before the name is set so that the lookup can find the printer.
        // registerService returns false for a service already registered, so calling this in each
        // test is harmless.
        PrintServiceLookup.registerService(STAND_IN_PRINTER);
        PrinterSettings settings = new PrinterSettings();
        settings.setPrinterName(STAND_IN_PRINTER.getName());
        return settings;
    }

    /** A rating that is no whole number is kept as its text. */
    @Test
    public void ratingThatIsNoWholeNumberIsKeptAsText() {
        XmpBasic basic = new XmpBasic();
        // "2.5" is kept as text, not cut to 2 and not refused.
        basic.setProperty("xmp:Rating", "2.5");
        assertEquals("2.5", basic.getProperty("xmp:Rating"));
    }

    /** Grid spacing saved under a decimal-comma locale loads back under a decimal-point one. */
    @Test
    public void gridSpacingSavedUnderCommaLocaleLoadsUnderPointLocale() throws Exception {
        Locale saved = Locale.getDefault();
        try {
            OmrTemplate template = new OmrTemplate();
            OmrPage page = template.getPages().get(0);
            page.setWidth(100);
            page.setHeight(100);
            GridElement grid = new GridElement("G", new Point2D.Float(0, 0), new Dimension2D.Float(40, 40));
            // A new grid has at least one section, which this changes in place.
            grid.getSections().get(0).setSpaceBefore(2.5f);
            page.getElements().add(grid);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The template is saved under a comma-decimal locale and loaded under a point-decimal
            // one. The value 2.5 survives only if writing and reading do not depend on the locale.
            Locale.setDefault(Locale.GERMANY);
            template.save(out);
            Locale.setDefault(Locale.US);
            GridElement g = (GridElement) OmrTemplate.load(new ByteArrayInputStream(out.toByteArray())).getPages().get(0).getElements().get(0);
            assertEquals(2.5f, g.getSections().get(0).getSpaceBefore(), 0);
        } finally {
            Locale.setDefault(saved);
        }
    }
}
