// Stand-in for the cloud-classroom app's backend (not the real server): English speech evaluation (english/*).
package classroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * english/getEngEvalList, getRankingList, saveEngEvalPraiseNum and saveEngEval. The chapters of the
 * eval books are answered by HomeworkApi (task/catalogList) from "homeworkCatalogs".
 *
 * State: "engEvalSentences" {id, pid, catalogId, texten, textch, ptitle, mp3Url}: the sentences of a
 * chapter, in order; "engEvalScores" {userId, bookId, catalogId, audioUrl, score, saveTime,
 * praisedBy [userId]}: a user's latest saved result for a chapter (a new save replaces score and
 * recording and keeps the likes). The ranking of a chapter is its saved results by score, highest
 * first, for the whole chapter, the askers' grade (gradeCode) or one class (classId). A like is
 * counted once per liking user, who is the user whose session signed the request.
 */
public class SpeechApi implements StandInServer.Area {

	private static final String SENTENCES = "engEvalSentences";
	private static final String SCORES = "engEvalScores";

	/** The state seed-speech.json was merged into. */
	private State seeded;

	@Override
	public void register(StandInServer server) {
		if (server.state() != null) {
			seed(server.state());
		}
		for (final String path : new String[] { "english/getEngEvalList", "english/getRankingList",
				"english/saveEngEvalPraiseNum", "english/saveEngEval" }) {
			server.register(path, new StandInServer.Handler() {
				@Override
				public JsonObject handle(StandInServer.Request r) {
					seed(r.state);
					if (path.endsWith("getEngEvalList")) {
						return sentences(r);
					} else if (path.endsWith("getRankingList")) {
						return ranking(r);
					} else if (path.endsWith("saveEngEvalPraiseNum")) {
						return praise(r);
					}
					return save(r);
				}
			});
		}
	}

	private synchronized void seed(State state) {
		if (seeded != state) {
			try {
				state.merge("/seed-speech.json");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			seeded = state;
		}
	}

	JsonObject sentences(StandInServer.Request r) {
		JsonArray list = new JsonArray();
		for (JsonObject s : r.state.findAll(SENTENCES, "catalogId", r.param("catalogId"))) {
			JsonObject item = new JsonObject();
			for (String field : new String[] { "id", "pid", "texten", "textch", "ptitle", "mp3Url" }) {
				item.addProperty(field, State.str(s, field));
			}
			list.add(item);
		}
		if (list.size() == 0) {
			return StandInServer.fail("-2", "暂无数据");
		}
		JsonObject reply = StandInServer.ok();
		reply.add("englishEvalList", list);
		return reply;
	}

	JsonObject save(StandInServer.Request r) {
		JsonObject user = r.state.user(r.param("userId"));
		if (user == null) {
			return StandInServer.fail("-1", "用户不存在");
		}
		if (r.param("catalogId").isEmpty() || r.param("audioUrl").isEmpty()) {
			return StandInServer.fail("-1", "缺少章节或录音");
		}
		double score;
		try {
			score = Double.parseDouble(r.param("score"));
		} catch (NumberFormatException e) {
			return StandInServer.fail("-1", "成绩不正确");
		}
		JsonObject entry = entry(r.state, r.param("userId"), r.param("catalogId"));
		if (entry == null) {
			entry = new JsonObject();
			entry.addProperty("userId", r.param("userId"));
			entry.addProperty("catalogId", r.param("catalogId"));
			entry.add("praisedBy", new JsonArray());
			r.state.list(SCORES).add(entry);
		}
		entry.addProperty("bookId", r.param("bookId"));
		entry.addProperty("audioUrl", r.param("audioUrl"));
		entry.addProperty("score", score);
		entry.addProperty("saveTime", State.now());
		return StandInServer.ok("您的成绩已添加到排行榜");
	}

	JsonObject ranking(StandInServer.Request r) {
		String gradeCode = r.param("gradeCode");
		String classId = r.param("classId");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject e : r.state.findAll(SCORES, "catalogId", r.param("catalogId"))) {
			JsonObject user = r.state.user(State.str(e, "userId"));
			if (user == null) {
				continue;
			}
			JsonObject cls = r.state.find("classes", "classId", State.str(user, "classId"));
			if ((!gradeCode.isEmpty() && !gradeCode.equals(State.str(cls, "grade")))
					|| (!classId.isEmpty() && !classId.equals(State.str(user, "classId")))) {
				continue;
			}
			rows.add(e);
		}
		if (rows.isEmpty()) {
			return StandInServer.fail("-2", "暂无排行信息");
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble());
			}
		});
		JsonArray list = new JsonArray();
		boolean asker = false;
		for (int i = 0; i < rows.size(); i++) {
			JsonObject e = rows.get(i);
			JsonObject profile = r.state.profile(r.state.user(State.str(e, "userId")), false);
			JsonObject row = new JsonObject();
			row.addProperty("userId", State.str(e, "userId"));
			row.addProperty("username", State.str(profile, "userName"));
			row.addProperty("logoUrl", State.str(profile, "logoUrl"));
			row.addProperty("schoolName", State.str(profile, "schoolName"));
			row.addProperty("score", score(e.get("score").getAsDouble()));
			row.addProperty("rownum", String.valueOf(i + 1));
			row.addProperty("praiseNum", e.getAsJsonArray("praisedBy").size());
			row.addProperty("webAudioUrl", State.str(e, "audioUrl"));
			list.add(row);
			asker |= State.str(e, "userId").equals(r.param("userId"));
		}
		JsonObject info = new JsonObject();
		info.addProperty("rankingListCount", rows.size());
		// whether the asking user is on the list
		info.addProperty("singleFlag", asker ? "1" : "0");
		info.add("rankingList", list);
		JsonObject reply = StandInServer.ok();
		reply.add("rankingInfo", info);
		return reply;
	}

	JsonObject praise(StandInServer.Request r) {
		JsonObject liker = signer(r);
		if (liker == null) {
			return StandInServer.fail("-1", "请先登录");
		}
		JsonObject entry = entry(r.state, r.param("userId"), r.param("catalogId"));
		if (entry == null) {
			return StandInServer.fail("-1", "该成绩不在排行榜中");
		}
		JsonArray praisedBy = entry.getAsJsonArray("praisedBy");
		String likerId = State.str(liker, "userId");
		boolean counted = false;
		for (JsonElement e : praisedBy) {
			counted |= e.getAsString().equals(likerId);
		}
		if (!counted) {
			praisedBy.add(likerId);
		}
		JsonObject reply = StandInServer.ok(counted ? "您已经赞过了" : "点赞成功");
		reply.addProperty("praiseNum", praisedBy.size());
		return reply;
	}

	/** The user whose current session signed the request, or null. */
	private static JsonObject signer(StandInServer.Request r) {
		for (JsonElement e : r.state.list("users")) {
			if (r.state.signedBy(e.getAsJsonObject(), r.params)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject entry(State state, String userId, String catalogId) {
		for (JsonObject e : state.findAll(SCORES, "userId", userId)) {
			if (State.str(e, "catalogId").equals(catalogId)) {
				return e;
			}
		}
		return null;
	}

	/** 86.0 as "86", 86.5 as "86.5". */
	private static String score(double score) {
		return score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score);
	}
}
