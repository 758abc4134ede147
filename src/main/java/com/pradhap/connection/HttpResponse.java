package com.pradhap.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The reply to an HttpRequest; bodies are read as UTF-8.
 */
public class HttpResponse {
	private final HttpURLConnection connection;

	HttpResponse(HttpURLConnection connection) {
		this.connection = connection;
	}

	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	/**
	 * The body of a success reply.
	 */
	public String getResponseMessageAsString() throws IOException {
		return read(connection.getInputStream());
	}

	/**
	 * The body of any other reply, or null where the server sent none.
	 */
	public String getErrorResponseMessageAsString() throws IOException {
		InputStream error = connection.getErrorStream();
		// Below 400 the JDK gives no error stream: the body comes on the normal one.
		return read(error == null && getResponseCode() < 400 ? connection.getInputStream() : error);
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
