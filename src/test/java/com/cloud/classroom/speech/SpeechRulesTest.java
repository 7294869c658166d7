/*
 * Tests for the rules the speech screens enforce before letting work out. Sharing a chapter needs
 * every sentence recorded and each scored 60 or more. In homework mode (editState 1) a finish
 * button replaces sharing, the takes upload at once, and the file and score go back to the caller
 * instead of the ranking. The ranking lists saved scores highest first, refreshes when the page
 * resumes, and a teacher's class pick narrows it. The tests reuse SpeechJobsTest.open and record,
 * together with the base helpers take, resultScreen and submit.
 */
package com.cloud.classroom.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.IflytekSpeechActivity;
import com.cloud.classroom.IflytekSpeechResutActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.speechevalution.fragments.IflytekSpeechEvaluationFragment;
import com.cloud.classroom.speechevalution.fragments.IflytekSpeechEvaluationRankFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The rules the speech jobs rest on: when a chapter may be handed in, homework takes, the ranking. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRulesTest extends SpeechTestBase {

	/** Sharing needs every sentence recorded, and each scored 60 or more. */
	@Test
	public void shareNeedsEverySentenceRecordedAndPassed() throws Exception {
		loginAs("student1");
		// Chapter cat-ev-2 has two sentences, so after the first recording one sentence is still
		// unscored.
		IflytekSpeechActivity practise = SpeechJobsTest.open("cat-ev-2");
		ListView list = (ListView) practise.findViewById(R.id.lv_base_list);
		waitForRows(list, 2);
		List<SpeechValuationBean> beans = fragment(practise, IflytekSpeechEvaluationFragment.class)
				.getSpeecheValuationList();
		SpeechJobsTest.record(list, beans, 0, speech(1.2, 0.6));
		practise.findViewById(R.id.share_image).performClick();
		// Sharing with a sentence still unrecorded only shows this toast.
		assertEquals("还有没有评测的语句", toast());

		// Only 0.1 s of tone (1600 samples) followed by 1.2 s of silence, which the scorer rates
		// below 60.
		SpeechJobsTest.record(list, beans, 1, speech(0.1, 1.2));
		row(list, 1);
		assertTrue(beans.get(0).getSpeechEvaluationScore() >= 60);
		assertTrue(beans.get(1).getSpeechEvaluationScore() < 60);
		practise.findViewById(R.id.share_image).performClick();
		// Once both sentences are recorded, a low score still blocks sharing, now with the
		// average-score toast.
		assertEquals("平均分达到60分后，方可分享", toast());
		// Neither refused tap started a screen.
		assertNull(shadowOf(practise).getNextStartedActivity());
	}

	/**
	 * Homework (editState 1): the takes are handed in at once and their file and score go back to
	 * the homework; nothing goes to the ranking.
	 */
	@Test
	public void homeworkTakesGoBackToTheHomework() throws Exception {
		loginAs("student1");
		// Homework passes the book as an AppBookBean carrying only sourceId, in place of a
		// ProductResourceBean, together with editState 1.
		Intent homework = new Intent(app(), IflytekSpeechActivity.class)
				.putExtra("AppBookBean", new Gson().fromJson("{\"sourceId\":\"eval1\"}", AppBookBean.class))
				.putExtra("BookChapterBean", chapter("eval1", "cat-ev-2")).putExtra("editState", 1);
		IflytekSpeechActivity practise = Robolectric.buildActivity(IflytekSpeechActivity.class, homework).setup().get();
		// In homework mode the finish button shows and the share button is hidden.
		assertEquals(View.VISIBLE, practise.findViewById(R.id.finish_button).getVisibility());
		assertEquals(View.GONE, practise.findViewById(R.id.share_image).getVisibility());

		ListView list = (ListView) practise.findViewById(R.id.lv_base_list);
		waitForRows(list, 2);
		// both sentences recorded, one scored poorly: enough for homework
		List<SpeechValuationBean> beans = fragment(practise, IflytekSpeechEvaluationFragment.class)
				.getSpeecheValuationList();
		for (int i = 0; i < 2; i++) {
			// Instead of recording, each live bean gets a WAV take's file and score: 70 and 51.
			// Their mean of 60.5 comes back below as 60.
			SpeechValuationBean take = take(beans.get(i).getId(), beans.get(i).getEnglish(), i == 0 ? 70 : 51);
			beans.get(i).setLoaclVoicePath(take.getLoaclVoicePath());
			beans.get(i).setSpeechEvaluationScore(take.getSpeechEvaluationScore());
		}
		// Finishing is allowed with one sentence under 60, and it passes editState 1 on to the
		// result screen.
		practise.findViewById(R.id.finish_button).performClick();
		Intent intent = started(practise);
		assertEquals(1, intent.getIntExtra("editState", -1));
		final IflytekSpeechResutActivity result = Robolectric.buildActivity(IflytekSpeechResutActivity.class, intent)
				.setup().get();
		// The result screen in homework mode queues the upload by itself, so there is no tap on
		// submit.
		runUpload();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result.isFinishing();
			}
		});
		Intent back = shadowOf(result).getResultIntent();
		assertEquals(60, back.getIntExtra("score", -1));
		assertTrue(server().file(back.getStringExtra("resultFileUrl")).length > 1000);
		// No score of student s1 was saved for cat-ev-2, so homework never reaches the ranking.
		for (JsonObject saved : server().state().findAll("engEvalScores", "catalogId", "cat-ev-2")) {
			assertFalse(saved.toString(), saved.get("userId").getAsString().equals("s1"));
		}

		// The practice screen is handed the result screen's answer directly; it must then close
		// and pass resultFileUrl on to its own caller.
		practise.onActivityResult(IflytekSpeechResutActivity.ActivityResultCode, Activity.RESULT_OK, back);
		assertTrue(practise.isFinishing());
		assertEquals(back.getStringExtra("resultFileUrl"), shadowOf(practise).getResultIntent()
				.getStringExtra("resultFileUrl"));
	}

	/**
	 * The ranking is the saved scores, highest first; a new save shows once the page comes back; a
	 * class ranking holds that class only.
	 */
	@Test
	public void rankingFollowsSavedScores() throws Exception {
		loginAs("student1");
		// The controller is kept so the practice page can be paused and resumed after the submit.
		ActivityController<IflytekSpeechActivity> controller = Robolectric.buildActivity(IflytekSpeechActivity.class,
				new Intent(app(), IflytekSpeechActivity.class).putExtra("ProductResourceBean", product("eval1"))
						.putExtra("BookChapterBean", chapter("eval1", "cat-ev-1")));
		IflytekSpeechActivity practise = controller.setup().get();
		practise.findViewById(R.id.rank_btn).performClick();
		// The same ListView instance is checked again after the resume, so the reload has to fill
		// this list.
		ListView list = rankList(practise);
		waitForRows(list, 1);

		ArrayList<SpeechValuationBean> takes = new ArrayList<SpeechValuationBean>();
		// A single take scored 70 is submitted by student1 and must appear in the ranking below
		// the existing 78.
		takes.add(take("e1-1", "Hello!", 70));
		Intent intent = resultScreen(takes, 0);
		final IflytekSpeechResutActivity result = Robolectric.buildActivity(IflytekSpeechResutActivity.class, intent)
				.setup().get();
		submit(result);
		// Coming back to the page reloads the ranking, which then holds the new save.
		controller.pause().resume();
		waitForRows(list, 2);
		// The higher score comes first, and rank numbers start at 1.
		assertEquals("张华 78 1", rank(list, 0));
		assertEquals("李明 70 2", rank(list, 1));

		loginAs("teacher");
		IflytekSpeechActivity teacher = SpeechJobsTest.open("cat-ev-1");
		teacher.findViewById(R.id.rank_btn).performClick();
		// Idling the main looper attaches the ranking fragment before the class picker is tapped.
		ShadowLooper.idleMainLooper();
		teacher.findViewById(R.id.class_rank).performClick();
		// The class picker opens as a popup window, whose list is found under resourceLv.
		ListView classes = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.resourceLv);
		assertEquals("三年级(2)班", classes.getAdapter().getItem(1));
		// Picking the class at position 1 leaves the ranking with no rows past its header views
		// and the loading layout visible.
		classes.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		settle(300);
		IflytekSpeechEvaluationRankFragment c302 = fragment(teacher, IflytekSpeechEvaluationRankFragment.class);
		assertEquals(0, rankList(teacher).getAdapter().getCount() - rankList(teacher).getHeaderViewsCount());
		assertEquals(View.VISIBLE, c302.getView().findViewById(R.id.chapter_loading_lay).getVisibility());
	}

	/**
	 * Returns the inner list of the visible ranking fragment; because fragment() skips hidden
	 * fragments, after a switch it returns the list of the ranking now shown.
	 */
	static ListView rankList(Activity activity) {
		return ((PullToRefreshListView) fragment(activity, IflytekSpeechEvaluationRankFragment.class).getView()
				.findViewById(R.id.speecheValuation_rankListView)).getRefreshableView();
	}

	/** "name score rank" of a ranking row. */
	static String rank(ListView list, int i) {
		// The name, score and rank views are joined with single spaces, giving texts such as "张华
		// 78 1".
		View row = row(list, i);
		return ((TextView) row.findViewById(R.id.rank_user_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.rank_score)).getText() + " "
				+ ((TextView) row.findViewById(R.id.rank_order_number)).getText();
	}
}
