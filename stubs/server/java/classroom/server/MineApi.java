// Stand-in for the cloud-classroom app's backend (not the real server): the "mine" tab, settings, binding and third-party login.
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * user/modifyPersonalInfo, auth/mobileActive, auth/mobileCancel, auth/emailActive,
 * auth/cancelActivedEmail, auth/parentBindStudent, auth/studentBindParent, auth/cancelBinding,
 * user/querySignInfo, user/sign, user/getUserCourse, user/saveUserCourse, user/feedback (the app
 * sends it to api//user/feedback), auth/thirdRegister, and WeChat's /sns/oauth2/access_token.
 * Parameter names are the keys GetWebData sends.
 */
public class MineApi implements StandInServer.Area {

	@Override
	public void register(final StandInServer server) {
		try {
			server.state().merge("/seed-mine.json");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		server.register("user/modifyPersonalInfo", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return modifyPersonalInfo(r);
			}
		});
		server.register("auth/mobileActive", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return mobileActive(r);
			}
		});
		server.register("auth/mobileCancel", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return mobileCancel(r);
			}
		});
		server.register("auth/parentBindStudent", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return bind(r, "parent", "student");
			}
		});
		server.register("auth/studentBindParent", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return bind(r, "student", "parent");
			}
		});
		server.register("auth/cancelBinding", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return cancelBinding(r);
			}
		});
		server.register("user/querySignInfo", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return querySignInfo(r);
			}
		});
		server.register("user/sign", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return sign(r);
			}
		});
		server.register("user/getUserCourse", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return getUserCourse(r);
			}
		});
		server.register("user/saveUserCourse", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return saveUserCourse(r);
			}
		});
		server.register("user/feedback", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return feedback(r);
			}
		});
		server.register("auth/thirdRegister", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return thirdRegister(r);
			}
		});
		server.register("/sns/oauth2/access_token", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return weixinAccessToken(r);
			}
		});
		server.register("auth/emailActive", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return emailActive(r);
			}
		});
		server.register("auth/cancelActivedEmail", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return cancelActivedEmail(r);
			}
		});
	}

	/** Keeps the fields the app sends (signature, userEngName, userSex); absent ones stay. */
	JsonObject modifyPersonalInfo(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		for (String field : new String[] { "signature", "userEngName", "userSex" }) {
			if (r.params.containsKey(field)) {
				user.addProperty(field, r.param(field));
			}
		}
		return StandInServer.ok("修改成功");
	}

	/** Binds the phone with the code sms/getCode issued for "binding". */
	JsonObject mobileActive(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		String mobile = r.param("mobile").trim();
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		JsonObject owner = r.state.userByMobile(mobile);
		if (owner != null && owner != user) {
			return StandInServer.fail("-1", "该手机号已被其他账号绑定");
		}
		if (!r.state.useSmsCode(mobile, "binding", r.param("code").trim(), r.param("identifier"))) {
			return StandInServer.fail("-1", "验证码错误或已过期");
		}
		user.addProperty("mobile", mobile);
		user.addProperty("mobileStatus", "1");
		JsonObject reply = StandInServer.ok("绑定成功");
		reply.addProperty("userId", State.str(user, "userId"));
		return reply;
	}

	/** Unbinds the user's own phone with the code sms/getCode issued for "cancel". */
	JsonObject mobileCancel(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		String mobile = r.param("mobile").trim();
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		if (!mobile.equals(State.str(user, "mobile"))) {
			return StandInServer.fail("-1", "该手机号不是您绑定的手机号");
		}
		if (!r.state.useSmsCode(mobile, "cancel", r.param("code").trim(), r.param("identifier"))) {
			return StandInServer.fail("-1", "验证码错误或已过期");
		}
		user.addProperty("mobile", "");
		user.addProperty("mobileStatus", "0");
		JsonObject reply = StandInServer.ok("解除绑定成功");
		reply.addProperty("userId", State.str(user, "userId"));
		return reply;
	}

	/**
	 * Keeps the address as not yet verified (emailStatus "0", the state in which the app offers to
	 * bind again) and "sends" a verification mail into "mails" (its link, outside the app, would set
	 * emailStatus "1").
	 */
	JsonObject emailActive(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		String email = r.param("email").trim();
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
			return StandInServer.fail("-1", "邮件格式不正确");
		}
		JsonObject owner = r.state.find("users", "email", email);
		if (owner != null && owner != user) {
			return StandInServer.fail("-1", "该邮箱已被其他账号绑定");
		}
		user.addProperty("email", email);
		user.addProperty("emailStatus", "0");
		JsonObject mail = new JsonObject();
		mail.addProperty("to", email);
		mail.addProperty("userId", State.str(user, "userId"));
		mail.addProperty("subject", "验证邮箱");
		mail.addProperty("time", State.now());
		r.state.list("mails").add(mail);
		return StandInServer.ok("验证邮件已发送到" + email + "，请查收");
	}

	/** Clears a verified address. */
	JsonObject cancelActivedEmail(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		if (!"1".equals(State.str(user, "emailStatus"))) {
			return StandInServer.fail("-1", "没有已验证的邮箱");
		}
		user.addProperty("email", "");
		user.addProperty("emailStatus", "0");
		return StandInServer.ok("邮箱已解除绑定");
	}

	/**
	 * Links the user (of role) with the account bindAccount of role other, whose password must be
	 * bindPassword; the link shows in parentsInfoList/studentsInfoList of both profiles.
	 */
	JsonObject bind(StandInServer.Request r, String role, String other) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null || !role.equals(State.str(user, "userType"))) {
			return StandInServer.fail("-1", "当前账号不能绑定");
		}
		String name = other.equals("student") ? "孩子" : "家长";
		JsonObject target = r.state.userByAccount(r.param("bindAccount").trim());
		if (target == null || !State.str(target, "password").equals(r.param("bindPassword"))) {
			return StandInServer.fail("-1", name + "账号或密码错误");
		}
		if (!other.equals(State.str(target, "userType"))) {
			return StandInServer.fail("-1", "该账号不是" + name + "账号");
		}
		if (r.param("relationShip").trim().isEmpty()) {
			return StandInServer.fail("-1", "请填写关系");
		}
		JsonObject parent = role.equals("parent") ? user : target;
		JsonObject student = role.equals("parent") ? target : user;
		if (binding(r.state, State.str(parent, "userId"), State.str(student, "userId")) != null) {
			return StandInServer.fail("-1", "已经绑定过该" + name);
		}
		JsonObject b = new JsonObject();
		b.addProperty("parentId", State.str(parent, "userId"));
		b.addProperty("studentId", State.str(student, "userId"));
		b.addProperty("relationShip", r.param("relationShip").trim());
		r.state.list("bindings").add(b);
		return StandInServer.ok("绑定成功");
	}

	/** Removes the link between userId and bindUserId, whichever of them is the parent. */
	JsonObject cancelBinding(StandInServer.Request r) {
		String userId = r.param("userId");
		String other = r.param("bindUserId");
		JsonObject b = binding(r.state, userId, other);
		if (b == null) {
			b = binding(r.state, other, userId);
		}
		if (b == null) {
			return StandInServer.fail("-1", "没有该绑定关系");
		}
		r.state.list("bindings").remove(b);
		return StandInServer.ok("已解除绑定");
	}

	private static JsonObject binding(State state, String parentId, String studentId) {
		for (JsonObject b : state.findAll("bindings", "parentId", parentId)) {
			if (State.str(b, "studentId").equals(studentId)) {
				return b;
			}
		}
		return null;
	}

	private static String today() {
		return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
	}

	/**
	 * This month's sign-ins ("signIns": {userId, date yyyyMMdd}) as signInfos [{day}], isSign for
	 * today and nowDate; "-2" when the month has none yet.
	 */
	JsonObject querySignInfo(StandInServer.Request r) {
		if (r.state.user(r.param("userId")) == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		String today = today();
		JsonArray days = new JsonArray();
		boolean signedToday = false;
		for (JsonObject s : r.state.findAll("signIns", "userId", r.param("userId"))) {
			String date = State.str(s, "date");
			if (date.startsWith(today.substring(0, 6))) {
				JsonObject day = new JsonObject();
				day.addProperty("day", Integer.parseInt(date.substring(6)));
				days.add(day);
				signedToday |= date.equals(today);
			}
		}
		JsonObject reply = days.size() == 0 ? StandInServer.fail("-2", "本月还没有签到") : StandInServer.ok();
		reply.addProperty("isSign", signedToday);
		reply.addProperty("nowDate", today);
		reply.add("signInfos", days);
		return reply;
	}

	/** Records today's sign-in, once a day. */
	JsonObject sign(StandInServer.Request r) {
		if (r.state.user(r.param("userId")) == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		String today = today();
		for (JsonObject s : r.state.findAll("signIns", "userId", r.param("userId"))) {
			if (State.str(s, "date").equals(today)) {
				return StandInServer.fail("-1", "今天已经签到过了");
			}
		}
		JsonObject s = new JsonObject();
		s.addProperty("userId", r.param("userId"));
		s.addProperty("date", today);
		r.state.list("signIns").add(s);
		JsonObject reply = StandInServer.ok("签到成功");
		reply.addProperty("isSign", true);
		reply.addProperty("nowDate", today);
		return reply;
	}

	/** The user's timetable ("courseTables": {userId, courseInfo}) as myCourse.courseInfo; "-2" when none. */
	JsonObject getUserCourse(StandInServer.Request r) {
		if (r.state.user(r.param("userId")) == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		JsonObject table = r.state.find("courseTables", "userId", r.param("userId"));
		if (table == null || table.getAsJsonArray("courseInfo").size() == 0) {
			return StandInServer.fail("-2", "还没有课程表");
		}
		JsonObject myCourse = new JsonObject();
		myCourse.add("courseInfo", table.getAsJsonArray("courseInfo"));
		JsonObject reply = StandInServer.ok();
		reply.add("myCourse", myCourse);
		return reply;
	}

	/** Replaces the user's timetable with courseInfo [{course, courseNumber 1-9, week 1-7}]. */
	JsonObject saveUserCourse(StandInServer.Request r) {
		if (r.state.user(r.param("userId")) == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		JsonArray courses;
		try {
			courses = JsonParser.parseString(r.param("courseInfo")).getAsJsonArray();
		} catch (RuntimeException e) {
			return StandInServer.fail("-1", "课程表格式不正确");
		}
		JsonArray kept = new JsonArray();
		for (JsonElement e : courses) {
			JsonObject c = e.getAsJsonObject();
			int number = c.has("courseNumber") ? c.get("courseNumber").getAsInt() : 0;
			int week = c.has("week") ? c.get("week").getAsInt() : 0;
			if (State.str(c, "course").trim().isEmpty() || number < 1 || number > 9 || week < 1 || week > 7) {
				return StandInServer.fail("-1", "课程表格式不正确");
			}
			JsonObject course = new JsonObject();
			course.addProperty("course", State.str(c, "course").trim());
			course.addProperty("courseNumber", number);
			course.addProperty("week", week);
			kept.add(course);
		}
		JsonObject table = r.state.find("courseTables", "userId", r.param("userId"));
		if (table == null) {
			table = new JsonObject();
			table.addProperty("userId", r.param("userId"));
			r.state.list("courseTables").add(table);
		}
		table.add("courseInfo", kept);
		return StandInServer.ok("保存成功");
	}

	/** Keeps the feedback in "feedbacks" ({userId, content, appCode, phoneInfo, time}). */
	JsonObject feedback(StandInServer.Request r) {
		if (r.param("content").trim().isEmpty()) {
			return StandInServer.fail("-1", "请输入您的意见");
		}
		JsonObject f = new JsonObject();
		for (String field : new String[] { "userId", "content", "appCode", "phoneInfo" }) {
			f.addProperty(field, r.param(field));
		}
		f.addProperty("time", State.now());
		r.state.list("feedbacks").add(f);
		return StandInServer.ok("提交成功");
	}

	/**
	 * Stands in for WeChat's api.weixin.qq.com/sns/oauth2/access_token (the app's classroom.weixin
	 * setting points here): an authorization code, used once, gives an access token for the
	 * device's one WeChat user, whose open id is fixed per app id. Tokens are kept in
	 * "weixinTokens" ({access_token, openid}) so that auth/thirdRegister can check them.
	 */
	JsonObject weixinAccessToken(StandInServer.Request r) {
		String code = r.param("code");
		JsonObject error = new JsonObject();
		if (!"authorization_code".equals(r.param("grant_type")) || code.isEmpty()
				|| r.state.find("weixinCodes", "code", code) != null) {
			error.addProperty("errcode", 40029);
			error.addProperty("errmsg", "invalid code");
			return error;
		}
		JsonObject used = new JsonObject();
		used.addProperty("code", code);
		r.state.list("weixinCodes").add(used);
		JsonObject token = new JsonObject();
		token.addProperty("access_token", State.md5("weixin-token:" + code));
		token.addProperty("expires_in", 7200);
		token.addProperty("refresh_token", State.md5("weixin-refresh:" + code));
		token.addProperty("openid", weixinOpenId(r.param("appid")));
		token.addProperty("scope", "snsapi_userinfo");
		r.state.list("weixinTokens").add(token.deepCopy());
		return token;
	}

	/** The open id of the device's WeChat user for the app id. */
	public static String weixinOpenId(String appId) {
		return "o" + State.md5("weixin:" + appId).substring(0, 27);
	}

	/**
	 * Logs in with a QQ or WeChat account (platform "qq"/"weixin", accessToken, openId): the user
	 * linked to it in "thirdAccounts" ({platform, openId, userId}), or a new one without a role,
	 * who then chooses it. A WeChat token must be one the WeChat stand-in issued for that open id.
	 * userInfo is the profile with a new session token; type is "login" or "register".
	 */
	JsonObject thirdRegister(StandInServer.Request r) {
		String platform = r.param("platform");
		String openId = r.param("openId");
		if (!platform.equals("qq") && !platform.equals("weixin")) {
			return StandInServer.fail("-1", "不支持的登录方式");
		}
		if (openId.isEmpty() || r.param("accessToken").isEmpty()) {
			return StandInServer.fail("-1", "授权信息不完整");
		}
		if (platform.equals("weixin")) {
			JsonObject token = r.state.find("weixinTokens", "access_token", r.param("accessToken"));
			if (token == null || !openId.equals(State.str(token, "openid"))) {
				return StandInServer.fail("-1", "微信授权已失效，请重新登录");
			}
		}
		JsonObject user = null;
		for (JsonObject link : r.state.findAll("thirdAccounts", "openId", openId)) {
			if (State.str(link, "platform").equals(platform)) {
				user = r.state.user(State.str(link, "userId"));
			}
		}
		String type = "login";
		if (user == null) {
			type = "register";
			user = new JsonObject();
			String userId = r.state.newId("u");
			user.addProperty("userId", userId);
			user.addProperty("userCode", platform + "_" + userId);
			user.addProperty("userName", (platform.equals("qq") ? "QQ用户" : "微信用户") + userId);
			user.addProperty("password", "");
			user.addProperty("userType", "unKnow");
			user.addProperty("userLevel", "1");
			user.addProperty("mobile", "");
			user.addProperty("mobileStatus", "0");
			user.addProperty("email", "");
			user.addProperty("emailStatus", "0");
			user.addProperty("createTime", State.now());
			r.state.list("users").add(user);
			JsonObject link = new JsonObject();
			link.addProperty("platform", platform);
			link.addProperty("openId", openId);
			link.addProperty("userId", userId);
			r.state.list("thirdAccounts").add(link);
		}
		r.state.newSession(user);
		JsonObject reply = StandInServer.ok("登录成功");
		reply.addProperty("type", type);
		reply.add("userInfo", r.state.profile(user, true));
		return reply;
	}
}
