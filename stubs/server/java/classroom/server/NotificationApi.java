// Stand-in for the cloud-classroom app's backend (not the real server): notices (publish/*) and their receivers.
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * publish/save, getSendList, getAcceptList, getAcceptReplyList, getAllAcceptUserList, reply,
 * deleteChat and the receiver lookups publish/getParentsByTeacherId, getTeachersByParentId,
 * getTeachersListByStudentId (HomeworkApi answers user/queryStudentsByTeacherId for both areas).
 *
 * State: "notices" {id, senderId, title, content, attachUrl, pubTime, seq, senderDeleted};
 * "noticeAccepts" {accpetId, noticeId, senderId, receiverId, receiverRead, senderRead,
 * receiverDeleted, senderDeleted}: one per receiver, the conversation between sender and that
 * receiver; "noticeReplies" {id, accpetId, userId, content, attachUrl, chatTime, seq}.
 * A conversation's messages are the notice itself, then its replies in order; receiverRead and
 * senderRead count the messages each side has opened. The receiver's inbox holds the conversation
 * from the start, the sender's once the receiver has replied. Delete type "accept" hides a
 * conversation from the deleting side's inbox, type "send" the notice from the sender's list.
 */
public class NotificationApi implements StandInServer.Area {

	private static final String NOTICES = "notices";
	private static final String ACCEPTS = "noticeAccepts";
	private static final String REPLIES = "noticeReplies";

	/** The state seed-notification.json was merged into. */
	private State seeded;

