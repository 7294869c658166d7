/*
 * Checks, under Robolectric with a plain Application, that IndicateLayoutControl sets each of five
 * star ImageViews in a container from fixed drawable resource ids for a 3.5 rating, and that those
 * ids name the expected drawables.
 */
package com.cloud.classroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvoza.shiwai.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The star rating sets drawables by the numbers compiled into it: aapt's resources must hold them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndicateLayoutControlTest {

	@Test
	public void ratingDrawsStarsFromTheNumberedDrawables() {
		Application app = RuntimeEnvironment.getApplication();
		LinearLayout container = new LinearLayout(app);
		// Order matters: stars[i] gets ids[i], so stars[3] and stars[4] below are the fourth and
		// fifth stars.
		int[] ids = { R.id.completion_star1, R.id.completion_star2, R.id.completion_star3,
				R.id.completion_star4, R.id.completion_star5 };
		ImageView[] stars = new ImageView[5];
		for (int i = 0; i < 5; i++) {
			stars[i] = new ImageView(app);
			stars[i].setId(ids[i]);
			container.addView(stars[i]);
		}
		// The control receives only the container, so the stars must already be its children
		// carrying these ids.
		new IndicateLayoutControl(container).setRating(3.5f);

		// Checked first so that a star left without a drawable fails here, not inside shadowOf.
		assertNotNull(stars[0].getDrawable());
		// getCreatedFromResId gives the resource id the drawable was loaded from, so this pins the
		// number itself; the next line checks that the number names star_full.
		assertEquals(2130837917, shadowOf(stars[0].getDrawable()).getCreatedFromResId());
		assertEquals("star_full", app.getResources().getResourceEntryName(2130837917));
		assertEquals(2130837872, shadowOf(stars[3].getDrawable()).getCreatedFromResId());
		assertEquals(2130837915, shadowOf(stars[4].getDrawable()).getCreatedFromResId());
		assertEquals("star_empty", app.getResources().getResourceEntryName(2130837915));
	}
}
