/*
 * A stand-in for the transit-card service's XML servlet (/SIMServer/servlet/MyServlet), which tops
 * up a Shenzhen Tong card from a bank card bound to its phone and is not rebuilt. It answers the
 * app's <simcoupon> requests (BindsNoPwdGetRequest, BindsGetRequest, ChargeRequest,
 * ChargeQueryRequest) from what it is sent and what it keeps in memory: the bank cards bound to each
 * phone, the charges, their records and the cards' balances. A billing stand-in: a charge is never
 * paid by itself; until a test calls setPaid it stays unpaid, its query answers so and it has no
 * record. The card password comes RSA-encrypted with the app's public key, whose private half is
 * not here, so it is only checked to be such a cipher text (hex of 128-byte blocks). It binds
 * 127.0.0.1 on the servlet's two ports (7001 for a Chinese-language device, 7006 for the others);
 * the app reaches it through the system property simserver.host (the pom's argLine).
 */
package cardservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class CardService {

	public static final String HOST = "127.0.0.1";
	static final int[] PORTS = { 7001, 7006 };
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

	static class Charge {
		String tranSeq, phone, bankName, time;
		int amount, balance; // in fen; the balance is the card's after this charge was paid
		int result; // the result code of its record, 0 done
		boolean paid;
	}

	static final Map<String, List<String[]>> binds = new HashMap<>(); // phone -> {bank id, bank name}
	static final Map<String, Charge> charges = new LinkedHashMap<>(); // by serial number, oldest first
	static final Map<String, Integer> balances = new HashMap<>(); // phone -> its card's balance
	static final List<HttpServer> servers = new ArrayList<>();
	static int nextSeq;
	/** For tests: the replies come indented, an element a line, as a pretty-printing XML writer sends them. */
	public static boolean indent;

	/** Starts afresh: no bindings, charges or balances; the servlet on both ports. */
	public static void start() throws IOException {
		stop();
		synchronized (CardService.class) {
			binds.clear();
			charges.clear();
			balances.clear();
			nextSeq = 1;
			indent = false;
		}
		for (int port : PORTS) {
			HttpServer http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
			http.createContext("/SIMServer/servlet/MyServlet", CardService::serve);
			http.start();
			servers.add(http);
		}
	}

	public static void stop() {
		for (HttpServer http : servers) {
			http.stop(0);
		}
		servers.clear();
	}

	/** Binds a bank card to the phone's transit card, as the service's counter does. */
	public static synchronized void bind(String phone, String bankId, String bankName) {
		binds.computeIfAbsent(phone, p -> new ArrayList<>()).add(new String[] { bankId, bankName });
	}

	/**
	 * A charge of amount fen to the phone's card from its bound bank card bankId, left unpaid; its
	 * serial number, or null when that bank card is not bound to the phone.
	 */
	public static synchronized String charge(String phone, String bankId, int amount) {
		for (String[] bank : binds.getOrDefault(phone, new ArrayList<>())) {
			if (bank[0].equals(bankId)) {
				Charge c = new Charge();
				c.time = LocalDateTime.now().format(STAMP);
				c.tranSeq = c.time + String.format("%04d", nextSeq++);
				c.phone = phone;
				c.bankName = bank[1];
				c.amount = amount;
				charges.put(c.tranSeq, c);
				return c.tranSeq;
			}
		}
		return null;
	}

	/** For tests only: the bank pays this charge; the card is credited and the charge gets its record. */
	public static synchronized void setPaid(String tranSeq) {
		Charge c = charges.get(tranSeq);
		if (c != null && !c.paid) {
			c.paid = true;
			c.balance = balances.getOrDefault(c.phone, 0) + c.amount;
			balances.put(c.phone, c.balance);
		}
	}

	/** For tests only: the result code that the charge's record gives (0 done, the default). */
	public static synchronized void setResult(String tranSeq, int result) {
		charges.get(tranSeq).result = result;
	}

	static void serve(HttpExchange ex) throws IOException {
		String answer;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ex.getRequestBody());
			answer = answer(text(doc, "tradeType"), doc);
		} catch (Exception e) {
			answer = reply("Response", 0, "请求格式错误", "");
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static synchronized String answer(String type, Document doc) {
		String phone = text(doc, "cellphone");
		String reply = type.replace("Request", "Response");
		switch (type) {
		case "BindsGetRequest":
			if (!text(doc, "password").matches("([0-9A-Fa-f]{256})+")) {
				return reply(reply, 0, "银行卡密码错误", "");
			}
			// fall through: with the password, the same list
		case "BindsNoPwdGetRequest": {
			StringBuilder items = new StringBuilder();
			for (String[] bank : binds.getOrDefault(phone, new ArrayList<>())) {
				items.append("<binds>").append(escape(bank[0] + "#" + bank[1])).append("</binds>");
			}
			return reply(reply, 1, "成功", items.toString());
		}
		case "ChargeRequest": {
			int amount;
			try {
				amount = Integer.parseInt(text(doc, "amount"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount <= 0) {
				return reply(reply, 0, "充值金额错误", "");
			}
			String tranSeq = charge(phone, text(doc, "bankid"), amount);
			if (tranSeq == null) {
				return reply(reply, 0, "该银行卡未绑定此手机", "");
			}
			return reply(reply, 1, "充值请求已受理", "<tranSeq>" + tranSeq + "</tranSeq>");
		}
		case "ChargeQueryRequest": {
			// An empty serial number asks for all the phone's records, the newest first.
			String tranSeq = text(doc, "tranSeq");
			List<Charge> found = new ArrayList<>();
			for (Charge c : charges.values()) {
				if (c.phone.equals(phone) && c.paid && (tranSeq.isEmpty() || c.tranSeq.equals(tranSeq))) {
					found.add(0, c);
				}
			}
			Charge asked = charges.get(tranSeq);
			if (!tranSeq.isEmpty() && found.isEmpty()) {
				return reply(reply, 0, asked != null && asked.phone.equals(phone) ? "该笔充值尚未支付" : "无此交易", "");
			}
			StringBuilder records = new StringBuilder("<count>" + found.size() + "</count>");
			for (Charge c : found) {
				// number#yyyyMMddHHmmss#type#result#amount#balance, amounts in fen
				records.append("<record>").append(escape(c.tranSeq + "#" + c.time + "#" + c.bankName + "#" + c.result + "#"
						+ c.amount + "#" + c.balance)).append("</record>");
			}
			return reply(reply, 1, "成功", records.toString());
		}
		default:
			return reply("Response", 0, "不支持的交易类型", "");
		}
	}

	static String reply(String type, int code, String description, String function) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><simcoupon><head><tradeType>" + type
				+ "</tradeType><responseCode>" + code + "</responseCode><responseDescription>" + description
				+ "</responseDescription></head><body><function>" + function + "</function></body></simcoupon>";
		return indent ? xml.replace("><", ">\n\t<") : xml;
	}

	/** The text of the request's first element of that name; "" when it has none. */
	static String text(Document doc, String name) {
		NodeList nodes = doc.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