	@Override
	public void register(StandInServer server) {
		StandInServer.Handler handler = new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				return answer(r);
			}
		};
		for (String path : new String[] { "publish/save", "publish/getSendList", "publish/getAcceptList",
				"publish/getAcceptReplyList", "publish/getAllAcceptUserList", "publish/reply", "publish/deleteChat",
				"publish/getParentsByTeacherId", "publish/getTeachersByParentId",
				"publish/getTeachersListByStudentId" }) {
			server.register(path, handler);
		}
		server.addCounter("noReadPublishInfoStuatsNum", new StandInServer.Counter() {
			@Override
			public int count(State state, String userId) {
				seed(state);
				int sum = 0;
				for (JsonObject a : inbox(state, userId)) {
					sum += unread(state, a, userId);
				}
				return sum;
			}
		});
	}

	/** Merges seed-notification.json once per state (the server loads its state after the areas register). */
	private synchronized void seed(State state) {
		if (seeded != state) {
			try {
				state.merge("/seed-notification.json");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			seeded = state;
		}
	}

	private JsonObject answer(StandInServer.Request r) {
		State s = r.state;
		seed(s);
		String path = r.path;
		if (path.equals("publish/getAllAcceptUserList")) {
			return readState(s, r);
		}
		JsonObject user = s.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		String userId = State.str(user, "userId");
		if (path.equals("publish/save")) {
			return save(s, r, userId);
		} else if (path.equals("publish/getSendList")) {
			return sendList(s, r, user);
		} else if (path.equals("publish/getAcceptList")) {
			return page(s, inbox(s, userId), r, "acceptList", userId, true);
		} else if (path.equals("publish/getAcceptReplyList")) {
			JsonObject a = s.find(ACCEPTS, "accpetId", r.param("accpetId"));
			if (a == null || !isParty(a, userId)) {
				return StandInServer.fail("-1", "消息不存在");
			}
			// opening the conversation marks every message in it read for this user
			a.addProperty(side(a, userId) + "Read", messages(s, a).size());
			return page(s, messages(s, a), r, "replyList", userId, false);
		} else if (path.equals("publish/reply")) {
			return reply(s, r, userId);
		} else if (path.equals("publish/deleteChat")) {
			return delete(s, r, userId);
		}
		return receivers(s, path, user);
	}

	// ------------------------------------------------------------------ sending

	private JsonObject save(State s, StandInServer.Request r, String userId) {
		if (r.param("title").trim().isEmpty() || r.param("content").trim().isEmpty()) {
			return StandInServer.fail("-1", "通知标题和内容不能为空");
		}
		List<String> receivers = new ArrayList<String>();
		for (String id : r.param("receiverIds").split(";")) {
			id = id.trim();
			if (id.isEmpty() || receivers.contains(id)) {
				continue;
			}
			if (s.user(id) == null || id.equals(userId)) {
				return StandInServer.fail("-1", "收件人不存在: " + id);
			}
			receivers.add(id);
		}
		if (receivers.isEmpty()) {
			return StandInServer.fail("-1", "没有选择收件人");
		}
		JsonObject n = new JsonObject();
		n.addProperty("id", s.newId("n"));
		n.addProperty("senderId", userId);
		n.addProperty("title", r.param("title").trim());
		n.addProperty("content", r.param("content").trim());
		n.addProperty("attachUrl", r.param("attachUrl"));
		n.addProperty("pubTime", State.now());
		n.addProperty("seq", s.newId(""));
		s.list(NOTICES).add(n);
		for (String id : receivers) {
			JsonObject a = new JsonObject();
			a.addProperty("accpetId", s.newId("a"));
			a.addProperty("noticeId", State.str(n, "id"));
			a.addProperty("senderId", userId);
			a.addProperty("receiverId", id);
			a.addProperty("receiverRead", 0);
			a.addProperty("senderRead", 1);
			s.list(ACCEPTS).add(a);
		}
		return StandInServer.ok("发送成功");
	}

	private JsonObject reply(State s, StandInServer.Request r, String userId) {
		JsonObject a = s.find(ACCEPTS, "accpetId", r.param("accpetId"));
		if (a == null || !isParty(a, userId)) {
			return StandInServer.fail("-1", "消息不存在");
		}
		if (r.param("content").trim().isEmpty() && r.param("attachUrl").trim().isEmpty()) {
			return StandInServer.fail("-1", "请输入内容");
		}
		JsonObject m = new JsonObject();
		m.addProperty("id", s.newId("r"));
		m.addProperty("accpetId", State.str(a, "accpetId"));
		m.addProperty("userId", userId);
		m.addProperty("content", r.param("content"));
		m.addProperty("attachUrl", r.param("attachUrl"));
		m.addProperty("chatTime", State.now());
		m.addProperty("seq", s.newId(""));
		s.list(REPLIES).add(m);
		// the writer has seen the whole conversation
		a.addProperty(side(a, userId) + "Read", messages(s, a).size());
		return StandInServer.ok("回复成功");
	}

	private JsonObject delete(State s, StandInServer.Request r, String userId) {
		String type = r.param("type");
		if (type.equals("send")) {
			JsonObject n = s.find(NOTICES, "id", r.param("id"));
			if (n == null || !State.str(n, "senderId").equals(userId)) {
				return StandInServer.fail("-1", "通知不存在");
			}
			n.addProperty("senderDeleted", true);
			return StandInServer.ok("删除成功");
		} else if (type.equals("accept")) {
			JsonObject a = s.find(ACCEPTS, "accpetId", r.param("id"));
			if (a == null || !isParty(a, userId)) {
				return StandInServer.fail("-1", "消息不存在");
			}
			a.addProperty(side(a, userId) + "Deleted", true);
			return StandInServer.ok("删除成功");
		}
		return StandInServer.fail("-1", "未知的删除类型");
	}

	// ------------------------------------------------------------------ lists

	private JsonObject sendList(State s, StandInServer.Request r, JsonObject user) {
		String keyword = r.param("keyword").trim();
		List<JsonObject> sent = new ArrayList<JsonObject>();
		for (JsonObject n : s.findAll(NOTICES, "senderId", State.str(user, "userId"))) {
			if (!bool(n, "senderDeleted") && (State.str(n, "title").contains(keyword)
					|| State.str(n, "content").contains(keyword))) {
				sent.add(0, n);
			}
		}
		return page(s, sent, r, "sendList", State.str(user, "userId"), false);
	}

	/** The conversations in the user's inbox, the latest message first. */
	private static List<JsonObject> inbox(final State s, String userId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : s.list(ACCEPTS)) {
			JsonObject a = e.getAsJsonObject();
			if (!isParty(a, userId) || bool(a, side(a, userId) + "Deleted")) {
				continue;
			}
			JsonObject n = s.find(NOTICES, "id", State.str(a, "noticeId"));
			boolean receiver = side(a, userId).equals("receiver");
			if (n != null && (receiver || messages(s, a).size() > 1)) {
				list.add(a);
			}
		}
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject x, JsonObject y) {
				return seq(last(s, y)) - seq(last(s, x));
			}
		});
		return list;
	}

	/** A page of items (20 unless pageSize says otherwise) in the shape the app reads; -2 when the page is empty. */
	private static JsonObject page(State s, List<JsonObject> items, StandInServer.Request r, String key, String userId,
			boolean inbox) {
		int size = number(r.param("pageSize"), 20);
		int pageNumber = Math.max(1, number(r.param("pageNumber"), 1));
		int totalPage = (items.size() + size - 1) / size;
		if (pageNumber > totalPage) {
			return StandInServer.fail("-2", items.isEmpty() ? "没有消息" : "没有更多消息");
		}
		JsonArray array = new JsonArray();
		for (JsonObject o : items.subList((pageNumber - 1) * size, Math.min(items.size(), pageNumber * size))) {
			if (key.equals("sendList")) {
				array.add(sent(s, o));
			} else if (inbox) {
				array.add(chat(s, State.str(o, "accpetId"), last(s, o), other(o, userId), unread(s, o, userId)));
			} else {
				array.add(chat(s, State.str(o, "id"), o, State.str(o, "userId"), 0));
			}
		}
		JsonObject reply = StandInServer.ok();
		reply.add(key, array);
		reply.addProperty("pageNumber", pageNumber);
		reply.addProperty("totalPage", totalPage);
		return reply;
	}

	private static JsonObject sent(State s, JsonObject n) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "id", "title", "content", "pubTime", "attachUrl" }) {
			o.addProperty(f, State.str(n, f));
		}
		o.addProperty("userName", State.str(s.user(State.str(n, "senderId")), "userName"));
		return o;
	}

	/** A NotificationChatBean: message m of a conversation, shown as by userId. */
	private static JsonObject chat(State s, String id, JsonObject m, String userId, int noReadNums) {
		JsonObject u = s.user(userId);
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("accpetId", State.str(m, "accpetId"));
		o.addProperty("userId", userId);
		o.addProperty("content", State.str(m, "content"));
		o.addProperty("chatTime", State.str(m, "chatTime"));
		o.addProperty("attachUrl", State.str(m, "attachUrl"));
		o.addProperty("userName", State.str(u, "userName"));
		o.addProperty("logoUrl", State.str(u, "logoUrl"));
		o.addProperty("smallLogoUrl", State.str(u, "logoUrl"));
		o.addProperty("isSystem", "0");
		o.addProperty("noReadNums", noReadNums);
		return o;
	}

	/** The conversation's messages in order: the notice (as a message by its sender), then the replies. */
	private static List<JsonObject> messages(State s, JsonObject a) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		JsonObject n = s.find(NOTICES, "id", State.str(a, "noticeId"));
		JsonObject first = new JsonObject();
		first.addProperty("id", State.str(n, "id"));
		first.addProperty("accpetId", State.str(a, "accpetId"));
		first.addProperty("userId", State.str(n, "senderId"));
		first.addProperty("content", State.str(n, "title") + "\n" + State.str(n, "content"));
		first.addProperty("attachUrl", State.str(n, "attachUrl"));
		first.addProperty("chatTime", State.str(n, "pubTime"));
		first.addProperty("seq", State.str(n, "seq"));
		list.add(first);
		list.addAll(s.findAll(REPLIES, "accpetId", State.str(a, "accpetId")));
		return list;
	}

	private static JsonObject last(State s, JsonObject a) {
		List<JsonObject> m = messages(s, a);
		return m.get(m.size() - 1);
	}

	/** Messages of conversation a that userId has not opened and did not write. */
	private static int unread(State s, JsonObject a, String userId) {
		List<JsonObject> m = messages(s, a);
		int count = 0;
		for (int i = number(State.str(a, side(a, userId) + "Read"), 0); i < m.size(); i++) {
			if (!State.str(m.get(i), "userId").equals(userId)) {
				count++;
			}
		}
		return count;
	}

	/** Each receiver of a notice: readedList (status "1", opened it) and noReadList (status "0"). */
	private static JsonObject readState(State s, StandInServer.Request r) {
		JsonObject n = s.find(NOTICES, "id", r.param("notificationId"));
		if (n == null) {
			return StandInServer.fail("-1", "通知不存在");
		}
		JsonArray read = new JsonArray();
		JsonArray noRead = new JsonArray();
		for (JsonObject a : s.findAll(ACCEPTS, "noticeId", State.str(n, "id"))) {
			boolean opened = number(State.str(a, "receiverRead"), 0) > 0;
			JsonObject o = new JsonObject();
			o.addProperty("userName", State.str(s.user(State.str(a, "receiverId")), "userName"));
			o.addProperty("status", opened ? "1" : "0");
			(opened ? read : noRead).add(o);
		}
		JsonObject reply = StandInServer.ok();
		reply.add("readedList", read);
		reply.add("noReadList", noRead);
		return reply;
	}

	// ------------------------------------------------------------------ receivers

	/**
	 * Receivers by the path the app's GetGroupAndClass picks; exactly one list is sent, since the
	 * app takes only a missing key as empty: classList (the parents of each of the teacher's
	 * classes), kidsList (each child's teachers) for a parent, myTeacherList (the class's teachers)
	 * for a student. -2 when there is no class or child.
	 */
	private JsonObject receivers(State s, String path, JsonObject user) {
		String userId = State.str(user, "userId");
		String key;
		JsonArray groups = new JsonArray();
		if (path.equals("publish/getParentsByTeacherId")) {
			key = "classList";
			for (JsonObject c : teacherClasses(s, user, "", "")) {
				List<JsonObject> parents = new ArrayList<JsonObject>();
				for (JsonObject student : students(s, c)) {
					for (JsonObject b : s.findAll("bindings", "studentId", State.str(student, "userId"))) {
						JsonObject parent = s.user(State.str(b, "parentId"));
						if (parent != null && !parents.contains(parent)) {
							parents.add(parent);
						}
					}
				}
				add(groups, c, State.str(c, "className"), parents);
			}
		} else if (path.equals("publish/getTeachersByParentId")) {
			key = "kidsList";
			for (JsonObject b : s.findAll("bindings", "parentId", userId)) {
				JsonObject kid = s.user(State.str(b, "studentId"));
				JsonObject c = s.find("classes", "classId", State.str(kid, "classId"));
				if (c != null) {
					add(groups, c, State.str(kid, "userName"), teachersOf(s, State.str(c, "classId")));
				}
			}
		} else {
			key = "myTeacherList";
			JsonObject c = s.find("classes", "classId", State.str(user, "classId"));
			if (c != null) {
				add(groups, c, State.str(c, "className"), teachersOf(s, State.str(c, "classId")));
			}
		}
		if (groups.size() == 0) {
			return StandInServer.fail("-2", "没有查询到收件人");
		}
		JsonObject reply = StandInServer.ok();
		reply.add(key, groups);
		return reply;
	}

	private static List<JsonObject> students(State s, JsonObject c) {
		List<JsonObject> students = new ArrayList<JsonObject>();
		for (JsonObject u : s.findAll("users", "classId", State.str(c, "classId"))) {
			if (State.str(u, "userType").equals("student")) {
				students.add(u);
			}
		}
		return students;
	}

	/** The teacher's distinct classes, filtered by grade and discipline when given. */
	private static List<JsonObject> teacherClasses(State s, JsonObject teacher, String grade, String discipline) {
		Map<String, JsonObject> classes = new LinkedHashMap<String, JsonObject>();
		JsonElement tc = teacher.get("teacherClasses");
		if (tc != null && tc.isJsonArray()) {
			for (JsonElement e : tc.getAsJsonArray()) {
				JsonObject c = s.find("classes", "classId", State.str(e.getAsJsonObject(), "classId"));
				if (c != null && (grade.isEmpty() || grade.equals(State.str(c, "grade")))
						&& (discipline.isEmpty() || discipline.equals(State.str(e.getAsJsonObject(), "disciplineCode")))) {
					classes.put(State.str(c, "classId"), c);
				}
			}
		}
		return new ArrayList<JsonObject>(classes.values());
	}

	private static List<JsonObject> teachersOf(State s, String classId) {
		List<JsonObject> teachers = new ArrayList<JsonObject>();
		for (JsonObject t : s.findAll("users", "userType", "teacher")) {
			JsonElement tc = t.get("teacherClasses");
			if (tc != null && tc.toString().contains("\"" + classId + "\"")) {
				teachers.add(t);
			}
		}
		return teachers;
	}

	/** Appends a GroupAndClassBean {classId, className, groupId, groupName, userList} and returns it. */
	private static JsonObject add(JsonArray list, JsonObject c, String name, List<JsonObject> users) {
		JsonObject item = new JsonObject();
		item.addProperty("classId", State.str(c, "classId"));
		item.addProperty("className", name);
		item.addProperty("groupId", "");
		item.addProperty("groupName", "");
		JsonArray members = new JsonArray();
		for (JsonObject u : users) {
			JsonObject m = new JsonObject();
			m.addProperty("userId", State.str(u, "userId"));
			m.addProperty("userName", State.str(u, "userName"));
			m.addProperty("logoUrl", State.str(u, "logoUrl"));
			m.addProperty("classId", State.str(c, "classId"));
			m.addProperty("groupId", "");
			m.addProperty("status", "");
			members.add(m);
		}
		item.add("userList", members);
		list.add(item);
		return item;
	}

	// ------------------------------------------------------------------ small helpers

	private static boolean isParty(JsonObject a, String userId) {
		return State.str(a, "receiverId").equals(userId) || State.str(a, "senderId").equals(userId);
	}

	/** "receiver" or "sender": the side userId takes in conversation a. */
	private static String side(JsonObject a, String userId) {
		return State.str(a, "receiverId").equals(userId) ? "receiver" : "sender";
	}

	private static String other(JsonObject a, String userId) {
		return State.str(a, side(a, userId).equals("receiver") ? "senderId" : "receiverId");
	}

	private static boolean bool(JsonObject o, String field) {
		return State.str(o, field).equals("true");
	}

	private static int seq(JsonObject o) {
		return number(State.str(o, "seq"), 0);
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
