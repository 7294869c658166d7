// Stand-in for the cloud-classroom app's backend (not the real server): the discovery page.
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * home/getFindDataList: the discovery page, homeInfo {levelList: [{showName, productList: [product]}]},
 * one level per seed "discoveryLevels" entry {showName, productType} holding the products of that
 * type (at most pageSize, whose name contains keyword when one is sent); empty levels are left out.
 * Also merges the account area's seed (seed-account.json).
 */
public class DiscoveryApi implements StandInServer.Area {

	@Override
	public void register(StandInServer server) {
		try {
			server.state().merge("/seed-account.json");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		server.register("home/getFindDataList", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return findDataList(r);
			}
		});
	}

	JsonObject findDataList(StandInServer.Request r) {
		int pageSize;
		try {
			pageSize = Integer.parseInt(r.param("pageSize"));
		} catch (NumberFormatException e) {
			pageSize = 8;
		}
		String keyword = r.param("keyword").trim();
		JsonArray levels = new JsonArray();
		for (JsonElement e : r.state.list("discoveryLevels")) {
			JsonObject level = e.getAsJsonObject();
			JsonArray products = new JsonArray();
			for (JsonObject p : r.state.findAll("products", "productType", State.str(level, "productType"))) {
				if (products.size() < pageSize && State.str(p, "productName").contains(keyword)) {
					products.add(p);
				}
			}
			if (products.size() > 0) {
				JsonObject item = new JsonObject();
				item.addProperty("showName", State.str(level, "showName"));
				item.add("productList", products);
				levels.add(item);
			}
		}
		if (levels.size() == 0) {
			return StandInServer.fail("-2", "暂无发现内容");
		}
		JsonObject info = new JsonObject();
		info.add("levelList", levels);
		JsonObject reply = StandInServer.ok();
		reply.add("homeInfo", info);
		return reply;
	}
}
