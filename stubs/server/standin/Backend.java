// Stand-in for the app's back end, which can't be had: the in-memory store seeded from data.json and every method
// the app calls, each computed from the store and the request in the shape the app's client code parses.
package standin;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

final class Backend {
	/** UserInfo fields UpdateUserInfo may change (request keys match them ignoring case) */
	static final String[] FIELDS = { "PhoneNO", "RealName", "Sex", "Hpzl", "Hphm", "Clsbdh", "Sfzmmc", "Sfzmhm", "Dabh", "ZipCode",
			"Address", "Email", "MobilePhone", "Xszbh" };
	static final String[] YW = { "Lsh", "Ywfl", "Ywlx", "Sqsj", "Ywyy", "Ywh", "Gxsj", "Lqfs", "Lczt", "Sqyy" };
	/** 业务号 Ywh 1-5, the client's business kinds (buiness_button_text_one … five) */
	static final List<String> YWH = List.of("CreateYwsq_CLHP_XSZ", "CreateYwsq_JSZ", "CreateYwsq_JYHGZ", "CreateYwsq_CLLXFS", "CreateYwsq_JZLXFS");
	static final Set<String> URLS = Set.of("ImgUrl", "LinkUrl", "Ico", "PicUrl", "Pic", "WeatherImg1", "WeatherImg2", "DownloadUrl");

	final JsonObject db;
	/** http://host:port of the current request, for the URLs handed out */
	String base = "";
	private final Map<String, Long> verified = new HashMap<>();
	private int seq;

	Backend(JsonObject db) {
		this.db = db;
		for (String k : new String[] { "applications", "signets" })
			if (!db.has(k))
				db.add(k, new JsonArray());
		seq = list("applications").size();
	}

