/*
 * Lets the user write one choice question with its options, either blank or prefilled from a
 * passed TopicBean, then checks it and submits it. newInstance stores the arguments, onCreate
 * reads them, and onCreateView builds the views before any prefill. After that, the option list
 * topicOptions is shared with the adapter: the add button appends to it, the selection dialog
 * reads its size, and publishQuestionnaireEntry checks it. On submit a new TopicBean is built,
 * turned into a URL and sent through PublishTopicEntry, and onFinish closes the activity with
 * RESULT_OK when the code is "0". topicType 1 and 2 change the layout, the default option state
 * and the submit rules.
 */
package com.cloud.classroom.homework.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.QuestionnaireTopicOptionAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.entry.PublishTopicEntry;
import com.cloud.classroom.entry.PublishTopicEntry.PublishTopicEntryListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.NewTopicBackClick;
import unnamed.NewTopicQuestionnaireClick;
import unnamed.SelectionTypeDialogListener;
import unnamed.TopicSpinnerSelectListener;

public class NewTopicFragment extends BaseFragment implements OnClickListener,
		PublishTopicEntryListener {
	/**
	 * surveyId stays "" and topicType stays -1 unless the arguments hold an "id" key.
	 */
	private String surveyId = "";
	private int topicType = -1;
	private EditText titleEdit;
	private TextView addOptionButton, selectionTypeText;
	private ListView optionListView;
	private QuestionnaireTopicOptionAdapter optionAdapter;
	private RelativeLayout selectionTypeLayout;
	/**
	 * This list is handed to the adapter by reference, so adding an option here and passing the
	 * list again refreshes what the list view shows.
	 */
	private ArrayList<TopicOptionBean> topicOptions = new ArrayList<TopicOptionBean>();
	private PublishTopicEntry publishEntry;
	private LinearLayout optionTypeLayout;
	/**
	 * Set to true only after a submit that returns "0". isHasWebOperate reads it.
	 */
	private boolean hasWebOperate = false;
	private TopicBean topicBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null) {
			if (arg.containsKey("id")) {
				surveyId = arg.getString("id");
				// topicType and TopicBean are read only when "id" is present. Bundle.getInt
				// returns 0 for a missing key.
				topicType = arg.getInt("topicType");
				if (arg.containsKey("TopicBean")) {
					// newInstance always stores this key, even when the value is null, so the cast
					// can leave topicBean null.
					topicBean = (TopicBean) arg.getSerializable("TopicBean");
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.homework_newtopic_fragment,
				container, false);
		initTitleBar(view);
		setTitle("新增题目");
		setTitleLeftWithArrowBack("取消");
		setTitleRightText("提交");
		setTitleLeftClick(new NewTopicBackClick(this));
		setTitleRightClick(new NewTopicQuestionnaireClick(this));
		initViews(view);
		// Prefill must come after initViews, because it writes into views and the adapter created
		// there.
		if (topicBean != null) {
			fillTopicData();
		}
		return view;
	}

	private void fillTopicData() {
		titleEdit.setText(CommonUtils.nullToString(topicBean.getContent()));

		// Replaces the field with the bean's own list, so later adds and checks work on that list.
		topicOptions = topicBean.getTopicOptionList();
		optionAdapter.setQuestionAnswerTopicOptionList(topicOptions);

		// The tag holds the selection number that publishQuestionnaireEntry reads back. For
		// example, 1 shows "single choice" and 3 shows "choose at most 3".
		selectionTypeText.setTag(topicBean.getSelectionNumber());
		if (topicBean.getSelectionNumber() == 1) {
			selectionTypeText.setText("单选");
		} else {
			selectionTypeText.setText("最多选" + topicBean.getSelectionNumber() + "项");
		}
	}

	private void initViews(View view) {
		optionTypeLayout = (LinearLayout) view.findViewById(R.id.correct_layout);

		if (topicType == 1) {
			optionTypeLayout.setVisibility(View.VISIBLE);
		} else if (topicType == 2) {
			optionTypeLayout.setVisibility(View.GONE);
		}

		selectionTypeLayout = (RelativeLayout) view
				.findViewById(R.id.selection_layout);
		selectionTypeText = (TextView) view.findViewById(R.id.selection_text);
		// Single choice is the default, so the Integer cast in publishQuestionnaireEntry always
		// finds a value even if the dialog was never used.
		selectionTypeText.setTag(1);

		titleEdit = (EditText) view.findViewById(R.id.title_edit);
		addOptionButton = (TextView) view.findViewById(R.id.add_option_button);
		optionListView = (ListView) view.findViewById(R.id.option_list);

		if (topicType == 1) {
			optionAdapter = new QuestionnaireTopicOptionAdapter(getActivity(),
					false);
		} else if (topicType == 2) {
			optionAdapter = new QuestionnaireTopicOptionAdapter(getActivity(),
					true);
		}

		optionListView.setAdapter(optionAdapter);
		addOptionButton.setOnClickListener(this);
		selectionTypeLayout.setOnClickListener(this);
		optionListView.requestFocus();
		optionListView
				.setOnItemSelectedListener(new TopicSpinnerSelectListener(this));

		// Only a new topic gets three blank options. Their state is -1 for type 1 and 0 for type
		// 2, where 1 later marks a correct option.
		if (topicBean == null) {
			// 默认下三个空选项
			int correct = -1;
			if (topicType == 2) {
				correct = 0;
			}
			TopicOptionBean option1 = new TopicOptionBean("", "", correct);
			TopicOptionBean option2 = new TopicOptionBean("", "", correct);
			TopicOptionBean option3 = new TopicOptionBean("", "", correct);
			topicOptions.add(option1);
			topicOptions.add(option2);
			topicOptions.add(option3);
			optionAdapter.setQuestionAnswerTopicOptionList(topicOptions);
		}
	}

	/** 设置投票类型 */
	private void showSelectionDialog() {
		// Needs at least two options. Entry j stands for j+1 choices, so three options give
		// "single choice", "at most 2" and "at most 3", and the items array goes to
		// SelectionTypeDialogListener.
		if (topicOptions.size() > 1) {
			String[] items = new String[topicOptions.size()];
			for (int i = 1, j = 0; i <= topicOptions.size(); i++, j++) {
				if (i == 1) {
					items[j] = "单选";
				} else {
					items[j] = "最多选" + i + "项";
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("选择投票方式");
			builder.setItems(items, new SelectionTypeDialogListener(this, items));
			builder.show();
		} else {
			CommonUtils.showShortToast(getActivity(), "请添加更多的选项");
		}
	}

	/**
	 * The survey id, topic type and optional topic to edit go into the arguments, so onCreate can
	 * read them back after the fragment is recreated.
	 */
	public static NewTopicFragment newInstance(String surveyId,
			TopicBean topicBean, int topicType) {
		NewTopicFragment newTopicFragment = new NewTopicFragment();
		Bundle arg = new Bundle();
		arg.putString("id", surveyId);
		arg.putInt("topicType", topicType);
		arg.putSerializable("TopicBean", topicBean);

		newTopicFragment.setArguments(arg);
		return newTopicFragment;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_option_button:
			// The default state here matches the three starting options, so added options follow
			// the same type-2 rule.
			int correct = -1;
			if (topicType == 2) {
				correct = 0;
			}
			TopicOptionBean optionBean = new TopicOptionBean("", "", correct);
			topicOptions.add(optionBean);
			optionAdapter.setQuestionAnswerTopicOptionList(topicOptions);
			break;
		case R.id.selection_layout:
			showSelectionDialog();
			break;
		}
	}

	@Override
	public void fragmentVisiable() {
		return;
	}

	@Override
	public void fragmentInVisiable() {
		return;
	}

	@Override
	public void onReceiver(Intent intent) {
		return;
	}

	@Override
	public void releaseResources() {
		if (publishEntry != null) {
			publishEntry.cancelEntry();
			publishEntry = null;
		}
	}

	public void publishQuestionnaireEntry() {
		getUserModule();
		String title = titleEdit.getText().toString().trim();
		// The tag is read before validation. It is 1 unless fillTopicData or the dialog changed
		// it.
		int selectionNum = (Integer) selectionTypeText.getTag();
		if (TextUtils.isEmpty(title)) {
			CommonUtils.showShortToast(getActivity(), "请输入题目");
			return;
		}
		// The checks run in order: title, at least two options, no blank option, then at least one
		// correct option for type 2. Only the first failing check shows a toast.
		if (topicOptions.size() < 2) {
			CommonUtils.showShortToast(getActivity(), "选项至少有2个");
			return;
		}
		if (hasEmptyOption()) {
			CommonUtils.showShortToast(getActivity(), "您还有未输入的空项");
			return;
		}
		if (topicType == 2) {
			if (!hasCorrectOption()) {
				CommonUtils.showShortToast(getActivity(), "至少有一个正确选项");
				return;
			}
		}
		String url = "";
		TopicBean tb = new TopicBean();
		tb.setContent(title);
		tb.setSurveyId(surveyId);

		// When editing, the existing id is kept so the submit refers to the same topic.
		if (topicBean != null) {
			tb.setId(topicBean.getId());
		}

		tb.setTopicOptionList(topicOptions);
		// For type 2 the number is the count of correct options. For example, states 1, 0 and 1
		// give 2. Type 1 uses the number chosen in the dialog.
		if (topicType == 2) {
			tb.setSelectionNumber(countCorrectOptions(tb.getTopicOptionList()));
		} else if (topicType == 1) {
			tb.setSelectionNumber(selectionNum);
		}
		if (topicType == 2) {
			url = CommonUtils.getHomeWrokTopicCommitUrls(tb, surveyId);
		} else {
			url = CommonUtils.getSurveyTopicCommitUrls(tb);
		}
		// An empty URL from the helper stops the submit with a toast.
		if (TextUtils.isEmpty(url)) {
			CommonUtils.showShortToast(getActivity(), "题目不可为空");
			return;
		}
		showProgressDialog("正在生成题目，请稍后...");
		// The entry is created once and reused on later submits. releaseResources cancels it and
		// sets it back to null.
		if (publishEntry == null) {
			publishEntry = new PublishTopicEntry(getActivity(), this);
		}
		publishEntry.publishTopic(surveyId, topicType, url);
	}

	@Override
	public void onFinish(String respCode, String respResult) {
		dismissProgressDialog();
		// "0" means success. Any other code shows respResult as a toast and leaves the form open
		// for another try.
		if (respCode.equals("0")) {
			hasWebOperate = true;
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {
			CommonUtils.showShortToast(getActivity(), respResult);
		}
	}

	/** 判断输入项有没有空 */
	public boolean hasEmptyOption() {
		// Trims each option's content and reports true if any is empty. It has no early exit, so
		// every option is checked.
		boolean has = false;
		for (TopicOptionBean o : topicOptions) {
			String text = o.getContent().trim();
			if (TextUtils.isEmpty(text)) {
				has = true;
			}
		}
		return has;
	}

	/** 判断是否有一个正确选项 */
	public boolean hasCorrectOption() {
		boolean has = false;
		for (TopicOptionBean o : topicOptions) {
			if (o.getOptionState() == 1) {
				has = true;
				break;
			}
		}
		return has;
	}

	/** 获得选中的选项个数 */
	private int countCorrectOptions(ArrayList<TopicOptionBean> tbList) {
		// Counts the options whose state is 1. The result is 0 when the list is empty.
		int num = 0;
		for (TopicBean.TopicOptionBean to : tbList) {
			if (to.getOptionState() == 1) {
				num++;
			}
		}
		return num;
	}

	/**
	 * These static accessors let code outside the class reach the private views.
	 */
	public static ListView getOptionListView(NewTopicFragment fragment) {
		return fragment.optionListView;
	}

	public static TextView getSelectionTypeText(NewTopicFragment fragment) {
		return fragment.selectionTypeText;
	}

	public boolean isHasWebOperate() {
		return hasWebOperate;
	}
}
