// Stand-in for the cloud-classroom app's backend (not the real server): products, comments, collections, orders.
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * home/getHomeDataList, home/getHotWordList, source/getTypeList, source/productList,
 * source/productSubList, source/productRecommendList, source/productDetail,
 * source/getProductCommentList, source/addComment, source/saveCollect, source/deleteCollect,
 * source/myCollectList, source/getReadingInfo, order/createOrderInfo, order/queryUserOrderInfo,
 * user/getUserVideoPlayData, user/saveUserVideoPlayData.
 *
 * Products ("products", seed.json and seed-product.json): a set has isSub "1", its children carry
 * its id in parentId; "status" "off" marks a withdrawn product (detail answers -2, lists leave it
 * out). Extra detail lists (chapterList, attachList, productIntroductionPictureList) are in
 * "productDetails" by productId; a detail's subList (the play list) is a set's children, else the
 * product itself with parentId = its own id. Home page: single products (isSub "0") are the first level, sets
 * the second, the products named in "banners" the banner. Per user: "collects" {userId,
 * productId}, "orders" {orderId, orderCode, userId, productId, orderPrice, orderStatus "wzf"
 * unpaid / "yzf" paid, createTime}, "comments" {userId, productId, starNum, content, createTime},
 * "videoPlayData" {userId, videoId, onlineTime, playFlag}; a charge product with a paid order
 * of the user reads "paid" (no Alipay notice reaches the stand-in, so orders made in the app stay
 * unpaid). Picture books ("readingBooks") by _id = productId. Hot words
 * ("hotWords" {keyword, count}) count the searches.
 */
public class ProductApi implements StandInServer.Area {

	private static final String[] FIRST_LEVEL = { "single", "精选课程" };
	private static final String[] SECOND_LEVEL = { "set", "系列课程" };

	/** The state seed-product.json was merged into. */
	private State seeded;

	@Override
	public void register(StandInServer server) {
		seed(server.state());
		on(server, "home/getHomeDataList", this::homeData);
		on(server, "home/getHotWordList", this::hotWords);
		on(server, "source/getTypeList", this::typeList);
		on(server, "source/productList", this::productList);
		on(server, "source/productSubList", this::subList);
		on(server, "source/productRecommendList", this::recommendList);
		on(server, "source/productDetail", this::detail);
		on(server, "source/getProductCommentList", this::commentList);
		on(server, "source/addComment", this::addComment);
		on(server, "source/saveCollect", r -> collect(r, true));
		on(server, "source/deleteCollect", r -> collect(r, false));
		on(server, "source/myCollectList", this::myCollectList);
		on(server, "source/getReadingInfo", this::readingInfo);
		on(server, "order/createOrderInfo", this::createOrder);
		on(server, "order/queryUserOrderInfo", this::orderList);
		on(server, "user/getUserVideoPlayData", this::videoPlayData);
		on(server, "user/saveUserVideoPlayData", this::saveVideoPlayData);
	}

	/**
	 * Merges seed-product.json into the state once: at registration when the server already has
	 * its state, else at the first request.
	 */
	private synchronized void seed(State state) {
		if (state != null && state != seeded) {
			try {
				state.merge("/seed-product.json");
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			seeded = state;
		}
	}

	private void on(StandInServer server, String path, final StandInServer.Handler handler) {
		server.register(path, r -> {
			seed(r.state);
			return handler.handle(r);
		});
	}

	// ------------------------------------------------------------------ products

	private static boolean onSale(JsonObject p) {
		return !"off".equals(State.str(p, "status"));
	}

	/** Products on sale, not children of a set, of the type ("", homePage or search: every type). */
	private static List<JsonObject> catalog(State state, String productType) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		boolean all = productType.isEmpty() || "homePage".equals(productType) || "search".equals(productType);
		for (JsonElement e : state.list("products")) {
			JsonObject p = e.getAsJsonObject();
			if (onSale(p) && State.str(p, "parentId").isEmpty()
					&& (all || productType.equals(State.str(p, "productType")))) {
				result.add(p);
			}
		}
		return result;
	}

	/** The textbook version of a product: its textBook code, else its textName. */
	private static String textBook(JsonObject p) {
		String code = State.str(p, "textBook");
		return code.isEmpty() ? State.str(p, "textName") : code;
	}

	private static boolean matches(JsonObject p, String field, String value) {
		return value.isEmpty() || value.equals(State.str(p, field));
	}