	/** the reply of method m to request q, or null when there is no such method */
	JsonElement call(String m, JsonObject q) throws Exception {
		JsonElement d = q.get("Data");
		JsonObject o = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
		String v = d != null && d.isJsonPrimitive() ? d.getAsString() : "";
		if (m.startsWith("CreateYwsq_"))
			return createYwsq(m, o);
		return switch (m) {
		case "TodayInfo" -> todayInfo(v);
		case "GetAdHtml" -> ads();
		case "CheckLaseVersion" -> {
			JsonObject ver = db.getAsJsonObject("version").deepCopy();
			ver.addProperty("DownloadUrl", "/apk/" + s(ver, "FileName"));
			yield r("1", "", pick(ver, "LastVersion", "DownloadUrl", "FileName"));
		}
		case "GETARTICLE" -> {
			JsonArray a = list("articles");
			JsonObject res = r("1", "", null);
			res.add("DATA", a.get(LocalDate.now().getDayOfYear() % a.size()));
			yield res;
		}
		case "UserLoginCheck" -> login(q);
		case "RegistAccount" -> register(o);
		case "VerifyAccountForResetPassword" -> verify(o);
		case "ResetPassword" -> reset(o);
		case "UpdatePassword" -> updatePassword(o);
		case "UpdateUserInfo" -> updateUserInfo(q, o);
		case "QuerySignet" -> querySignet(q);
		case "SubmitSignet" -> submitSignet(q, o);
		case "PowerShop" -> powerShop(s(q, "Marker"), v);
		case "CMSPage" -> cmsPage(o);
		case "CMSContent" -> {
			JsonObject c = find("cms", x -> s(x, "Contentid").equals(v));
			yield c == null ? r("0", "内容不存在", null) : r("1", "", pick(c, "Contentid", "Title", "ShowDate", "Description"));
		}
		case "GetWarnInfo" -> {
			JsonObject a = user(q);
			yield a == null ? r("2", "用户验证失败，请重新登录", null) : warnings(a, "0");
		}
		case "WarnViolationInfoNoCheck" -> {
			JsonObject a = find("accounts", x -> s(x, "Account").equals(s(q, "phoneNO")));
			yield a == null ? r("0", "用户不存在", null) : warnings(a, "1");
		}
		case "QueryDrivingLicenseInfo" -> {
			JsonObject l = licence(s(o, "SFZMHM"), s(o, "DABH"));
			yield l == null ? r("0", "未查询到驾驶证信息", null) : r("1", "", l.deepCopy());
		}
		case "QueryCarInfo" -> {
			JsonObject c = car(s(o, "HPZL"), s(o, "HPHM"), s(o, "CLSBDH"));
			yield c == null ? r("0", "未查询到车辆信息", null) : r("1", "", c.deepCopy());
		}
		case "QueryViolationInfoByCar" -> {
			JsonObject c = car(s(o, "Hpzl"), s(o, "Hphm"), s(o, "Clsbdh"));
			if (c == null)
				yield r(0, "车辆信息有误，请核对号牌种类、号牌号码和车架号后6位", null);
			JsonArray a = new JsonArray();
			for (JsonObject w : all("violations", w -> s(w, "HPHM").equals(s(c, "HPHM")) && s(w, "HPZL").equals(s(c, "HPZL"))))
				a.add(violation(w, ZoneOffset.UTC)); // IllegalProcessCommit adds no hours
			yield r(1, "", a.isEmpty() ? new JsonPrimitive("") : a);
		}
		case "GetDefaultDepartment" -> department(o);
		case "QueryYwListBySfzmhm" -> {
			JsonArray a = new JsonArray();
			for (JsonObject y : all("applications", y -> !s(o, "Sfzmhm").isEmpty() && s(y, "Sfzmhm").equalsIgnoreCase(s(o, "Sfzmhm")))) {
				JsonObject i = pick(y, YW);
				i.addProperty("Sqsj", wall(s(y, "Sqsj"))); // SelectBuinessUtil adds no hours to Sqsj
				a.add(i);
			}
			yield a.isEmpty() ? r(0, "无数据", null) : r(1, "查询成功", a);
		}
		case "QueryYwByLsh" -> {
			JsonObject y = find("applications", x -> s(x, "Lsh").equals(v));
			if (y == null)
				yield r("0", "无此业务流水号", null);
			JsonObject res = pick(y, YW);
			res.addProperty("TwoDCode", qr(v));
			yield r("1", "", res);
		}
		case "UpdateYwsqPic" -> uploadPictures(o);
		case "InitPenalty" -> {
			JsonObject w = find("violations", x -> s(x, "WFBH").equals(s(o, "Wfbh")));
			if (w == null)
				yield r("0", "违法记录不存在", null);
			if (!s(o, "Hphm").isEmpty() && !plate(s(o, "Hphm")).equals(s(w, "HPHM")))
				yield r("0", "该违法记录不属于当前绑定车辆", null);
			JsonObject res = violation(w, ZoneOffset.ofHours(8));
			res.add("User", pick(o, "RealName", "Sfzmmc", "Sfzmhm", "Dabh"));
			yield r("1", "", res);
		}
		case "UserAgreement" -> r("1", "", db.get("agreement"));
		case "AsyncAdmitGuilt" -> admitGuilt(o);
		default -> null;
		};
	}

	JsonElement todayInfo(String city) {
		JsonObject c = db.getAsJsonObject("cities").getAsJsonObject(city.trim());
		JsonObject w = c == null ? new JsonObject() : pick(c.getAsJsonObject("Weather"), "Temperature", "WeatherType",
				"VehicleCleaningIndexNumber", "WeatherImg1", "WeatherImg2");
		JsonArray t = new JsonArray();
		if (c == null) // 无该城市数据：客户端把文字"null"的温度显示为"无天气信息"
			for (String k : new String[] { "Temperature", "WeatherType", "VehicleCleaningIndexNumber", "WeatherImg1", "WeatherImg2" })
				w.addProperty(k, "null");
		else
			for (JsonElement e : c.getAsJsonArray("Traffic")) {
				JsonObject i = pick(e.getAsJsonObject(), "InfoTypeName", "InfoContent");
				i.addProperty("InfoTime", LocalDate.now() + " " + s(e.getAsJsonObject(), "Time"));
				t.add(i);
			}
		w.addProperty("CityName", city);
		JsonObject d = new JsonObject();
		d.add("TrafficData", t);
		d.add("TodayWeatherInfo", w);
		return r("1", c == null ? "暂无该城市的信息" : "", d);
	}

	JsonElement ads() {
		JsonArray a = new JsonArray();
		for (int i = 0; i < list("ads").size(); i++) {
			JsonObject ad = list("ads").get(i).getAsJsonObject().deepCopy();
			ad.addProperty("LinkUrl", "/ad/" + (i + 1));
			a.add(pick(ad, "ImgUrl", "LinkUrl"));
		}
		return a;
	}

