/*
 * Tests the product home tab: the grids and their "more" page, the sound tab, search with hot
 * words and history, filtering by subject, and the banner. Tests reach the tab through the
 * productfragment view and find the first product grid by view id 1. Pages opened from the tab are
 * looked up through stack(home). Each tab switch is followed by a wait that checks the grid
 * content itself, so the assertions never read a grid the tab has not reloaded yet.
 */
package com.cloud.classroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.bean.DynamicBookBean.ProducrtCategroyBean;
import com.cloud.classroom.bean.ProductResourceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home tab 1: home page, "more" pages, search, classify. */
@RunWith(RobolectricTestRunner.class)
public class ProductHomeTest extends ProductTestSupport {

	@Test
	public void homeShowsGridsAndMorePage() throws Exception {
		HomeActivity home = home("student1");
		final View tab = home.findViewById(R.id.productfragment);
		// The first product grid carries view id 1, not a resource id.
		GridView firstGrid = find(tab, 1);
		final ListAdapter first = firstGrid.getAdapter();
		assertTrue(first.getCount() > 0);
		home.findViewById(R.id.rb_home_tab_sound).performClick();
		// Comparing adapters waits for the sound tab's own load instead of asserting on the grid
		// left from the default tab.
		waitFor(() -> tab.findViewById(1) instanceof GridView && ((GridView) tab.findViewById(1)).getAdapter() != first);
		ListAdapter sounds = ((GridView) tab.findViewById(1)).getAdapter();
		// Every item loaded for the sound tab must have product type "sound".
		for (int i = 0; i < sounds.getCount(); i++) {
			assertEquals("sound", ((ProductResourceBean) sounds.getItem(i)).getProductType());
		}
		home.findViewById(R.id.tv_product_title4).performClick();
		GridView more = find(stack(home), android.R.id.list);
		// The more page must show at least as many items as the home grid held for the tab.
		waitItems(more, sounds.getCount());
		shadowOf(more).performItemClick(0);
		assertEquals(ProductSoundBookDetailActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchWithHotWordsAndHistory() throws Exception {
		HomeActivity home = home("student1");
		home.findViewById(R.id.product_search_text_view).performClick();
		ListView hot = find(stack(home), R.id.product_hotkeyword_search_words);
		// At least three hot words are needed, and the first must be "口算".
		waitItems(hot, 3);
		assertEquals("口算", hot.getAdapter().getItem(0));
		EditText input = find(stack(home), R.id.common_search_editText);
		input.setText("英语");
		// Only a key-down ENTER is sent; it alone must start the search.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		GridView results = find(stack(home), android.R.id.list);
		waitItems(results, 1);
		// Each result must match the keyword in its name or its description.
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			ProductResourceBean p = (ProductResourceBean) results.getAdapter().getItem(i);
			assertTrue(p.getProductName().contains("英语") || p.getProductDesc().contains("英语"));
		}
		// The search itself must have been counted in the server's hot-word list.
		assertTrue(post("home/getHotWordList").contains("英语"));
		// Going back from the results shows the search page again, with the keyword now in its
		// history.
		home.findViewById(R.id.headerBackTextView).performClick();
		ListView history = find(stack(home), R.id.product_history_search_words);
		waitItems(history, 1);
		assertEquals("英语", history.getAdapter().getItem(0));
		home.findViewById(R.id.product_history_clear_text).performClick();
		// Checked without waiting, so clearing the history must empty the adapter during the
		// click.
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void classifyFiltersHome() throws Exception {
		HomeActivity home = home("teacher");
		final View tab = home.findViewById(R.id.productfragment);
		find(tab, 1);
		home.findViewById(R.id.home_product_classify).performClick();
		ListView subjects = find(stack(home), R.id.three_subject_lv);
		waitItems(subjects, 2);
		// Stays -1 if no subject is named 数学, and the loop keeps the last match if several are.
		int math = -1;
		for (int i = 0; i < subjects.getAdapter().getCount(); i++) {
			if ("数学".equals(((ProducrtCategroyBean) subjects.getAdapter().getItem(i)).getDisciplineName())) {
				math = i;
			}
		}
		shadowOf(subjects).performItemClick(math);
		// The subject choice is applied only when select_tv is clicked.
		home.findViewById(R.id.select_tv).performClick();
		// the home page reloads with the subject's products only
		waitFor(() -> {
			if (!(tab.findViewById(1) instanceof GridView)) {
				return false;
			}
			ListAdapter shown = ((GridView) tab.findViewById(1)).getAdapter();
			for (int i = 0; i < shown.getCount(); i++) {
				if (!"math".equals(((ProductResourceBean) shown.getItem(i)).getDisciplineCode())) {
					return false;
				}
			}
			return shown.getCount() > 0;
		});
	}

	@Test
	public void bannerOpensTheShownTabsProduct() throws Exception {
		HomeActivity home = home("student1");
		final View tab = home.findViewById(R.id.productfragment);
		find(tab, 1);
		AdapterView<?> banner = find(tab, R.id.gf_home_book_class);
		// 微课 and then 点读 are loaded once, each with its own banner
		int[] tabs = { R.id.rb_home_tab_class, R.id.rb_home_tab_read };
		String[] types = { "microclass", "reading" };
		for (int i = 0; i < tabs.length; i++) {
			final String type = types[i];
			home.findViewById(tabs[i]).performClick();
			waitFor(() -> tab.findViewById(1) instanceof GridView && ((GridView) tab.findViewById(1)).getCount() > 0
					&& type.equals(((ProductResourceBean) ((GridView) tab.findViewById(1)).getItemAtPosition(0))
							.getProductType()));
		}
		// back on 微课, its banner is tapped before the tab's new answer comes
		home.findViewById(R.id.rb_home_tab_class).performClick();
		// Clicks the banner's selected position with no view and id 0; micro1 is expected because
		// the tab now shown is 微课, even though the reading tab's data arrived last.
		banner.performItemClick(null, banner.getSelectedItemPosition(), 0);
		ProductResourceBean opened = (ProductResourceBean) shadowOf(home).getNextStartedActivity()
				.getSerializableExtra("ProductResourceBean");
		assertEquals("micro1", opened.getProductId());
	}
}
