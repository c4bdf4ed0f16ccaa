/*
 * Talks to a subscription web service over HTTP, using XML or JSON content depending on the
 * config's format. A PUT body is signed into headers when both the client key and the signing key
 * are set. Each GET sends a nonce built from the local time and a fresh GUID. The response is
 * accepted only if its status is 200 or 201, its nonce header echoes the nonce exactly, and its
 * signature header matches a signature computed over the body with the nonce parts appended. The
 * body is then parsed as XML into a category, a subscription list or update items.
 */
package com.aspose.omr;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.Guid;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Xml.XmlConvert;
import com.aspose.omr.System.Xml.XmlDocument;
import com.aspose.omr.System.Xml.XmlElement;
import com.aspose.omr.System.Xml.XmlNode;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.StreamReader;
import com.aspose.omr.file.StreamWriter;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.netrequest.RequestFactory;
import com.aspose.omr.netrequest.WebRequest;
import com.aspose.omr.netrequest.WebResponse;

/**
 * Subscription web client
 */
public class SubscriptionClient {

    /**
     * Request of the most recent call. addSignatureHeader adds its headers to this field, so the
     * field must be assigned before that helper runs.
     */
    private WebRequest request;
    /**
     * Supplies the environment, both keys and the content format used for every request.
     */
    private ElementData config;

    public String getApiVersion() {
        return "1";
    }

    public ApiEnvironment getConfig() {
        return config.getEnvironment();
    }

    public String getClientKey() {
        return config.getClientKey();
    }

    public String getSigningKey() {
        return config.getSigningKey();
    }

    public SubscriptionClient(ElementData config) {
        this.config = config;
    }

    /**
     * Adds signature and clientkey headers computed over the given body. It does nothing unless
     * both keys are non-empty, so the request goes out unsigned when either key is missing.
     */
    protected void addSignatureHeader(String body) {
        if (StringHelper.isNullOrEmpty(getClientKey()) || StringHelper.isNullOrEmpty(getSigningKey())) {
            return;
        }
        String hashCode = UrlSigner.sign(body, getSigningKey());
        request.getHeaders().addHeader("signature", hashCode);
        request.getHeaders().addHeader("clientkey", getClientKey());
    }

    /**
     * Returns the URL signed with both keys, or returns it unchanged when either key is null or
     * empty.
     */
    protected String signUrl(String url) {
        return !StringHelper.isNullOrEmpty(getClientKey()) && !StringHelper.isNullOrEmpty(getSigningKey()) ? UrlSigner.signUrl(url, getClientKey(), getSigningKey()) : url;
    }

    /**
     * Returns an empty string when either key is missing. The GET methods compare this value with
     * the server's signature header, so such a client accepts only an empty signature.
     */
    protected final String signBytes(byte[] body) {
        return !StringHelper.isNullOrEmpty(getClientKey()) && !StringHelper.isNullOrEmpty(getSigningKey()) ? UrlSigner.signBytes(body, getSigningKey()) : "";
    }

    /**
     * Builds a request with a one-hour timeout (3,600,000 ms) and the same media type for
     * Content-Type and Accept. It does not store the request in the field.
     */
    public WebRequest createRequest(String url) {
        WebRequest request = RequestFactory.create(url);
        request.setTimeout(3600000);
        String contentType = null;
        // format 0 is XML, anything else is JSON
        switch (config.getFormat()) {
	        case 0: {
	            contentType = "application/xml";
	            break;
	        }
	        default: {
	            contentType = "application/json";
	            break;
	        }
        }
        request.setContentType(contentType);
        request.setAccept(contentType);
        request.setUserAgent(VersionInfo.getVersion());
        return request;
    }

    public void checkResponse(WebResponse response, String json) {
        // Only 200 and 201 count as success; any other status throws OmrException carrying the
        // status code and the response text.
        if (response.getStatusCode() != 200 && response.getStatusCode() != 201) {
            throw new OmrException(response.getStatusCode(), json);
        }
    }

