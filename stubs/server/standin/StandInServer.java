// Stand-in for the app's back end, which can't be had: a loopback HTTP server answering the app's SOAP calls
// (AES-wrapped JSON, as com.hc.domain.ConnectService / WebConnectService speak it) and serving the files it hands out.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hc.controller.AESInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {
	public static final String CS_PATH = "/webservice/androidservice.asmx", WCS_PATH = "/services/androidservice.asmx";
	static final String CS_NS = "http://ws.example/", WCS_NS = "http://tempuri.org/", ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final Set<String> CS_METHODS = Set.of("TodayInfo", "GetAdHtml", "CheckLaseVersion", "UserLoginCheck", "RegistAccount",
			"VerifyAccountForResetPassword", "ResetPassword", "UpdatePassword", "UpdateUserInfo", "QuerySignet", "SubmitSignet", "PowerShop",
			"CMSPage", "CMSContent", "GetWarnInfo", "WarnViolationInfoNoCheck", "GETARTICLE", "UpdateYwsqPic");
	static final Set<String> WCS_METHODS = Set.of("QueryDrivingLicenseInfo", "QueryCarInfo", "QueryViolationInfoByCar", "GetDefaultDepartment",
			"CreateYwsq_CLLXFS", "CreateYwsq_JZLXFS", "CreateYwsq_CLHP_XSZ", "CreateYwsq_JSZ", "CreateYwsq_JYHGZ", "QueryYwListBySfzmhm",
			"QueryYwByLsh", "UpdateYwsqPic", "InitPenalty", "UserAgreement", "AsyncAdmitGuilt");
	/** the methods whose androidData and reply the client sends and reads unencrypted */
	static final Set<String> PLAIN = Set.of("GetAdHtml", "GETARTICLE");

	private final HttpServer http;
	private final Backend backend;

	private StandInServer(HttpServer http, Backend backend) {
		this.http = http;
		this.backend = backend;
	}

	/** starts on 127.0.0.1:port (0 = a free port) with the store seeded from stubs/server/data.json */
	public static StandInServer start(int port) throws IOException {
		return start(port, Paths.get("stubs/server/data.json"));
	}

	public static StandInServer start(int port, Path data) throws IOException {
		JsonObject db;
		try (Reader in = Files.newBufferedReader(data, UTF_8)) {
			db = JsonParser.parseReader(in).getAsJsonObject();
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StandInServer s = new StandInServer(http, new Backend(db));
		http.createContext("/", x -> {
			try {
				s.handle(x);
			} catch (Exception e) {
				send(x, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
			} finally {
				x.close();
			}
		});
		http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:port + path, e.g. url(CS_PATH) for the app's ip1 setting and url(WCS_PATH) for ip2 */
	public String url(String path) {
		return "http://127.0.0.1:" + port() + path;
	}

	/** the live store (data.json's content as changed by the calls), e.g. for a test to set the latest version */
	public JsonObject data() {
		return backend.db;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
		System.out.println("stand-in server: ip1=" + s.url(CS_PATH) + " ip2=" + s.url(WCS_PATH));
	}

	private void handle(HttpExchange x) throws Exception {
		String p = x.getRequestURI().getPath(), host = x.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
		boolean cs = p.equals(CS_PATH);
		if ((cs || p.equals(WCS_PATH)) && x.getRequestMethod().equals("POST"))
			soap(x, cs, base);
		else if (cs || p.equals(WCS_PATH))
			send(x, 200, "text/html; charset=utf-8", ("<html><body>" + (cs ? "ConnectService" : "WebConnectService") + "</body></html>").getBytes(UTF_8));
		else if (p.startsWith("/img/") && p.endsWith(".png") && backend.db.toString().contains("\"" + p + "\""))
			send(x, 200, "image/png", png(p));
		else if (p.equals("/apk/" + Backend.s(backend.db.getAsJsonObject("version"), "FileName")))
			send(x, 200, "application/vnd.android.package-archive", ("stand-in package " + p.substring(5) + ", version "
					+ Backend.s(backend.db.getAsJsonObject("version"), "LastVersion") + "\n").getBytes(UTF_8));
		else {
			String page;
			synchronized (backend) {
				page = p.matches("/ad/\\d{1,3}") ? backend.adPage(Integer.parseInt(p.substring(4))) : null;
			}
			if (page != null)
				send(x, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
			else
				send(x, 404, "text/plain", "not found".getBytes(UTF_8));
		}
	}

	/** one SOAP 1.1 call: <M xmlns=ns><androidData>…</androidData></M> → <MResponse xmlns=ns><MResult>…</MResult></MResponse> */
	private void soap(HttpExchange x, boolean cs, String base) throws IOException {
		String ns = cs ? CS_NS : WCS_NS, method = "";
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Node body = f.newDocumentBuilder().parse(x.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
			Element m = body == null ? null : next(body.getFirstChild());
			if (m == null)
				throw new IllegalArgumentException("no method in the SOAP Body");
			method = m.getLocalName();
			String data = "";
			for (Element e = next(m.getFirstChild()); e != null; e = next(e.getNextSibling()))
				if (e.getLocalName().equals("androidData"))
					data = e.getTextContent();
			JsonElement reply = null;
			if (ns.equals(m.getNamespaceURI()) && (cs ? CS_METHODS : WCS_METHODS).contains(method)) {
				boolean plain = PLAIN.contains(method);
				JsonObject q = Backend.parse(data.isEmpty() ? "{}" : plain ? data : AESInfo.decrypt(data));
				synchronized (backend) {
					backend.base = base;
					reply = backend.call(method, q);
				}
				String text = plain ? reply.toString() : AESInfo.encrypt(reply.toString());
				send(x, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + ns + "\"><" + method + "Result>"
						+ escape(text) + "</" + method + "Result></" + method + "Response>"));
				return;
			}
			fault(x, "soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: " + ns + method + ".");
		} catch (Exception e) {
			fault(x, "soap:Server", "Server was unable to process request. ---> " + e);
		}
	}

	private static void fault(HttpExchange x, String code, String msg) throws IOException {
		send(x, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(msg)
				+ "</faultstring></soap:Fault>"));
	}

	private static byte[] envelope(String body) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>").getBytes(UTF_8);
	}

	private static Element next(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** a small picture drawn for the name: a colour and a shape of its own */
	static byte[] png(String name) throws IOException {
		int h = name.hashCode();
		BufferedImage im = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.45f, 0.9f));
		g.fillRect(0, 0, 160, 100);
		g.setColor(Color.WHITE);
		g.fillRoundRect(20 + (h >>> 8 & 31), 20, 60, 60, h >>> 13 & 60, h >>> 13 & 60);
		g.setColor(Color.getHSBColor((h >>> 16 & 0xff) / 255f, 0.7f, 0.6f));
		g.fillOval(90, 25 + (h >>> 24 & 15), 50, 50);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(im, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
	}
}
