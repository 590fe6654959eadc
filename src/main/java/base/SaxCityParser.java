/*
 * Builds one LinkedHashMap per parse call through SAX callbacks: startElement opens a fresh city
 * list at each province and appends each city's name to it, and endElement closes that list. The
 * fields carry state between callbacks, so one instance can serve only one parse at a time.
 */
package base;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the City.xml asset, {@code <province name="..."><city name="..."/>...</province>}, into
 * a map from each province to its cities, both in the order the document gives them.
 */
public class SaxCityParser extends DefaultHandler {

	private Map<String, List<String>> regions;
	private List<String> cities;

	public Map<String, List<String>> parse(InputStream is) throws Exception {
		regions = new LinkedHashMap<String, List<String>>();
		SAXParserFactory.newInstance().newSAXParser().parse(is, this);
		return regions;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// With the factory's default parser, which is not namespace-aware, the local name can be
		// empty, so the qualified name is used instead.
		String tag = localName == null || localName.length() == 0 ? qName : localName;
		if ("province".equals(tag)) {
			cities = new ArrayList<String>();
			// A repeated province name replaces the earlier list but keeps its first place in the
			// order.
			regions.put(attributes.getValue("name"), cities);
		} else if ("city".equals(tag) && cities != null) {
			cities.add(attributes.getValue("name"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String tag = localName == null || localName.length() == 0 ? qName : localName;
		if ("province".equals(tag)) {
			cities = null;
		}
	}
}
