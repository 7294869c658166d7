// Stand-in for the cloud-classroom app's backend (not the real server): homework tasks, questions and records.
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Homework: task/*, record/*, survey/saveItemOption and survey/deleteSurveyItem, plus the homework
 * pickers user/queryStudentsByTeacherId (also the notices' teacher-to-students form),
 * source/sourceList, task/catalogList and user/queryDicGroupByStu. Keys are those GetWebData sends.
 *
 * State: "tasks" {taskId, userId (publisher), grade, title, content, sourceId, catalogId,
 * disciplineCode, studentIds, classIds, groupIds, isDraft "1"/"0", attachUrl (attachment JSON
 * text), receipt, finishDate, taskType (oral/written/objective/evaluation), createTime,
 * itemList [{id, content, selectionNumber, optionList [{id, content, optionState "1" right}]}]}.
 * Publishing (isDraft "0") gives each receiving student a "homeworkRecords" entry {recordId,
 * taskId, studentId, status, textContent, attachUrl, answers [{id, selectionIds, optionState}],
 * score, replyContent, replyAttachUrl, replyId, replyStatu, read, parentRead}; a draft reaches
 * nobody. Record status: "0" not done, "1" submitted, "2" to be redone, "3" done.
 * Books are the seed's ebook and eval products; chapters are "homeworkCatalogs" (seed-homework.json).
 */
public class HomeworkApi implements StandInServer.Area {

	private static final String[] TYPES = { "oral", "written", "objective", "evaluation" };

	private static final int PAGE_SIZE = 20;

	/** The state seed-homework.json was merged into. */
	private State seeded;

	@Override
	public void register(StandInServer server) {
		if (server.state() != null) {
			seed(server.state());
		}
		server.addCounter("lookTaskNums", new StandInServer.Counter() {
			@Override
			public int count(State state, String userId) {
				seed(state);
				return lookTaskNums(state, userId);
			}
		});
		String[] paths = { "user/queryStudentsByTeacherId", "source/sourceList", "task/catalogList",
				"user/queryDicGroupByStu", "task/saveTask", "task/updateTask", "task/deleteTask", "task/taskList",
				"task/taskDetail", "task/getTaskResult", "task/getStudentIsDoHmwk", "task/getTaskClassGroupList",
				"task/getStudentTaskList", "task/stuTaskList", "task/getErrorItemUserList", "task/saveItemOption",
				"task/deleteTaskItemOption", "survey/saveItemOption", "survey/deleteSurveyItem", "record/hwkList",
				"record/savehwkText", "record/correct" };
		for (final String path : paths) {
			server.register(path, new StandInServer.Handler() {
				@Override
				public JsonObject handle(StandInServer.Request r) {
					return answer(path, r);
				}
			});
		}
	}