	/** the ad's page that LinkUrl points at, or null */
	String adPage(int n) {
		if (n < 1 || n > list("ads").size())
			return null;
		JsonObject ad = list("ads").get(n - 1).getAsJsonObject();
		return "<html><head><meta charset=\"utf-8\"><title>" + s(ad, "Title") + "</title></head><body><h3>" + s(ad, "Title") + "</h3><p>"
				+ s(ad, "Text") + "</p></body></html>";
	}

	JsonElement login(JsonObject q) {
		JsonObject a = find("accounts", x -> s(x, "Account").equals(s(q, "Account")));
		if (a == null)
			return r(0, "用户不存在", null);
		if (!s(a, "Password").equals(s(q, "Password")))
			return r(0, "用户名或密码错误", null);
		JsonObject info = a.deepCopy();
		info.remove("Password");
		JsonObject d = new JsonObject();
		d.add("UserInfo", info);
		JsonObject res = r(1, "登录成功", d);
		res.addProperty("VerifyCode", UUID.randomUUID().toString().replace("-", ""));
		return res;
	}

	JsonElement register(JsonObject o) {
		String n = s(o, "Account"), p = s(o, "Password");
		if (!n.matches("[a-z0-9_]{6,25}"))
			return r("3", "用户名应为6-25位小写字母、数字或下划线", null);
		if (!p.matches("\\S{6,16}") || !p.equals(s(o, "Password2")))
			return r("4", "密码应为6-16位且两次输入一致", null);
		if (find("accounts", x -> s(x, "Account").equals(n)) != null)
			return r("2", "此用户名已被注册", null);
		int id = 1000;
		for (JsonElement e : list("accounts"))
			id = Math.max(id, e.getAsJsonObject().get("UserId").getAsInt());
		JsonObject a = new JsonObject();
		a.addProperty("UserId", ++id);
		a.addProperty("Account", n);
		a.addProperty("Password", p);
		a.addProperty("PhoneNO", s(o, "PhoneNumber"));
		list("accounts").add(a);
		return r(1, "注册成功", new JsonPrimitive(id));
	}

	/** the account whose name, ID number and phone (its MobilePhone or its PhoneNO) are those sent */
	JsonObject owner(JsonObject o) {
		return find("accounts", x -> s(x, "Account").equals(s(o, "Account")) && !s(x, "Sfzmhm").isEmpty()
				&& s(x, "Sfzmhm").equalsIgnoreCase(s(o, "Sfzmhm"))
				&& (s(x, "MobilePhone").equals(s(o, "MobilePhone")) || s(x, "PhoneNO").equals(s(o, "MobilePhone"))));
	}

	JsonElement verify(JsonObject o) {
		JsonObject a = owner(o);
		if (a == null)
			return r(0, "账号、证件号码或手机号码不正确", null);
		verified.put(s(a, "Account"), System.currentTimeMillis());
		return r(1, "验证成功，请设置新密码", null);
	}

	JsonElement reset(JsonObject o) {
		JsonObject a = owner(o);
		Long t = a == null ? null : verified.get(s(a, "Account"));
		if (t == null || System.currentTimeMillis() - t > 30 * 60000)
			return r(0, "请先验证账号信息", null);
		String p = s(o, "NewPassword");
		if (!p.matches("\\S{6,16}") || !p.equals(s(o, "NewPassword2")))
			return r(0, "新密码应为6-16位且两次输入一致", null);
		a.addProperty("Password", p);
		verified.remove(s(a, "Account"));
		return r(1, "密码已重置，请用新密码登录", null);
	}

	JsonElement updatePassword(JsonObject o) {
		JsonObject a = find("accounts", x -> s(x, "Account").equals(s(o, "Account")));
		if (a == null)
			return r("0", "用户不存在", null);
		if (!s(a, "Password").equals(s(o, "OldPassword")))
			return r("0", "原密码不正确", null);
		String p = s(o, "NewPassword");
		if (!p.matches("\\S{6,16}") || !p.equals(s(o, "NewPassword2")))
			return r("0", "新密码应为6-16位且两次输入一致", null);
		a.addProperty("Password", p);
		return r("1", "密码修改成功", null);
	}

