/*
 * Splits on '&' and the first '=', and joins the same way, so names or values containing those
 * characters do not survive a round trip.
 */
package org.cynovia.gamesdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Query strings ("a=1&b=2") to and from name/value pairs. Nothing is encoded or decoded here.
 */
public class HttpHelper {
	/**
	 * Returns the first pair with the name, so with duplicate names the earlier value wins. A
	 * missing name gives defaultValue.
	 */
	public static String GetValueStringFromList(List<NameValuePair> list, String name, String defaultValue) {
		for (NameValuePair pair : list) {
			if (pair.getName().equals(name))
				return pair.getValue();
		}
		return defaultValue;
	}

	/**
	 * An empty list gives "". [(a,1),(b,2)] gives "a=1&b=2".
	 */
	public static String ListsToHttpParams(List<NameValuePair> list) {
		StringBuilder params = new StringBuilder();
		for (NameValuePair pair : list) {
			if (params.length() > 0)
				params.append('&');
			params.append(pair.getName()).append('=').append(pair.getValue());
		}
		return params.toString();
	}

	/**
	 * "" yields an empty list. "a=b=c" gives ("a", "b=c"), and "a=" gives ("a", "").
	 */
	public static List<NameValuePair> HttpParamsToLists(String params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (String pair : params.split("&")) {
			int i = pair.indexOf('=');
			// Pieces with no '=' or an empty name, such as "flag" or "=x", are dropped.
			if (i > 0)
				list.add(new BasicNameValuePair(pair.substring(0, i), pair.substring(i + 1)));
		}
		return list;
	}
}
