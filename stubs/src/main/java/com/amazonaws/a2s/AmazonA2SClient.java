/*
 * Stand-in for the Amazon Associates web service client (com.amazonaws.a2s, not served).
 */
package com.amazonaws.a2s;

import com.amazonaws.a2s.model.Image;
import com.amazonaws.a2s.model.Item;
import com.amazonaws.a2s.model.ItemSearchRequest;
import com.amazonaws.a2s.model.ItemSearchResponse;
import com.amazonaws.a2s.model.Items;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The item search as a REST request to ecs.amazonaws.com, its XML answer read into the model
 * classes.
 */
public class AmazonA2SClient {

    private final String accessKeyId;

    /**
     * The associate tag is dropped in this stub and is never sent, whereas the real client adds it
     * to each request.
     */
    public AmazonA2SClient(String awsAccessKeyId, String associateTag) {
	this.accessKeyId = awsAccessKeyId;
    }

    public ItemSearchResponse itemSearch(ItemSearchRequest[] requests) throws IOException {
	ItemSearchResponse response = new ItemSearchResponse();
	for (ItemSearchRequest request : requests) {
	    StringBuilder url = new StringBuilder("http://ecs.amazonaws.com/onca/xml?Service=AWSECommerceService")
		    .append("&Operation=ItemSearch&AWSAccessKeyId=").append(encode(accessKeyId))
		    .append("&SearchIndex=").append(encode(request.getSearchIndex()))
		    .append("&ResponseGroup=").append(encode(String.join(",", request.getResponseGroup())))
		    .append("&Artist=").append(encode(request.getArtist()))
		    .append("&Title=").append(encode(request.getTitle()));
	    Items items = new Items();
	    try (InputStream in = new URL(url.toString()).openStream()) {
		NodeList found = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
			.getElementsByTagName("Item");
		for (int i = 0; i < found.getLength(); i++) {
		    Item item = new Item();
		    NodeList large = ((Element) found.item(i)).getElementsByTagName("LargeImage");
		    if (large.getLength() > 0) {
			Image image = new Image();
			image.setURL(((Element) large.item(0)).getElementsByTagName("URL").item(0).getTextContent());
			item.setLargeImage(image);
		    }
		    items.getItem().add(item);
		}
	    } catch (ParserConfigurationException | SAXException e) {
		throw new IOException(e);
	    }
	    response.getItems().add(items);
	}
	return response;
    }

    private static String encode(String s) {
	return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