	/** the account of a request's general JSON (Account, else UserID, else PhoneNO) when its password is right */
	JsonObject user(JsonObject q) {
		String n = s(q, "Account"), id = s(q, "UserID"), ph = s(q, "PhoneNO");
		JsonObject a = find("accounts", x -> !n.isEmpty() ? s(x, "Account").equals(n)
				: !id.isEmpty() && !id.equals("0") ? s(x, "UserId").equals(id) : !ph.isEmpty() && s(x, "PhoneNO").equals(ph));
		return a != null && s(a, "Password").equals(s(q, "Password")) ? a : null;
	}

	JsonElement updateUserInfo(JsonObject q, JsonObject o) {
		JsonObject a = user(q);
		if (a == null)
			return r("0", "用户验证失败，请重新登录", null);
		JsonObject u = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet())
			for (String f : FIELDS)
				if (f.equalsIgnoreCase(e.getKey()))
					u.add(f, e.getValue());
		if (!s(u, "Hphm").isEmpty()) {
			JsonObject c = car(s(u, "Hpzl"), s(u, "Hphm"), s(u, "Clsbdh"));
			if (c == null)
				return r("0", "车辆信息不符，请核对号牌号码和车架号", null);
			u.addProperty("Hpzl", s(c, "HPZL"));
			u.addProperty("Hphm", s(c, "HPHM"));
			u.addProperty("Clsbdh", s(c, "CLSBDH"));
		}
		if (!s(u, "Dabh").isEmpty() && licence(u.has("Sfzmhm") ? s(u, "Sfzmhm") : s(a, "Sfzmhm"), s(u, "Dabh")) == null)
			return r("0", "档案编号与证件号码不符", null);
		for (Map.Entry<String, JsonElement> e : u.entrySet())
			a.add(e.getKey(), e.getValue());
		return r("1", "保存成功", null);
	}

	JsonElement querySignet(JsonObject q) {
		JsonObject a = user(q);
		if (a == null)
			return r(0, "用户验证失败，请重新登录", null);
		JsonObject sig = find("signets", x -> s(x, "Account").equals(s(a, "Account")));
		JsonObject d = new JsonObject();
		d.addProperty("Status", sig == null ? "0" : s(sig, "Status"));
		d.addProperty("SignetPic", sig == null ? "" : s(sig, "SignetPic"));
		return r(1, "", d);
	}

	JsonElement submitSignet(JsonObject q, JsonObject o) {
		JsonObject a = user(q);
		if (a == null)
			return r(0, "用户验证失败，请重新登录", null);
		if (s(o, "Password").trim().isEmpty())
			return r(0, "请设置签章密码", null);
		if (!base64(s(o, "SignetPic")))
			return r(0, "签章图片无效，请重新拍摄", null);
		list("signets").remove(find("signets", x -> s(x, "Account").equals(s(a, "Account"))));
		JsonObject sig = pick(o, "Password", "SignetPic");
		sig.addProperty("Account", s(a, "Account"));
		sig.addProperty("Status", "已设置（" + LocalDate.now() + "）");
		list("signets").add(sig);
		return r(1, "签章信息提交成功", null);
	}

	JsonElement powerShop(String marker, String v) {
		JsonArray a = new JsonArray();
		switch (marker) {
		case "SB01": {
			Map<String, JsonArray> letters = new TreeMap<>();
			for (JsonObject b : all("brands", b -> true))
				letters.computeIfAbsent(s(b, "Letter"), k -> new JsonArray()).add(pick(b, "CName", "Ico"));
			for (Map.Entry<String, JsonArray> e : letters.entrySet()) {
				JsonObject g = new JsonObject();
				g.addProperty("OLetter", e.getKey());
				g.add("BrandItems", e.getValue());
				a.add(g);
			}
			JsonObject res = r(1, "", a);
			res.addProperty("UpdateCode", Integer.toHexString(list("brands").toString().hashCode()));
			return res;
		}
		case "SB03": {
			JsonObject b = find("brands", x -> s(x, "CName").equals(v));
			if (b == null)
				return r(-1, "无此品牌", null);
			for (JsonElement c : b.getAsJsonArray("Cars"))
				a.add(pick(c.getAsJsonObject(), "CarName", "PicUrl"));
			return r(1, "", a);
		}
		case "SD01": // Data: 类别 2维修 3驾校 4租车，或品牌名（该品牌的4S店）
			for (JsonObject c : all("companies", c -> s(c, "Type").equals(v) || c.getAsJsonArray("Brands").contains(new JsonPrimitive(v)))) {
				JsonObject i = pick(c, "CompanyName", "CompanyID", "OrderFlag", "PicUrl");
				JsonArray sale = new JsonArray();
				for (JsonObject n : companyNews(c))
					sale.add(pick(n, "Title"));
				i.addProperty("BInfo", sale.isEmpty() ? "null" : sale.toString());
				a.add(i);
			}
			return r(1, "", a);
		case "SD02": {
			JsonObject c = find("companies", x -> s(x, "CompanyID").equals(v));
			if (c == null)
				return r(-1, "商家不存在", null);
			JsonObject d = pick(c, "Summary", "PicUrl", "Address", "Phone");
			for (JsonObject n : companyNews(c)) {
				JsonObject i = new JsonObject();
				i.add("Contentid", n.get("NewsID"));
				i.addProperty("Pic", base + s(n, "PicUrl"));
				i.addProperty("Summary", pick(n, "Title", "Price", "Remark").toString());
				a.add(i);
			}
			d.add("BInfo", a);
			return r(1, "", d);
		}
		case "SN01":
		case "SN03": // SN01 轮播新闻，SN03 按Data类别(默认2)的活动
			String type = marker.equals("SN01") ? "1" : v.isEmpty() ? "2" : v;
			for (JsonObject n : all("news", n -> s(n, "Type").equals(type)))
				a.add(pick(n, "NewsID", "Title", "Summary", "PicUrl"));
			return r(0, "", a);
		case "SN02": {
			JsonObject n = find("news", x -> s(x, "NewsID").equals(v));
			return n == null ? r(-1, "新闻不存在", null) : r(0, "", pick(n, "ShowDate", "Author", "Title", "Description"));
		}
		default:
			return r(-1, "未知的Marker：" + marker, null);
		}
	}

	List<JsonObject> companyNews(JsonObject c) {
		return all("news", n -> s(n, "Type").equals("3") && s(n, "CompanyID").equals(s(c, "CompanyID")));
	}

	JsonElement cmsPage(JsonObject o) {
		String cat = s(o, "CategoryEnName");
		List<JsonObject> items = all("cms", c -> s(c, "Category").equals(cat));
		if (items.isEmpty())
			return r("0", "栏目不存在", null);
		int size = o.has("PageSize") ? Math.max(1, o.get("PageSize").getAsInt()) : 20;
		int page = o.has("PageIndex") ? Math.max(1, o.get("PageIndex").getAsInt()) : 1;
		JsonArray a = new JsonArray();
		for (JsonObject c : items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size))) {
			JsonObject i = pick(c, "Contentid", "Title", "ShowDate");
			i.addProperty("Summary", s(c, "Summary"));
			a.add(i);
		}
		JsonObject d = new JsonObject();
		d.addProperty("Total", items.size());
		d.addProperty("PageIndex", page);
		d.add("DataList", a);
		return r("1", "", d);
	}

	/**
	 * reminders for an account with the method's success code: its car's open violations and insurance / inspection
	 * dates within 90 days; Result 3 when there is nothing to remind
	 */
	JsonObject warnings(JsonObject a, String ok) {
		JsonArray t = new JsonArray();
		JsonObject c = car(s(a, "Hpzl"), s(a, "Hphm"), s(a, "Clsbdh"));
		if (c != null) {
			String p = s(c, "FZJG").substring(0, 1) + s(c, "HPHM");
			for (JsonObject w : all("violations", w -> s(w, "HPHM").equals(s(c, "HPHM")) && s(w, "RFZT").compareTo("2") < 0))
				t.add(info("违法提醒", s(w, "WFSJ").substring(0, 16), "车辆" + p + "于" + s(w, "WFSJ").substring(0, 16) + "在" + s(w, "WFDZ")
						+ "，" + s(w, "WFXW") + "，记" + s(w, "WFJFS") + "分，罚款" + s(w, "WFJE") + "元，请及时处理。"));
			String[][] dates = { { "BXZZRQ", "保险" }, { "YXQZ", "检验有效期" } };
			for (String[] k : dates) {
				long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(c, k[0])));
				if (days <= 90)
					t.add(info(k[1] + "到期提醒", LocalDate.now().toString(), "车辆" + p + "的" + k[1] + (days < 0 ? "已于" : "将于") + s(c, k[0])
							+ "到期" + (days < 0 ? "" : "（还有" + days + "天）") + "。"));
			}
		}
		if (t.isEmpty())
			return r("3", "暂无提醒", null);
		JsonObject d = new JsonObject();
		d.add("TrafficData", t);
		return r(ok, "", d);
	}

	static JsonObject info(String title, String time, String content) {
		JsonObject i = new JsonObject();
		i.addProperty("InfoTitle", title);
		i.addProperty("InfoTime", time);
		i.addProperty("InfoContent", content);
		return i;
	}

	JsonElement department(JsonObject o) {
		String fzjg = null;
		if (!s(o, "HPHM").isEmpty()) {
			JsonObject c = car(s(o, "HPZL"), s(o, "HPHM"), s(o, "CLSBDH"));
			if (c == null)
				return r(0, "未找到该车辆的登记信息", null);
			fzjg = s(c, "FZJG");
		} else if (!s(o, "SFZMHM").isEmpty()) {
			JsonObject l = licence(s(o, "SFZMHM"), "");
			if (l == null)
				return r(0, "未找到该证件号码的驾驶证信息", null);
			fzjg = s(l, "FZJG");
		}
		String f = fzjg;
		JsonObject dep = find("departments", x -> s(x, "FZJG").equals(f));
		return r(1, "", pick(dep != null ? dep : list("departments").get(0).getAsJsonObject(), "GLBM", "GLBMMC"));
	}

	JsonElement createYwsq(String m, JsonObject o) {
		String sfzmhm = s(o, "SFZMHM");
		if (sfzmhm.isEmpty())
			return r("0", "证件号码不能为空", null);
		if (m.equals("CreateYwsq_JSZ") || m.equals("CreateYwsq_JZLXFS")) {
			if (licence(sfzmhm, "") == null)
				return r("0", "未查询到该证件号码的驾驶证信息", null);
		} else if (car(s(o, "HPZL"), s(o, "HPHM"), s(o, "CLSBDH")) == null)
			return r("0", "车辆信息不符，请核对号牌号码和车架号", null);
		if (find("departments", x -> s(x, "GLBM").equals(s(o, "GLBM"))) == null) // 补换证页面不查承办单位：由车辆或驾驶证的发证机关定
			o.addProperty("GLBM", s(department(o).getAsJsonObject().getAsJsonObject("Data"), "GLBM"));
		String lsh = new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%06d", ++seq), now = netDate(System.currentTimeMillis());
		JsonObject y = new JsonObject();
		for (String k : YW)
			y.addProperty(k, s(o, k.toUpperCase()));
		y.addProperty("Lsh", lsh);
		y.addProperty("Ywh", String.valueOf(YWH.indexOf(m) + 1));
		y.addProperty("Sqsj", now);
		y.addProperty("Gxsj", now);
		if (s(y, "Lczt").isEmpty())
			y.addProperty("Lczt", "A");
		y.addProperty("Sfzmhm", sfzmhm);
		y.addProperty("Method", m);
		y.add("Form", o);
		list("applications").add(y);
		return r("1", "业务申请已提交", pick(y, "Lsh", "Ywfl", "Ywlx", "Sqsj", "Lczt"));
	}

	JsonElement uploadPictures(JsonObject o) {
		JsonObject y = find("applications", x -> s(x, "Lsh").equals(s(o, "Lsh")));
		if (y == null)
			return r("0", "业务流水号不存在", null);
		JsonObject pics = new JsonObject();
		if (o.has("PicBase64Str") && o.get("PicBase64Str").isJsonObject())
			for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("PicBase64Str").entrySet())
				if (base64(e.getValue().getAsString()))
					pics.add(e.getKey(), e.getValue());
		if (pics.size() == 0)
			return r("0", "未收到有效的图片", null);
		y.add("Pics", pics);
		y.addProperty("Gxsj", netDate(System.currentTimeMillis()));
		return r("1", "图片上传成功", null);
	}

	JsonElement admitGuilt(JsonObject o) {
		JsonObject w = find("violations", x -> s(x, "WFBH").equals(s(o, "WFBH")));
		if (w == null)
			return r("0", "违法记录不存在", null);
		if (s(w, "RFZT").compareTo("2") >= 0)
			return r("0", "该违法已提交处理，请勿重复提交", null);
		w.addProperty("RFZT", "2");
		w.addProperty("RJZT", "1");
		w.addProperty("RFXYID", s(o, "RFXYID"));
		w.addProperty("RFXYSJ", s(o, "RFXYSJ"));
		return r("1", "认罚已受理，请稍后查询处理结果", violation(w, ZoneOffset.ofHours(8)));
	}

	/**
	 * a violation as the client reads it: WFSJ in the .NET form /Date(ms+0800)/, its recorded (+0800) time taken at
	 * the offset given: +0800 for true milliseconds, UTC for those of its wall time, which the readers that add no
	 * hours take
	 */
	static JsonObject violation(JsonObject w, ZoneOffset at) {
		JsonObject v = w.deepCopy();
		v.addProperty("WFSJ", netDate(LocalDateTime.parse(s(w, "WFSJ").replace(' ', 'T')).toInstant(at).toEpochMilli()));
		return v;
	}

	static String netDate(long ms) {
		return "/Date(" + ms + "+0800)/";
	}

	/** a .NET date of true milliseconds as those of its +0800 wall time */
	static String wall(String netDate) {
		return netDate(Long.parseLong(netDate.replaceAll("\\D*(-?\\d+).*", "$1")) + 8 * 3600000L);
	}

	/** a plate as the car records hold it: without the province character (新A12345 → A12345) */
	static String plate(String h) {
		h = h.trim().toUpperCase();
		return h.length() == 7 && h.charAt(0) > 127 ? h.substring(1) : h;
	}

	/** the car of that plate (and type, when sent) whose frame number ends with clsbdh (all of it or its last 6) */
	JsonObject car(String hpzl, String hphm, String clsbdh) {
		String c = clsbdh.trim().toUpperCase();
		return c.length() < 6 ? null : find("cars", x -> s(x, "HPHM").equals(plate(hphm)) && (hpzl.isEmpty() || s(x, "HPZL").equals(hpzl))
				&& s(x, "CLSBDH").endsWith(c));
	}

	JsonObject licence(String sfzmhm, String dabh) {
		return sfzmhm.isEmpty() ? null : find("licences", x -> s(x, "SFZMHM").equalsIgnoreCase(sfzmhm.trim()) && (dabh.isEmpty() || s(x, "DABH").equals(dabh.trim())));
	}

	static String qr(String text) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240), "PNG", out);
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	static boolean base64(String s) {
		try {
			return s.length() > 0 && Base64.getMimeDecoder().decode(s).length > 0;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	static JsonObject r(Object code, String msg, JsonElement data) {
		JsonObject r = new JsonObject();
		r.add("Result", code instanceof Number ? new JsonPrimitive((Number) code) : new JsonPrimitive(code.toString()));
		r.addProperty("Msg", msg);
		if (data != null)
			r.add("Data", data);
		return r;
	}

	/** a copy of the keys given; served paths (/img/…, /apk/…, /ad/…) become URLs of this server */
	JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			JsonElement e = o.get(k);
			if (e != null && URLS.contains(k) && e.isJsonPrimitive() && e.getAsString().startsWith("/"))
				e = new JsonPrimitive(base + e.getAsString());
			if (e != null)
				r.add(k, e.deepCopy());
		}
		return r;
	}

	/** a value as text: "" when absent, the JSON text of an object or array */
	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	JsonArray list(String k) {
		return db.getAsJsonArray(k);
	}

	List<JsonObject> all(String k, Predicate<JsonObject> p) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonElement e : list(k))
			if (p.test(e.getAsJsonObject()))
				r.add(e.getAsJsonObject());
		return r;
	}

	JsonObject find(String k, Predicate<JsonObject> p) {
		List<JsonObject> r = all(k, p);
		return r.isEmpty() ? null : r.get(0);
	}

	static JsonObject parse(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}
}