    /**
     * Sends the items as XML with a PUT request.
     */
    public void putPricingPlans(String url, SubscriptionItemList items) {
        // Stored in the field first, because addSignatureHeader adds its headers to the field's
        // request.
        request = createRequest(url);
        request.setMethod("PUT");
        String xml = items.toXml();
        // Signature headers are added before the request stream is opened and the body written.
        addSignatureHeader(xml);
        StreamWriter writer = new StreamWriter(request.getRequestStream());
        try {
            writer.write(xml);
            writer.flush();
            writer.close();
        } finally {
            if (writer != null) {
                 writer.dispose();
            }
        }
        // The response text is read in full, and the reader and response are released before the
        // status check, so a failing status has already freed them.
        WebResponse response = request.getResponse();
        StreamReader reader = new StreamReader(response.getResponseStream());
        String json;
        try {
            json = reader.readToEnd();
        } finally {
            if (reader != null) {
                 reader.dispose();
            }
            if (response != null) {
                 response.dispose();
            }
        }
        // Throws on any status other than 200 or 201; on success nothing is returned.
        checkResponse(response, json);
    }

    /**
     * Gets a product.
     */
    public Category getProduct(String url) {
        // The URL is signed before the nonce header is added, so the nonce does not enter the URL
        // signature.
        request = createRequest(signUrl(url));
        request.setMethod("GET");
        Guid guid = Guid.newGuid().copy();
        DateTimeTicks now = DateTimeTicks.now().toLocalTime();
        String format = "MMddyyhhmm";
        // The nonce is the time formatted MMddyyhhmm, a comma, then the GUID string. text keeps
        // both parts apart so they can be appended to the body during verification.
        String[] text = {now.format("MMddyyhhmm"), guid.toString()};
        String nonce = StringHelper.join(",", text);
        request.getHeaders().setHeader("nonce", nonce);
        String nodes = StringHelper.Empty;
        WebResponse response = request.getResponse();
        ByteStream stream = response.getResponseStream();
        StreamReader reader = new StreamReader(stream);
        // Streams are closed before the status check. The status, nonce and signature checks each
        // throw before any parsing starts.
        String json = reader.readToEnd();
        reader.close();
        stream.close();
        checkResponse(response, json);
        String responseNonce = response.getHeader("nonce");
        // A missing nonce header, or one that differs from the value sent, throws OmrException
        // with status 401.
        if (responseNonce == null || !StringHelper.equals(responseNonce, nonce)) {
            throw new OmrException(401, "not allowed");
        }
        String signature = response.getHeader("signature");
        if (signature == null) {
            throw new OmrException(401, "not allowed");
        }
        // The signed source is the UTF-8 body followed by the getANSI bytes of each non-empty
        // nonce part, in order and without separators. For example, body B, time T and GUID G give
        // B+T+G.
        byte[] body = Encoding.getUTF8().getBytes(json);
        if (body == null) {
            throw new OmrException(401, "not allowed");
        }
        byte[] signingSource = null;
        // Each pass allocates a new array holding the previous bytes plus the part, so appending
        // two parts copies the body twice.
        for (String part : text) {
            if (!StringHelper.isNullOrEmpty(part)) {
                byte[] bytes = Encoding.getANSI().getBytes(part);
                byte[] withNonce = new byte[body.length + bytes.length];
                ArrayBase.copyPrefix(ArrayBase.getUnderlyingValue(body), ArrayBase.getUnderlyingValue(withNonce), body.length);
                ArrayBase.copyRange(bytes, 0, withNonce, body.length, bytes.length);
                body = withNonce;
            }
        }
        // Computed with the signing key alone and compared as a string with the signature header;
        // any difference throws 401.
        String hashCode = signBytes(body);
        if (!StringHelper.equals(hashCode, signature)) {
            throw new OmrException(401, "not allowed");
        }
        XmlDocument xmlDocument = new XmlDocument();
        // Parsing starts only after every check has passed.
        xmlDocument.loadXml(json);
        XmlElement xmlElement = xmlDocument.getDocumentElement();
        Category category = null;
        // A document without a root element yields null rather than an empty Category.
        if (xmlElement != null) {
            category = parseProduct(xmlElement);
        }
        if (response != null) {
	         response.close();
	    }
        return category;
    }

