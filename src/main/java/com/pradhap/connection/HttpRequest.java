package com.pradhap.connection;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * One HTTP request over the JDK's HttpURLConnection: set its timeouts and headers, then post a body.
 */
public class HttpRequest {
	private final HttpURLConnection connection;

	public HttpRequest(String url) throws IOException {
		connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
	}

	public void setReadTimeout(int readTimeout) {
		connection.setReadTimeout(readTimeout);
	}

	public void setConnectionTimeout(int connectionTimeout) {
		connection.setConnectTimeout(connectionTimeout);
	}

	public void setRequestProperty(String key, String value) {
		connection.setRequestProperty(key, value);
	}

	/**
	 * Sends the body as a POST and hands back the reply, whatever its status.
	 */
	public HttpResponse post(byte[] body) throws IOException {
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		return new HttpResponse(connection);
	}

	public void disConnect() {
		connection.disconnect();
	}
}