	/**
	 * Merges seed-homework.json into the state once; areas register before the server loads its
	 * state, so the first request does it.
	 */
	private synchronized void seed(State state) {
		if (seeded != state) {
			try {
				state.merge("/seed-homework.json");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			seeded = state;
		}
	}

	JsonObject answer(String path, StandInServer.Request r) {
		seed(r.state);
		if (path.equals("user/queryStudentsByTeacherId")) {
			return teacherClasses(r);
		} else if (path.equals("source/sourceList")) {
			return books(r);
		} else if (path.equals("task/catalogList")) {
			return catalogs(r);
		} else if (path.equals("user/queryDicGroupByStu")) {
			return studentDisciplines(r);
		} else if (path.equals("task/saveTask") || path.equals("task/updateTask")) {
			return saveTask(r, path.equals("task/updateTask"));
		} else if (path.equals("task/deleteTask")) {
			return deleteTask(r);
		} else if (path.equals("task/taskList")) {
			return teacherTaskList(r);
		} else if (path.equals("task/taskDetail")) {
			return taskDetail(r);
		} else if (path.equals("task/getTaskResult")) {
			return taskResult(r);
		} else if (path.equals("task/getStudentIsDoHmwk")) {
			return doneCount(r);
		} else if (path.equals("task/getTaskClassGroupList")) {
			return taskClassGroups(r);
		} else if (path.equals("task/getStudentTaskList")) {
			return studentStates(r);
		} else if (path.equals("task/stuTaskList")) {
			return studentTaskList(r);
		} else if (path.equals("task/getErrorItemUserList")) {
			return itemUsers(r);
		} else if (path.equals("task/saveItemOption")) {
			return saveItems(r, "taskId");
		} else if (path.equals("survey/saveItemOption")) {
			return saveItems(r, "surveyId");
		} else if (path.equals("task/deleteTaskItemOption") || path.equals("survey/deleteSurveyItem")) {
			return deleteItem(r, path.startsWith("task/") ? "taskId" : "surveyId");
		} else if (path.equals("record/hwkList")) {
			return recordDetail(r);
		} else if (path.equals("record/savehwkText")) {
			return submit(r);
		}
		return correct(r);
	}

	// ------------------------------------------------------------------ pickers

	/**
	 * The teacher's classes (and their groups) with their students as "classList"; a grade or
	 * disciplineCode, when sent, keeps the classes the teacher teaches in that grade or subject.
	 */
	JsonObject teacherClasses(StandInServer.Request r) {
		JsonObject teacher = r.state.user(r.param("userId"));
		if (teacher == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		List<String> classIds = new ArrayList<String>();
		for (JsonElement e : array(teacher, "teacherClasses")) {
			JsonObject tc = e.getAsJsonObject();
			JsonObject c = r.state.find("classes", "classId", State.str(tc, "classId"));
			if (c == null || classIds.contains(State.str(c, "classId"))
					|| (!r.param("disciplineCode").isEmpty()
							&& !r.param("disciplineCode").equals(State.str(tc, "disciplineCode")))
					|| (!r.param("grade").isEmpty() && !r.param("grade").equals(State.str(c, "grade")))) {
				continue;
			}
			classIds.add(State.str(c, "classId"));
		}
		JsonArray list = new JsonArray();
		for (String classId : classIds) {
			list.add(classOrGroup(r.state, classId, ""));
			for (JsonObject g : r.state.findAll("groups", "classId", classId)) {
				list.add(classOrGroup(r.state, classId, State.str(g, "groupId")));
			}
		}
		if (list.size() == 0) {
			return StandInServer.fail("-2", "没有查询到学生信息");
		}
		JsonObject reply = StandInServer.ok();
		reply.add("classList", list);
		return reply;
	}

	private static JsonObject classOrGroup(State state, String classId, String groupId) {
		JsonObject c = state.find("classes", "classId", classId);
		JsonObject g = state.find("groups", "groupId", groupId);
		JsonObject o = new JsonObject();
		o.addProperty("classId", classId);
		o.addProperty("className", State.str(c, "className"));
		o.addProperty("groupId", groupId);
		o.addProperty("groupName", State.str(g, "groupName"));
		JsonArray users = new JsonArray();
		for (String id : members(state, classId, groupId)) {
			users.add(studentInfo(state, id, classId, groupId, ""));
		}
		o.add("userList", users);
		return o;
	}

	/** The students of a group, or of a class when groupId is empty. */
	private static List<String> members(State state, String classId, String groupId) {
		List<String> ids = new ArrayList<String>();
		if (!groupId.isEmpty()) {
			for (JsonElement e : array(state.find("groups", "groupId", groupId), "studentIds")) {
				ids.add(e.getAsString());
			}
		} else {
			for (JsonObject u : state.findAll("users", "classId", classId)) {
				if ("student".equals(State.str(u, "userType"))) {
					ids.add(State.str(u, "userId"));
				}
			}
		}
		return ids;
	}

	private static JsonObject studentInfo(State state, String userId, String classId, String groupId, String status) {
		JsonObject u = state.user(userId);
		JsonObject o = new JsonObject();
		o.addProperty("userId", userId);
		o.addProperty("userName", State.str(u, "userName"));
		o.addProperty("logoUrl", State.str(u, "logoUrl"));
		o.addProperty("classId", classId);
		o.addProperty("groupId", groupId);
		o.addProperty("status", status);
		return o;
	}

	/** Books for a grade and subject: the ebook and eval products; "evaluation" keeps the eval ones. */
	JsonObject books(StandInServer.Request r) {
		JsonArray list = new JsonArray();
		for (JsonElement e : r.state.list("products")) {
			JsonObject p = e.getAsJsonObject();
			String type = State.str(p, "productType");
			if ((type.equals("ebook") || type.equals("eval")) && State.str(p, "grade").equals(r.param("grade"))
					&& State.str(p, "disciplineCode").equals(r.param("disciplineCode"))
					&& (!r.param("type").equals("evaluation") || State.str(p, "isEval").equals("1"))) {
				JsonObject b = new JsonObject();
				b.addProperty("sourceId", State.str(p, "productId"));
				b.addProperty("sourceName", State.str(p, "productName"));
				list.add(b);
			}
		}
		if (list.size() == 0) {
			return StandInServer.fail("-2", "没有查询到课本信息");
		}
		JsonObject reply = StandInServer.ok();
		reply.add("sourceInfo", list);
		return reply;
	}

	/** The chapters of a book, or only the one asked for by catalogId. */
	JsonObject catalogs(StandInServer.Request r) {
		JsonArray list = new JsonArray();
		for (JsonObject c : r.state.findAll("homeworkCatalogs", "sourceId", r.param("sourceId"))) {
			if (r.param("catalogId").isEmpty() || r.param("catalogId").equals(State.str(c, "catalogId"))) {
				list.add(c);
			}
		}
		if (list.size() == 0) {
			return StandInServer.fail("-2", "没有查询到章节信息");
		}
		JsonObject reply = StandInServer.ok();
		reply.add("sourceCatalog", list);
		return reply;
	}

	/** The subjects taught in the student's class. */
	JsonObject studentDisciplines(StandInServer.Request r) {
		JsonObject student = r.state.user(r.param("studentId"));
		if (student == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		JsonArray list = new JsonArray();
		Set<String> seen = new LinkedHashSet<String>();
		for (JsonElement e : r.state.list("users")) {
			for (JsonElement t : array(e.getAsJsonObject(), "teacherClasses")) {
				JsonObject tc = t.getAsJsonObject();
				if (State.str(tc, "classId").equals(State.str(student, "classId"))
						&& seen.add(State.str(tc, "disciplineCode"))) {
					JsonObject d = new JsonObject();
					d.addProperty("disciplineCode", State.str(tc, "disciplineCode"));
					d.addProperty("disciplineName", State.str(tc, "disciplineName"));
					list.add(d);
				}
			}
		}
		if (list.size() == 0) {
			return StandInServer.fail("-2", "没有查询到学科信息");
		}
		JsonObject group = new JsonObject();
		group.add("disciplineCodeGroupData", list);
		JsonObject reply = StandInServer.ok();
		reply.add("student", group);
		return reply;
	}

	// ------------------------------------------------------------------ tasks

	/** Creates (saveTask) or changes (updateTask) a task; publishing hands it to its students. */
	JsonObject saveTask(StandInServer.Request r, boolean update) {
		JsonObject teacher = r.state.user(r.param("userId"));
		if (teacher == null || !"teacher".equals(State.str(teacher, "userType"))) {
			return StandInServer.fail("-1", "只有老师可以发布作业");
		}
		JsonObject task;
		if (update) {
			task = r.state.find("tasks", "taskId", r.param("taskId"));
			if (task == null || !State.str(task, "userId").equals(r.param("userId"))) {
				return StandInServer.fail("-1", "作业不存在");
			}
		} else {
			task = new JsonObject();
			task.addProperty("taskId", r.state.newId("task"));
			task.addProperty("userId", r.param("userId"));
			task.addProperty("createTime", State.now());
			task.add("itemList", new JsonArray());
		}
		int type = parseInt(r.param("taskType"), -1);
		if (type < 0 || type >= TYPES.length) {
			return StandInServer.fail("-1", "作业类型错误");
		}
		if (r.param("title").trim().isEmpty()) {
			return StandInServer.fail("-1", "请输入作业标题");
		}
		if (type == 3 && (r.param("sourceId").isEmpty() || r.param("catalogId").isEmpty())) {
			return StandInServer.fail("-1", r.param("sourceId").isEmpty() ? "请选择课本" : "请选择章节");
		}
		boolean publish = "0".equals(r.param("isDraft"));
		List<String> studentIds = ids(r.param("studentIds"));
		if (publish && studentIds.isEmpty()) {
			return StandInServer.fail("-1", "您还没有选择学生");
		}
		if (publish && type == 2 && array(task, "itemList").size() == 0) {
			return StandInServer.fail("-1", "请添加题目");
		}
		for (String f : new String[] { "grade", "title", "content", "sourceId", "catalogId", "disciplineCode",
				"attachUrl", "receipt", "finishDate" }) {
			task.addProperty(f, r.param(f));
		}
		task.addProperty("taskType", TYPES[type]);
		task.addProperty("isDraft", publish ? "0" : "1");
		task.add("studentIds", strings(studentIds));
		task.add("classIds", strings(ids(r.param("classIds"))));
		task.add("groupIds", strings(ids(r.param("groupIds"))));
		if (!update) {
			r.state.list("tasks").add(task);
		}
		if (publish) {
			handOut(r.state, task, studentIds);
		}
		JsonObject reply = StandInServer.ok(publish ? "作业发布成功" : "作业已保存");
		reply.addProperty("taskId", State.str(task, "taskId"));
		return reply;
	}

	/** Each receiving student gets a record (status "0"); students no longer chosen lose theirs. */
	private static void handOut(State state, JsonObject task, List<String> studentIds) {
		String taskId = State.str(task, "taskId");
		for (Iterator<JsonElement> it = state.list("homeworkRecords").iterator(); it.hasNext();) {
			JsonObject rec = it.next().getAsJsonObject();
			if (State.str(rec, "taskId").equals(taskId) && !studentIds.contains(State.str(rec, "studentId"))) {
				it.remove();
			}
		}
		for (String studentId : studentIds) {
			if (record(state, taskId, studentId) == null) {
				JsonObject rec = new JsonObject();
				rec.addProperty("recordId", state.newId("rec"));
				rec.addProperty("taskId", taskId);
				rec.addProperty("studentId", studentId);
				rec.addProperty("status", "0");
				rec.addProperty("read", false);
				rec.addProperty("parentRead", false);
				state.list("homeworkRecords").add(rec);
			}
		}
	}

	JsonObject deleteTask(StandInServer.Request r) {
		JsonObject task = r.state.find("tasks", "taskId", r.param("taskId"));
		if (task == null || !State.str(task, "userId").equals(r.param("userId"))) {
			return StandInServer.fail("-1", "作业不存在");
		}
		r.state.list("tasks").remove(task);
		for (JsonObject rec : r.state.findAll("homeworkRecords", "taskId", r.param("taskId"))) {
			r.state.list("homeworkRecords").remove(rec);
		}
		return StandInServer.ok("作业删除成功");
	}

	/** The teacher's tasks (drafts too) created on searchDate, newest first. */
	JsonObject teacherTaskList(StandInServer.Request r) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject t : r.state.findAll("tasks", "userId", r.param("userId"))) {
			if (onDate(State.str(t, "createTime"), r.param("searchDate"))) {
				found.add(0, summary(r.state, t, null));
			}
		}
		return page(found, r.param("pageNumber"), "taskInfo", "没有作业记录");
	}

	/**
	 * The student's published tasks with their own status and score; for a parent, the bound
	 * children's tasks with studentId and studentName. searchDate is a date or a title keyword.
	 */
	JsonObject studentTaskList(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		List<String> students = new ArrayList<String>();
		if ("parent".equals(State.str(user, "userType"))) {
			for (JsonObject b : r.state.findAll("bindings", "parentId", State.str(user, "userId"))) {
				students.add(State.str(b, "studentId"));
			}
		} else {
			students.add(State.str(user, "userId"));
		}
		String search = r.param("searchDate").trim();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : r.state.list("tasks")) {
			JsonObject t = e.getAsJsonObject();
			for (String studentId : students) {
				JsonObject rec = record(r.state, State.str(t, "taskId"), studentId);
				if (rec != null && (search.isEmpty() || onDate(State.str(t, "createTime"), search)
						|| (!isDate(search) && State.str(t, "title").contains(search)))) {
					found.add(0, summary(r.state, t, rec));
				}
			}
		}
		return page(found, r.param("pageNumber"), "taskInfo", "还没有作业");
	}

