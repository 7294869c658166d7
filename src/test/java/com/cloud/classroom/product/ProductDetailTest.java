package com.cloud.classroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.download.DownLoadFileBean;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Detail screens of each product type. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ProductTestSupport {

	@Test
	public void soundBookListsChapters() throws Exception {
		loginAs("student1");
		audioService();
		ProductSoundBookDetailActivity detail = open(product("s1", "sound1"), ProductSoundBookDetailActivity.class);
		ListView chapters = find(detail.getWindow().getDecorView(), R.id.listView);
		waitItems(chapters, 2);
		chapters.getChildAt(0).findViewById(R.id.song_download).performClick();
		DownLoadFileBean file = runDownload();
		assertEquals(product("s1", "sound1").getTextBookChapterBeanList().get(0).getMp(), file.getDownloadURL());
		assertTrue(new File(file.getDownLoadFilePath()).length() > 0);
		assertEquals(View.INVISIBLE, chapters.getChildAt(0).findViewById(R.id.song_download).getVisibility());
	}
}
