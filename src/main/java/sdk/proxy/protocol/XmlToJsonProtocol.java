package sdk.proxy.protocol;

import bjm.fastjson.JSONObject;

import java.io.InputStream;

/**
 * Reads an XML document as JSON: the root element under its name; each element an object of its
 * attributes, its text as "content", and its children by name (an array where a name repeats).
 */
public interface XmlToJsonProtocol {

    JSONObject toJson(InputStream inputStream) throws Exception;
}
