// Stand-in for Android's legacy AndroidHttpClient (absent from current Android): an Apache
// HttpClient 4.5 that goes through the proxy the http.proxyHost/http.proxyPort settings name.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient implements HttpClient {
	private final CloseableHttpClient client;
	/** Timeouts the callers set through HttpConnectionParams; applied to each request. */
	private final HttpParams params = new BasicHttpParams();

	/**
	 * Android's own newInstance sets 60-second connect and socket timeouts, registers https as
	 * well as http, and turns off redirect handling; this stub leaves both timeouts at 0, meaning
	 * no limit, until a caller sets them, and keeps HttpClientBuilder's default redirect handling.
	 */
	private AndroidHttpClient(String userAgent) {
		// Only plain http: android-all holds older org.apache.http.conn.ssl classes that the
		// library's default https set-up cannot run with.
		Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		HttpClientBuilder builder = HttpClientBuilder.create().setUserAgent(userAgent)
				.setConnectionManager(new PoolingHttpClientConnectionManager(schemes));
		String host = System.getProperty("http.proxyHost");
		String port = System.getProperty("http.proxyPort");
		if (host != null && host.length() > 0 && port != null) {
			builder.setProxy(new HttpHost(host, Integer.parseInt(port)));
		}
		client = builder.build();
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public void close() {
		try {
			client.close();
		} catch (IOException e) {
			// closing only
		}
	}

	@Override
	public HttpParams getParams() {
		return params;
	}

	private <R extends HttpRequest> R configured(R request) {
		// Timeouts set through getParams() reach only HttpRequestBase requests that carry no
		// RequestConfig of their own, whereas the real client's params govern every request it
		// runs.
		if (request instanceof HttpRequestBase && ((HttpRequestBase) request).getConfig() == null) {
			((HttpRequestBase) request).setConfig(RequestConfig.custom().setConnectTimeout(HttpConnectionParams.getConnectionTimeout(params))
					.setSocketTimeout(HttpConnectionParams.getSoTimeout(params)).build());
		}
		return request;
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return client.getConnectionManager();
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
		return client.execute(configured(request));
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException, ClientProtocolException {
		return client.execute(configured(request), context);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException, ClientProtocolException {
		return client.execute(target, configured(request));
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException, ClientProtocolException {
		return client.execute(target, configured(request), context);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
		return client.execute(configured(request), handler);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context)
			throws IOException, ClientProtocolException {
		return client.execute(configured(request), handler, context);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
		return client.execute(target, configured(request), handler);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler, HttpContext context)
			throws IOException, ClientProtocolException {
		return client.execute(target, configured(request), handler, context);
	}
}
