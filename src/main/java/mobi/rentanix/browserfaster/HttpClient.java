package mobi.rentanix.browserfaster;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * Sends requests through Apache HttpClient, over plain http only: Android keeps older
 * org.apache.http.conn.ssl classes of its own, which the library's SSL socket factory can't load
 * against.
 */
public class HttpClient {
	private final CloseableHttpClient mClient;

	private HttpClient(CloseableHttpClient client) {
		mClient = client;
	}

	public static HttpClient newInstance() {
		return new HttpClient(HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build());
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return mClient.execute(request);
	}
}