    /**
     * Gets subscriptions.
     */
    public SubscriptionList getProducts(String url) {
        request = createRequest(signUrl(url));
        request.setMethod("GET");
        Guid guid = Guid.newGuid().copy();
        DateTimeTicks now = DateTimeTicks.now().toLocalTime();
        String format = "MMddyyhhmm";
        String[] text = {now.format("MMddyyhhmm"), guid.toString()};
        String nonce = StringHelper.join(",", text);
        request.getHeaders().setHeader("nonce", nonce);
        String nodes = StringHelper.Empty;
        WebResponse response = null;
        String json;
        try {
            // Same signed GET and checks as getProduct. Here the response is closed in finally
            // right after reading, and its headers are read after that.
            response = request.getResponse();
            ByteStream stream = response.getResponseStream();
            StreamReader reader = new StreamReader(stream);
            json = reader.readToEnd();
            reader.close();
            stream.close();
            // A failing status throws inside the try, so the finally block still closes the
            // response.
            checkResponse(response, json);
        } finally {
            if (response != null) {
	             response.close();
	        }
        }
        String responseNonce = response.getHeader("nonce");
        if (responseNonce == null || !StringHelper.equals(responseNonce, nonce)) {
            throw new OmrException(401, "not allowed");
        }
        String signature = response.getHeader("signature");
        if (signature == null) {
            throw new OmrException(401, "not allowed");
        }
        byte[] body = Encoding.getUTF8().getBytes(json);
        if (body == null) {
            throw new OmrException(401, "not allowed");
        }
        byte[] signingSource = null;
        for (String part : text) {
            if (!StringHelper.isNullOrEmpty(part)) {
                byte[] bytes = Encoding.getANSI().getBytes(part);
                byte[] withNonce = new byte[body.length + bytes.length];
                ArrayBase.copyPrefix(ArrayBase.getUnderlyingValue(body), ArrayBase.getUnderlyingValue(withNonce), body.length);
                ArrayBase.copyRange(bytes, 0, withNonce, body.length, bytes.length);
                body = withNonce;
            }
        }
        String hashCode = signBytes(body);
        if (!StringHelper.equals(hashCode, signature)) {
            throw new OmrException(401, "not allowed");
        }
        XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.loadXml(json);
        XmlNode xmlElement = xmlDocument.getDocumentElement();
        SubscriptionList list = new SubscriptionList();
        if (xmlElement != null) {
	        // Each direct child of the root becomes one Subscription, in document order; a
	        // document without a root gives an empty list.
	        java.util.Iterator<XmlNode> iterator = xmlElement.getChildNodes().iterator();
			while (iterator.hasNext()) {
				XmlNode element = iterator.next();
				Subscription item = parseSubscription(element);
				list.add(item);
			}
		}
		return list;
    }

    /**
     * Gets product item updates.
     */
    public final SubscriptionItemList getUpdates(String url) {
        request = createRequest(signUrl(url));
        request.setMethod("GET");
        Guid guid = Guid.newGuid().copy();
        DateTimeTicks now = DateTimeTicks.now().toLocalTime();
        String format = "MMddyyhhmm";
        String[] text = {now.format("MMddyyhhmm"), guid.toString()};
        String nonce = StringHelper.join(",", text);
        request.getHeaders().setHeader("nonce", nonce);
        String nodes = StringHelper.Empty;
        // Same signed GET and checks as getProduct, but a document without a root element yields
        // an empty SubscriptionItemList rather than null.
        WebResponse response = request.getResponse();
        ByteStream stream = response.getResponseStream();
        StreamReader reader = new StreamReader(stream);
        String json = reader.readToEnd();
        reader.close();
        stream.close();
        checkResponse(response, json);
        String responseNonce = response.getHeader("nonce");
        if (responseNonce == null || !StringHelper.equals(responseNonce, nonce)) {
            throw new OmrException(401, "not allowed");
        }
        String signature = response.getHeader("signature");
        if (signature == null) {
            throw new OmrException(401, "not allowed");
        }
        byte[] body = Encoding.getUTF8().getBytes(json);
        if (body == null) {
            throw new OmrException(401, "not allowed");
        }
        byte[] signingSource = null;
        for (String part : text) {
            if (!StringHelper.isNullOrEmpty(part)) {
                byte[] bytes = Encoding.getANSI().getBytes(part);
                byte[] withNonce = new byte[body.length + bytes.length];
                ArrayBase.copyPrefix(ArrayBase.getUnderlyingValue(body), ArrayBase.getUnderlyingValue(withNonce), body.length);
                ArrayBase.copyRange(bytes, 0, withNonce, body.length, bytes.length);
                body = withNonce;
            }
        }
        String hashCode = signBytes(body);
        if (!StringHelper.equals(hashCode, signature)) {
            throw new OmrException(401, "not allowed");
        }
        XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.loadXml(json);
        XmlElement xmlElement = xmlDocument.getDocumentElement();
        SubscriptionItemList updates = null;
        if (xmlElement != null) {
            updates = parseUpdates(xmlElement);
        } else {
            updates = new SubscriptionItemList();
        }
        if (response != null) {
	         response.close();
	    }
        return updates;
    }

