// Stand-in for the cloud-classroom app's backend (not the real server): the friends circle (circle/*).
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * circle/getAllCircleList, getShareCircleList, getFriendSendInfoList, getFriendSendInfoListByUserId,
 * getFriendSendInfoListById, getTopList, getFriendReplyMeInfoList, savaFriendSendInfo,
 * savaFriendReplyInfo, savaFriendPraiseInfo, updateEssenceFlag, updateTopFlag, deleteTie,
 * saveFriendFollowInfo. Other users' profiles are AccountApi's user/queryUserInfoById.
 *
 * State: "circles" {id, title, content, lableText (the group it is listed under), logoUrl, classId
 * ("" = open to all; else its class's students, teachers and the students' parents), creator,
 * createTime, followers [userId]}; "circlePosts" {id, circleId, userId, content, attachUrl
 * (attachment JSON text), createTime, seq, essenceFlag, topFlag, likes [userId], objectId,
 * shareType ("homework"/"product"), homeWorkDetail | productResource (copied when shared)};
 * "circleReplies" {id, friendId (the post), circleId, userId, content, parentId (the reply
 * answered), createTime, seq, read (by the post's author)}. A reply by someone else is unread for
 * the post's author until circle/getFriendReplyMeInfoList lists it; the home badge replyMeInfoNums
 * counts them. A like toggles (once per user). The circle's creator and the teachers of its class
 * may pin and mark essence (both only set the flag, as the app only ever shows them set).
 * Requests that name no viewer (myUserId) are answered for the user whose session signed them.
 */
public class CircleApi implements StandInServer.Area {

	private static final String CIRCLES = "circles";
	private static final String POSTS = "circlePosts";
	private static final String REPLIES = "circleReplies";
	private static final int PAGE_SIZE = 10;

	/** The state seed-circle.json was merged into. */
	private State seeded;

	@Override
	public void register(StandInServer server) {
		if (server.state() != null) {
			seed(server.state());
		}
		for (final String path : new String[] { "getAllCircleList", "getShareCircleList", "getFriendSendInfoList",
				"getFriendSendInfoListByUserId", "getFriendSendInfoListById", "getTopList", "getFriendReplyMeInfoList",
				"savaFriendSendInfo", "savaFriendReplyInfo", "savaFriendPraiseInfo", "updateEssenceFlag",
				"updateTopFlag", "deleteTie", "saveFriendFollowInfo" }) {
			server.register("circle/" + path, new StandInServer.Handler() {
				@Override
				public JsonObject handle(StandInServer.Request r) {
					seed(r.state);
					return answer(path, r);
				}
			});
		}
		server.addCounter("replyMeInfoNums", new StandInServer.Counter() {
			@Override
			public int count(State state, String userId) {
				seed(state);
				int n = 0;
				for (JsonObject reply : repliesToMe(state, userId)) {
					n += State.str(reply, "read").equals("true") ? 0 : 1;
				}
				return n;
			}
		});
	}

	/** Merges seed-circle.json once per state (on the first request where the state comes after the areas). */
	private synchronized void seed(State state) {
		if (seeded != state) {
			try {
				state.merge("/seed-circle.json");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			seeded = state;
		}
	}

	private JsonObject answer(String path, StandInServer.Request r) {
		State s = r.state;
		if (path.equals("getFriendSendInfoListById")) {
			// the app sends the post's id under circleId
			return postWithReplies(s, r, s.find(POSTS, "id", r.param("circleId")));
		} else if (path.equals("getFriendSendInfoList")) {
			return feed(s, r);
		} else if (path.equals("getFriendSendInfoListByUserId")) {
			return userPosts(s, r);
		}
		JsonObject user = s.user(r.param("userId"));
		if (path.equals("getAllCircleList") || path.equals("getShareCircleList")) {
			return circleGroups(s, user);
		} else if (path.equals("getTopList")) {
			List<JsonObject> top = new ArrayList<JsonObject>();
			for (JsonObject p : newestFirst(s, POSTS)) {
				if (State.str(p, "topFlag").equals("1") && canSee(s, s.find(CIRCLES, "id", State.str(p, "circleId")), user)) {
					top.add(p);
				}
			}
			JsonObject reply = StandInServer.ok();
			reply.add("topList", posts(s, top, State.str(user, "userId")));
			return reply;
		}
		if (user == null) {
			return StandInServer.fail("-1", "请先登录");
		}
		String userId = State.str(user, "userId");
		if (path.equals("getFriendReplyMeInfoList")) {
			return repliesToMe(s, r, userId);
		} else if (path.equals("savaFriendSendInfo")) {
			return publish(s, r, user);
		} else if (path.equals("savaFriendReplyInfo")) {
			return reply(s, r, userId);
		} else if (path.equals("deleteTie")) {
			return delete(s, r, userId);
		} else if (path.equals("saveFriendFollowInfo")) {
			JsonObject circle = s.find(CIRCLES, "id", r.param("circleId"));
			if (circle == null || !canSee(s, circle, user)) {
				return StandInServer.fail("-1", "学习圈不存在");
			}
			JsonArray followers = array(circle, "followers");
			followers.remove(new com.google.gson.JsonPrimitive(userId));
			if (r.param("follow").equals("1")) {
				followers.add(userId);
			}
			return StandInServer.ok(r.param("follow").equals("1") ? "关注成功" : "已取消关注");
		}
		JsonObject post = s.find(POSTS, "id", r.param("friendId"));
		if (post == null) {
			return StandInServer.fail("-1", "该帖子已被删除");
		}
		if (path.equals("savaFriendPraiseInfo")) {
			JsonArray likes = array(post, "likes");
			boolean liked = likes.remove(new com.google.gson.JsonPrimitive(userId));
			if (!liked) {
				likes.add(userId);
			}
			JsonObject info = new JsonObject();
			info.addProperty("praiseNums", likes.size());
			info.addProperty("markStatus", liked ? "0" : "1");
			JsonObject reply = StandInServer.ok();
			reply.add("praiseNumsAndmarkStatus", info);
			return reply;
		}
		// updateEssenceFlag, updateTopFlag
		if (!canManage(s, s.find(CIRCLES, "id", State.str(post, "circleId")), user)) {
			return StandInServer.fail("-1", "您没有权限");
		}
		post.addProperty(path.equals("updateTopFlag") ? "topFlag" : "essenceFlag", "1");
		return StandInServer.ok(path.equals("updateTopFlag") ? "置顶成功" : "加精成功");
	}

	// ------------------------------------------------------------------ circles

	/** The circles the user can see, grouped by lableText: titleList [{title, logoUrl, circleList}]. */
	private JsonObject circleGroups(State s, JsonObject user) {
		Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
		for (JsonElement e : s.list(CIRCLES)) {
			JsonObject c = e.getAsJsonObject();
			if (!canSee(s, c, user)) {
				continue;
			}
			String group = State.str(c, "lableText");
			if (!groups.containsKey(group)) {
				groups.put(group, new JsonArray());
			}
			JsonObject brief = new JsonObject();
			for (String f : new String[] { "id", "logoUrl", "title", "content", "createTime", "creator", "lableText" }) {
				brief.addProperty(f, State.str(c, f));
			}
			brief.addProperty("follow", follows(c, State.str(user, "userId")) ? "1" : "0");
			brief.addProperty("peopleNums", array(c, "followers").size());
			groups.get(group).add(brief);
		}
		if (groups.isEmpty()) {
			return StandInServer.fail("-2", "没有学习圈");
		}
		JsonArray titleList = new JsonArray();
		for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
			JsonObject group = new JsonObject();
			group.addProperty("title", g.getKey());
			group.addProperty("logoUrl", "");
			group.add("circleList", g.getValue());
			titleList.add(group);
		}
		JsonObject reply = StandInServer.ok();
		reply.add("titleList", titleList);
		return reply;
	}

	/** Open circles for everyone; a class's circle for its students, their parents and its teachers. */
	private static boolean canSee(State s, JsonObject circle, JsonObject user) {
		if (circle == null) {
			return false;
		}
		String classId = State.str(circle, "classId");
		return classId.isEmpty() || user != null && classIds(s, user).contains(classId);
	}

	private static boolean canManage(State s, JsonObject circle, JsonObject user) {
		if (circle == null || user == null) {
			return false;
		}
		return State.str(circle, "creator").equals(State.str(user, "userId"))
				|| State.str(user, "userType").equals("teacher") && classIds(s, user).contains(State.str(circle, "classId"));
	}

	private static List<String> classIds(State s, JsonObject user) {
		List<String> ids = new ArrayList<String>();
		ids.add(State.str(user, "classId"));
		JsonElement tc = user.get("teacherClasses");
		if (tc != null && tc.isJsonArray()) {
			for (JsonElement e : tc.getAsJsonArray()) {
				ids.add(State.str(e.getAsJsonObject(), "classId"));
			}
		}
		for (JsonObject b : s.findAll("bindings", "parentId", State.str(user, "userId"))) {
			ids.add(State.str(s.user(State.str(b, "studentId")), "classId"));
		}
		ids.remove("");
		return ids;
	}

	private static boolean follows(JsonObject circle, String userId) {
		for (JsonElement e : array(circle, "followers")) {
			if (e.getAsString().equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject power(State s, JsonObject circle, JsonObject viewer) {
		String manage = canManage(s, circle, viewer) ? "1" : "0";
		JsonObject power = new JsonObject();
		power.addProperty("topFlag", manage);
		power.addProperty("essenceFlag", manage);
		power.addProperty("posting", canSee(s, circle, viewer) ? "1" : "0");
		return power;
	}

	// ------------------------------------------------------------------ posts

	/** One circle's posts (circleId), or those of the circles the viewer follows. */
	private JsonObject feed(State s, StandInServer.Request r) {
		JsonObject viewer = viewer(s, r);
		String viewerId = State.str(viewer, "userId");
		JsonObject circle = null;
		if (!r.param("circleId").isEmpty()) {
			circle = s.find(CIRCLES, "id", r.param("circleId"));
			if (!canSee(s, circle, viewer)) {
				return StandInServer.fail("-1", "学习圈不存在");
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		List<JsonObject> top = new ArrayList<JsonObject>();
		int today = 0;
		for (JsonObject p : newestFirst(s, POSTS)) {
			JsonObject c = s.find(CIRCLES, "id", State.str(p, "circleId"));
			if (circle != null ? c == circle : c != null && follows(c, viewerId) && canSee(s, c, viewer)) {
				list.add(p);
				if (State.str(p, "topFlag").equals("1")) {
					top.add(p);
				}
				if (State.str(p, "createTime").startsWith(State.now().substring(0, 10))) {
					today++;
				}
			}
		}
		JsonObject reply = page(s, r, list, viewerId);
		if (reply.has("resultCode")) {
			return reply;
		}
		JsonObject info = new JsonObject();
		info.addProperty("toDayNewsNums", today);
		info.add("friendSendInfoList", reply.remove("friendSendInfoList"));
		info.add("topList", posts(s, top, viewerId));
		reply.add("friendSendInfo", info);
		if (circle != null) {
			reply.add("powerMap", power(s, circle, viewer));
		}
		return withCode(reply);
	}

	/** A user's posts (userId), newest first. */
	private JsonObject userPosts(State s, StandInServer.Request r) {
		if (s.user(r.param("userId")) == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		JsonObject viewer = viewer(s, r);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : newestFirst(s, POSTS)) {
			if (State.str(p, "userId").equals(r.param("userId"))
					&& canSee(s, s.find(CIRCLES, "id", State.str(p, "circleId")), viewer)) {
				list.add(p);
			}
		}
		return withCode(page(s, r, list, State.str(viewer, "userId")));
	}

	/** The page of posts as friendSendInfoList with pageNumber and totalPage, or "-2" when empty. */
	private JsonObject page(State s, StandInServer.Request r, List<JsonObject> list, String viewerId) {
		int page = pageNumber(r);
		int from = (page - 1) * PAGE_SIZE;
		if (from >= list.size()) {
			return StandInServer.fail("-2", list.isEmpty() ? "暂无新鲜事" : "没有更多新鲜事");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("pageNumber", page);
		reply.addProperty("totalPage", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		reply.add("friendSendInfoList", posts(s, list.subList(from, Math.min(from + PAGE_SIZE, list.size())), viewerId));
		return reply;
	}

	private static JsonObject withCode(JsonObject reply) {
		if (!reply.has("resultCode")) {
			JsonObject ok = StandInServer.ok();
			for (Map.Entry<String, JsonElement> e : reply.entrySet()) {
				ok.add(e.getKey(), e.getValue());
			}
			return ok;
		}
		return reply;
	}

	/** The post with a page of its replies (oldest first). */
	private JsonObject postWithReplies(State s, StandInServer.Request r, JsonObject post) {
		if (post == null) {
			return StandInServer.fail("-2", "该帖子已被删除");
		}
		JsonObject viewer = viewer(s, r);
		List<JsonObject> replies = replies(s, State.str(post, "id"));
		int page = pageNumber(r);
		int from = Math.min((page - 1) * PAGE_SIZE, replies.size());
		JsonArray replyList = new JsonArray();
		for (JsonObject reply : replies.subList(from, Math.min(from + PAGE_SIZE, replies.size()))) {
			replyList.add(replyOut(s, reply));
		}
		List<JsonObject> one = new ArrayList<JsonObject>();
		one.add(post);
		JsonArray list = posts(s, one, State.str(viewer, "userId"));
		list.get(0).getAsJsonObject().add("friendReplyInfoList", replyList);
		JsonObject reply = StandInServer.ok();
		reply.addProperty("pageNumber", page);
		reply.addProperty("totalPage", (replies.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		reply.add("friendSendInfoList", list);
		reply.add("powerMap", power(s, s.find(CIRCLES, "id", State.str(post, "circleId")), viewer));
		return reply;
	}

	/** Posts as the app's FriendsCirclrBlogBean; markStatus "1" when the viewer likes it. */
	private static JsonArray posts(State s, List<JsonObject> list, String viewerId) {
		JsonArray out = new JsonArray();
		for (JsonObject p : list) {
			JsonObject author = s.user(State.str(p, "userId"));
			JsonObject o = new JsonObject();
			for (String f : new String[] { "id", "circleId", "userId", "content", "createTime", "attachUrl", "essenceFlag",
					"topFlag", "objectId", "shareType" }) {
				o.addProperty(f, State.str(p, f));
			}
			o.addProperty("userName", State.str(author, "userName"));
			o.addProperty("logoUrl", State.str(author, "logoUrl"));
			o.addProperty("sex", State.str(author, "userSex"));
			o.addProperty("schoolId", State.str(author, "schoolId"));
			o.addProperty("className", State.str(s.find("classes", "classId", State.str(author, "classId")), "className"));
			o.addProperty("title", State.str(s.find(CIRCLES, "id", State.str(p, "circleId")), "title"));
			JsonArray likes = array(p, "likes");
			o.addProperty("praiseNums", likes.size());
			o.addProperty("markStatus", likes.contains(new com.google.gson.JsonPrimitive(viewerId)) ? "1" : "0");
			o.addProperty("replyNums", replies(s, State.str(p, "id")).size());
			for (String f : new String[] { "homeWorkDetail", "productResource" }) {
				if (p.has(f)) {
					o.add(f, p.get(f));
				}
			}
			out.add(o);
		}
		return out;
	}

	private JsonObject publish(State s, StandInServer.Request r, JsonObject user) {
		JsonObject circle = s.find(CIRCLES, "id", r.param("circleId"));
		if (!canSee(s, circle, user)) {
			return StandInServer.fail("-1", "学习圈不存在");
		}
		String content = r.param("content").trim();
		String shareType = r.param("shareType");
		JsonObject post = new JsonObject();
		if (shareType.equals("homework")) {
			JsonObject detail = homework(s, r.param("targetId"));
			if (detail == null) {
				return StandInServer.fail("-1", "作业不存在");
			}
			post.add("homeWorkDetail", detail);
		} else if (shareType.equals("product")) {
			JsonObject product = s.find("products", "productId", r.param("targetId"));
			if (product == null) {
				return StandInServer.fail("-1", "资源不存在");
			}
			post.add("productResource", product.deepCopy());
		} else if (!shareType.isEmpty()) {
			return StandInServer.fail("-1", "不支持的分享类型");
		} else if (content.isEmpty() && !hasAttachment(r.param("attachUrl"))) {
			return StandInServer.fail("-1", "请输入内容");
		}
		post.addProperty("id", s.newId("f"));
		post.addProperty("circleId", State.str(circle, "id"));
		post.addProperty("userId", State.str(user, "userId"));
		post.addProperty("content", content);
		post.addProperty("attachUrl", shareType.isEmpty() ? r.param("attachUrl") : "");
		post.addProperty("createTime", State.now());
		post.addProperty("seq", Integer.parseInt(s.newId("")));
		post.addProperty("essenceFlag", "0");
		post.addProperty("topFlag", "0");
		post.add("likes", new JsonArray());
		post.addProperty("objectId", shareType.isEmpty() ? "" : r.param("targetId"));
		post.addProperty("shareType", shareType);
		s.list(POSTS).add(post);
		return StandInServer.ok(shareType.isEmpty() ? "发表成功" : "分享成功");
	}

	/** The attachment JSON text names at least one uploaded file. */
	private static boolean hasAttachment(String attachUrl) {
		try {
			for (JsonElement e : JsonParser.parseString(attachUrl).getAsJsonArray()) {
				if (!State.str(e.getAsJsonObject(), "url").isEmpty()) {
					return true;
				}
			}
		} catch (Exception e) {
			// not an attachment list
		}
		return false;
	}

	/** A homework record (homework area's "homeworkRecords" with its "tasks") as HomeWorkDetailBean. */
	private static JsonObject homework(State s, String recordId) {
		JsonObject rec = s.find("homeworkRecords", "recordId", recordId);
		if (rec == null) {
			return null;
		}
		JsonObject task = s.find("tasks", "taskId", State.str(rec, "taskId"));
		JsonObject o = new JsonObject();
		for (String f : new String[] { "taskId", "title", "content", "taskType", "disciplineCode" }) {
			o.addProperty(f, State.str(task, f));
		}
		for (String f : new String[] { "recordId", "studentId", "textContent", "status", "score", "replyContent" }) {
			o.addProperty(f, State.str(rec, f));
		}
		o.addProperty("studentName", State.str(s.user(State.str(rec, "studentId")), "userName"));
		o.addProperty("taskAttachBeanList", State.str(task, "attachUrl"));
		o.addProperty("studentAttachBeanList", State.str(rec, "attachUrl"));
		o.addProperty("teacherAttachBeanList", State.str(rec, "replyAttachUrl"));
		return o;
	}

	// ------------------------------------------------------------------ replies

	private JsonObject reply(State s, StandInServer.Request r, String userId) {
		JsonObject post = s.find(POSTS, "id", r.param("friendId"));
		if (post == null) {
			return StandInServer.fail("-1", "该帖子已被删除");
		}
		String content = r.param("content").trim();
		if (content.isEmpty()) {
			return StandInServer.fail("-1", "请输入回复内容");
		}
		String parentId = r.param("parentId");
		JsonObject parent = s.find(REPLIES, "id", parentId);
		if (!parentId.isEmpty() && (parent == null || !State.str(parent, "friendId").equals(State.str(post, "id")))) {
			return StandInServer.fail("-1", "该回复已被删除");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("id", s.newId("r"));
		reply.addProperty("friendId", State.str(post, "id"));
		reply.addProperty("circleId", State.str(post, "circleId"));
		reply.addProperty("userId", userId);
		reply.addProperty("content", content);
		reply.addProperty("attachUrl", "");
		reply.addProperty("parentId", parentId);
		reply.addProperty("createTime", State.now());
		reply.addProperty("seq", Integer.parseInt(s.newId("")));
		reply.addProperty("read", userId.equals(State.str(post, "userId")));
		s.list(REPLIES).add(reply);
		JsonObject answer = StandInServer.ok("回复成功");
		answer.addProperty("replyNums", replies(s, State.str(post, "id")).size());
		return answer;
	}

	/** Replies to the user's posts by others, newest first; the page listed is marked read. */
	private JsonObject repliesToMe(State s, StandInServer.Request r, String userId) {
		List<JsonObject> list = repliesToMe(s, userId);
		int page = pageNumber(r);
		int from = (page - 1) * PAGE_SIZE;
		if (from >= list.size()) {
			return StandInServer.fail("-2", list.isEmpty() ? "暂无回复我的消息" : "没有更多消息");
		}
		JsonArray out = new JsonArray();
		for (JsonObject reply : list.subList(from, Math.min(from + PAGE_SIZE, list.size()))) {
			reply.addProperty("read", true);
			JsonObject o = replyOut(s, reply);
			o.addProperty("friendId", State.str(reply, "friendId"));
			o.addProperty("circleId", State.str(reply, "circleId"));
			o.addProperty("friendContent", State.str(s.find(POSTS, "id", State.str(reply, "friendId")), "content"));
			out.add(o);
		}
		JsonObject answer = StandInServer.ok();
		answer.addProperty("pageNumber", page);
		answer.addProperty("totalPage", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		answer.add("replyMeInfo", out);
		return answer;
	}

	private static List<JsonObject> repliesToMe(State s, String userId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject reply : newestFirst(s, REPLIES)) {
			JsonObject post = s.find(POSTS, "id", State.str(reply, "friendId"));
			if (post != null && State.str(post, "userId").equals(userId) && !State.str(reply, "userId").equals(userId)) {
				list.add(reply);
			}
		}
		return list;
	}

	/** The post's replies, oldest first. */
	private static List<JsonObject> replies(State s, String postId) {
		List<JsonObject> list = s.findAll(REPLIES, "friendId", postId);
		Collections.sort(list, BY_SEQ);
		return list;
	}

	/** A reply as FriendsCirclrBlogReplayBean; puserName is the author of the reply it answers. */
	private static JsonObject replyOut(State s, JsonObject reply) {
		JsonObject author = s.user(State.str(reply, "userId"));
		JsonObject parent = s.find(REPLIES, "id", State.str(reply, "parentId"));
		JsonObject o = new JsonObject();
		for (String f : new String[] { "id", "userId", "content", "createTime", "attachUrl" }) {
			o.addProperty(f, State.str(reply, f));
		}
		o.addProperty("userName", State.str(author, "userName"));
		o.addProperty("logoUrl", State.str(author, "logoUrl"));
		o.addProperty("puserName", parent == null ? "" : State.str(s.user(State.str(parent, "userId")), "userName"));
		return o;
	}

	/** type "send": the user's own post with its replies; type "reply": the user's own reply. */
	private JsonObject delete(State s, StandInServer.Request r, String userId) {
		boolean post = r.param("type").equals("send");
		JsonObject item = s.find(post ? POSTS : REPLIES, "id", r.param("id"));
		if (item == null) {
			return StandInServer.fail("-1", post ? "该帖子已被删除" : "该回复已被删除");
		}
		if (!State.str(item, "userId").equals(userId)) {
			return StandInServer.fail("-1", post ? "只能删除自己的帖子" : "只能删除自己的回复");
		}
		s.list(post ? POSTS : REPLIES).remove(item);
		if (post) {
			for (Iterator<JsonElement> it = s.list(REPLIES).iterator(); it.hasNext();) {
				if (State.str(it.next().getAsJsonObject(), "friendId").equals(r.param("id"))) {
					it.remove();
				}
			}
		}
		return StandInServer.ok("删除成功");
	}

	// ------------------------------------------------------------------ helpers

	private static final Comparator<JsonObject> BY_SEQ = new Comparator<JsonObject>() {
		@Override
		public int compare(JsonObject a, JsonObject b) {
			return Long.compare(a.get("seq").getAsLong(), b.get("seq").getAsLong());
		}
	};

	private static List<JsonObject> newestFirst(State s, String name) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : s.list(name)) {
			list.add(e.getAsJsonObject());
		}
		Collections.sort(list, Collections.reverseOrder(BY_SEQ));
		return list;
	}

	private static int pageNumber(StandInServer.Request r) {
		try {
			return Math.max(1, Integer.parseInt(r.param("pageNumber")));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static JsonArray array(JsonObject o, String field) {
		JsonElement e = o.get(field);
		if (e == null || !e.isJsonArray()) {
			JsonArray a = new JsonArray();
			o.add(field, a);
			return a;
		}
		return e.getAsJsonArray();
	}

	/** myUserId when given, else the user whose session signed the request (null when none). */
	private static JsonObject viewer(State s, StandInServer.Request r) {
		JsonObject user = s.user(r.param("myUserId"));
		if (user != null) {
			return user;
		}
		for (JsonElement e : s.list("users")) {
			if (s.signedBy(e.getAsJsonObject(), r.params)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