	/** The product as the user sees it: collected mark, bought flag, average rating. */
	private static JsonObject view(State state, JsonObject p, String userId) {
		JsonObject v = p.deepCopy();
		v.remove("status");
		String id = State.str(p, "productId");
		v.addProperty("markStatus", collected(state, userId, id) ? "1" : "0");
		if ("charge".equals(State.str(p, "productFlag")) && paid(state, userId, id)) {
			v.addProperty("productFlag", "paid");
		}
		v.addProperty("starNum", average(state, id));
		v.addProperty("salePrice", Double.parseDouble(State.str(p, "salePrice").isEmpty() ? "0" : State.str(p, "salePrice")));
		return v;
	}

	private static JsonArray views(State state, List<JsonObject> products, String userId) {
		JsonArray a = new JsonArray();
		for (JsonObject p : products) {
			a.add(view(state, p, userId));
		}
		return a;
	}

	private static boolean collected(State state, String userId, String productId) {
		return collectOf(state, userId, productId) != null;
	}

	private static JsonObject collectOf(State state, String userId, String productId) {
		for (JsonObject c : state.findAll("collects", "userId", userId)) {
			if (productId.equals(State.str(c, "productId"))) {
				return c;
			}
		}
		return null;
	}

	private static boolean paid(State state, String userId, String productId) {
		for (JsonObject o : state.findAll("orders", "userId", userId)) {
			if (productId.equals(State.str(o, "productId")) && "yzf".equals(State.str(o, "orderStatus"))) {
				return true;
			}
		}
		return false;
	}

	private static double average(State state, String productId) {
		List<JsonObject> comments = state.findAll("comments", "productId", productId);
		if (comments.isEmpty()) {
			return 0;
		}
		double sum = 0;
		for (JsonObject c : comments) {
			sum += Double.parseDouble(State.str(c, "starNum"));
		}
		return Math.round(sum / comments.size() * 10) / 10.0;
	}

	private static int intParam(StandInServer.Request r, String name, int fallback) {
		try {
			int v = Integer.parseInt(r.param(name).trim());
			return v > 0 ? v : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** One page of items (1-based); -2 when the page is past the end. */
	private static JsonObject page(StandInServer.Request r, List<JsonObject> items, String listName, String userId,
			String emptyMessage) {
		int size = intParam(r, "pageSize", 10);
		int number = intParam(r, "pageNumber", 1);
		int from = (number - 1) * size;
		if (from >= items.size()) {
			return StandInServer.fail("-2", emptyMessage);
		}
		JsonObject reply = StandInServer.ok();
		reply.add(listName, views(r.state, items.subList(from, Math.min(items.size(), from + size)), userId));
		reply.addProperty("pageNumber", number);
		reply.addProperty("totalPage", (items.size() + size - 1) / size);
		return reply;
	}

	// ------------------------------------------------------------------ home

	JsonObject homeData(StandInServer.Request r) {
		String type = r.param("productType");
		String userId = r.param("userId");
		List<JsonObject> singles = new ArrayList<JsonObject>();
		List<JsonObject> sets = new ArrayList<JsonObject>();
		for (JsonObject p : catalog(r.state, type)) {
			// the classify page sends grade, subject and version under these names
			if (matches(p, "grade", r.param("municipalityCode")) && matches(p, "disciplineCode", r.param("provinceCode"))
					&& (r.param("areaCode").isEmpty() || r.param("areaCode").equals(textBook(p)))
					&& (r.param("grade").isEmpty() || State.str(p, "grade").isEmpty()
							|| r.param("grade").equals(State.str(p, "grade")))) {
				("1".equals(State.str(p, "isSub")) ? sets : singles).add(p);
			}
		}
		String showAll = r.param("showAll");
		if (!showAll.isEmpty()) {
			List<JsonObject> level = SECOND_LEVEL[0].equals(showAll) ? sets : singles;
			JsonObject pageReply = page(r, level, "firstInfo", userId, "没有更多数据");
			if (!"0".equals(State.str(pageReply, "resultCode"))) {
				return pageReply;
			}
			JsonObject info = new JsonObject();
			info.add("firstInfo", pageReply.remove("firstInfo"));
			info.add("pageNumber", pageReply.remove("pageNumber"));
			info.add("totalPage", pageReply.remove("totalPage"));
			pageReply.add("homeInfo", info);
			return pageReply;
		}
		if (singles.isEmpty() && sets.isEmpty()) {
			return StandInServer.fail("-2", "暂无资源");
		}
		int size = intParam(r, "pageSize", 8);
		List<JsonObject> banner = new ArrayList<JsonObject>();
		for (JsonElement e : r.state.list("banners")) {
			JsonObject p = r.state.find("products", "productId", e.getAsString());
			if (p != null && (singles.contains(p) || sets.contains(p))) {
				banner.add(p);
			}
		}
		JsonObject home = new JsonObject();
		home.add("firstInfo", level(r.state, FIRST_LEVEL, "fristList", first(singles, size), userId));
		home.add("secondInfo", level(r.state, SECOND_LEVEL, "secondList", first(sets, size), userId));
		home.add("activeInfo", level(r.state, new String[] { "", "" }, "activeList", banner, userId));
		JsonObject reply = StandInServer.ok();
		reply.add("homeInfo", home);
		return reply;
	}

	private static List<JsonObject> first(List<JsonObject> items, int n) {
		return items.subList(0, Math.min(n, items.size()));
	}

	private static JsonObject level(State state, String[] show, String listName, List<JsonObject> items, String userId) {
		JsonObject o = new JsonObject();
		o.addProperty("showKey", "showAll");
		// the "show all" page asks for the rest with showAll = showValue
		o.addProperty("showValue", items.isEmpty() ? "" : show[0]);
		o.addProperty("showName", show[1]);
		o.add(listName, views(state, items, userId));
		return o;
	}

	JsonObject hotWords(StandInServer.Request r) {
		List<JsonObject> words = new ArrayList<JsonObject>();
		for (JsonElement e : r.state.list("hotWords")) {
			words.add(e.getAsJsonObject());
		}
		Collections.sort(words, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Integer.parseInt(State.str(b, "count")) - Integer.parseInt(State.str(a, "count"));
			}
		});
		JsonArray list = new JsonArray();
		for (JsonObject w : first(words, 10)) {
			JsonObject item = new JsonObject();
			item.addProperty("keyword", State.str(w, "keyword"));
			list.add(item);
		}
		JsonObject reply = StandInServer.ok();
		reply.add("hotWordInfo", list);
		return reply;
	}

