/*
 * Lets a user page through the objective questions of a homework task in a ViewPager, answer them
 * or only view them, and return the answers. loadIntentData takes either a HomeWorkDetailBean,
 * which always triggers a server query and may carry earlier answers, or a PublishTaskBean, whose
 * own item list is used when it is non-empty. Once the questions are known, startTopics builds the
 * pager and adds a 完成 button when answering is allowed. Listener classes from the unnamed package
 * reach the private index, the navigation and the picker through the static helpers, and
 * praseTopicList returns the answers with RESULT_OK.
 */
package com.cloud.classroom.activity.homework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.TopicViewPagerAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.bean.TopicBean.TopicResult;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkTopicPickerClickListener;
import unnamed.HomeWorkNextQuestionClickListener;
import unnamed.HomeWorkPrevQuestionClickListener;
import unnamed.HomeWorkTopicResultSubmitListener;
import unnamed.HomeWorkChoiceDialogListener;

public class HomeWorkDoObjectiveActivity extends BaseActivity
		implements OnPageChangeListener, GetPublishTaskListener {
	public static final int ActivityResultCode = 0x21;
	private TopicViewPagerAdapter adapter;
	private LinearLayout topicContainer;
	private ViewPager viewPager;
	/**
	 * Zero-based page index; the progress text shows it as currentIndex + 1.
	 */
	private int currentIndex = 0;
	private TextView progressText;
	private ImageView prevButton;
	private ImageView nextButton;
	/**
	 * Stays false unless the intent carries "canDoTopic"; it decides the adapter mode and whether
	 * the finish button appears.
	 */
	private boolean canDoTopic = false;
	private HomeWorkDetailBean detailBean;
	private ArrayList<TopicBean> topicBeans = new ArrayList<TopicBean>();
	/**
	 * Earlier answers from the caller; they are applied to the questions only after a server query
	 * in the HomeWorkDetailBean path.
	 */
	private ArrayList<TopicResult> topicResults=new ArrayList<TopicResult>();
	private GetPublishHomeWorkTask publishTask;
	private String taskId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_do_topic);

		initViews();
		initTitleBar();

		setTitle("客观题");
		setTitleLeftWithArrowBack("返回");
		loadIntentData();
	}

	private void initViews() {
		topicContainer = (LinearLayout) this.findViewById(R.id.topic_container);
		progressText = (TextView) this.findViewById(R.id.topic_progress);
		nextButton = (ImageView) this.findViewById(R.id.topic_next_question);
		prevButton = (ImageView) this.findViewById(R.id.topic_prev_question);
		viewPager = (ViewPager) this.findViewById(R.id.topic_view_pager);
		viewPager.setOnPageChangeListener(this);

		// Both arrows start hidden, and updateNavigation reveals them once questions are shown.
		prevButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		progressText.setOnClickListener(new HomeWorkTopicPickerClickListener(this));

		nextButton.setOnClickListener(new HomeWorkNextQuestionClickListener(this));
		prevButton.setOnClickListener(new HomeWorkPrevQuestionClickListener(this));
	}


	private void startTopics() {
		if (canDoTopic) {
			// Mode 0 is used when the user may answer and mode 2 otherwise; TopicViewPagerAdapter
			// decides what each mode displays.
			onStartDoTopic(topicBeans, 0);
			setTitleRightText("完成");
			setTitleRightClick(new HomeWorkTopicResultSubmitListener(this));
		} else {
			onStartDoTopic(topicBeans, 2);
		}
	}

	@SuppressWarnings("unchecked")
	private void loadIntentData() {
		Bundle extars = this.getIntent().getExtras();
		if (extars != null && extars.containsKey(HomeWorkDetailBean.class.getSimpleName())) {
			detailBean = (HomeWorkDetailBean) extars.getSerializable(HomeWorkDetailBean.class.getSimpleName());
			taskId = detailBean.getTaskId();
			if (extars != null && extars.containsKey("canDoTopic")) {
				canDoTopic = extars.getBoolean("canDoTopic");
			}
			// Kept so that onGetPublishTaskFinish can mark the options chosen earlier once the
			// questions arrive.
			if (extars != null && extars.containsKey("TopicResultList")) {
				topicResults =(ArrayList<TopicResult>) extars.getSerializable("TopicResultList");
			}
			getPublishTaskDetail();
		} else if (extars != null && extars.containsKey(PublishTaskBean.class.getSimpleName())) {
			PublishTaskBean publishTaskBean = (PublishTaskBean) extars.getSerializable(PublishTaskBean.class.getSimpleName());
			taskId = publishTaskBean.getTaskId();
			if (extars != null && extars.containsKey("canDoTopic")) {
				canDoTopic = extars.getBoolean("canDoTopic");
			}
			// A non-empty item list skips the network; an empty one falls back to querying by
			// taskId. If neither bean extra is present, nothing is loaded.
			if (publishTaskBean.getItemList().size() > 0) {
				topicBeans = publishTaskBean.getItemList();
				startTopics();
			} else {
				getPublishTaskDetail();
			}

		}
	}

	/**
	 * Example: with 5 questions and currentIndex 4, the previous arrow shows, the next arrow hides
	 * and the text reads 当前第5题,共5题; with a single question both arrows hide.
	 */
	private void updateNavigation() {
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);

		if (currentIndex == 0) {
			prevButton.setVisibility(View.GONE);
		}
		if (currentIndex == topicBeans.size() - 1) {
			nextButton.setVisibility(View.GONE);
		}

		progressText.setText("当前第" + (currentIndex + 1) + "题,共" + topicBeans.size() + "题");
		// Moves the pager when the index was changed by the buttons or the picker; when called
		// from onPageSelected, the pager is already on that page.
		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * The query object is created once and reused, and the progress dialog shown here is dismissed
	 * in onGetPublishTaskFinish.
	 */
	public void getPublishTaskDetail() {
		showProgressDialog(this, "正在查询题目，请稍后...");
		if (publishTask == null) {
			publishTask = new GetPublishHomeWorkTask(this, this);
		}

		String userId = getUserModule().getUserId();
		publishTask.getPublishTaskDetail(taskId, userId, "");
	}

	/**
	 * Returns true if any result has empty selection ids, meaning an unanswered question; an empty
	 * list returns false.
	 */
	public boolean checkTopicRsult(ArrayList<TopicResult> homeworkTopicList) {
		boolean isNoDo=false;
		for (TopicResult topic : homeworkTopicList) {
			if (TextUtils.isEmpty(topic.getSelectionIds())) {
				isNoDo = true;
			} 
		}
		return isNoDo;
	}

	/**
	 * Builds fresh results from the current question state; the local list shadows the
	 * topicResults field.
	 */
	public void praseTopicList() {
		ArrayList<TopicResult>topicResults =getTopicResultList();
		if (checkTopicRsult(topicResults)) {
			CommonUtils.showShortToast(this, "您的题目还没做完");
			return;
		}
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putSerializable("TopicResultList", topicResults);
		intent.putExtras(extras);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public ArrayList<TopicResult> getTopicResultList() {
		ArrayList<TopicResult> topicResults = new ArrayList<TopicResult>();
		for (TopicBean topicBean : topicBeans) {
			topicResults.add(topicBean.toHomeTopicResult());
		}
		return topicResults;
	}

	/**
	 * Marks as checked each option whose id appears in a matching result's semicolon-separated
	 * selectionIds. For example, a result with id "7" and selectionIds "a;;c" checks options a and
	 * c of question "7", and the empty middle piece is skipped. Options are never unchecked here,
	 * and a null or empty result list does nothing.
	 */
	public void saveItemList(ArrayList<TopicBean> topicList,ArrayList<TopicResult>topicResults){
		if(topicResults==null||topicResults.size()<=0){
			return;
		}
		for(TopicResult result:topicResults){
			String selectionIds=result.getSelectionIds();
			for(TopicBean bean:topicList){
				if(bean.getId().equals(result.getId())){
					String[]topicIdArray=selectionIds.split(";");
					for(String topicId:topicIdArray){
						if(!TextUtils.isEmpty(topicId)){
							for(TopicOptionBean optionBean:bean.getTopicOptionList()){
								if(optionBean.getId().equals(topicId)){
									optionBean.setCheckState(true);
								}
							}
						}
						
					}
				}
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Both swipes and setCurrentItem calls arrive here, keeping the index and navigation in step
	 * with the pager.
	 */
	@Override
	public void onPageSelected(int positon) {
		currentIndex = positon;
		updateNavigation();
	}

	@Override
	public void onReceiver(Intent arg0) {

	}

	/**
	 * An empty list leaves the views unchanged; otherwise topicList replaces topicBeans so that
	 * navigation counts match the adapter.
	 */
	public void onStartDoTopic(ArrayList<TopicBean> topicList, int type) {
		if (topicList.size() > 0) {
			this.topicBeans = topicList;

			topicContainer.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);

			FragmentManager fm = getFragmentManager();
			adapter = new TopicViewPagerAdapter(fm, topicList, type);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
			updateNavigation();
		}
	}

	@Override
	public void onGetPublishTaskFinish(String error_code, String reason,List<PublishTaskBean> publishTaskBeans) {
		dismissProgressDialog();
		if (error_code.equals("0")) {
			if(publishTaskBeans!=null&&publishTaskBeans.size()>0){
				topicBeans=publishTaskBeans.get(0).getItemList();
			   // In the HomeWorkDetailBean path, the detail bean receives the list and the earlier
			   // answers are marked before the pager is built.
			   if(detailBean!=null){
				detailBean.setItemList(topicBeans);
				saveItemList(topicBeans, topicResults);
			   }
				
				startTopics();
			}
		} else {
			CommonUtils.showShortToast(this, reason);
		}
	}

	@Override
	public void releaseResources() {
		if (publishTask != null) {
			publishTask.cancelEntry();
			publishTask = null;
		}
	}

	/**
	 * These static accessors let the listener classes change the private index; setCurrentIndex
	 * alone does not move the pager, so refreshNavigation must follow it.
	 */
	public static void setCurrentIndex(HomeWorkDoObjectiveActivity homeWorkObjective, int currentIndex) {
		homeWorkObjective.currentIndex = currentIndex;
	}

	public static int getCurrentIndex(HomeWorkDoObjectiveActivity homeWorkObjective) {
		return homeWorkObjective.currentIndex;
	}

	public static void refreshNavigation(HomeWorkDoObjectiveActivity homeWorkActivity) {
		homeWorkActivity.updateNavigation();
	}

	public static void showPicker(HomeWorkDoObjectiveActivity homeWorkActivity) {
		homeWorkActivity.showTopicPicker();

	}

	private void showTopicPicker() {
		// With one question or none, a toast appears instead of the dialog.
		if (topicBeans.size() > 1) {
			String[] items = new String[topicBeans.size()];
			// i produces the 1-based label and j the array slot, so 3 questions give the labels
			// 题目：1 to 题目：3.
			for (int i = 1, j = 0; i <= topicBeans.size(); i++, j++) {
				items[j] = "题目：" + i;
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("选择题目");
			dialog.setItems(items, new HomeWorkChoiceDialogListener(this));
			dialog.show();
		} else {
			CommonUtils.showShortToast(this, "没有更多题目了");
		}

	}

}
