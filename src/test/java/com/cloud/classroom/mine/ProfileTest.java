/*
 * Covers the profile screen. One test edits and saves the English name, signature and sex, and
 * checks the rows that open other screens. Another lists a teacher's classes. A third takes the
 * avatar through crop and upload, and the last saves a signature on its own screen. Each test logs
 * in as a fixed account and then reads the server's record for it, mostly m1 for minestudent. The
 * app's user module is checked where the local copy must follow.
 */
package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.CropImageActivity;
import com.cloud.classroom.EditPasswordActivity;
import com.cloud.classroom.EditUserInforActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.SaveUserSignatureActivity;
import com.cloud.classroom.UserBindContactInformationActivity;
import com.cloud.classroom.UserBindRelationActivity;
import com.cloud.classroom.mine.fragments.EditUserInforFragment;
import com.cloud.classroom.upload.UpLoadFileService;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import classroom.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestBase {

	/** J-PROFILE-EDIT: edit English name, signature and sex; the server keeps them. */
	@Test
	public void editedProfileIsSavedAndShown() throws Exception {
		login("minestudent");
		EditUserInforActivity a = open(EditUserInforActivity.class);
		// The account starts as "女", so seeing "男" after saving proves that the sex switch was
		// stored.
		assertEquals("女", ((TextView) a.findViewById(R.id.sexTextView)).getText().toString());
		// The first tap on the title's right button puts the screen into edit mode, and the second
		// tap below saves.
		click(a.findViewById(R.id.title_right_container));
		((EditText) a.findViewById(R.id.userEngNameText)).setText("Lily");
		((EditText) a.findViewById(R.id.userSignatureText)).setText("天天向上");
		click(a.findViewById(R.id.maleText));
		click(a.findViewById(R.id.title_right_container));
		// The title goes back to "编辑" once the save has finished, so the checks on the server
		// record come after it.
		waitFor(() -> "编辑".equals(((TextView) a.findViewById(R.id.title_right_text)).getText().toString()));
		State s = server().state();
		assertEquals("Lily", State.str(s.user("m1"), "userEngName"));
		assertEquals("天天向上", State.str(s.user("m1"), "signature"));
		assertEquals("男", State.str(s.user("m1"), "userSex"));
		assertEquals("男", ((TextView) a.findViewById(R.id.sexTextView)).getText().toString());
		assertEquals("Lily", a.getUserModule().getUserEngName());
		// The taps below check that the contact, parent-binding and password rows each start their
		// own screen.
		click(a.findViewById(R.id.mobileText));
		assertEquals(UserBindContactInformationActivity.class.getName(), nextName(a));
		click(a.findViewById(R.id.parentBindText));
		assertEquals(UserBindRelationActivity.class.getName(), nextName(a));
		click(a.findViewById(R.id.modifyPasswordText));
		assertEquals(EditPasswordActivity.class.getName(), nextName(a));
	}

	/** A teacher's classes are listed one per line, also a class whose name is part of another's. */
	@Test
	public void teacherSeesEveryClass() throws Exception {
		State s = server().state();
		JsonArray classes = new JsonArray();
		// The order of this array is also the order expected on screen: c-mine-11 first, then
		// c-mine-1.
		for (String[] c : new String[][] { { "c-mine-11", "十一班" }, { "c-mine-1", "一班" } }) {
			s.list("classes").add(JsonParser.parseString("{classId:'" + c[0] + "',className:'" + c[1]
					+ "',schoolId:'sch-none',grade:'5',gradeName:'五年级'}"));
			classes.add(JsonParser.parseString("{classId:'" + c[0] + "',disciplineCode:'yuwen',disciplineName:'语文'}"));
		}
		// The classes are added to the server record m4 before login, so the account the app reads
		// already carries them.
		s.user("m4").add("teacherClasses", classes);
		// The finally block removes the added classes even on failure, because other tests also
		// use m4.
		try {
			login("mineteacher");
			EditUserInforActivity a = open(EditUserInforActivity.class);
			// The classes must appear one per line, in the order they were added, with none
			// dropped.
			assertEquals("十一班\n一班", ((TextView) a.findViewById(R.id.userClassText)).getText().toString());
		} finally {
			s.user("m4").remove("teacherClasses");
		}
	}

	/** J-AVATAR: the tapped avatar offers camera or album; the cropped file is uploaded and becomes the logo. */
	@Test
	public void croppedAvatarIsUploadedAndSet() throws Exception {
		login("minestudent");
		EditUserInforActivity a = open(EditUserInforActivity.class);
		click(a.findViewById(R.id.userLogo));
		// Tapping the avatar must show a choice dialog. It is dismissed so it does not stay in the
		// way of the crop flow, which is then started directly.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		File photo = new File(app().getCacheDir(), "photo.jpg");
		// Writes a five-byte file, so the upload can be checked at the end by its length.
		Files.write(photo.toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 });
		EditUserInforFragment.startCropImageFor(EditUserInforActivity.getFragment(a), photo.getPath(), 200);
		Intent crop = next(a);
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(photo.getPath(), crop.getStringExtra("CropFilePath"));
		// Hands the screen a RESULT_OK reply, as CropImageActivity would give, carrying back the
		// same file path.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("CropFilePath", photo.getPath()));
		// A started service is only recorded in this test environment, so the upload service is
		// built and started by hand from the captured intent (flags 0, startId 1).
		Intent upload = shadowOf(app()).getNextStartedService();
		Robolectric.buildService(UpLoadFileService.class, upload).create().startCommand(0, 1);
		// logoUrl stays empty until the upload has finished and the profile has been updated.
		waitFor(() -> !State.str(server().state().user("m1"), "logoUrl").isEmpty());
		String logo = State.str(server().state().user("m1"), "logoUrl");
		assertTrue(logo.endsWith("photo.jpg"));
		// The stored file must hold the same 5 bytes that were written above.
		assertEquals(5, server().file(logo).length);
	}

	/** J-SIGNATURE-TEXT: the signature screen (no launcher in the tree) saves the text and returns OK. */
	@Test
	public void signatureIsSaved() throws Exception {
		login("minekid");
		SaveUserSignatureActivity a = open(SaveUserSignatureActivity.class);
		EditText edit = (EditText) a.findViewById(R.id.signatureEditText);
		// Text made only of spaces must be refused with a toast, not saved.
		edit.setText("  ");
		click(a.findViewById(R.id.title_right_container));
		assertEquals("没有可保存的签名", toast());
		edit.setText("爱读书");
		click(a.findViewById(R.id.title_right_container));
		waitFor(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("爱读书", State.str(server().state().user("m3"), "signature"));
		// Saving only the signature must leave the record's other fields, such as sex, as they
		// were.
		assertEquals("男", State.str(server().state().user("m3"), "userSex"));
		assertEquals("爱读书", a.getUserModule().getSignature());
	}
}
