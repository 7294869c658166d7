/*
 * Tests collecting a product, the related-products list, the my-collection grid and the offline
 * shelf, all driven through real views. Each test sets up a user, either with loginAs or by
 * building the home screen for one, and then clicks views. It waits on the asynchronous screen or
 * server answers before asserting. Results are checked three ways: on the screen's bean, against
 * the server through post, and against the local product database.
 */
package com.cloud.classroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.activity.product.ProductLocalSoundBookDetailActivity;
import com.cloud.classroom.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Collect, related products, my collection and the offline shelf of home tab 1. */
@RunWith(RobolectricTestRunner.class)
public class ProductCollectionTest extends ProductTestSupport {

	/**
	 * Reads only the first page of up to 50 collected items of any product type and does a plain
	 * substring match on the JSON, so an item past the 50th would read as not collected.
	 */
	private static boolean collected(String userId, String productId) throws Exception {
		return post("source/myCollectList", "userId", userId, "productType", "", "pageNumber", "1", "pageSize", "50")
				.contains("\"productId\":\"" + productId + "\"");
	}

	@Test
	public void collectAndRelatedOnDetail() throws Exception {
		loginAs("student2");
		// The product is fetched as user s2 sees it, so its collect state belongs to s2.
		ProductApplicationDetailActivity detail = open(product("s2", "apk1"), ProductApplicationDetailActivity.class);
		View screen = detail.getWindow().getDecorView();
		// The description is looked up before the first click, so the screen's content is in place
		// before the collect toggle is used.
		find(screen, R.id.appDetailDescriptionText);
		screen.findViewById(R.id.tvCollectState).performClick();
		// The toggle flips markStatus between "1" and "0"; waiting on the bean first means the
		// server query below runs only after the screen has its answer.
		waitFor(() -> "1".equals(detail.mProductResourceBean.getMarkStatus()));
		assertTrue(collected("s2", "apk1"));
		screen.findViewById(R.id.tvCollectState).performClick();
		waitFor(() -> "0".equals(detail.mProductResourceBean.getMarkStatus()));
		assertFalse(collected("s2", "apk1"));

		// Switches the detail screen to its related products, which appear in the same android
		// list id that other detail tests use.
		find(screen, R.id.btReComment).performClick();
		ListView related = find(screen, android.R.id.list);
		// At least two rows are needed because position 1 is both read and clicked.
		waitItems(related, 2);
		ProductResourceBean first = (ProductResourceBean) related.getAdapter().getItem(1);
		assertEquals("apk2", first.getProductId());
		// Clicking the same position that was read means the new detail screen must carry apk2.
		shadowOf(related).performItemClick(1);
		ProductApplicationDetailActivity other = next(detail, ProductApplicationDetailActivity.class);
		assertEquals("apk2", other.mProductResourceBean.getProductId());
	}

	@Test
	public void myCollectionOpensAndUncollects() throws Exception {
		// The audio service is started before anything opens a sound book.
		audioService();
		// Seeds the collection on the server before the home screen loads, so the grid has an
		// entry on its first fetch.
		post("source/saveCollect", "userId", "t1", "productId", "sound1", "productType", "sound", "sourceType", "4");
		HomeActivity home = home("teacher");
		home.findViewById(R.id.product_my_course).performClick();
		View tab = home.findViewById(R.id.productfragment);
		find(tab, R.id.manage_tab_2).performClick();
		// The grid is the android list nested inside the collection container, not the container
		// itself.
		final GridView grid = (GridView) tab.findViewById(R.id.product_collection_grid_view).findViewById(android.R.id.list);
		// Child 0 exists only after layout, and its image is shown only once the collected item is
		// bound.
		waitFor(() -> grid.getChildCount() > 0 && grid.getChildAt(0).findViewById(R.id.book_image).isShown());
		grid.getChildAt(0).findViewById(R.id.book_image).performClick();
		next(home, ProductSoundBookDetailActivity.class);

		// The my-courses title is tapped before the delete button is used, the same order as in
		// the offline-shelf test.
		home.findViewById(R.id.my_product_course_text).performClick();
		grid.getChildAt(0).findViewById(R.id.book_delete).performClick();
		// The server must drop the collection first; only then is the grid expected to stop
		// showing the cell's image.
		waitFor(() -> !collected("t1", "sound1"));
		waitFor(() -> !grid.getChildAt(0).findViewById(R.id.book_image).isShown());
	}

	@Test
	public void offlineShelfOpensDownloadedAndDeletes() throws Exception {
		loginAs("parent");
		audioService();
		// The book must have at least two chapters listed before the first row's download button
		// can be clicked.
		ProductSoundBookDetailActivity detail = open(product("p1", "sound1"), ProductSoundBookDetailActivity.class);
		ListView chapters = find(detail.getWindow().getDecorView(), R.id.listView);
		waitItems(chapters, 2);
		chapters.getChildAt(0).findViewById(R.id.song_download).performClick();
		// runDownload completes the download that the chapter click queued.
		runDownload();

		HomeActivity home = home(null);
		// offlineCell finds the shelf cell by the product name the downloaded book carries.
		View cell = offlineCell(home, "英语课文朗读");
		cell.findViewById(R.id.textbook_image).performClick();
		ProductLocalSoundBookDetailActivity local = next(home, ProductLocalSoundBookDetailActivity.class);
		assertEquals("sound1", local.mProductResourceBean.getProductId());

		home.findViewById(R.id.my_product_course_text).performClick();
		cell.findViewById(R.id.textbook_delete).performClick();
		// Checked right after the click without waiting, so the local record for user p1 and
		// sound1 must be gone by the time the click returns.
		assertFalse(ProductSourceColumnDatabaseHelper.hasProductSourceRecord(app(), "p1", "sound1"));
	}
}