	/** Grades, and grade + subject + version combinations, of the type's products. */
	JsonObject typeList(StandInServer.Request r) {
		String type = r.param("productType");
		JsonArray grades = new JsonArray();
		JsonArray types = new JsonArray();
		List<String> seenGrades = new ArrayList<String>();
		List<String> seenTypes = new ArrayList<String>();
		for (JsonObject p : catalog(r.state, type)) {
			String grade = State.str(p, "grade");
			if (grade.isEmpty()) {
				continue;
			}
			JsonObject c = new JsonObject();
			c.addProperty("grade", grade);
			c.addProperty("gradeName", State.str(p, "gradeName"));
			c.addProperty("disciplineCode", State.str(p, "disciplineCode"));
			c.addProperty("disciplineName", State.str(p, "disciplineName"));
			c.addProperty("textBook", textBook(p));
			c.addProperty("textName", State.str(p, "textName"));
			c.addProperty("productType", type);
			c.addProperty("version", textBook(p));
			if (!seenGrades.contains(grade)) {
				seenGrades.add(grade);
				grades.add(c);
			}
			String key = grade + "/" + State.str(p, "disciplineCode") + "/" + textBook(p);
			if (!seenTypes.contains(key)) {
				seenTypes.add(key);
				types.add(c);
			}
		}
		if (grades.size() == 0) {
			return StandInServer.fail("-2", "没有分类信息");
		}
		JsonObject info = new JsonObject();
		info.add("gradeList", grades);
		info.add("typeList", types);
		JsonObject reply = StandInServer.ok();
		reply.add("typeInfo", info);
		return reply;
	}

	// ------------------------------------------------------------------ lists and detail

