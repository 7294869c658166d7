// Stand-in for the cloud-classroom app's backend (not the real server): the in-memory state.
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory state of one server, loaded from the classpath resource {@code /seed.json}
 * (stubs/server/resources/seed.json). The seed is one JSON object whose members are named
 * collections (arrays of objects, e.g. "users", "products") or objects (e.g. "appVersion");
 * areas read and change them in place with {@link #list}, {@link #find}, {@link #object}.
 * The text {@code ${base}} anywhere in the seed becomes the server's base URL
 * ("http://127.0.0.1:port/"), so seeded file URLs point at the server's /files/ route.
 * Requests are handled one at a time (the server locks this object), so areas need no locking.
 *
 * Users ("users"): userId, userCode (login account), password, userName, userType
 * (teacher/student/parent/unKnow), userLevel ("1" main account, "2" linked sub-account),
 * mobile, mobileStatus, email, emailStatus, userSex, userEngName, signature, logoUrl, rankName,
 * schoolId, classId (student), teacherClasses [{classId, disciplineCode, disciplineName}]
 * (teacher), linkedUserIds [userId] (main account), fatherId (sub-account: its main account),
 * token (current session, set by each login). Parent-student links are in "bindings"
 * [{parentId, studentId, relationShip}].
 */
public class State {

	private static final Map<String, String> LAST_SMS_CODES = new ConcurrentHashMap<String, String>();

	private static final SecureRandom RANDOM = new SecureRandom();

	private final JsonObject data;

	private final String baseUrl;

	private int sequence = 1000;

	/** mobile -> last code issued for it */
	private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();

	private static final class SmsCode {
		final String code;
		final String identifier;
		final String type;
		final long time;

		SmsCode(String code, String identifier, String type) {
			this.code = code;
			this.identifier = identifier;
			this.type = type;
			this.time = System.currentTimeMillis();
		}
	}

	private State(JsonObject data, String baseUrl) {
		this.data = data;
		this.baseUrl = baseUrl;
	}

	/** Loads {@code /seed.json} from the classpath for a server at baseUrl. */
	public static State load(String baseUrl) throws IOException {
		return new State(read("/seed.json", baseUrl), baseUrl);
	}

	/**
	 * Adds an area's own seed file (a classpath resource such as {@code /seed-homework.json}): its
	 * arrays are appended to the collections of the same name, its objects' members are added to
	 * the objects of the same name.
	 */
	public synchronized void merge(String resource) throws IOException {
		JsonObject more = read(resource, baseUrl);
		for (Map.Entry<String, JsonElement> e : more.entrySet()) {
			if (e.getValue().isJsonArray()) {
				list(e.getKey()).addAll(e.getValue().getAsJsonArray());
			} else if (e.getValue().isJsonObject()) {
				for (Map.Entry<String, JsonElement> m : e.getValue().getAsJsonObject().entrySet()) {
					object(e.getKey()).add(m.getKey(), m.getValue());
				}
			}
		}
	}

	private static JsonObject read(String resource, String baseUrl) throws IOException {
		InputStream in = State.class.getResourceAsStream(resource);
		if (in == null) {
			throw new IOException(resource + " not on the class path (stubs/server/resources)");
		}
		String text;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			text = new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
		text = text.replace("${base}", baseUrl);
		return JsonParser.parseString(text).getAsJsonObject();
	}

	/** "http://127.0.0.1:port/" */
	public String baseUrl() {
		return baseUrl;
	}

	// ------------------------------------------------------------------ generic collections

	/** The named collection; an empty one is created when the seed has none. */
	public JsonArray list(String name) {
		JsonElement e = data.get(name);
		if (e == null || !e.isJsonArray()) {
			JsonArray a = new JsonArray();
			data.add(name, a);
			return a;
		}
		return e.getAsJsonArray();
	}

	/** The named top-level object; an empty one is created when the seed has none. */
	public JsonObject object(String name) {
		JsonElement e = data.get(name);
		if (e == null || !e.isJsonObject()) {
			JsonObject o = new JsonObject();
			data.add(name, o);
			return o;
		}
		return e.getAsJsonObject();
	}

	/** First object of the collection whose field equals value (compared as text), or null. */
	public JsonObject find(String name, String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (JsonElement e : list(name)) {
			if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** All objects of the collection whose field equals value. */
	public List<JsonObject> findAll(String name, String field, String value) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonElement e : list(name)) {
			if (e.isJsonObject() && str(e.getAsJsonObject(), field).equals(value == null ? "" : value)) {
				result.add(e.getAsJsonObject());
			}
		}
		return result;
	}

	/** A new id, unique within this server: prefix + number. */
	public synchronized String newId(String prefix) {
		return prefix + (++sequence);
	}

	/** A field as text: "" when missing or null, the plain text of numbers and booleans. */
	public static String str(JsonObject o, String field) {
		if (o == null) {
			return "";
		}
		JsonElement e = o.get(field);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		if (e.isJsonPrimitive()) {
			return e.getAsString();
		}
		return e.toString();
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	// ------------------------------------------------------------------ users and sessions

	public JsonObject user(String userId) {
		return find("users", "userId", userId);
	}

	/** The user who logs in with account: their userCode or their mobile. */
	public JsonObject userByAccount(String account) {
		JsonObject u = find("users", "userCode", account);
		return u != null ? u : userByMobile(account);
	}

	public JsonObject userByMobile(String mobile) {
		return find("users", "mobile", mobile);
	}

	/** Starts a new session for the user: a fresh token replaces the old one. */
	public String newSession(JsonObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		user.addProperty("token", token);
		return token;
	}

	/**
	 * Whether the request was signed with the user's current session token. The app sends
	 * token = MD5(sessionToken + key1 + value1 + key2 + value2 ...) (keys sorted, all params but
	 * token), characters 8 to 24 of the hex digest.
	 */
	public boolean signedBy(JsonObject user, Map<String, String> params) {
		String session = str(user, "token");
		String sent = params.get("token");
		if (session.isEmpty() || sent == null || sent.isEmpty()) {
			return false;
		}
		StringBuilder sb = new StringBuilder(session);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (!"token".equals(e.getKey())) {
				sb.append(e.getKey()).append(e.getValue());
			}
		}
		return md5(sb.toString()).substring(8, 24).equalsIgnoreCase(sent);
	}

	public static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static final String[] PROFILE_FIELDS = { "userId", "userName", "userCode", "userType", "userLevel",
			"userSex", "userEngName", "signature", "logoUrl", "mobile", "mobileStatus", "email", "emailStatus",
			"schoolId", "schoolCode", "schoolName", "grade", "gradeName", "classId", "className", "rankName",
			"fatherId", "fatherName", "fatherLogoUrl" };

	/**
	 * The user's profile as the app's UserModule reads it, at top level of a reply. The session
	 * token is included only when withToken (the user's own login or own signed request).
	 */
	public JsonObject profile(JsonObject user, boolean withToken) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		for (String name : PROFILE_FIELDS) {
			f.put(name, str(user, name));
		}
		JsonObject school = find("schools", "schoolId", f.get("schoolId"));
		if (school != null) {
			fill(f, "schoolCode", str(school, "schoolCode"));
			fill(f, "schoolName", str(school, "schoolName"));
		}
		JsonObject cls = find("classes", "classId", f.get("classId"));
		if (cls != null) {
			fill(f, "className", str(cls, "className"));
			fill(f, "grade", str(cls, "grade"));
			fill(f, "gradeName", str(cls, "gradeName"));
		}
		JsonObject father = user(f.get("fatherId"));
		if (father != null) {
			fill(f, "fatherName", str(father, "userName"));
			fill(f, "fatherLogoUrl", str(father, "logoUrl"));
		}
		if (f.get("emailStatus").isEmpty()) {
			f.put("emailStatus", "0");
		}
		if (f.get("mobileStatus").isEmpty()) {
			f.put("mobileStatus", f.get("mobile").isEmpty() ? "0" : "1");
		}
		JsonObject p = new JsonObject();
		for (Map.Entry<String, String> e : f.entrySet()) {
			p.addProperty(e.getKey(), e.getValue());
		}
		p.addProperty("token", withToken ? str(user, "token") : "");

		JsonArray classInfo = new JsonArray();
		JsonArray classList = new JsonArray();
		JsonArray gradeList = new JsonArray();
		List<String> seenClasses = new ArrayList<String>();
		List<String> seenGrades = new ArrayList<String>();
		JsonElement tc = user.get("teacherClasses");
		if (tc != null && tc.isJsonArray()) {
			for (JsonElement e : tc.getAsJsonArray()) {
				JsonObject t = e.getAsJsonObject();
				JsonObject c = find("classes", "classId", str(t, "classId"));
				JsonObject item = new JsonObject();
				item.addProperty("classId", str(t, "classId"));
				item.addProperty("className", str(c, "className"));
				item.addProperty("grade", str(c, "grade"));
				item.addProperty("gradeName", str(c, "gradeName"));
				item.addProperty("disciplineCode", str(t, "disciplineCode"));
				item.addProperty("disciplineName", str(t, "disciplineName"));
				classInfo.add(item);
				if (c != null && !seenClasses.contains(str(c, "classId"))) {
					seenClasses.add(str(c, "classId"));
					JsonObject cb = new JsonObject();
					cb.addProperty("classId", str(c, "classId"));
					cb.addProperty("className", str(c, "className"));
					classList.add(cb);
				}
				if (c != null && !seenGrades.contains(str(c, "grade"))) {
					seenGrades.add(str(c, "grade"));
					JsonObject gb = new JsonObject();
					gb.addProperty("grade", str(c, "grade"));
					gb.addProperty("gradeName", str(c, "gradeName"));
					gradeList.add(gb);
				}
			}
		}
		p.add("teacherClassInfo", classInfo);
		p.add("teacherClassList", classList);
		p.add("teacherGradeList", gradeList);

		JsonArray parents = new JsonArray();
		for (JsonObject b : findAll("bindings", "studentId", f.get("userId"))) {
			JsonObject parent = user(str(b, "parentId"));
			if (parent != null) {
				parents.add(boundUser(parent, str(b, "relationShip")));
			}
		}
		JsonArray students = new JsonArray();
		for (JsonObject b : findAll("bindings", "parentId", f.get("userId"))) {
			JsonObject student = user(str(b, "studentId"));
			if (student != null) {
				students.add(boundUser(student, str(b, "relationShip")));
			}
		}
		p.add("parentsInfoList", parents);
		p.add("studentsInfoList", students);

		JsonArray linked = new JsonArray();
		JsonElement ids = user.get("linkedUserIds");
		if (ids != null && ids.isJsonArray()) {
			for (JsonElement e : ids.getAsJsonArray()) {
				JsonObject l = user(e.getAsString());
				if (l != null) {
					JsonObject item = new JsonObject();
					item.addProperty("linkedUserId", str(l, "userId"));
					item.addProperty("linkedUserName", str(l, "userName"));
					item.addProperty("linkedLogoUrl", str(l, "logoUrl"));
					linked.add(item);
				}
			}
		}
		p.add("linkedAccountList", linked);
		return p;
	}

	private JsonObject boundUser(JsonObject u, String relationShip) {
		JsonObject item = new JsonObject();
		item.addProperty("userId", str(u, "userId"));
		item.addProperty("userCode", str(u, "userCode"));
		item.addProperty("userName", str(u, "userName"));
		item.addProperty("logoUrl", str(u, "logoUrl"));
		item.addProperty("relationShip", relationShip);
		item.addProperty("classId", str(u, "classId"));
		JsonObject c = find("classes", "classId", str(u, "classId"));
		item.addProperty("className", str(c, "className"));
		item.addProperty("grade", str(c, "grade"));
		item.addProperty("gradeName", str(c, "gradeName"));
		return item;
	}

	private static void fill(Map<String, String> f, String name, String value) {
		if (f.get(name).isEmpty()) {
			f.put(name, value);
		}
	}

	// ------------------------------------------------------------------ SMS codes

	/** Issues a 6-digit code for mobile and returns {code, identifier}. */
	public String[] issueSmsCode(String mobile, String type) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String identifier = UUID.randomUUID().toString().replace("-", "");
		smsCodes.put(mobile, new SmsCode(code, identifier, type));
		LAST_SMS_CODES.put(mobile, code);
		return new String[] { code, identifier };
	}

	/**
	 * Checks and, when right, uses up the code last issued for mobile: same purpose, same code,
	 * the identifier of that issue (when the app sends one), at most 10 minutes old.
	 */
	public boolean useSmsCode(String mobile, String type, String code, String identifier) {
		SmsCode s = smsCodes.get(mobile);
		if (s == null || !s.type.equals(type) || !s.code.equals(code)
				|| System.currentTimeMillis() - s.time > 10 * 60 * 1000L) {
			return false;
		}
		if (identifier != null && !identifier.isEmpty() && !identifier.equals(s.identifier)) {
			return false;
		}
		smsCodes.remove(mobile);
		return true;
	}

	/** The last SMS code any server in this JVM issued for mobile (for tests), or null. */
	public static String lastSmsCode(String mobile) {
		return LAST_SMS_CODES.get(mobile);
	}
}
