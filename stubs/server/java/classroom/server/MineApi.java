// Stand-in for the cloud-classroom app's backend (not the real server): the "mine" tab, settings, binding and third-party login.
package classroom.server;

import com.google.gson.JsonObject;

/**
 * user/modifyPersonalInfo, auth/mobileActive, auth/mobileCancel.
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
}
