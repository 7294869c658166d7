/*
 * Shares the app by SMS: onShareApplication ignores its type and starts a view intent with the
 * share text in the sms_body extra.
 */
package com.cloud.classroom.otherplatform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SMSPlatform {
	
	//短信
	public static final int SMS = 5;
	private final String appName = "智课宝";
	/**
	 * The sentence appears twice, and the share page address is appended.
	 */
	private final String smsText = "我正在使用"+appName+",感觉挺不错的,大家一起来用吧! " + "我正在使用"+appName
			+",感觉挺不错的,大家一起来用吧!  http://www.classroom-app.example/share.html";
	private Activity activity;
	
	public SMSPlatform(Activity activity){
		this.activity = activity;
	}

	private void sendSms() {
		// The smsto: URI carries no recipient.
		Uri smsUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsUri);
		sendIntent.putExtra("sms_body", smsText);
		sendIntent.setType("vnd.android-dir/mms-sms");
		activity.startActivity(sendIntent);
	}

	public void onShareApplication(int type) {
		sendSms();
	}
}
