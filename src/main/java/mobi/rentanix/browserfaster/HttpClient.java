package mobi.rentanix.browserfaster;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Sends requests through Apache HttpClient.
 */
public class HttpClient {
	private final CloseableHttpClient mClient;

	private HttpClient(CloseableHttpClient client) {
		mClient = client;
	}

	public static HttpClient newInstance() {
		return new HttpClient(HttpClients.createDefault());
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return mClient.execute(request);
	}
}
