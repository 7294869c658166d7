// Stand-in for the cloud-classroom app's backend (not the real server): the "mine" tab, settings, binding and third-party login.
package classroom.server;

import com.google.gson.JsonObject;

/**
 * user/modifyPersonalInfo.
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
}
