// Stand-in for the cloud-classroom app's backend (not the real server): the "mine" tab, settings, binding and third-party login.
package classroom.server;

import com.google.gson.JsonObject;

/**
 * user/modifyPersonalInfo, auth/mobileActive, auth/mobileCancel, auth/emailActive,
 * auth/cancelActivedEmail.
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
}
