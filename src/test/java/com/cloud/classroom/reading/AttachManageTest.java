/*
 * Hosts PostHomeWorkContentFragment in a bare activity and runs one attachment through paste,
 * rename, copy, paste and delete, checking the fragment's attachment list after each step. The
 * rename goes through EditFileNameActivity and back, and both intents pass through delivered()
 * first, so each side reads copied extras as across processes. menu() drives each edit by
 * long-pressing a grid cell and clicking an item in the popup that opens.
 */
package com.cloud.classroom.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.EditFileNameActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachManageTest extends ReadingTestSupport {

	/** Hosts the homework editor's content step, as TeacherPostHomeWorkActivity does. */
	public static class Host extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The fragment is added into this container by its id fragment_content, so the layout
			// must carry that id before the transaction runs.
			FrameLayout content = new FrameLayout(this);
			content.setId(R.id.fragment_content);
			setContentView(content);
		}
	}

	/** The intent as the other process gets it: extras are copied, not shared. */
	private static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Reading starts where writing ended unless the position is reset to 0; without this,
		// createFromParcel would read past the written data.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** Long-presses the attachment cell and picks a menu item (0 delete, 1 copy, 2 rename). */
	private static void menu(Activity host, int position, int item) {
		GridView grid = (GridView) host.findViewById(R.id.attachment_gridView);
		// getView with a null convert view builds a fresh cell from the adapter, so the cell
		// exists even if the grid has not laid out its children.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.attachment_img).performLongClick();
		View menu = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView();
		// Maps the item argument to a menu id: for example, item 2 picks menu_item_3, which is
		// rename.
		int[] items = { R.id.menu_item_1, R.id.menu_item_2, R.id.menu_item_3 };
		menu.findViewById(items[item]).performClick();
	}

	@Test
	public void renamesCopiesPastesAndDeletesAnAttachment() throws Exception {
		loginAs("teacher");
		Activity host = Robolectric.buildActivity(Host.class).setup().get();
		PostHomeWorkContentFragment editor = PostHomeWorkContentFragment.newInstance(null, 0);
		host.getFragmentManager().beginTransaction().add(R.id.fragment_content, editor).commitNow();
		// The clipboard holds one sound attachment described as "课文朗读"; the paste click adds it to
		// the editor's list, hence size 1.
		ClassRoomApplication.getInstance().setClickBoard(new AttachBean("", server().baseUrl()
				+ "files/reading/yuwen3a-1.mp3", "sound", 12, "课文朗读"));
		host.findViewById(R.id.post_homework_paste).performClick();
		assertEquals(1, editor.getAttachList().size());

		menu(host, 0, 2);
		Intent rename = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(EditFileNameActivity.class.getName(), rename.getComponent().getClassName());
		EditFileNameActivity edit = Robolectric.buildActivity(EditFileNameActivity.class, delivered(rename)).setup()
				.get();
		EditText name = (EditText) edit.findViewById(R.id.fragment_file_name);
		assertEquals("课文朗读", name.getText().toString());
		name.setText("第一课 课文朗读（男声领读版本）");
		// The name set here is 16 characters, yet the counter is expected to read 14/14, so input
		// stops at the 14-character limit.
		assertEquals("14/14", ((TextView) edit.findViewById(R.id.fragment_file_count)).getText().toString());
		name.setText("第一课朗读");
		edit.findViewById(R.id.title_right_container).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// Hands the edited name back to the host as a copied result; the editor then stores it as
		// the attachment's description.
		shadowOf(host).receiveResult(rename, Activity.RESULT_OK, delivered(shadowOf(edit).getResultIntent()));
		assertEquals("第一课朗读", editor.getAttachList().get(0).getFileDes());

		menu(host, 0, 1);
		host.findViewById(R.id.post_homework_paste).performClick();
		assertEquals(2, editor.getAttachList().size());
		// Deleting the pasted copy at position 1 leaves the first attachment, so the list drops
		// from 2 to 1.
		menu(host, 1, 0);
		assertEquals(1, editor.getAttachList().size());
		assertNotEquals(null, editor.getAttachList().get(0));
	}
}