    /**
     * Reads Id, and FilteredStatus as the name, from the node's children. Each child of
     * SubscriptionPricingPlans becomes a RecognitionResult holding its Id and its
     * ProductPricingPlan parsed by parsePricingPlan. Other element names are ignored.
     */
    private Subscription parseSubscription(XmlNode element) {
        Subscription item = new Subscription();
        java.util.Iterator<XmlNode> iterator = element.getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode child = iterator.next();
				if ("SubscriptionPricingPlans".equals(child.getName())) {
					java.util.Iterator<XmlNode> iterator1 = child.getChildNodes().iterator();
					try {
						while (iterator1.hasNext()) {
							XmlNode node = iterator1.next();
							RecognitionResult result = new RecognitionResult();
							// The result is added before its fields are read, so a child with no
							// Id or plan still appears with default values.
							item.getResults().add(result);
							java.util.Iterator<XmlNode> iterator2 = node.getChildNodes().iterator();
							try {
								while (iterator2.hasNext()) {
									XmlNode xmlNode = iterator2.next();
									if ("Id".equals(xmlNode.getName())) {
										result.setId(XmlConvert.toInt64(xmlNode.getInnerText()));
									} else if ("ProductPricingPlan".equals(xmlNode.getName())) {
										result.setData(parsePricingPlan(xmlNode));
									}
								}
							} finally {
								// Iterators are disposed in finally only when they implement
								// IDisposable; plain Java iterators are left as they are.
								if (TypeUtil.isInstance(iterator2, IDisposable.class)) {
									((IDisposable) iterator2).dispose();
								}
							}
						}
					} finally {
						if (TypeUtil.isInstance(iterator1, IDisposable.class)) {
							((IDisposable) iterator1).dispose();
						}
					}
				} else if ("Id".equals(child.getName())) {
					// A repeated Id child overwrites the earlier value, so the last one wins; the
					// other parsers behave the same way.
					item.setId(XmlConvert.toInt64(child.getInnerText()));
				} else if ("FilteredStatus".equals(child.getName())) {
					item.setName(child.getInnerText());
				}
			}
		} finally {
			if (TypeUtil.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return item;
    }

    /**
     * Maps Id to the category id and Name to its title, and turns every child of PricingPlans into
     * an Item through parsePricingPlan, keeping document order.
     */
    private Category parseProduct(XmlNode element) {
        Category category = new Category();
        java.util.Iterator<XmlNode> iterator = element.getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode child = iterator.next();
				if ("Id".equals(child.getName())) {
					category.setId(XmlConvert.toInt64(child.getInnerText()));
				} else if ("Name".equals(child.getName())) {
					category.setTitle(child.getInnerText());
				} else if ("PricingPlans".equals(child.getName())) {
					java.util.Iterator<XmlNode> iterator1 = child.getChildNodes().iterator();
					try {
						while (iterator1.hasNext()) {
							XmlNode node = iterator1.next();
							Item item = parsePricingPlan(node);
							category.getItems().add(item);
						}
					} finally {
						if (TypeUtil.isInstance(iterator1, IDisposable.class)) {
							((IDisposable) iterator1).dispose();
						}
					}
				}
			}
		} finally {
			if (TypeUtil.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return category;
    }

    /**
     * Maps Id to the id, Name to the label and ProductId to the order, all but Name parsed as
     * 64-bit integers. Each child of ProductItemsList becomes a Tag whose Id and Name set its id
     * and value.
     */
    private Item parsePricingPlan(XmlNode element) {
        Item item = new Item();
        java.util.Iterator<XmlNode> iterator = element.getChildNodes().iterator();
        while (iterator.hasNext()) {
            XmlNode child = iterator.next();
            if ("Id".equals(child.getName())) {
                item.setId(XmlConvert.toInt64(child.getInnerText()));
            } else if ("Name".equals(child.getName())) {
                item.setLabel(child.getInnerText());
            } else if ("ProductId".equals(child.getName())) {
                item.setOrder(XmlConvert.toInt64(child.getInnerText()));
            } else if ("ProductItemsList".equals(child.getName())) {
				java.util.Iterator<XmlNode> iterator1 = child.getChildNodes().iterator();
				try {
					while (iterator1.hasNext()) {
						XmlNode node = iterator1.next();
						Tag tag = new Tag();
						// The tag is added before its children are read, so a list entry with no
						// Id or Name still yields a Tag with default fields.
						item.getTags().add(tag);
						java.util.Iterator<XmlNode> iterator2 = node.getChildNodes().iterator();
						try {
							while (iterator2.hasNext()) {
								XmlNode xmlNode = iterator2.next();
								if ("Id".equals(xmlNode.getName())) {
									tag.setId(XmlConvert.toInt64(xmlNode.getInnerText()));
								} else if ("Name".equals(xmlNode.getName())) {
									tag.setValue(xmlNode.getInnerText());
								}
							}
						} finally {
							if (TypeUtil.isInstance(iterator2, IDisposable.class)) {
								((IDisposable) iterator2).dispose();
							}
						}
					}
				} finally {
					if (TypeUtil.isInstance(iterator1, IDisposable.class)) {
						((IDisposable) iterator1).dispose();
					}
				}
			}
        }
        return item;
    }

    /**
     * Each direct child of the root becomes one SubscriptionItem, added to the result before its
     * fields are read. Known child names set the ids, the decimal Quantity, the text fields and
     * the accumulated flag; other names are skipped.
     */
    private SubscriptionItemList parseUpdates(XmlNode element) {
        SubscriptionItemList result = new SubscriptionItemList();
        java.util.Iterator<XmlNode> iterator = element.getChildNodes().iterator();
        while (iterator.hasNext()) {
            XmlNode child = iterator.next();
            SubscriptionItem item = new SubscriptionItem();
            result.add(item);
            java.util.Iterator<XmlNode> iterator1 = child.getChildNodes().iterator();
			while (iterator1.hasNext()) {
				XmlNode node = iterator1.next();
				if ("SubscriptionId".equals(node.getName())) {
					item.setSubscriptionId(XmlConvert.toInt64(node.getInnerText()));
				} else if ("ProductItemId".equals(node.getName())) {
					item.setProductItemId(XmlConvert.toInt64(node.getInnerText()));
				} else if ("Quantity".equals(node.getName())) {
					// Quantity is the only field read as a decimal; the ids are read as 64-bit
					// integers.
					item.setQuantity(XmlConvert.parseDecimal(node.getInnerText()));
				} else if ("UpdateDescription".equals(node.getName())) {
					item.setUpdateDescription(node.getInnerText());
				} else if ("Name".equals(node.getName())) {
					item.setName(node.getInnerText());
				} else if ("UnitName".equals(node.getName())) {
					item.setUnitName(node.getInnerText());
				} else if ("IsQuantityAccumulated".equals(node.getName())) {
					// The text is converted with XmlConvert.toBoolean; the flag stays at its
					// default when the element is absent.
					item.setQuantityAccumulated(XmlConvert.toBoolean(node.getInnerText()));
				}
            }
        }
        return result;
    }
}
