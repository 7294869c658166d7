/*
 * Drives ReadTextActivity on a TXT book from makeTxt: a one-line preface followed by three
 * chapters of 40 paragraphs each. The tests cover paging within and across chapters, catalog
 * jumps, font size and a bookmark that restores chapter, page and font on reopen, the page seek
 * bar, night background, screen brightness and the upper font limit. Every step that may load a
 * chapter or re-lay out pages is followed by loaded(), which open() also calls.
 */
package com.cloud.classroom.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ReadTextActivity;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadTxtTest extends ReadingTestSupport {

	/**
	 * Together with the preface these give the catalog its four entries, with the preface at index
	 * 0.
	 */
	private static final String[] CHAPTERS = { "第一章 出发", "第二章 过河", "第三章 回家" };

	private ReadTextActivity open(File txt) throws Exception {
		Intent intent = new Intent(app(), ReadTextActivity.class);
		intent.putExtra("filename", "故事");
		intent.putExtra("filepath", txt.getPath());
		intent.putExtra("fileid", "txt1");
		ReadTextActivity a = Robolectric.buildActivity(ReadTextActivity.class, intent).setup().get();
		loaded(a);
		return a;
	}

	/** Waits until the chapter being loaded is shown. */
	private static void loaded(final ReadTextActivity a) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The width check matters because tap() computes x from the read view's width; at
				// 0 every tap would land at x = 0 and count as a left tap.
				return a.findViewById(R.id.loading_layout).getVisibility() == View.GONE
						&& ReadTextActivity.getCurrentCatalog(a) != null && ReadTextActivity.getReadView(a).getWidth() > 0;
			}
		});
	}

	private static void tap(ReadTextActivity a, float fraction) {
		View reader = ReadTextActivity.getReadView(a);
		long t = SystemClock.uptimeMillis();
		float x = reader.getWidth() * fraction;
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
	}

	private static String text(ReadTextActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int chapter(ReadTextActivity a) {
		return ReadTextActivity.getCurrentCatalog(a).getIndex();
	}

	@Test
	public void pagesCatalogBookmarkAndFontSize() throws Exception {
		loginAs("student1");
		File txt = makeTxt("story.txt", CHAPTERS, 40);
		ReadTextActivity a = open(txt);
		assertEquals(0, chapter(a));
		assertEquals("第1页", text(a, R.id.page_num));
		tap(a, 0.1f);
		// A left tap on the preface's first page can't go back and shows this toast.
		assertEquals("已经是第一页了", toastText());

		// the preface is chapter 0; paging on from its last page opens chapter 1
		int pages = ReadTextActivity.getCurrentCatalog(a).getTotalPageNum();
		// Taps pages - 1 times, moving from page 1 to the preface's last page; for example, a
		// 3-page preface takes 2 taps.
		for (int i = 1; i < pages; i++) {
			tap(a, 0.9f);
		}
		assertEquals("第" + pages + "页", text(a, R.id.page_num));
		tap(a, 0.9f);
		// The next chapter loads before it is shown, so the test waits before reading its index.
		loaded(a);
		assertEquals(1, chapter(a));
		assertEquals("第1页", text(a, R.id.page_num));
		tap(a, 0.9f);
		assertEquals("第2页", text(a, R.id.page_num));
		tap(a, 0.1f);
		assertEquals("第1页", text(a, R.id.page_num));

		// the catalog lists the preface and the three chapters; a chapter opens at its first page
		a.findViewById(R.id.font_button).performClick();
		settle(50);
		ListView catalog = (ListView) a.findViewById(R.id.booklist_catalog);
		// Four entries: the preface plus the three chapters; index 3 is the third chapter.
		assertEquals(4, catalog.getAdapter().getCount());
		View third = catalog.getAdapter().getView(3, null, catalog);
		assertEquals("第三章 回家", ((TextView) third.findViewById(R.id.txt_catalog_name)).getText().toString());
		catalog.performItemClick(third, 3, 3);
		loaded(a);
		assertEquals(3, chapter(a));

		// a larger font, then a bookmark on page 2
		a.findViewById(R.id.toolbar_button).performClick();
		PopupWindow fonts = shadowOf(app()).getLatestPopupWindow();
		fonts.getContentView().findViewById(R.id.btn_fontstyle_middle).performClick();
		loaded(a);
		// One click on btn_fontstyle_middle raises the size by 1, from the default 18 to 19.
		assertEquals(19, ReadTextActivity.getFontSize(a));
		tap(a, 0.9f);
		tap(a, 0.5f);
		a.findViewById(R.id.bookmark_icon).performClick();
		// After the bookmark click, the icon drawable is bookmark_added, so the mark on page 2 at
		// size 19 was recorded.
		assertEquals(R.drawable.bookmark_added,
				shadowOf(((android.widget.ImageView) a.findViewById(R.id.bookmark_icon)).getDrawable()).getCreatedFromResId());
		a.finish();

		// reopened at the start with the default font; the bookmark brings back page and font
		ReadTextActivity b = open(txt);
		assertEquals(0, chapter(b));
		// Reopening starts in the preface at the default size 18; opening the bookmark brings back
		// chapter 3, size 19 and page 2.
		assertEquals(18, ReadTextActivity.getFontSize(b));
		b.findViewById(R.id.font_button).performClick();
		settle(50);
		b.findViewById(R.id.bookinfo_bookmark).performClick();
		ListView marks = (ListView) b.findViewById(R.id.booklist_bookmark);
		assertEquals(1, marks.getAdapter().getCount());
		marks.performItemClick(marks.getAdapter().getView(0, null, marks), 0, 0);
		loaded(b);
		assertEquals(3, chapter(b));
		assertEquals(19, ReadTextActivity.getFontSize(b));
		assertEquals("第2页", text(b, R.id.page_num));
	}

	@Test
	public void seekBarJumpsNightModeBrightnessAndFontLimit() throws Exception {
		loginAs("student1");
		ReadTextActivity a = open(makeTxt("night.txt", CHAPTERS, 40));
		tap(a, 0.9f);
		loaded(a);
		tap(a, 0.5f);
		assertEquals(View.VISIBLE, a.findViewById(R.id.mark_menu).getVisibility());
		SeekBar pages = (SeekBar) a.findViewById(R.id.page_seekbar);
		pages.setProgress(3);
		// Setting the progress alone does nothing; on onStopTrackingTouch progress 3 shows 第3页 and
		// hides the menu.
		shadowOf(pages).getOnSeekBarChangeListener().onStopTrackingTouch(pages);
		assertEquals("第3页", text(a, R.id.page_num));
		assertEquals(View.GONE, a.findViewById(R.id.mark_menu).getVisibility());
		tap(a, 0.9f);
		assertEquals("第4页", text(a, R.id.page_num));

		a.findViewById(R.id.info_button).performClick();
		// The info button switches the read view to the night background color #ff232323.
		assertEquals(Color.parseColor("#ff232323"),
				((ColorDrawable) ReadTextActivity.getReadView(a).getBackground()).getColor());

		a.findViewById(R.id.catalog_button).performClick();
		SeekBar light = (SeekBar) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.seekBar);
		light.setProgress(200);
		// Moving the brightness slider writes its value straight into the system SCREEN_BRIGHTNESS
		// setting.
		assertEquals(200, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

		// the font grows to 32 and no further
		for (int size = 19; size <= 33; size++) {
			a.findViewById(R.id.toolbar_button).performClick();
			shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_fontstyle_middle).performClick();
			loaded(a);
		}
		assertEquals(32, ReadTextActivity.getFontSize(a));
		assertEquals("已经是最大字体了", toastText());
	}
}
