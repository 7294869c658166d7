// Stand-in for the cloud-classroom app's backend (not the real server): login, registration, passwords, profile.
package classroom.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * auth/login, auth/quickLogin, auth/mobileRegister, auth/chooseRole, sms/getCode,
 * auth/mobileGetPwd, auth/resetPwdByMobile, auth/findMyPwdByEmail, user/modifyPwd,
 * user/queryUserInfoById, user/updateHeadLogo, user/savePushUserToken.
 * Parameter names are the keys GetWebData sends; the default params (clientVersion,
 * clientPackage, systemVersion, token) are ignored except where a session is checked.
 */
public class AccountApi implements StandInServer.Area {

	/** What auth/mobileGetPwd verified: userId -> mobile, for auth/resetPwdByMobile. */
	private static final String RESET_ALLOWED = "passwordResets";

	@Override
	public void register(StandInServer server) {
		server.register("auth/login", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return login(r);
			}
		});
		server.register("auth/quickLogin", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return quickLogin(r);
			}
		});
		server.register("auth/mobileRegister", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return mobileRegister(r);
			}
		});
		server.register("auth/chooseRole", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return chooseRole(r);
			}
		});
		server.register("sms/getCode", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return getSmsCode(r);
			}
		});
		server.register("auth/mobileGetPwd", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return mobileGetPwd(r);
			}
		});
		server.register("auth/resetPwdByMobile", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return resetPwdByMobile(r);
			}
		});
		server.register("auth/findMyPwdByEmail", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return findPwdByEmail(r);
			}
		});
		server.register("user/modifyPwd", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return modifyPwd(r);
			}
		});
		server.register("user/queryUserInfoById", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return userInfo(r);
			}
		});
		server.register("user/updateHeadLogo", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return updateHeadLogo(r);
			}
		});
		server.register("user/savePushUserToken", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return savePushUserToken(r);
			}
		});
	}

	/** The reply of a successful login: profile with a new session token at top level. */
	private static JsonObject loggedIn(State state, JsonObject user, String message) {
		state.newSession(user);
		return withProfile(StandInServer.ok(message), state.profile(user, true));
	}

	private static JsonObject withProfile(JsonObject reply, JsonObject profile) {
		for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
			reply.add(e.getKey(), e.getValue());
		}
		return reply;
	}

	private static JsonObject checkedUser(State state, String account, String password) {
		JsonObject user = state.userByAccount(account);
		if (user == null || !State.str(user, "password").equals(password)) {
			return null;
		}
		return user;
	}

	JsonObject login(StandInServer.Request r) {
		String account = r.param("account").trim();
		String password = r.param("password");
		if (account.isEmpty() && !r.param("ssoToken").isEmpty()) {
			return StandInServer.fail("-1", "暂不支持天翼账号登录");
		}
		if (account.isEmpty() || password.isEmpty()) {
			return StandInServer.fail("-1", "请输入账号和密码");
		}
		JsonObject user = checkedUser(r.state, account, password);
		if (user == null) {
			return StandInServer.fail("-1", "账号或密码错误");
		}
		return loggedIn(r.state, user, "登录成功");
	}

	/** Logs in with account/password and switches to linkedUserId (itself or a linked account). */
	JsonObject quickLogin(StandInServer.Request r) {
		JsonObject main = checkedUser(r.state, r.param("account").trim(), r.param("password"));
		if (main == null) {
			return StandInServer.fail("-1", "账号或密码错误");
		}
		String linkedUserId = r.param("linkedUserId");
		JsonObject target = main;
		if (!linkedUserId.isEmpty() && !linkedUserId.equals(State.str(main, "userId"))) {
			target = r.state.user(linkedUserId);
			if (target == null || !linked(main, target)) {
				return StandInServer.fail("-1", "无法切换到该账号");
			}
		}
		return loggedIn(r.state, target, "切换成功");
	}

	private static boolean linked(JsonObject a, JsonObject b) {
		String aId = State.str(a, "userId");
		String bId = State.str(b, "userId");
		return contains(a.get("linkedUserIds"), bId) || contains(b.get("linkedUserIds"), aId)
				|| State.str(b, "fatherId").equals(aId) || State.str(a, "fatherId").equals(bId);
	}

	private static boolean contains(JsonElement ids, String id) {
		if (ids == null || !ids.isJsonArray()) {
			return false;
		}
		for (JsonElement e : ids.getAsJsonArray()) {
			if (id.equals(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	private static boolean validMobile(String mobile) {
		return mobile.matches("1\\d{10}");
	}

	JsonObject mobileRegister(StandInServer.Request r) {
		String userName = r.param("userName").trim();
		String mobile = r.param("mobile").trim();
		String password = r.param("password");
		if (userName.isEmpty()) {
			return StandInServer.fail("-1", "用户名不可为空");
		}
		if (!validMobile(mobile)) {
			return StandInServer.fail("-1", "手机号码格式不正确");
		}
		if (password.isEmpty()) {
			return StandInServer.fail("-1", "密码不能为空");
		}
		if (r.state.userByAccount(userName) != null) {
			return StandInServer.fail("-1", "该用户名已被注册");
		}
		if (r.state.userByMobile(mobile) != null) {
			return StandInServer.fail("-1", "该手机号已注册");
		}
		if (!r.state.useSmsCode(mobile, "register", r.param("code").trim(), r.param("identifier"))) {
			return StandInServer.fail("-1", "验证码错误或已过期");
		}
		JsonObject user = new JsonObject();
		user.addProperty("userId", r.state.newId("u"));
		user.addProperty("userCode", userName);
		user.addProperty("userName", userName);
		user.addProperty("password", password);
		user.addProperty("userType", "unKnow");
		user.addProperty("userLevel", "1");
		user.addProperty("mobile", mobile);
		user.addProperty("mobileStatus", "1");
		user.addProperty("email", "");
		user.addProperty("emailStatus", "0");
		user.addProperty("inviteCode", r.param("inviteCode"));
		user.addProperty("createTime", State.now());
		r.state.list("users").add(user);
		return loggedIn(r.state, user, "注册成功");
	}

	JsonObject chooseRole(StandInServer.Request r) {
		String role = r.param("role");
		if (!role.equals("teacher") && !role.equals("student") && !role.equals("parent")) {
			return StandInServer.fail("-1", "请选择角色");
		}
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		String current = State.str(user, "userType");
		if (!current.isEmpty() && !current.equals("unKnow") && !current.equals(role)) {
			return StandInServer.fail("-1", "角色已设置，不能更改");
		}
		user.addProperty("userType", role);
		return StandInServer.ok("设置成功");
	}

	/** Issues a code for register/reset/binding/cancel; the code is "sent" to stdout. */
	JsonObject getSmsCode(StandInServer.Request r) {
		String mobile = r.param("mobile").trim();
		String type = r.param("type");
		if (!validMobile(mobile)) {
			return StandInServer.fail("-1", "手机号码格式不正确");
		}
		JsonObject owner = r.state.userByMobile(mobile);
		JsonObject user = r.state.user(r.param("userId"));
		if (type.equals("register")) {
			if (owner != null) {
				return StandInServer.fail("-1", "该手机号已注册");
			}
		} else if (type.equals("reset")) {
			if (owner == null) {
				return StandInServer.fail("-1", "该手机号未注册");
			}
		} else if (type.equals("binding")) {
			if (user == null) {
				return StandInServer.fail("-1", "请先登录");
			}
			if (owner != null && owner != user) {
				return StandInServer.fail("-1", "该手机号已被其他账号绑定");
			}
		} else if (type.equals("cancel")) {
			if (user == null) {
				return StandInServer.fail("-1", "请先登录");
			}
			if (!mobile.equals(State.str(user, "mobile"))) {
				return StandInServer.fail("-1", "该手机号不是您绑定的手机号");
			}
		} else {
			return StandInServer.fail("-1", "未知的验证码类型");
		}
		String[] issued = r.state.issueSmsCode(mobile, type);
		System.out.println("[stand-in] SMS to " + mobile + " (" + type + "): " + issued[0]);
		JsonObject reply = StandInServer.ok("验证码已发送");
		reply.addProperty("identifier", issued[1]);
		return reply;
	}

	/** Verifies the reset code; the user may then set a new password with auth/resetPwdByMobile. */
	JsonObject mobileGetPwd(StandInServer.Request r) {
		String mobile = r.param("mobile").trim();
		JsonObject user = r.state.userByMobile(mobile);
		if (user == null) {
			return StandInServer.fail("-1", "该手机号未注册");
		}
		if (!r.state.useSmsCode(mobile, "reset", r.param("code").trim(), r.param("identifier"))) {
			return StandInServer.fail("-1", "验证码错误或已过期");
		}
		r.state.object(RESET_ALLOWED).addProperty(State.str(user, "userId"), mobile);
		JsonObject reply = StandInServer.ok("验证成功");
		reply.addProperty("userId", State.str(user, "userId"));
		return reply;
	}

	JsonObject resetPwdByMobile(StandInServer.Request r) {
		String userId = r.param("userId");
		String password = r.param("password");
		JsonObject allowed = r.state.object(RESET_ALLOWED);
		JsonObject user = r.state.user(userId);
		if (user == null || !r.param("mobile").trim().equals(State.str(allowed, userId))) {
			return StandInServer.fail("-1", "请先通过手机验证");
		}
		if (password.isEmpty()) {
			return StandInServer.fail("-1", "密码不能为空");
		}
		allowed.remove(userId);
		user.addProperty("password", password);
		JsonObject reply = StandInServer.ok("密码重置成功");
		reply.addProperty("token", r.state.newSession(user));
		return reply;
	}

	/** "Sends" a reset mail: kept in the "mails" collection ({to, userId, subject, time}). */
	JsonObject findPwdByEmail(StandInServer.Request r) {
		String email = r.param("email").trim();
		if (email.isEmpty()) {
			return StandInServer.fail("-1", "请输入邮箱");
		}
		JsonObject user = r.state.find("users", "email", email);
		if (user == null) {
			return StandInServer.fail("-1", "该邮箱未绑定任何账号");
		}
		JsonObject mail = new JsonObject();
		mail.addProperty("to", email);
		mail.addProperty("userId", State.str(user, "userId"));
		mail.addProperty("subject", "找回密码");
		mail.addProperty("time", State.now());
		r.state.list("mails").add(mail);
		return StandInServer.ok("找回密码的邮件已发送到" + email + "，请查收");
	}

	/** Needs the current session: a request not signed with it gets "-103". */
	JsonObject modifyPwd(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null || !r.state.signedBy(user, r.params)) {
			return StandInServer.fail("-103", "用户登录信息已过期，请重新登录");
		}
		if (!State.str(user, "password").equals(r.param("oldPassword"))) {
			return StandInServer.fail("-1", "原密码错误");
		}
		if (r.param("newPassword").isEmpty()) {
			return StandInServer.fail("-1", "新密码不能为空");
		}
		user.addProperty("password", r.param("newPassword"));
		JsonObject reply = StandInServer.ok("密码修改成功");
		reply.addProperty("token", r.state.newSession(user));
		return reply;
	}

	/** The profile; its token only for the user's own signed request. */
	JsonObject userInfo(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		return withProfile(StandInServer.ok(), r.state.profile(user, r.state.signedBy(user, r.params)));
	}

	JsonObject updateHeadLogo(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		if (r.param("logoUrl").isEmpty()) {
			return StandInServer.fail("-1", "头像地址为空");
		}
		user.addProperty("logoUrl", r.param("logoUrl"));
		return StandInServer.ok("头像已更新");
	}

	JsonObject savePushUserToken(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		user.addProperty("pushToken", r.param("pushToken"));
		return StandInServer.ok("保存成功");
	}
}
