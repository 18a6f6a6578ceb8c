/*
 * A stand-in for the taxi dispatch service, which dispatches orders to drivers' terminals and is not
 * rebuilt. It speaks the app's own messages (com.meltanix Message frames): the commands the screens
 * send are posted to http://www.taxi-service.example:6102/stream, and the socket that the 705 answer
 * names (127.0.0.1:6103) carries the heartbeat 10000, the requests 602, 707, 708 and the pushes 604,
 * 706, 716. It answers from what it is sent and what it keeps in memory: accounts and SMS codes by
 * phone, its cars, orders and bookings, points and their history. The driver side (answerOrder,
 * acceptOrder, reportPosition, arrive, finishTrip, cancelByDriver, notify, assignBooking) is called by
 * a test or by the start; a few hooks put in what the service would hold. It also serves the files
 * its answers name: the voice upload, the images, the apk. It binds to 127.0.0.1; the app finds it by
 * name through stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
 */
package taxiservice;

import com.meltanix.framework.communicate.nio.Bytes;
import com.meltanix.framework.messaging.message.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class TaxiService {

	public static final String HOST = "127.0.0.1";
	public static final int HTTP_PORT = 6102;
	public static final int SOCKET_PORT = 6103;
	static final String BASE = "http://www.taxi-service.example:" + HTTP_PORT;
	static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	// points: check-in, share, top-up, a points prize
	static final int CHECKIN_POINTS = 5, SHARE_POINTS = 3, TOPUP_POINTS = 10, PRIZE_POINTS = 20;
	// the points store: type, description, points it costs
	static final Object[][] STORE = { { (byte) 1, "5元打车代金券", 100 }, { (byte) 2, "10元话费充值卡", 200 },
			{ (byte) 3, "好打车定制雨伞", 500 } };
	static final String[] PROMOS = { "新用户首单立减5元", "签到赚积分，积分换好礼" };
	static final String[] SURNAMES = { "张", "王", "李", "赵", "陈", "刘", "黄", "周" };
	static final String[] GIVEN = { "伟", "强", "军", "磊", "勇", "杰", "斌", "涛" };
	static final String[] COMPANIES = { "鹏程出租", "新月出租", "大众出租", "深港出租" };

	static class Account {
		String phone, code, ck, name, email, checkin = "";
		byte sex;
		int points;
		final List<Map> log = new ArrayList<>(); // newest first
	}

	static class Car {
		String tel, name, license, cpy;
		int x, y, total, hpn;
		Order order;
	}

	static class Order {
		String dId, phone, start, dest, vn = "", time, upt;
		int x, y, state; // the app's state numbers: 0 waiting, 1 a driver answered, 4 driver coming, 10 call him, 2 he cancelled, 3 no answer, 5 cancelled, 6 overtime, 8 done
		byte type, tip, ot, score; // type 0 call now, 1 booking; score 0 none, 1 good, 2 bad
		int reason; // why the passenger cancelled (602), 0 for not cancelled
		Car car;
	}

	static HttpServer http;
	static ServerSocket server;
	static ExecutorService pool;
	static Random random = new Random(), draws = new Random();
	static long paraTag;
	static int nextId, voices;
	static boolean splitNext;
	static final List<Socket> sockets = new ArrayList<>();
	static final Map<String, String> smsCodes = new HashMap<>();
	static final Map<String, Account> accounts = new HashMap<>();
	static final List<Car> cars = new ArrayList<>();
	static final List<Order> orders = new ArrayList<>();
	static final Map<String, Object> params = new LinkedHashMap<>();
	static final Map<String, OutputStream> links = new HashMap<>(); // phone -> its socket
	static final Map<String, List<Message>> outbox = new HashMap<>(); // pushes not yet receipted
	static final Map<String, byte[]> uploads = new HashMap<>();

	/** Starts afresh: empty state, a new paraTag, HTTP on 6102 and the socket on 6103. */
	public static void start() throws IOException {
		stop();
		// Everything the service keeps lives only in these fields, and start wipes them, so
		// accounts, SMS codes, orders, points and uploads do not outlive a restart as the real
		// service's records would.
		synchronized (TaxiService.class) {
			for (Map m : Arrays.asList(smsCodes, accounts, params, links, outbox, uploads)) {
				m.clear();
			}
			cars.clear();
			orders.clear();
			sockets.clear();
			random = new Random();
			draws = new Random();
			nextId = 100001;
			voices = 0;
			splitNext = false;
			paraTag = System.currentTimeMillis();
			params.putAll(map("ovurl", BASE + "/files/HaoDaChe.apk", "swUrl", BASE + "/files/HaoDaChe.apk",
					"verCode", "1", "verDesc", "1.0版", "confirmT", (byte) 30, "rfpt0", (byte) 10, "rfpt1", (byte) 10,
					"rfpt2", (byte) 30, "t0", (byte) 50, "t1", (byte) 30, "t2", (byte) 30, "t3", (byte) 10,
					"t4", (byte) 10, "tip", (byte) 1, "pc", (byte) 1, "tel0", "4006000600", "tel1", "075526000600",
					"vurl", BASE + "/voice", "lottery", 10, "z0", (byte) 11, "z1", (byte) 17, "gap", (byte) 15,
					"paraTag", paraTag));
		}
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "taxi-service");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
		http.createContext("/stream", TaxiService::stream);
		http.createContext("/voice", TaxiService::voice);
		http.createContext("/files/", TaxiService::file);
		http.setExecutor(pool);
		http.start();
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(HOST, SOCKET_PORT));
		ServerSocket ss = server;
		pool.execute(() -> accept(ss));
	}

	public static void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		try {
			if (server != null) {
				server.close();
			}
			synchronized (TaxiService.class) {
				for (Socket s : sockets) {
					s.close();
				}
			}
		} catch (IOException e) {
		}
		server = null;
		if (pool != null) {
			pool.shutdownNow();
			try {
				// the closed server socket lets its port go only once the accept thread has left accept()
				pool.awaitTermination(2, java.util.concurrent.TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			pool = null;
		}
	}

	// ---------------------------------------------------------------- the driver side

	/** A driver answers the phone's waiting order (state 1): the app asks its passenger (707). */
	public static synchronized String answerOrder(String phone) {
		Order o = open(phone, 0);
		if (o == null || o.state != 0) {
			return null;
		}
		assign(o);
		setState(o, 1);
		return o.dId;
	}

	/** A driver takes the phone's order (state 4); the app is told with push 706. */
	public static synchronized String acceptOrder(String phone) {
		Order o = open(phone, 0);
		if (o == null || o.state > 1) {
			return null;
		}
		if (o.car == null) {
			assign(o);
		}
		o.car.total++;
		setState(o, 4);
		push706(o);
		return o.dId;
	}

	public static synchronized void reportPosition(String phone, int latE6, int lonE6) {
		Order o = open(phone, 0);
		if (o != null && o.car != null) {
			// A car moves only when a test or the console reports a position; nothing here follows
			// a driver on the road, unlike the real service.
			o.car.y = latE6;
			o.car.x = lonE6;
		}
	}

	/** The driver is at the pick-up (push 716). */
	public static synchronized void arrive(String phone) {
		Order o = open(phone, 0);
		if (o != null && (o.state == 4 || o.state == 10)) {
			push(phone, 716, map("result", (short) 0, "msg", "司机已到达，请尽快上车"));
		}
	}

	/** The trip is over (state 8, done); the app is asked to rate it (604, notify 7). */
	public static void finishTrip(String phone) {
		notify(phone, 7, "行程结束，请评价司机");
	}

	public static void cancelByDriver(String phone) {
		notify(phone, 5, "司机取消了订单");
	}

	/**
	 * Push 604. A notice about the phone's open order moves it as the app does: 3 overtime (6), 5 the
	 * driver cancelled (2), 6 the passenger cancelled (5), 7 the trip is done (8), 8 call the driver (10).
	 */
	public static synchronized void notify(String phone, int notifyCode, String desc) {
		Order o = open(phone, 0);
		int[] states = { -1, -1, -1, 6, -1, 2, 5, 8, 10 };
		if (o != null && notifyCode < states.length && states[notifyCode] >= 0) {
			setState(o, states[notifyCode]);
		}
		push(phone, 604, map("result", (short) 0, "msg", "", "desc", desc, "notify", (byte) notifyCode, "upt", now()));
	}

	/** A driver takes the phone's booking (state 4). */
	public static synchronized String assignBooking(String phone) {
		Order o = open(phone, 1);
		if (o == null || o.state != 0) {
			return null;
		}
		assign(o);
		o.car.total++;
		setState(o, 4);
		return o.dId;
	}

	// ---------------------------------------------------------------- hooks for tests

	/** The code that 722 sent to the phone by SMS. */
	public static synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The phone's account, made as 723 makes it if there is none; answers its user code. */
	public static synchronized String account(String phone) {
		Account a = accounts.get(phone);
		if (a == null) {
			a = new Account();
			a.phone = phone;
			a.code = Long.toHexString(random.nextLong());
			accounts.put(phone, a);
		}
		return a.code;
	}

	/** Points as the service books them (type 10-16 earned, 20 and 30 spent; value is positive). */
	public static synchronized void addPoints(String phone, int type, int value, String desc) {
		account(phone);
		addPoints(accounts.get(phone), type, type >= 20 ? -value : value, desc);
	}

	public static synchronized int points(String phone) {
		return accounts.containsKey(phone) ? accounts.get(phone).points : 0;
	}

	/** The time, as the history gives it, of the phone's newest points entry. */
	public static synchronized void setPointsTime(String phone, String time) {
		accounts.get(phone).log.get(0).put("time", time);
	}

	/** A past trip with a driver, in the given state (8 done) and score (0 none, 1 good, 2 bad). */
	public static synchronized String addTrip(String phone, String start, String dest, int state, int score) {
		Order o = newOrder(phone, 0, start, dest, (byte) 0);
		assign(o);
		o.score = (byte) score;
		setState(o, state);
		return o.dId;
	}

	/** The state of the phone's newest order, -1 for none. */
	public static synchronized int orderState(String phone) {
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).phone.equals(phone)) {
				return orders.get(i).state;
			}
		}
		return -1;
	}

	/** The destination of the phone's newest order, null for none. */
	public static synchronized String orderDest(String phone) {
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).phone.equals(phone)) {
				return orders.get(i).dest;
			}
		}
		return null;
	}

	/** The reason the passenger gave for cancelling the phone's newest order, 0 for none. */
	public static synchronized int cancelReason(String phone) {
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).phone.equals(phone)) {
				return orders.get(i).reason;
			}
		}
		return 0;
	}

	/** Fixes the lottery's draws. */
	public static synchronized void setSeed(long seed) {
		draws = new Random(seed);
	}

	/** The next frame to a socket goes in three pieces a moment apart, as a slow network delivers it. */
	public static synchronized void splitNextFrame() {
		splitNext = true;
	}

	/** The network resets the app's socket connections (TCP RST): the app's reads fail. */
	public static synchronized void resetConnections() throws IOException {
		for (Socket s : sockets) {
			s.setSoLinger(true, 0);
			s.close();
		}
	}

	/** Changes a parameter of 721's params (e.g. "verCode", "verDesc", "t0", "lottery"); the paraTag moves on. */
	public static synchronized void setParam(String name, Object value) {
		params.put(name, value);
		params.put("paraTag", ++paraTag);
	}

	// ---------------------------------------------------------------- HTTP

	static void stream(HttpExchange ex) throws IOException {
		byte[] answer;
		try {
			answer = answer(read(new DataInputStream(ex.getRequestBody()))).toBytes();
		} catch (IOException | RuntimeException e) {
			respond(ex, 400, null, null);
			return;
		}
		respond(ex, 200, answer, "application/octet-stream");
	}

	/** The voice order's upload: the file part is kept and served; the answer is its name. */
	static void voice(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int from = s.indexOf("\r\n\r\n") + 4, to = s.lastIndexOf("\r\n--");
		if (from < 4 || to <= from) {
			respond(ex, 400, null, null);
			return;
		}
		String name;
		synchronized (TaxiService.class) {
			name = "voice" + (++voices) + ".amr";
			uploads.put(name, Arrays.copyOfRange(body, from, to));
		}
		respond(ex, 200, name.getBytes(StandardCharsets.US_ASCII), "text/plain");
	}

	static void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		byte[] b = null;
		String type = "text/html; charset=utf-8";
		synchronized (TaxiService.class) {
			if (uploads.containsKey(name)) {
				b = uploads.get(name);
				type = "audio/amr";
			} else if (name.equals("HaoDaChe.apk")) {
				b = apk();
				type = "application/vnd.android.package-archive";
			} else if (name.matches("promo[12]\\.png|prize1\\.png")) {
				b = name.startsWith("prize") ? png(240, 240, 0xE84C3D) : png(480, 160, name.contains("1") ? 0xF5A623 : 0x4A90E2);
				type = "image/png";
			} else if (name.matches("promo[12]\\.html")) {
				b = page(PROMOS[name.charAt(5) - '1']);
			} else if (name.equals("prize1.html")) {
				b = page((String) STORE[0][1]);
			}
		}
		respond(ex, b == null ? 404 : 200, b, b == null ? null : type);
	}

	static void respond(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	static synchronized Message answer(Message req) {
		Message rep = reply(req);
		String tel = str(req, "tel");
		Account a = accounts.get(tel);
		Order o;
		List<Map> rows = new ArrayList<>();
		switch (req.getCommand()) {
		case 721: // session
			ok(rep, a == null ? map() : map("ck", a.ck == null ? "" : a.ck, "auth", (byte) 1, "cin", checkedIn(a),
					"score", "" + a.points, "code", a.code));
			rep.putField("params", new LinkedHashMap<>(params));
			if ((o = open(tel, 0)) != null) {
				rep.putField("order", orderMap(o));
			}
			break;
		case 722: // an SMS code for the phone
			if (!tel.matches("1\\d{10}")) {
				fail(rep, "手机号码格式错误");
				break;
			}
			// The code is only stored for the smsCode hook to read; no SMS goes out here, where
			// the real service texts it to the phone.
			smsCodes.put(tel, String.format("%06d", random.nextInt(1000000)));
			ok(rep, map("msg", "验证码已发送"));
			break;
		case 723: // log in with the SMS code
			if (tel.isEmpty() || !str(req, "mCode").equals(smsCodes.get(tel))) {
				fail(rep, "验证码错误");
				break;
			}
			smsCodes.remove(tel);
			account(tel);
			a = accounts.get(tel);
			a.ck = Long.toHexString(random.nextLong());
			ok(rep, map("msg", "登录成功", "ck", a.ck, "auth", (byte) 1, "code", a.code, "cin", checkedIn(a),
					"score", "" + a.points));
			break;
		case 724: // save the profile
			if ((a = account(req, rep)) == null) {
				break;
			}
			if (!str(req, "eMail").isEmpty() && !str(req, "eMail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				fail(rep, "邮箱格式错误");
				break;
			}
			a.name = str(req, "name");
			a.email = str(req, "eMail");
			a.sex = (byte) num(req, "sex");
			ok(rep, map("msg", "资料已保存"));
			break;
		case 725: // the profile
			if ((a = account(req, rep)) == null) {
				break;
			}
			int calls = 0, bookings = 0, done = 0;
			for (Order x : orders) {
				if (x.phone.equals(tel)) {
					calls += 1 - x.type;
					bookings += x.type;
					done += x.state == 8 ? 1 : 0;
				}
			}
			Map<String, Object> profile = map("sex", a.sex, "aTotal", calls, "bTotal", bookings, "level",
					(byte) Math.min(5, 1 + done / 10));
			if (a.name != null) {
				profile.putAll(map("name", a.name, "eMail", a.email));
			}
			ok(rep, profile);
			break;
		case 704: // cars around x/y
			for (Car c : carsNear(num(req, "x"), num(req, "y"))) {
				rows.add(map("x", c.x, "y", c.y, "le", c.license, "n", c.name, "cpy", c.cpy));
			}
			ok(rep, map("total", (byte) rows.size()));
			results(rep, rows);
			break;
		case 705: // call a taxi now
			if ((a = account(req, rep)) == null) {
				break;
			}
			if (str(req, "dest").isEmpty() && str(req, "vn").isEmpty()) {
				fail(rep, "请说明目的地");
				break;
			}
			while ((o = open(tel, 0)) != null) { // a call again ends the one before, and its pushes
				setState(o, o.state <= 1 ? 3 : 5);
			}
			outbox.remove(tel);
			o = newOrder(tel, 0, str(req, "start"), str(req, "dest"), (byte) num(req, "tip"));
			o.x = num(req, "x");
			o.y = num(req, "y");
			o.vn = str(req, "vn");
			o.ot = (byte) num(req, "ot");
			ok(rep, map("msg", "叫车成功", "ip", HOST, "port", "" + SOCKET_PORT, "dId", o.dId));
			break;
		case 709: // the order's state and driver; state 1 = a driver has it
			if ((o = order(str(req, "dId"), tel)) == null) {
				fail(rep, "订单不存在");
				break;
			}
			boolean taken = o.state == 4 || o.state == 10;
			ok(rep, map("state", (byte) (taken ? 1 : o.state == 1 ? 0 : o.state)));
			if (taken) {
				ok(rep, driver(o));
			}
			break;
		case 710: // rate an order: 0 good, 1 bad
		case 715: // rate the driver: 0 good, 1 bad, 2 later
			if ((a = account(req, rep)) == null) {
				break;
			}
			if ((o = order(str(req, "dId"), tel)) == null) {
				fail(rep, "订单不存在");
			} else if (o.car == null || !(o.state == 4 || o.state == 10 || o.state == 8)) {
				fail(rep, "行程未完成，不能评价");
			} else if (o.score != 0) {
				fail(rep, "该订单已评价");
			} else {
				int score = num(req, "score");
				if (score < 2) {
					o.score = (byte) (score + 1);
					o.car.hpn += 1 - score;
				}
				setState(o, 8);
				ok(rep, map("msg", "评价成功"));
			}
			break;
		case 718: // book for later: day tt from today, time "h:m"
			if ((a = account(req, rep)) == null) {
				break;
			}
			LocalDateTime at;
			try {
				String[] hm = str(req, "time").split(":");
				at = LocalDate.now().plusDays(num(req, "tt")).atTime(Integer.parseInt(hm[0].trim()),
						Integer.parseInt(hm[1].trim()));
			} catch (RuntimeException e) {
				fail(rep, "预约时间有误");
				break;
			}
			if (str(req, "start").isEmpty() || str(req, "dest").isEmpty()) {
				fail(rep, "请输入出发地和目的地");
			} else if (at.isBefore(LocalDateTime.now())) {
				fail(rep, "预约时间已过");
			} else if (open(tel, 1) != null) {
				fail(rep, "您已有一个预约");
			} else {
				newOrder(tel, 1, str(req, "start"), str(req, "dest"), (byte) num(req, "tip")).time = at.format(MINUTES);
				ok(rep, map("msg", "预约成功"));
			}
			break;
		case 719: // the open bookings that a driver has taken
			if ((a = account(req, rep)) == null) {
				break;
			}
			for (Order b : orders) {
				if (b.phone.equals(tel) && b.type == 1 && open(b) && b.car != null) {
					Map<String, Object> row = map("dId", b.dId, "time", b.time, "start", b.start, "dest", b.dest, "tip", b.tip);
					row.putAll(driver(b));
					row.remove("total");
					rows.add(0, row);
				}
			}
			ok(rep, map("total", rows.size()));
			results(rep, rows);
			break;
		case 720: // cancel a booking
			if ((a = account(req, rep)) == null) {
				break;
			}
			if ((o = order(str(req, "dId"), tel)) == null || o.type != 1 || !open(o)) {
				fail(rep, "预约不存在");
				break;
			}
			setState(o, 5);
			ok(rep, map("msg", "预约已取消"));
			break;
		case 603: // the trips, newest first, pages from 1
		case 726:
			if ((a = account(req, rep)) == null) {
				break;
			}
			List<Order> mine = new ArrayList<>();
			for (Order x : orders) {
				if (x.phone.equals(tel)) {
					mine.add(0, x);
				}
			}
			int max = Math.max(1, num(req, "max"));
			for (int i = (Math.max(1, num(req, "page")) - 1) * max; i < mine.size() && rows.size() < max; i++) {
				Order x = mine.get(i);
				rows.add(map("dId", x.dId, "time", x.time, "type", x.type, "start", x.start, "dest", x.dest, "score", x.score,
						"state", (byte) x.state));
			}
			ok(rep, map("total", mine.size()));
			results(rep, rows);
			break;
		case 728: // points: s 1 check-in (once a day), 2 share, 3 top-up
			if ((a = account(req, rep)) == null) {
				break;
			}
			int s = num(req, "s");
			if (s < 1 || s > 3) {
				fail(rep, "积分类型错误");
			} else if (s == 1 && a.checkin.equals(LocalDate.now().toString())) {
				fail(rep, "今天已经签到过了");
			} else {
				if (s == 1) {
					a.checkin = LocalDate.now().toString();
				}
				String what = new String[] { "每日签到", "分享", "充值" }[s - 1];
				int value = new int[] { CHECKIN_POINTS, SHARE_POINTS, TOPUP_POINTS }[s - 1];
				addPoints(a, 9 + s, value, what);
				ok(rep, map("msg", what + "获得" + value + "积分"));
			}
			rep.putField("score", "" + a.points);
			break;
		case 729: // the points
			if ((a = account(req, rep)) != null) {
				ok(rep, map("score", "" + a.points));
			}
			break;
		case 730: // the points' history, the newest max
			if ((a = account(req, rep)) == null) {
				break;
			}
			rows.addAll(a.log.subList(0, Math.min(a.log.size(), Math.max(0, num(req, "max")))));
			ok(rep, map("total", a.log.size()));
			results(rep, rows);
			break;
		case 731: // the store's items, the first max
			for (int i = 0; i < STORE.length && i < num(req, "max"); i++) {
				rows.add(map("type", STORE[i][0], "desc", STORE[i][1], "score", STORE[i][2]));
			}
			ok(rep, map("total", STORE.length));
			results(rep, rows);
			break;
		case 732: // exchange points for an item
			if ((a = account(req, rep)) == null) {
				break;
			}
			Object[] item = null;
			for (Object[] i : STORE) {
				item = (Byte) i[0] == num(req, "type") ? i : item;
			}
			if (item == null) {
				fail(rep, "没有该商品");
			} else if (a.points < (Integer) item[2]) {
				fail(rep, "积分不足");
				rep.putField("desc", item[1]);
			} else {
				addPoints(a, 20, -(Integer) item[2], "兑换" + item[1]);
				ok(rep, map("msg", "兑换成功", "desc", item[1], "score", a.points));
			}
			break;
		case 733: // a lottery draw: 10 in 100 a voucher (with its image), 30 in 100 points
			if ((a = account(req, rep)) == null) {
				break;
			}
			int cost = ((Number) params.get("lottery")).intValue();
			if (a.points < cost) {
				fail(rep, "积分不足，不能抽奖");
				rep.putField("score", "" + a.points);
				break;
			}
			addPoints(a, 30, -cost, "抽奖");
			int r = draws.nextInt(100);
			if (r < 10) {
				ok(rep, map("state", (byte) 1, "desc", "恭喜您抽中" + STORE[0][1], "t", (byte) 2, "url", BASE + "/files/prize1.png",
						"txt", STORE[0][1], "tap", (byte) 1, "link", BASE + "/files/prize1.html"));
			} else if (r < 40) {
				addPoints(a, 13, PRIZE_POINTS, "抽奖奖励");
				ok(rep, map("state", (byte) 1, "desc", "恭喜您抽中" + PRIZE_POINTS + "积分", "t", (byte) 1));
			} else {
				ok(rep, map("state", (byte) 0, "desc", "很遗憾，没有抽中", "t", (byte) 1));
			}
			rep.putField("score", "" + a.points);
			break;
		case 734: // the promotion of a page
			int page = num(req, "page");
			if (page < 1 || page > PROMOS.length) {
				fail(rep, "暂无活动");
				break;
			}
			ok(rep, map("url", BASE + "/files/promo" + page + ".png", "txt", PROMOS[page - 1], "tap", (byte) 1,
					"link", BASE + "/files/promo" + page + ".html"));
			break;
		default:
			fail(rep, "未知命令");
		}
		return rep;
	}

	// ---------------------------------------------------------------- the socket

	static void accept(ServerSocket ss) {
		try {
			while (true) {
				Socket s = ss.accept();
				synchronized (TaxiService.class) {
					sockets.add(s);
				}
				pool.execute(() -> connection(s));
			}
		} catch (IOException | RuntimeException e) {
			// closed by stop()
		}
	}

	static void connection(Socket s) {
		OutputStream out = null;
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			out = s.getOutputStream();
			while (true) {
				onSocket(read(in), out);
			}
		} catch (IOException | RuntimeException e) {
			// the app closed its socket, or stop() did
		} finally {
			synchronized (TaxiService.class) {
				OutputStream gone = out;
				links.values().removeIf(o -> o == gone);
				sockets.remove(s);
			}
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	static synchronized void onSocket(Message m, OutputStream out) {
		if (!m.isRequest()) { // a receipt for a push
			for (List<Message> l : outbox.values()) {
				l.removeIf(p -> p.getSequence() == m.getSequence() && p.getCommand() == m.getCommand());
			}
			return;
		}
		Message rep = reply(m);
		Order o = order(str(m, m.getCommand() == 10000 ? "d" : "dId"), str(m, "tel"));
		for (Account a : accounts.values()) { // a heartbeat before 706 may have no order id: its code tells the phone
			if (o == null && m.getCommand() == 10000 && a.code.equals(str(m, "code"))) {
				o = open(a.phone, 0);
			}
		}
		if (o != null && links.put(o.phone, out) != out) { // a new socket gets what is not yet receipted
			for (Message p : outbox(o.phone)) {
				send(out, p);
			}
		}
		boolean agreed = false;
		switch (m.getCommand()) {
		case 10000: // heartbeat: s = the order's state, 99 = ask over HTTP
			rep.putField("s", (byte) (o == null ? 99 : o.state));
			break;
		case 602: // the passenger cancels the deal
			if (o == null) {
				fail(rep, "订单不存在");
			} else if (!open(o)) {
				fail(rep, "订单已结束");
			} else {
				setState(o, 5);
				o.reason = num(m, "reason");
				ok(rep, map("msg", "订单已取消"));
			}
			break;
		case 707: // the passenger on the driver who answered: 0 agree, 1 decline, 2 complain
			if (o == null || o.state != 1) {
				fail(rep, "司机尚未应答");
				break;
			}
			int score = num(m, "score");
			if (score == 0) {
				o.car.total++;
				setState(o, 4);
				agreed = true;
			} else if (score == 1) {
				o.car.order = null;
				o.car = null;
				setState(o, 0);
			} else {
				setState(o, 5);
			}
			ok(rep, map("msg", ""));
			break;
		case 708: // the order's state and its driver's position
			if (o == null) {
				fail(rep, "订单不存在");
				break;
			}
			ok(rep, map("state", (byte) o.state));
			if (o.car != null && open(o)) {
				ok(rep, map("x", o.car.x, "y", o.car.y));
			}
			break;
		default:
			fail(rep, "未知命令");
		}
		send(out, rep);
		if (agreed) {
			push706(o);
		}
	}

	static void push706(Order o) {
		Map<String, Object> f = map("result", (short) 0, "msg", "", "dId", o.dId, "time", minutes(o));
		f.putAll(driver(o));
		push(o.phone, 706, f);
	}

	/** Sent now when the phone's socket is there, and again to each new socket until receipted. */
	static void push(String phone, int cmd, Map<String, Object> fields) {
		Message p = new Message(true, true, random.nextInt(), cmd, 31);
		fields.forEach(p::putField);
		outbox(phone).add(p);
		if (links.containsKey(phone)) {
			send(links.get(phone), p);
		}
	}

	static void send(OutputStream out, Message m) {
		try {
			byte[] b = m.toBytes();
			int[] cuts = splitNext ? new int[] { 0, 1, b.length / 2, b.length } : new int[] { 0, b.length };
			splitNext = false;
			for (int i = 1; i < cuts.length; i++) {
				if (i > 1) {
					Thread.sleep(1000);
				}
				out.write(b, cuts[i - 1], cuts[i] - cuts[i - 1]);
				out.flush();
			}
		} catch (IOException | InterruptedException e) {
			links.values().removeIf(o -> o == out);
		}
	}

	static List<Message> outbox(String phone) {
		return outbox.computeIfAbsent(phone, p -> new ArrayList<>());
	}

	// ---------------------------------------------------------------- what it keeps

	/** The sender's account: its phone's, and with a code field only when it is the account's code. */
	static Account account(Message req, Message rep) {
		Account a = accounts.get(str(req, "tel"));
		if (a == null || (req.containsKey("code") && !a.code.equals(str(req, "code")))) {
			fail(rep, "请先登录");
			return null;
		}
		return a;
	}

	static byte checkedIn(Account a) {
		return (byte) (a.checkin.equals(LocalDate.now().toString()) ? 1 : 0);
	}

	static void addPoints(Account a, int type, int delta, String desc) {
		a.points += delta;
		a.log.add(0, map("time", now(), "type", (byte) type, "value", Math.abs(delta), "desc", desc));
	}

	static Order newOrder(String phone, int type, String start, String dest, byte tip) {
		Order o = new Order();
		o.dId = "" + nextId++;
		o.phone = phone;
		o.type = (byte) type;
		o.start = start;
		o.dest = dest;
		o.tip = tip;
		o.time = o.upt = now();
		orders.add(o);
		return o;
	}

	static boolean open(Order o) {
		return o.state == 0 || o.state == 1 || o.state == 4 || o.state == 10;
	}

	/** The phone's open order of the type (0 call now, 1 booking). */
	static Order open(String phone, int type) {
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			if (o.phone.equals(phone) && o.type == type && open(o)) {
				return o;
			}
		}
		return null;
	}

	/** The order by its id, when it is the phone's (or no phone is given). */
	static Order order(String dId, String phone) {
		for (Order o : orders) {
			if (o.dId.equals(dId) && (phone.isEmpty() || o.phone.equals(phone))) {
				return o;
			}
		}
		return null;
	}

	static void setState(Order o, int state) {
		o.state = state;
		o.upt = now();
		if (!open(o) && o.car != null) {
			o.car.order = null; // the car is free again; the order keeps it for its rating
		}
	}

	/** The free cars near the point, at least five (new ones join near it), at most ten. */
	static List<Car> carsNear(int x, int y) {
		List<Car> near = new ArrayList<>();
		for (Car c : cars) {
			if (c.order == null && Math.abs(c.x - x) <= 3000 && Math.abs(c.y - y) <= 3000 && near.size() < 10) {
				near.add(c);
			}
		}
		// Cars are made up here, with random names, plates, phone numbers and ratings, until five
		// free ones are near; they join the list for later calls and never leave, where the real
		// service lists the drivers on duty.
		while (near.size() < 5) {
			Car c = new Car();
			c.x = x + random.nextInt(4001) - 2000;
			c.y = y + random.nextInt(4001) - 2000;
			c.name = SURNAMES[random.nextInt(SURNAMES.length)] + GIVEN[random.nextInt(GIVEN.length)];
			c.license = "粤B" + (10000 + random.nextInt(90000));
			c.tel = "139" + (10000000 + random.nextInt(90000000));
			c.cpy = COMPANIES[random.nextInt(COMPANIES.length)];
			c.total = 50 + random.nextInt(500);
			c.hpn = c.total / 2 + random.nextInt(c.total / 2);
			cars.add(c);
			near.add(c);
		}
		return near;
	}

	/** The nearest free car takes the order. */
	static void assign(Order o) {
		// No driver is asked: the free car with the smallest sum of x and y gaps takes the order
		// at once, where the real service dispatches it to the drivers' terminals.
		for (Car c : carsNear(o.x, o.y)) {
			if (o.car == null || Math.abs(c.x - o.x) + Math.abs(c.y - o.y) < Math.abs(o.car.x - o.x) + Math.abs(o.car.y - o.y)) {
				o.car = c;
			}
		}
		o.car.order = o;
	}

	/** Minutes for the driver to reach the order, at about 4500 millionths of a degree a minute. */
	static byte minutes(Order o) {
		return (byte) Math.min(60, 1 + Math.max(Math.abs(o.car.x - o.x), Math.abs(o.car.y - o.y)) / 4500);
	}

	static Map<String, Object> driver(Order o) {
		Car c = o.car;
		return map("tel", c.tel, "name", c.name, "license", c.license, "cpy", c.cpy, "total", c.total, "hpn", c.hpn);
	}

	static Map<String, Object> orderMap(Order o) {
		Map<String, Object> m = map("dId", o.dId, "state", (byte) o.state, "start", o.start, "dest", o.dest, "ip", HOST,
				"port", "" + SOCKET_PORT, "ot", o.ot, "tip", o.tip, "upt", o.upt);
		if (o.car != null) {
			m.putAll(driver(o));
			m.put("time", minutes(o));
		}
		return m;
	}

	// ---------------------------------------------------------------- messages and files

	static Message read(DataInputStream in) throws IOException {
		byte[] h = new byte[2];
		in.readFully(h);
		int len = Bytes.toShort(h) & 0xFFFF;
		byte[] rest = new byte[len - 2];
		in.readFully(rest);
		return new Message((short) len, rest);
	}

	static Message reply(Message req) {
		return new Message(false, false, req.getSequence(), req.getCommand(), req.getX());
	}

	static Message ok(Message rep, Map<String, Object> fields) {
		if (!rep.containsKey("result")) {
			rep.putField("result", (short) 0);
		}
		fields.forEach(rep::putField);
		return rep;
	}

	static void fail(Message rep, String msg) {
		rep.putField("result", (short) 1);
		rep.putField("msg", msg);
	}

	static void results(Message rep, List<Map> rows) {
		if (!rows.isEmpty()) {
			rep.putField("results", rows.toArray(new Map[0]));
		}
	}

	/** A field as text; absent (or sent as null) is "". */
	static String str(Message m, String name) {
		Object v = m.get(name);
		return v == null ? "" : v.toString();
	}

	static int num(Message m, String name) {
		Object v = m.get(name);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String now() {
		return LocalDateTime.now().format(SECONDS);
	}

	/**
	 * The images are drawn here as checks of 40-pixel squares in one colour and white, not the
	 * service's own pictures.
	 */
	static byte[] png(int w, int h, int rgb) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, (x / 40 + y / 40) % 2 == 0 ? rgb : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static byte[] page(String text) {
		return ("<html><head><meta charset=\"utf-8\"></head><body><h1>" + text + "</h1></body></html>")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** The newest version's package, built from its parameters. */
	static byte[] apk() {
		// A zip that holds only assets/version.txt: with no manifest and no code it is no
		// installable package, so Android's installer would refuse it; only the version text
		// follows setParam.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write((params.get("verCode") + "\n" + params.get("verDesc") + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Runs the service; each line on standard input is a driver's act: accept|answer|arrive|finish|cancel|booking PHONE, position PHONE LAT_E6 LON_E6, notify PHONE CODE TEXT. */
	public static void main(String[] args) throws IOException {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+", 4);
			if (w.length < 2) {
				continue;
			}
			switch (w[0]) {
			case "accept": acceptOrder(w[1]); break;
			case "answer": answerOrder(w[1]); break;
			case "arrive": arrive(w[1]); break;
			case "finish": finishTrip(w[1]); break;
			case "cancel": cancelByDriver(w[1]); break;
			case "booking": assignBooking(w[1]); break;
			case "position": reportPosition(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3])); break;
			case "notify": notify(w[1], Integer.parseInt(w[2]), w.length > 3 ? w[3] : ""); break;
			default: System.out.println("?");
			}
		}
	}
}
