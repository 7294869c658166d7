/*
 * Tests that drive each speech evaluation job from its first screen under Robolectric, checking
 * what the app shows, which screens it starts and what the server saved. The jobs are: a book
 * opening its chapters, practising a chapter, the ranking, and handing a chapter in. Each test
 * logs in first with loginAs, except the book test, which checks the login prompt before logging
 * in. The open and record helpers are reused by SpeechRulesTest. Recording reads the shared
 * microphone counter, so only one recording can run at a time.
 */
package com.cloud.classroom.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.DiscoveryOralEvaluationActivity;
import com.cloud.classroom.IflytekSpeechActivity;
import com.cloud.classroom.IflytekSpeechChapterListActivity;
import com.cloud.classroom.IflytekSpeechResutActivity;
import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.discovery.fragments.DiscoveryOralEvaluationFragment;
import com.cloud.classroom.speechevalution.fragments.IflytekSpeechEvaluationFragment;
import com.cloud.classroom.speechevalution.fragments.IflytekSpeechEvaluationRankFragment;
import com.cloud.classroom.upload.UpLoadFileService;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The speech evaluation jobs, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class SpeechJobsTest extends SpeechTestBase {

	/** J-EVAL-BOOKS: an eval book opens its chapters once logged in; a chapter opens the practice. */
	@Test
	public void booksListChapters() throws Exception {
		// setup() takes the activity through create, start and resume, so its fragment is attached
		// and begins loading the books.
		DiscoveryOralEvaluationActivity books = Robolectric.buildActivity(DiscoveryOralEvaluationActivity.class)
				.setup().get();
		DiscoveryOralEvaluationFragment fragment = fragment(books, DiscoveryOralEvaluationFragment.class);
		// This is the fragment's own list, not a copy, so the wait below sees the products once
		// the server's answer has been added.
		final List<ProductResourceBean> shown = DiscoveryOralEvaluationFragment.getDataList(fragment);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !shown.isEmpty();
			}
		});
		// The grid's order comes from the server, so the position of eval1 is searched for; if
		// eval1 is absent, get throws and the test fails there.
		int at = 0;
		while (!shown.get(at).getProductId().equals("eval1")) {
			at++;
		}
		GridView grid = ((PullToRefreshGridView) books.findViewById(R.id.textbook_grid)).getRefreshableView();
		grid.performItemClick(null, at, at);
		// With nobody logged in, tapping the book opens the login screen instead of the chapters.
		assertEquals(LoginActivty.class.getName(), started(books).getComponent().getClassName());

		loginAs("student1");
		grid.performItemClick(null, at, at);
		Intent open = started(books);
		assertEquals(IflytekSpeechChapterListActivity.class.getName(), open.getComponent().getClassName());
		// The chapter list is built from the very intent the grid started, so it receives the
		// extras exactly as the app passes them.
		IflytekSpeechChapterListActivity chapters = Robolectric
				.buildActivity(IflytekSpeechChapterListActivity.class, open).setup().get();
		ListView list = (ListView) chapters.findViewById(R.id.speechevaluation_catalog_listView);
		// waitForRows counts past the header rows, so this waits for two chapter rows.
		waitForRows(list, 2);
		assertEquals("Colours 跟读",
				((TextView) row(list, 1).findViewById(R.id.local_song_list_item_name)).getText().toString());
		// Tapping the first row must start the practice for catalog cat-ev-1, carrying both the
		// chapter and the book as serializable extras.
		list.performItemClick(row(list, 0), 0, 0);
		Intent practise = started(chapters);
		assertEquals(IflytekSpeechActivity.class.getName(), practise.getComponent().getClassName());
		assertEquals("cat-ev-1", ((BookChapterBean) practise.getSerializableExtra("BookChapterBean")).getCatalogId());
		assertEquals("eval1", ((ProductResourceBean) practise.getSerializableExtra("ProductResourceBean")).getProductId());
	}

	/** J-EVAL-PRACTISE: play the model voice, record and score each sentence, play the take, then submit. */
	@Test
	public void practiseChapter() throws Exception {
		loginAs("student1");
		final IflytekSpeechActivity practise = open("cat-ev-1");
		ListView list = (ListView) practise.findViewById(R.id.lv_base_list);
		waitForRows(list, 3);
		final List<SpeechValuationBean> beans = fragment(practise, IflytekSpeechEvaluationFragment.class)
				.getSpeecheValuationList();
		assertEquals("Good morning, Miss White.",
				((TextView) row(list, 1).findViewById(R.id.english_sentence)).getText().toString());

		final SpeechValuationBean first = beans.get(0);
		// This registers a 600 ms media entry for the model voice URL, so the shadow player can
		// prepare that source and run it to its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getWebVoicePath()),
				new ShadowMediaPlayer.MediaInfo(600, 0));
		row(list, 0).findViewById(R.id.play_original_voice_image).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the bean's original-voice play state reaches 2 after the tap on the
				// play image.
				return first.getPlayOriginalVoiceState() == 2;
			}
		});

		for (int i = 0; i < 3; i++) {
			// Sentence i gets 0.5·(i+1) s of tone and 0.6 s of silence; for i = 2 that is 24000
			// voiced and 9600 silent samples, or 67200 bytes, which record() waits to be read in
			// full.
			record(list, beans, i, speech(0.5 * (i + 1), 0.6));
		}
		for (int i = 0; i < 3; i++) {
			String score = ((TextView) row(list, i).findViewById(R.id.sentence_score)).getText().toString();
			// The score text itself is the failure message, so a wrong format shows what was
			// displayed.
			assertTrue(score, score.endsWith("分"));
			// Every sentence must reach 60, because sharing below requires each sentence to be
			// recorded and scored 60 or more.
			assertTrue(beans.get(i).getSpeechEvaluationScore() >= 60);
		}

		// The user's own take is a local file path, registered at 1100 ms so that it too can play
		// to its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getLoaclVoicePath()),
				new ShadowMediaPlayer.MediaInfo(1100, 0));
		row(list, 0).findViewById(R.id.play_user_voice_image).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return first.getPlayUserVoiceState() == 2;
			}
		});

		// With all three sentences scored, sharing starts the result screen rather than showing a
		// toast.
		practise.findViewById(R.id.share_image).performClick();
		Intent result = started(practise);
		assertEquals(IflytekSpeechResutActivity.class.getName(), result.getComponent().getClassName());
		// The result screen receives all three beans, plus the chapter id as muluId and the book
		// id as bookId.
		assertEquals(3, ((List<?>) result.getSerializableExtra("speecheValuationList")).size());
		assertEquals("cat-ev-1", result.getStringExtra("muluId"));
		assertEquals("eval1", result.getStringExtra("bookId"));
	}

	/** J-EVAL-RANK: the chapter's ranking, a classmate's recording played and liked once; the grade's ranking. */
	@Test
	public void rankPlayAndLike() throws Exception {
		loginAs("student1");
		IflytekSpeechActivity practise = open("cat-ev-1");
		// The rank button swaps in the ranking fragment, which is then found as the visible
		// fragment of that type.
		practise.findViewById(R.id.rank_btn).performClick();
		IflytekSpeechEvaluationRankFragment overall = fragment(practise, IflytekSpeechEvaluationRankFragment.class);
		ListView list = ((PullToRefreshListView) overall.getView().findViewById(R.id.speecheValuation_rankListView))
				.getRefreshableView();
		waitForRows(list, 1);
		// The row's position depends on the saved scores, so it is searched for by name.
		int at = 0;
		while (!SpeechRulesTest.rank(list, at).startsWith("张华")) {
			at++;
		}
		// The rank number is 1-based, so the row at position at shows at + 1.
		assertEquals("张华 78 " + (at + 1), SpeechRulesTest.rank(list, at));

		// The classmate's recording is served under files/speech on the test server and needs a
		// media entry before it can play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server().baseUrl() + "files/speech/s2-ev-1.mp3"),
				new ShadowMediaPlayer.MediaInfo(600, 0));
		final ImageView play = (ImageView) row(list, at).findViewById(R.id.play_record_icon);
		play.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Playing is detected by the icon's drawable switching to R.drawable.playingvoice.
				return shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.playingvoice;
			}
		});

		// A second tap on the like button must not add a second like; the 300 ms settle lets each
		// request finish before the next tap.
		for (int i = 0; i < 2; i++) {
			row(list, at).findViewById(R.id.praise_button).performClick();
			settle(300);
		}
		// One like, not two, shows on the row, and the server stored student s1 only once in
		// praisedBy.
		assertEquals("1", ((TextView) row(list, at).findViewById(R.id.praise_num)).getText().toString());
		JsonObject saved = server().state().findAll("engEvalScores", "userId", "s2").get(0);
		assertEquals("[\"s1\"]", saved.get("praisedBy").toString());

		// Switching to the grade ranking shows another fragment, whose list must be a different
		// ListView instance from the chapter ranking's.
		practise.findViewById(R.id.grade_rank).performClick();
		ListView grade = SpeechRulesTest.rankList(practise);
		waitForRows(grade, 1);
		assertTrue(grade != list);
	}

	/** The practice of a chapter of eval1, opened as the chapter list opens it. */
	static IflytekSpeechActivity open(String catalogId) throws Exception {
		// The intent carries the same two extras that the chapter list puts in: the product from
		// the server's state and the chapter as task/catalogList returns it.
		Intent intent = new Intent(app(), IflytekSpeechActivity.class).putExtra("ProductResourceBean", product("eval1"))
				.putExtra("BookChapterBean", chapter("eval1", catalogId));
		return Robolectric.buildActivity(IflytekSpeechActivity.class, intent).setup().get();
	}

	/** Records sentence i: tap, say pcm, tap again, wait for its score. */
	static void record(ListView list, List<SpeechValuationBean> beans, int i, byte[] pcm) throws Exception {
		final SpeechValuationBean bean = beans.get(i);
		// The microphone is armed before the first tap, so the recording reads pcm from its first
		// byte and then silence.
		microphone(pcm);
		row(list, i).findViewById(R.id.click_container).performClick();
		// The second tap stops the recording only after the shadow recorder has handed out the
		// whole of pcm, so no speech is cut off.
		hear(pcm.length);
		row(list, i).findViewById(R.id.click_container).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A non-empty evaluation result is taken as the sign that scoring has come back
				// for this sentence.
				return bean.getSpeechEvaluationResult().length() > 0;
			}
		});
	}

	/** J-EVAL-SUBMIT: the takes merged into one mp3, uploaded and saved to the ranking. */
	@Test
	public void submitToRanking() throws Exception {
		loginAs("student1");
		ArrayList<SpeechValuationBean> takes = new ArrayList<SpeechValuationBean>();
		// Each take is a WAV file of one second of tone written by take(), scored here directly
		// without a recording.
		takes.add(take("e1-1", "Hello!", 80));
		takes.add(take("e1-2", "Good morning, Miss White.", 91));
		Intent intent = resultScreen(takes, 0);
		final IflytekSpeechResutActivity result = Robolectric.buildActivity(IflytekSpeechResutActivity.class, intent)
				.setup().get();
		// Scores 80 and 91 average 85.5, yet the screen shows 85分, so the half is dropped rather
		// than rounded up.
		assertEquals("85分", ((TextView) result.findViewById(R.id.tv_speechevaluation_score)).getText().toString());
		submit(result);
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
		assertEquals("您的成绩已添加到排行榜", toast());
		JsonObject saved = server().state().findAll("engEvalScores", "userId", "s1").get(0);
		assertEquals(85, saved.get("score").getAsInt());
		// The saved audioUrl names a file the upload put on the server; over 1000 bytes shows real
		// audio was merged and sent.
		byte[] mp3 = server().file(saved.get("audioUrl").getAsString());
		assertTrue(saved.get("audioUrl").getAsString().endsWith(".mp3"));
		assertTrue(mp3.length > 1000);
	}

	/** J-EVAL-SUBMIT when one take's recording is gone by the time of submitting: the one left is uploaded. */
	@Test
	public void submitWithOneRecordingLeft() throws Exception {
		loginAs("student1");
		ArrayList<SpeechValuationBean> takes = new ArrayList<SpeechValuationBean>();
		takes.add(take("e1-1", "Hello!", 80));
		SpeechValuationBean gone = take("e1-2", "Good morning, Miss White.", 90);
		takes.add(gone);
		Intent intent = resultScreen(takes, 0);
		final IflytekSpeechResutActivity result = Robolectric.buildActivity(IflytekSpeechResutActivity.class, intent)
				.setup().get();
		// The file is deleted after the screen is built but before submitting, so only the first
		// take's file exists at upload time.
		new File(gone.getLoaclVoicePath()).delete();
		submit(result);
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
		assertEquals("您的成绩已添加到排行榜", toast());
	}

	/** J-EVAL-SUBMIT from a task (editState 1): submitted once on opening; leaving and coming back uploads nothing more. */
	@Test
	public void taskTakeIsUploadedOnce() throws Exception {
		loginAs("student1");
		ArrayList<SpeechValuationBean> takes = new ArrayList<SpeechValuationBean>();
		takes.add(take("e1-1", "Hello!", 80));
		// With editState 1, the screen queues the upload as soon as it opens, with no tap on
		// submit, and runUpload runs it.
		Intent intent = resultScreen(takes, 1);
		ActivityController<IflytekSpeechResutActivity> controller = Robolectric
				.buildActivity(IflytekSpeechResutActivity.class, intent).setup();
		final IflytekSpeechResutActivity result = controller.get();
		runUpload();
		// the user leaves the app while the file is being submitted and comes back
		controller.pause().resume();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
		assertTrue(shadowOf(result).getResultIntent().getStringExtra("resultFileUrl").endsWith(".mp3"));
		// The 3 s settle gives any repeated upload time to queue; the loop then drains every
		// started service and allows none to be the upload service, while intents with no
		// component are let through.
		settle(3000);
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;) {
			assertTrue(i.toString(), i.getComponent() == null
					|| !UpLoadFileService.class.getName().equals(i.getComponent().getClassName()));
		}
	}
}
