/*
 * Hosts one NewTopicFragment in the container view and hands it the topic id, the optional
 * TopicBean and the topic type read from the launching Intent. onCreate reads the extras before it
 * builds the fragment, and adds a fragment only when none is already in the container.
 */
package com.cloud.classroom.activity.homework;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.homework.fragments.NewTopicFragment;

/**
 * 上传题目容器Activity
 */
public class NewTopicActivity extends BaseActivity {
	/** 新建题目时的Activity回传码 */
	public static final int ActivityResultCode = 31;
	/** 调查题 */
	public static final int SurveyTopicType = 1;
	/** 作业题目 */
	public static final int HomeWorkTopicType = 2;
	/** 题目ID */
	private String topicId = "";
	/**
	 * Stays -1, like topicId staying "" and topicBean staying null, when the Intent has no "id"
	 * extra.
	 */
	private int topicType = -1;
	private TopicBean topicBean;
	private FrameLayout container;
	public NewTopicFragment mNewTopicFragment;

	/**
	 * topicType and TopicBean are only read when "id" is present, so a bean passed without an id
	 * is ignored.
	 */
	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("id")) {
				topicId = bundle.getString("id");
				topicType = bundle.getInt("topicType");
				if (bundle.containsKey("TopicBean")) {
					topicBean = (TopicBean) bundle.getSerializable("TopicBean");
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);
		readIntentExtras();
		container = (FrameLayout) findViewById(R.id.container);
		container.setVisibility(View.VISIBLE);

		// Looks for a fragment the FragmentManager may have restored after recreation, so a second
		// copy is not stacked in the same container.
		mNewTopicFragment = (NewTopicFragment) this.getFragmentManager().findFragmentById(R.id.container);
		if (mNewTopicFragment == null) {
			FragmentTransaction trans = this.getFragmentManager().beginTransaction();
			mNewTopicFragment = NewTopicFragment.newInstance(topicId, topicBean,topicType);
			trans.add(R.id.container, mNewTopicFragment);
			// Commits even after instance state was saved, accepting that this transaction may be
			// lost on restore instead of throwing.
			trans.commitAllowingStateLoss();
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}
}
