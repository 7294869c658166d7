// Stand-in for the cloud-classroom app's backend (not the real server): app version and home counters.
package classroom.server;

import com.google.gson.JsonObject;

/**
 * app/updateAppStatus (the version published for an app code, seed "appVersions") and
 * home/getHomeModleNumber (counts other areas report through {@link StandInServer#addCounter}).
 */
public class AppApi implements StandInServer.Area {

	private static final String[] HOME_COUNTERS = { "replyMeInfoNums", "lookTaskNums", "noReadPublishInfoStuatsNum",
			"voteNum", "surveyNum" };

	@Override
	public void register(final StandInServer server) {
		server.register("app/updateAppStatus", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				JsonObject version = r.state.find("appVersions", "appCode", r.param("appCode"));
				if (version == null) {
					return StandInServer.fail("-1", "未知的应用");
				}
				JsonObject info = new JsonObject();
				for (String field : new String[] { "version", "sourceUrl", "summary", "appLogo", "forceUpgrade" }) {
					info.addProperty(field, State.str(version, field));
				}
				JsonObject reply = StandInServer.ok();
				reply.add("sourceInfo", info);
				return reply;
			}
		});
		server.register("home/getHomeModleNumber", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				if (r.state.user(r.param("userId")) == null) {
					return StandInServer.fail("-1", "用户不存在");
				}
				JsonObject info = new JsonObject();
				for (String name : HOME_COUNTERS) {
					info.addProperty(name, server.count(name, r.param("userId")));
				}
				JsonObject reply = StandInServer.ok();
				reply.add("homePageInfo", info);
				return reply;
			}
		});
	}
}
