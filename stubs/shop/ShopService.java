/*
 * A stand-in for the card shop's order service (http://orders.example/mall/creartOrder.jspx), where
 * the app opens the shop order of a card top-up that the payment app then pays; not rebuilt. It
 * answers the GET from what it is sent and keeps the orders it opens: "00|<order number>" for an
 * order it takes, "01|<reason>" for one it refuses. A billing stand-in: it takes no payment, an order
 * is only opened here. It binds 127.0.0.1:80; the app finds it by name through stubs/hosts.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopService {

	public static final String HOST = "127.0.0.1";
	public static final int PORT = 80;
	// the shop's seller of the card top-up and its item: the top-up card, 50 yuan (5000 fen) a piece
	static final String USER = "1938", ITEM = "449";
	static final int PIECE = 5000;

	static class Order {
		String number, mobile;
		int amount, count; // amount in fen
	}

	static final List<Order> orders = new ArrayList<>();
	static int serial; // order numbers run on across restarts: a number is never given twice
	static HttpServer http;

	/** Starts afresh, with no orders. */
	public static void start() throws IOException {
		stop();
		synchronized (ShopService.class) {
			// Orders are kept only in this list, and each start drops them, where the shop keeps
			// the orders it has opened.
			orders.clear();
		}
		http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
		http.createContext("/mall/creartOrder.jspx", ShopService::serve);
		http.start();
	}

	public static void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The numbers of the orders opened for the mobile, oldest first. */
	public static synchronized List<String> orders(String mobile) {
		List<String> numbers = new ArrayList<>();
		for (Order o : orders) {
			if (o.mobile.equals(mobile)) {
				numbers.add(o.number);
			}
		}
		return numbers;
	}

	static void serve(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		byte[] out = open(q).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static synchronized String open(Map<String, String> q) {
		if (!USER.equals(q.get("userId")) || !ITEM.equals(q.get("commondityId"))) {
			return "01|无此商品";
		}
		String mobile = q.getOrDefault("mobile", "");
		if (!mobile.matches("1\\d{10}")) {
			return "01|手机号码错误";
		}
		int amount, count;
		try {
			amount = Integer.parseInt(q.get("tranAmount"));
			count = Integer.parseInt(q.get("tranCount"));
		} catch (NumberFormatException e) {
			return "01|金额错误";
		}
		if (count < 1 || amount != count * PIECE) {
			return "01|金额错误";
		}
		Order o = new Order();
		o.number = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", ++serial);
		o.mobile = mobile;
		o.amount = amount;
		o.count = count;
		orders.add(o);
		return "00|" + o.number;
	}
}