	JsonObject productList(StandInServer.Request r) {
		String keyword = r.param("keyword").trim();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject p : catalog(r.state, r.param("productType"))) {
			String text = (State.str(p, "productName") + " " + State.str(p, "productDesc")).toLowerCase(Locale.ROOT);
			if ((keyword.isEmpty() || text.contains(keyword.toLowerCase(Locale.ROOT)))
					&& matches(p, "disciplineCode", r.param("subjectId"))
					&& matches(p, "sourceType", r.param("sourceType"))
					&& (r.param("grade").isEmpty() || State.str(p, "grade").isEmpty()
							|| r.param("grade").equals(State.str(p, "grade")))) {
				found.add(p);
			}
		}
		if (!keyword.isEmpty() && "1".equals(r.param("pageNumber").isEmpty() ? "1" : r.param("pageNumber"))) {
			countSearch(r.state, keyword);
		}
		return page(r, found, "productList", r.param("userId"), keyword.isEmpty() ? "暂无资源" : "没有找到相关资源");
	}

	private static void countSearch(State state, String keyword) {
		JsonObject word = state.find("hotWords", "keyword", keyword);
		if (word == null) {
			word = new JsonObject();
			word.addProperty("keyword", keyword);
			word.addProperty("count", 0);
			state.list("hotWords").add(word);
		}
		word.addProperty("count", Integer.parseInt(State.str(word, "count")) + 1);
	}

	JsonObject subList(StandInServer.Request r) {
		List<JsonObject> children = new ArrayList<JsonObject>();
		for (JsonObject p : r.state.findAll("products", "parentId", r.param("productId"))) {
			if (onSale(p)) {
				children.add(p);
			}
		}
		if (children.isEmpty()) {
			return StandInServer.fail("-2", "暂无子资源");
		}
		JsonObject reply = StandInServer.ok();
		reply.add("subList", views(r.state, children, r.param("userId")));
		reply.addProperty("pageNumber", 1);
		reply.addProperty("totalPage", 1);
		return reply;
	}

	/** Other products of the same type, then of the same subject. */
	JsonObject recommendList(StandInServer.Request r) {
		JsonObject self = r.state.find("products", "productId", r.param("sourceId"));
		if (self == null) {
			return StandInServer.fail("-2", "暂无推荐");
		}
		List<JsonObject> related = new ArrayList<JsonObject>();
		for (JsonObject p : catalog(r.state, "")) {
			if (p != self && State.str(p, "productType").equals(State.str(self, "productType"))) {
				related.add(p);
			}
		}
		for (JsonObject p : catalog(r.state, "")) {
			if (p != self && !related.contains(p) && !State.str(self, "disciplineCode").isEmpty()
					&& State.str(p, "disciplineCode").equals(State.str(self, "disciplineCode"))) {
				related.add(p);
			}
		}
		return page(r, related, "productList", "", "暂无推荐");
	}

	JsonObject detail(StandInServer.Request r) {
		JsonObject p = r.state.find("products", "productId", r.param("productId"));
		if (p == null || !onSale(p)) {
			return StandInServer.fail("-2", "该资源您无查看权限，或者该资源已下架");
		}
		JsonObject v = view(r.state, p, r.param("userId"));
		// the play list of a detail screen: a set's children, else the product itself as its own
		// lesson (parentId = its id, the key the offline screens look lessons up by)
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject child : r.state.findAll("products", "parentId", r.param("productId"))) {
			if (onSale(child)) {
				items.add(child);
			}
		}
		if (!"1".equals(State.str(p, "isSub"))) {
			items.add(p);
		}
		JsonArray subList = new JsonArray();
		for (JsonObject item : items) {
			JsonObject itemView = view(r.state, item, r.param("userId"));
			if (item == p) {
				itemView.addProperty("parentId", State.str(p, "productId"));
			}
			addDetails(r.state, itemView);
			subList.add(itemView);
		}
		addDetails(r.state, v);
		v.add("subList", subList);
		JsonObject reply = StandInServer.ok();
		reply.add("productInfo", v);
		return reply;
	}

	/** The detail lists kept in "productDetails" for the product. */
	private static void addDetails(State state, JsonObject v) {
		JsonObject more = state.find("productDetails", "productId", State.str(v, "productId"));
		if (more != null) {
			for (String list : new String[] { "chapterList", "attachList", "productIntroductionPictureList" }) {
				if (more.has(list)) {
					v.add(list, more.get(list).deepCopy());
				}
			}
		}
	}

	// ------------------------------------------------------------------ comments and collections

	JsonObject commentList(StandInServer.Request r) {
		List<JsonObject> comments = r.state.findAll("comments", "productId", r.param("productId"));
		Collections.reverse(comments);
		int size = 10;
		int number = intParam(r, "pageNumber", 1);
		int from = (number - 1) * size;
		if (from >= comments.size()) {
			return StandInServer.fail("-2", comments.isEmpty() ? "暂无评论" : "没有更多评论");
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : comments.subList(from, Math.min(comments.size(), from + size))) {
			JsonObject user = r.state.user(State.str(c, "userId"));
			JsonObject item = new JsonObject();
			item.addProperty("userName", State.str(user, "userName"));
			item.addProperty("logoUrl", State.str(user, "logoUrl"));
			item.addProperty("content", State.str(c, "content"));
			item.addProperty("starNum", Float.parseFloat(State.str(c, "starNum")));
			item.addProperty("createTime", State.str(c, "createTime"));
			item.addProperty("startPage", number);
			list.add(item);
		}
		JsonObject reply = StandInServer.ok();
		reply.add("commentList", list);
		return reply;
	}

	JsonObject addComment(StandInServer.Request r) {
		if (r.state.user(r.param("userId")) == null) {
			return StandInServer.fail("-1", "请先登录");
		}
		if (r.state.find("products", "productId", r.param("productId")) == null) {
			return StandInServer.fail("-1", "资源不存在");
		}
		String content = r.param("content").trim();
		if (content.isEmpty()) {
			return StandInServer.fail("-1", "评论内容不能为空");
		}
		float star;
		try {
			star = Float.parseFloat(r.param("starNum"));
		} catch (NumberFormatException e) {
			star = -1;
		}
		if (star < 0 || star > 5) {
			return StandInServer.fail("-1", "评分不正确");
		}
		JsonObject c = new JsonObject();
		c.addProperty("userId", r.param("userId"));
		c.addProperty("productId", r.param("productId"));
		c.addProperty("starNum", star);
		c.addProperty("content", content);
		c.addProperty("createTime", State.now());
		r.state.list("comments").add(c);
		JsonObject reply = StandInServer.ok("评论成功");
		reply.addProperty("starNum", average(r.state, r.param("productId")));
		return reply;
	}

	JsonObject collect(StandInServer.Request r, boolean add) {
		String userId = r.param("userId");
		String productId = r.param("productId");
		if (r.state.user(userId) == null) {
			return StandInServer.fail("-1", "请先登录");
		}
		JsonObject existing = collectOf(r.state, userId, productId);
		if (add) {
			if (r.state.find("products", "productId", productId) == null) {
				return StandInServer.fail("-1", "资源不存在");
			}
			if (existing == null) {
				JsonObject c = new JsonObject();
				c.addProperty("userId", userId);
				c.addProperty("productId", productId);
				c.addProperty("createTime", State.now());
				r.state.list("collects").add(c);
			}
			return StandInServer.ok("收藏成功");
		}
		if (existing != null) {
			r.state.list("collects").remove(existing);
		}
		return StandInServer.ok("已取消收藏");
	}

	JsonObject myCollectList(StandInServer.Request r) {
		String type = r.param("productType");
		boolean all = type.isEmpty() || "homePage".equals(type);
		List<JsonObject> items = new ArrayList<JsonObject>();
		List<JsonObject> collects = r.state.findAll("collects", "userId", r.param("userId"));
		Collections.reverse(collects);
		for (JsonObject c : collects) {
			JsonObject p = r.state.find("products", "productId", State.str(c, "productId"));
			if (p != null && (all || type.equals(State.str(p, "productType")))) {
				items.add(p);
			}
		}
		return page(r, items, "myCollectList", r.param("userId"), "暂无收藏");
	}

	JsonObject readingInfo(StandInServer.Request r) {
		JsonObject book = r.state.find("readingBooks", "_id", r.param("bookId"));
		if (book == null) {
			return StandInServer.fail("-2", "课本资源不存在");
		}
		JsonObject reply = StandInServer.ok();
		reply.add("reading", book.deepCopy());
		return reply;
	}

	// ------------------------------------------------------------------ orders

	/** An unpaid order of the same product is reused (the app may send the request twice). */
	JsonObject createOrder(StandInServer.Request r) {
		String userId = r.param("userId");
		if (r.state.user(userId) == null) {
			return StandInServer.fail("-1", "请先登录");
		}
		JsonObject p = r.state.find("products", "productId", r.param("productId"));
		if (p == null || !onSale(p)) {
			return StandInServer.fail("-1", "产品已下架");
		}
		String productId = State.str(p, "productId");
		if (!"charge".equals(State.str(p, "productFlag")) || paid(r.state, userId, productId)) {
			return StandInServer.fail("-1", "该产品无需购买");
		}
		JsonObject order = null;
		for (JsonObject o : r.state.findAll("orders", "userId", userId)) {
			if (productId.equals(State.str(o, "productId")) && "wzf".equals(State.str(o, "orderStatus"))) {
				order = o;
			}
		}
		if (order == null) {
			order = new JsonObject();
			String id = r.state.newId("");
			order.addProperty("orderId", id);
			order.addProperty("orderCode", "OD" + id);
			order.addProperty("userId", userId);
			order.addProperty("productId", productId);
			order.addProperty("orderPrice", State.str(p, "salePrice"));
			order.addProperty("orderStatus", "wzf");
			order.addProperty("createTime", State.now());
			r.state.list("orders").add(order);
		}
		JsonObject reply = StandInServer.ok("下单成功");
		reply.addProperty("orderCode", State.str(order, "orderCode"));
		return reply;
	}

	/** Newest first, pageSize orders after lastOrderId (the id of the last order already shown). */
	JsonObject orderList(StandInServer.Request r) {
		List<JsonObject> orders = r.state.findAll("orders", "userId", r.param("userId"));
		Collections.reverse(orders);
		int from = 0;
		String last = r.param("lastOrderId");
		if (!last.isEmpty()) {
			from = orders.size();
			for (int i = 0; i < orders.size(); i++) {
				if (last.equals(State.str(orders.get(i), "orderId"))) {
					from = i + 1;
				}
			}
		}
		int size = intParam(r, "pageSize", 20);
		if (from >= orders.size()) {
			return StandInServer.fail("-2", orders.isEmpty() ? "暂无订单" : "没有更多订单");
		}
		JsonArray list = new JsonArray();
		for (JsonObject o : orders.subList(from, Math.min(orders.size(), from + size))) {
			JsonObject p = r.state.find("products", "productId", State.str(o, "productId"));
			JsonObject item = new JsonObject();
			item.addProperty("id", State.str(o, "orderId"));
			item.addProperty("orderCode", State.str(o, "orderCode"));
			item.addProperty("orderPrice", Double.parseDouble(State.str(o, "orderPrice")));
			item.addProperty("orderStatus", State.str(o, "orderStatus"));
			item.addProperty("createTime", State.str(o, "createTime"));
			for (String f : new String[] { "productId", "productCode", "productName", "productDesc", "productType" }) {
				item.addProperty(f, State.str(p, f));
			}
			list.add(item);
		}
		JsonObject reply = StandInServer.ok();
		reply.add("orderList", list);
		return reply;
	}

	// ------------------------------------------------------------------ video positions

	private static JsonObject playDataOf(State state, String userId, String videoId) {
		for (JsonObject d : state.findAll("videoPlayData", "userId", userId)) {
			if (videoId.equals(State.str(d, "videoId"))) {
				return d;
			}
		}
		return null;
	}

	JsonObject videoPlayData(StandInServer.Request r) {
		JsonObject d = playDataOf(r.state, r.param("userId"), r.param("videoId"));
		if (d == null) {
			return StandInServer.fail("-2", "没有播放记录");
		}
		JsonObject data = new JsonObject();
		data.addProperty("onlineTime", Integer.parseInt(State.str(d, "onlineTime")));
		data.addProperty("playFlag", State.str(d, "playFlag"));
		JsonObject reply = StandInServer.ok();
		reply.add("data", data);
		return reply;
	}

	JsonObject saveVideoPlayData(StandInServer.Request r) {
		if (r.state.user(r.param("userId")) == null || r.param("videoId").isEmpty()) {
			return StandInServer.fail("-1", "参数错误");
		}
		int seconds;
		try {
			seconds = Integer.parseInt(r.param("onlineTime").trim());
		} catch (NumberFormatException e) {
			return StandInServer.fail("-1", "参数错误");
		}
		JsonObject d = playDataOf(r.state, r.param("userId"), r.param("videoId"));
		if (d == null) {
			d = new JsonObject();
			d.addProperty("userId", r.param("userId"));
			d.addProperty("videoId", r.param("videoId"));
			r.state.list("videoPlayData").add(d);
		}
		d.addProperty("onlineTime", seconds);
		d.addProperty("playFlag", r.param("playFlag"));
		JsonObject reply = StandInServer.ok();
		reply.add("data", new JsonObject());
		return reply;
	}
}