	/** A task as the lists show it, with its receivers; with a record, that student's status and score. */
	private static JsonObject summary(State state, JsonObject t, JsonObject rec) {
		JsonObject o = base(state, t);
		int submitted = 0;
		int notDone = 0;
		int finished = 0;
		List<JsonObject> recs = state.findAll("homeworkRecords", "taskId", State.str(t, "taskId"));
		for (JsonObject x : recs) {
			String s = State.str(x, "status");
			submitted += s.equals("1") ? 1 : 0;
			notDone += s.equals("0") ? 1 : 0;
			finished += s.equals("3") ? 1 : 0;
		}
		o.addProperty("hwkNums", submitted);
		o.addProperty("nohwkNums", notDone);
		o.addProperty("taskStatus", !recs.isEmpty() && finished == recs.size() ? "1" : "0");
		o.add("taskCGDList", receiverLists(state, t));
		if (rec != null) {
			JsonObject student = state.user(State.str(rec, "studentId"));
			o.addProperty("status", State.str(rec, "status"));
			o.addProperty("score", State.str(rec, "score"));
			o.addProperty("studentId", State.str(rec, "studentId"));
			o.addProperty("studentName", State.str(student, "userName"));
			o.addProperty("classId", State.str(student, "classId"));
		}
		return o;
	}

