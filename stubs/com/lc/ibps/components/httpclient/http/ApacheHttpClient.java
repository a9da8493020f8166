// Stand-in for the platform's HTTP client.
package com.lc.ibps.components.httpclient.http;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class ApacheHttpClient {
	public static String doGet(String url, Header[] headers) throws Exception {
		HttpGet get = new HttpGet(url);
		get.setHeaders(headers);
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			return client.execute(get, new BasicResponseHandler());
		}
	}
}
