package com.telnenor.moon.volley;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HTTP client of the HTTPS request queue: Apache's client with its default schemes, http and
 * https checked against the system's trusted certificates.
 */
public class SslHttpClient extends DefaultHttpClient {
}