	/** The fields of PublishTaskBean the task has, with names looked up. */
	private static JsonObject base(State state, JsonObject t) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "taskId", "userId", "grade", "title", "content", "sourceId", "catalogId",
				"disciplineCode", "isDraft", "attachUrl", "receipt", "finishDate", "taskType", "createTime" }) {
			o.addProperty(f, State.str(t, f));
		}
		JsonObject teacher = state.user(State.str(t, "userId"));
		o.addProperty("userName", State.str(teacher, "userName"));
		o.addProperty("logoUrl", State.str(teacher, "logoUrl"));
		for (JsonElement e : array(teacher, "teacherClasses")) {
			if (State.str(e.getAsJsonObject(), "disciplineCode").equals(State.str(t, "disciplineCode"))) {
				o.addProperty("disciplineName", State.str(e.getAsJsonObject(), "disciplineName"));
			}
		}
		for (JsonElement e : state.list("classes")) {
			if (State.str(e.getAsJsonObject(), "grade").equals(State.str(t, "grade"))) {
				o.addProperty("gradeName", State.str(e.getAsJsonObject(), "gradeName"));
			}
		}
		o.addProperty("sourceName", State.str(state.find("products", "productId", State.str(t, "sourceId")), "productName"));
		JsonObject catalog = state.find("homeworkCatalogs", "catalogId", State.str(t, "catalogId"));
		o.addProperty("catalogTitle", State.str(catalog, "title"));
		o.addProperty("chapter", State.str(catalog, "chapter"));
		return o;
	}

	/** The whole task: receivers per class and group, and its questions (with the asker's answers). */
	JsonObject taskDetail(StandInServer.Request r) {
		JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
		if (t == null) {
			return StandInServer.fail("-2", "该作业已被删除");
		}
		JsonObject o = base(r.state, t);
		o.add("itemList", items(t, record(r.state, State.str(t, "taskId"), r.param("userId"))));
		o.add("taskCGDList", receiverLists(r.state, t));
		JsonArray info = new JsonArray();
		info.add(o);
		JsonObject reply = StandInServer.ok();
		reply.add("taskInfo", info);
		return reply;
	}

	/** Each class and group the task was sent to, with its students as taskUserInfoList. */
	private static JsonArray receiverLists(State state, JsonObject t) {
		JsonArray cgd = new JsonArray();
		for (String[] cg : classesAndGroups(state, t)) {
			JsonObject entry = new JsonObject();
			entry.addProperty("classId", cg[0]);
			entry.addProperty("groupId", cg[1]);
			entry.addProperty("disciplineCode", State.str(t, "disciplineCode"));
			entry.addProperty("taskId", State.str(t, "taskId"));
			JsonArray users = new JsonArray();
			for (String id : receivers(state, t, cg[0], cg[1])) {
				users.add(studentInfo(state, id, cg[0], cg[1], ""));
			}
			entry.add("taskUserInfoList", users);
			cgd.add(entry);
		}
		return cgd;
	}

	/** The questions; with a record, each carries that student's answer as myTaskDetail. */
	private static JsonArray items(JsonObject t, JsonObject rec) {
		JsonArray list = new JsonArray();
		for (JsonElement e : array(t, "itemList")) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			item.addProperty("itemId", State.str(item, "id"));
			JsonObject answer = answerTo(rec, State.str(item, "id"));
			if (answer != null) {
				item.add("myTaskDetail", answer);
			}
			list.add(item);
		}
		return list;
	}

	/** [classId, groupId] of each class and group the task was sent to. */
	private static List<String[]> classesAndGroups(State state, JsonObject t) {
		List<String[]> list = new ArrayList<String[]>();
		for (JsonElement e : array(t, "classIds")) {
			list.add(new String[] { e.getAsString(), "" });
		}
		for (JsonElement e : array(t, "groupIds")) {
			JsonObject g = state.find("groups", "groupId", e.getAsString());
			list.add(new String[] { State.str(g, "classId"), e.getAsString() });
		}
		return list;
	}

	/** The task's students in a class or group (all of them when both are empty). */
	private static List<String> receivers(State state, JsonObject t, String classId, String groupId) {
		List<String> all = new ArrayList<String>();
		for (JsonElement e : array(t, "studentIds")) {
			all.add(e.getAsString());
		}
		if (classId.isEmpty() && groupId.isEmpty()) {
			return all;
		}
		List<String> in = members(state, classId, groupId);
		in.retainAll(all);
		return in;
	}

	JsonObject taskClassGroups(StandInServer.Request r) {
		JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
		if (t == null) {
			return StandInServer.fail("-1", "该作业已被删除");
		}
		JsonArray list = new JsonArray();
		for (String[] cg : classesAndGroups(r.state, t)) {
			JsonObject o = classOrGroup(r.state, cg[0], cg[1]);
			o.remove("userList");
			list.add(o);
		}
		if (list.size() == 0) {
			return StandInServer.fail("-2", "没有查询到班级信息");
		}
		JsonObject reply = StandInServer.ok();
		reply.add("classGroupList", list);
		return reply;
	}

	/** The task's students in a class or group, sorted by their record status. */
	JsonObject studentStates(StandInServer.Request r) {
		JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
		if (t == null) {
			return StandInServer.fail("-1", "该作业已被删除");
		}
		String[] names = { "nodoList", "submitList", "correctList", "finishList" };
		JsonObject info = new JsonObject();
		for (String n : names) {
			info.add(n, new JsonArray());
		}
		info.add("readedList", new JsonArray());
		List<String> students = receivers(r.state, t, r.param("classId"), r.param("groupId"));
		for (String id : students) {
			JsonObject rec = record(r.state, State.str(t, "taskId"), id);
			String status = State.str(rec, "status");
			JsonObject s = studentInfo(r.state, id, r.param("classId"), r.param("groupId"), status);
			info.getAsJsonArray(names[parseInt(status, 0)]).add(s);
			if (rec != null && (rec.get("read").getAsBoolean() || !status.equals("0"))) {
				info.getAsJsonArray("readedList").add(s);
			}
		}
		if (students.isEmpty()) {
			return StandInServer.fail("-2", "没有查询到学生信息");
		}
		JsonObject reply = StandInServer.ok();
		reply.add("studentTaskInfo", info);
		return reply;
	}

	/** How many students submitted: "-2" when none did. */
	JsonObject doneCount(StandInServer.Request r) {
		int n = 0;
		for (JsonObject rec : r.state.findAll("homeworkRecords", "taskId", r.param("taskId"))) {
			n += State.str(rec, "status").equals("0") ? 0 : 1;
		}
		if (n == 0) {
			return StandInServer.fail("-2", "还没有学生做过作业");
		}
		JsonObject reply = StandInServer.ok();
		reply.addProperty("nums", String.valueOf(n));
		return reply;
	}

	// ------------------------------------------------------------------ questions and statistics

	/** Adds the questions of itemList to a task or survey; a question with an id is replaced. */
	JsonObject saveItems(StandInServer.Request r, String owner) {
		JsonArray items;
		if (owner.equals("taskId")) {
			JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
			if (t == null) {
				return StandInServer.fail("-1", "作业不存在");
			}
			items = array(t, "itemList");
			t.add("itemList", items);
		} else {
			JsonObject s = r.state.find("surveyItems", "surveyId", r.param("surveyId"));
			if (s == null) {
				s = new JsonObject();
				s.addProperty("surveyId", r.param("surveyId"));
				r.state.list("surveyItems").add(s);
			}
			items = array(s, "itemList");
			s.add("itemList", items);
		}
		JsonArray sent;
		try {
			sent = JsonParser.parseString(r.param("itemList")).getAsJsonArray();
		} catch (Exception e) {
			return StandInServer.fail("-1", "题目格式错误");
		}
		for (JsonElement e : sent) {
			JsonObject in = e.getAsJsonObject();
			if (State.str(in, "content").trim().isEmpty()) {
				return StandInServer.fail("-1", "请输入题目内容");
			}
			JsonObject item = new JsonObject();
			String id = State.str(in, "id").isEmpty() ? r.state.newId("item") : State.str(in, "id");
			item.addProperty("id", id);
			item.addProperty("content", State.str(in, "content"));
			item.addProperty("selectionNumber", parseInt(State.str(in, "selectionNumber"), 1));
			JsonArray options = new JsonArray();
			for (JsonElement oe : array(in, "optionList")) {
				JsonObject op = oe.getAsJsonObject();
				JsonObject option = new JsonObject();
				option.addProperty("id", State.str(op, "id").isEmpty() ? r.state.newId("opt") : State.str(op, "id"));
				option.addProperty("itemId", id);
				option.addProperty("content", State.str(op, "content"));
				option.addProperty("optionState", parseInt(State.str(op, "optionState"), -1));
				options.add(option);
			}
			item.add("optionList", options);
			int at = indexOf(items, id);
			if (at >= 0) {
				items.set(at, item);
			} else {
				items.add(item);
			}
		}
		return StandInServer.ok("题目已保存");
	}

	JsonObject deleteItem(StandInServer.Request r, String owner) {
		JsonObject o = r.state.find(owner.equals("taskId") ? "tasks" : "surveyItems", owner, r.param(owner));
		int at = indexOf(array(o, "itemList"), r.param("itemId"));
		if (at < 0) {
			return StandInServer.fail("-1", "题目不存在");
		}
		o.getAsJsonArray("itemList").remove(at);
		return StandInServer.ok("题目已删除");
	}

	/** Per question: how many of the class's submitters got it right (statNum), and option counts. */
	JsonObject taskResult(StandInServer.Request r) {
		JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
		if (t == null) {
			return StandInServer.fail("-1", "该作业已被删除");
		}
		List<JsonObject> done = answered(r.state, t, r.param("classId"));
		JsonArray stats = new JsonArray();
		for (JsonElement e : array(t, "itemList")) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			String itemId = State.str(item, "id");
			item.addProperty("itemId", itemId);
			int right = 0;
			for (JsonObject rec : done) {
				right += "1".equals(State.str(answerTo(rec, itemId), "optionState")) ? 1 : 0;
			}
			item.addProperty("statNum", right);
			item.addProperty("totalNum", done.size());
			for (JsonElement oe : array(item, "optionList")) {
				JsonObject option = oe.getAsJsonObject();
				int chose = 0;
				for (JsonObject rec : done) {
					chose += ids(State.str(answerTo(rec, itemId), "selectionIds")).contains(State.str(option, "id")) ? 1 : 0;
				}
				option.addProperty("statNum", chose);
			}
			stats.add(item);
		}
		if (stats.size() == 0) {
			return StandInServer.fail("-2", "没有查询到统计数据");
		}
		JsonObject info = base(r.state, t);
		info.add("optionList", stats);
		info.addProperty("totalNum", done.size());
		JsonObject reply = StandInServer.ok();
		reply.add("taskInfo", info);
		return reply;
	}

	/** Who in the class answered a question right and who wrong. */
	JsonObject itemUsers(StandInServer.Request r) {
		JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
		if (t == null || indexOf(array(t, "itemList"), r.param("itemId")) < 0) {
			return StandInServer.fail("-1", "题目不存在");
		}
		JsonArray right = new JsonArray();
		JsonArray wrong = new JsonArray();
		for (JsonObject rec : answered(r.state, t, r.param("classId"))) {
			JsonObject s = studentInfo(r.state, State.str(rec, "studentId"), r.param("classId"), "",
					State.str(rec, "status"));
			("1".equals(State.str(answerTo(rec, r.param("itemId")), "optionState")) ? right : wrong).add(s);
		}
		JsonObject map = new JsonObject();
		map.add("topicRightUserList", right);
		map.add("topicWrongUserList", wrong);
		JsonObject reply = StandInServer.ok();
		reply.add("userMap", map);
		return reply;
	}

	/** The task's records that carry answers, of students in classId (all when empty). */
	private static List<JsonObject> answered(State state, JsonObject t, String classId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject rec : state.findAll("homeworkRecords", "taskId", State.str(t, "taskId"))) {
			String studentClass = State.str(state.user(State.str(rec, "studentId")), "classId");
			if (array(rec, "answers").size() > 0 && (classId.isEmpty() || classId.equals(studentClass))) {
				list.add(rec);
			}
		}
		return list;
	}

	// ------------------------------------------------------------------ records

	/** One student's work on a task with the teacher's reply; the student or parent reading it marks it read. */
	JsonObject recordDetail(StandInServer.Request r) {
		JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
		JsonObject rec = record(r.state, r.param("taskId"), r.param("studentId"));
		if (t == null || rec == null) {
			return StandInServer.fail("-2", "没有查询到相应的作业信息");
		}
		if (r.param("userType").equals("student")) {
			rec.addProperty("read", true);
		} else if (r.param("userType").equals("parent")) {
			rec.addProperty("parentRead", true);
		}
		JsonObject b = base(r.state, t);
		JsonObject o = new JsonObject();
		for (String f : new String[] { "taskId", "title", "content", "taskType", "disciplineCode", "sourceId",
				"sourceName", "catalogId", "catalogTitle", "chapter" }) {
			o.add(f, b.get(f));
		}
		for (String f : new String[] { "recordId", "studentId", "textContent", "status", "score", "replyContent",
				"replyId", "replyStatu" }) {
			o.addProperty(f, State.str(rec, f));
		}
		o.addProperty("studentName", State.str(r.state.user(State.str(rec, "studentId")), "userName"));
		o.addProperty("taskAttachBeanList", State.str(t, "attachUrl"));
		o.addProperty("studentAttachBeanList", State.str(rec, "attachUrl"));
		o.addProperty("teacherAttachBeanList", State.str(rec, "replyAttachUrl"));
		o.add("itemList", items(t, rec));
		JsonArray info = new JsonArray();
		info.add(o);
		JsonObject reply = StandInServer.ok();
		reply.add("recordInfo", info);
		return reply;
	}

	/**
	 * A student hands in text and attachments (oral and written work, status "1"), answers to the
	 * questions (objective work, scored against the right options at once, status "3") or a
	 * speech score (evaluation, status "3"). The app sends the answers as authorId and the speech
	 * score as index.
	 */
	JsonObject submit(StandInServer.Request r) {
		JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
		JsonObject rec = record(r.state, r.param("taskId"), r.param("userId"));
		if (t == null || rec == null) {
			return StandInServer.fail("-1", "没有查询到相应的作业信息");
		}
		String status = State.str(rec, "status");
		if (!status.equals("0") && !status.equals("2")) {
			return StandInServer.fail("-1", "作业已经提交过了");
		}
		String type = State.str(t, "taskType");
		String text = r.param("content").trim();
		String attach = r.param("attachUrl");
		if (type.equals("objective")) {
			JsonArray answers;
			try {
				answers = JsonParser.parseString(r.param("authorId")).getAsJsonArray();
			} catch (Exception e) {
				answers = new JsonArray();
			}
			JsonArray scored = new JsonArray();
			int right = 0;
			JsonArray items = array(t, "itemList");
			for (JsonElement e : items) {
				JsonObject item = e.getAsJsonObject();
				String chosen = "";
				for (JsonElement a : answers) {
					if (State.str(a.getAsJsonObject(), "id").equals(State.str(item, "id"))) {
						chosen = State.str(a.getAsJsonObject(), "selectionIds");
					}
				}
				if (ids(chosen).isEmpty()) {
					return StandInServer.fail("-1", "您的题目还没做完");
				}
				Set<String> correct = new LinkedHashSet<String>();
				for (JsonElement oe : array(item, "optionList")) {
					if (State.str(oe.getAsJsonObject(), "optionState").equals("1")) {
						correct.add(State.str(oe.getAsJsonObject(), "id"));
					}
				}
				boolean ok = correct.equals(new LinkedHashSet<String>(ids(chosen)));
				right += ok ? 1 : 0;
				JsonObject a = new JsonObject();
				a.addProperty("id", State.str(item, "id"));
				a.addProperty("selectionIds", chosen);
				a.addProperty("optionState", ok ? 1 : 0);
				scored.add(a);
			}
			rec.add("answers", scored);
			rec.addProperty("score", (items.size() == 0 ? 0 : right * 100 / items.size()) + "%");
			rec.addProperty("status", "3");
		} else if (type.equals("evaluation")) {
			int score = parseInt(r.param("index"), -1);
			if (score < 0) {
				return StandInServer.fail("-1", "您还没有答题");
			}
			rec.addProperty("score", String.valueOf(score));
			rec.addProperty("status", "3");
		} else {
			if (text.isEmpty() && attach.replace("[", "").replace("]", "").trim().isEmpty()) {
				return StandInServer.fail("-1", "没有可以提交的作业数据");
			}
			rec.addProperty("status", "1");
		}
		rec.addProperty("textContent", text);
		rec.addProperty("attachUrl", attach);
		rec.addProperty("read", true);
		rec.addProperty("submitTime", State.now());
		JsonObject reply = StandInServer.ok("作业提交成功");
		reply.addProperty("recordId", State.str(rec, "recordId"));
		return reply;
	}

	/** The task's teacher corrects submitted work: replyStatus "1" passes it (status "3"), "0" asks for a redo ("2"). */
	JsonObject correct(StandInServer.Request r) {
		JsonObject t = r.state.find("tasks", "taskId", r.param("taskId"));
		JsonObject rec = record(r.state, r.param("taskId"), r.param("studentId"));
		if (t == null || rec == null || !State.str(rec, "recordId").equals(r.param("recordId"))) {
			return StandInServer.fail("-1", "没有查询到相应的作业信息");
		}
		if (!State.str(t, "userId").equals(r.param("teacherId"))) {
			return StandInServer.fail("-1", "只有布置作业的老师可以批改");
		}
		String status = State.str(rec, "status");
		if (!status.equals("1") && !(status.equals("2") && State.str(rec, "replyStatu").equals("0"))) {
			return StandInServer.fail("-1", "该作业不需要批改");
		}
		if (r.param("score").trim().isEmpty()) {
			return StandInServer.fail("-1", "请输入评分");
		}
		boolean pass = r.param("replyStatus").equals("1");
		rec.addProperty("status", pass ? "3" : "2");
		rec.addProperty("replyStatu", pass ? "1" : "0");
		rec.addProperty("score", r.param("score").trim());
		rec.addProperty("replyContent", r.param("replyContent"));
		rec.addProperty("replyAttachUrl", r.param("attachUrl"));
		rec.addProperty("replyId", r.state.newId("reply"));
		rec.addProperty("read", false);
		rec.addProperty("parentRead", false);
		JsonObject reply = StandInServer.ok(pass ? "作业已通过" : "已要求订正");
		reply.addProperty("recordId", State.str(rec, "recordId"));
		return reply;
	}

	/**
	 * New homework: for a student the tasks not yet opened, for a parent the children's tasks not
	 * yet viewed, for a teacher the handed-in work waiting to be corrected.
	 */
	static int lookTaskNums(State state, String userId) {
		JsonObject user = state.user(userId);
		int n = 0;
		for (JsonElement e : state.list("homeworkRecords")) {
			JsonObject rec = e.getAsJsonObject();
			String studentId = State.str(rec, "studentId");
			if ("student".equals(State.str(user, "userType"))) {
				n += studentId.equals(userId) && !rec.get("read").getAsBoolean() ? 1 : 0;
			} else if ("parent".equals(State.str(user, "userType"))) {
				boolean child = false;
				for (JsonObject b : state.findAll("bindings", "parentId", userId)) {
					child |= State.str(b, "studentId").equals(studentId);
				}
				n += child && !rec.get("parentRead").getAsBoolean() ? 1 : 0;
			} else if ("teacher".equals(State.str(user, "userType"))) {
				JsonObject t = state.find("tasks", "taskId", State.str(rec, "taskId"));
				n += State.str(t, "userId").equals(userId) && State.str(rec, "status").equals("1") ? 1 : 0;
			}
		}
		return n;
	}

	// ------------------------------------------------------------------ helpers

	private static JsonObject record(State state, String taskId, String studentId) {
		for (JsonObject rec : state.findAll("homeworkRecords", "taskId", taskId)) {
			if (State.str(rec, "studentId").equals(studentId)) {
				return rec;
			}
		}
		return null;
	}

	/** The record's scored answer to a question, or null. */
	private static JsonObject answerTo(JsonObject rec, String itemId) {
		for (JsonElement e : array(rec, "answers")) {
			if (State.str(e.getAsJsonObject(), "id").equals(itemId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray array(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static int indexOf(JsonArray items, String id) {
		for (int i = 0; i < items.size(); i++) {
			if (State.str(items.get(i).getAsJsonObject(), "id").equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/** "a;b;" (the app's id lists) as [a, b]. */
	private static List<String> ids(String text) {
		List<String> list = new ArrayList<String>();
		for (String s : text.split("[;,]")) {
			if (!s.trim().isEmpty() && !list.contains(s.trim())) {
				list.add(s.trim());
			}
		}
		return list;
	}

	private static JsonArray strings(List<String> list) {
		JsonArray a = new JsonArray();
		for (String s : list) {
			a.add(s);
		}
		return a;
	}

	private static int parseInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static boolean isDate(String s) {
		return s.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*");
	}

	/** Whether "yyyy-MM-dd HH:mm:ss" falls on day (y-M-d, padded or not); an empty day matches all. */
	private static boolean onDate(String time, String day) {
		if (day.trim().isEmpty()) {
			return true;
		}
		if (!isDate(day.trim()) || !isDate(time)) {
			return false;
		}
		String[] a = time.split("[- ]");
		String[] b = day.trim().split("[- ]");
		for (int i = 0; i < 3; i++) {
			if (Integer.parseInt(a[i]) != Integer.parseInt(b[i])) {
				return false;
			}
		}
		return true;
	}

	/** One page of 20 under listName with pageNumber and totalPage; past the end (or none) "-2". */
	private static JsonObject page(List<JsonObject> all, String pageNumber, String listName, String empty) {
		int page = Math.max(1, parseInt(pageNumber, 1));
		int totalPage = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		if (page > totalPage) {
			return StandInServer.fail("-2", all.isEmpty() ? empty : "没有更多了");
		}
		JsonArray list = new JsonArray();
		for (JsonObject o : all.subList((page - 1) * PAGE_SIZE, Math.min(all.size(), page * PAGE_SIZE))) {
			list.add(o);
		}
		JsonObject reply = StandInServer.ok();
		reply.add(listName, list);
		reply.addProperty("pageNumber", page);
		reply.addProperty("totalPage", totalPage);
		return reply;
	}
}
