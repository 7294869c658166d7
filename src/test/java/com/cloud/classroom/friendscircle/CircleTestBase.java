package com.cloud.classroom.friendscircle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.R;
import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;


/** Circle test helpers: posts made through the stand-in as a second client, lists searched by text. */
public abstract class CircleTestBase extends AppTestSupport {

	/** The stand-in's answer to path as a JSON object. */
	static JsonObject ask(String path, String... keyValues) throws Exception {
		return JsonParser.parseString(post(path, keyValues)).getAsJsonObject();
	}

	/** Posts text (made unique) as userId into the circle and returns the post's id. */
	static String newPost(String userId, String circleId, String text) throws Exception {
		ask("circle/savaFriendSendInfo", "userId", userId, "circleId", circleId, "content", text, "attachUrl", "",
				"targetId", "", "shareType", "");
		return postWith(circleId, text).get("id").getAsString();
	}

	/** The post of the circle whose content is text, as the stand-in lists it for t1 (null if none). */
	static JsonObject postWith(String circleId, String text) throws Exception {
		JsonObject reply = ask("circle/getFriendSendInfoList", "userId", "", "myUserId", "t1", "circleId", circleId,
				"pageNumber", "1");
		for (JsonElement e : reply.getAsJsonObject("friendSendInfo").getAsJsonArray("friendSendInfoList")) {
			if (e.getAsJsonObject().get("content").getAsString().equals(text)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A circle as the app's circle list hands it on. */
	static FriendsCircleBriefBean brief(String userId, String circleId) throws Exception {
		FriendsCircleBean[] groups = new Gson().fromJson(
				ask("circle/getAllCircleList", "userId", userId).get("titleList"), FriendsCircleBean[].class);
		for (FriendsCircleBean g : groups) {
			for (FriendsCircleBriefBean b : g.getFriendsCircleBriefListBean()) {
				if (b.getId().equals(circleId)) {
					return b;
				}
			}
		}
		return null;
	}

	/** Waits until the list holds a row showing text and returns that row's view. */
	static View waitForRow(final AdapterView<?> list, final String text) throws Exception {
		final View[] row = { null };
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				row[0] = rowWith(list, text);
				return row[0] != null;
			}
		});
		return row[0];
	}

	static View rowWith(AdapterView<?> list, String text) {
		int i = positionOf(list, text);
		return i < 0 ? null : list.getAdapter().getView(i, null, list);
	}

	/** The adapter position (headers counted) of the first row showing text, or -1. */
	static int positionOf(AdapterView<?> list, String text) {
		int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		for (int i = first; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (contains(list.getAdapter().getView(i, null, list), text)) {
				return i;
			}
		}
		return -1;
	}

	static boolean contains(View v, String text) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE
				&& ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (contains(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The list view inside the PullToRefreshListView with the given id. */
	static ListView list(View root, int id) {
		return (ListView) root.findViewById(id).findViewById(android.R.id.list);
	}

	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
