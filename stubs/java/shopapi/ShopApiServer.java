/*
 * Stand-in for the shop's API server that HttpUtil.URL_SERVER names, which can't be had here;
 * the README names it and says how to start it. It answers the form POSTs method=order&orderid=N
 * and method=shopinfo&shopid=N from shop-api.properties.
 */
package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ShopApiServer {

	/** Serves the API on localhost at port, on any path, until stopped. */
	public static HttpServer start(int port) throws IOException {
		final Properties data = new Properties();
		InputStream in = ShopApiServer.class.getResourceAsStream("/shop-api.properties");
		data.load(new InputStreamReader(in, "UTF-8"));
		in.close();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = answer(data, form(exchange.getRequestBody())).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	static String answer(Properties data, Map<String, String> form) {
		if ("order".equals(form.get("method"))) {
			String shopId = data.getProperty("order." + form.get("orderid"));
			String name = shopId == null ? null : data.getProperty("shop." + shopId);
			return name == null ? "{\"msg\":\"no such order\"}" : "{\"shop_name\":" + quote(name) + "}";
		}
		if ("shopinfo".equals(form.get("method"))) {
			String name = data.getProperty("shop." + form.get("shopid"));
			return name == null ? "{\"code\":404,\"msg\":\"no such shop\"}"
					: "{\"code\":200,\"data\":{\"shopname\":" + quote(name) + "}}";
		}
		return "{\"code\":400,\"msg\":\"unknown method\"}";
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port);
		System.out.println("shop API stand-in on http://localhost:" + port + "/");
	}
}
