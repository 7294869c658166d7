/*
 * Hosts the speech-evaluation screen for one book chapter, switching one detail container between
 * an evaluation fragment and three ranking fragments (overall, grade, class). Intent extras decide
 * the book, chapter and edit mode, and the user module decides which grades and classes can be
 * ranked. Each fragment is created lazily, then hidden or shown rather than replaced, and
 * currentFragment plus fragmentType track which one is on screen. The share and finish actions
 * check the evaluation fragment's sentence scores before opening the result activity, and a
 * successful result from that activity is passed back to this screen's caller.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cloud.classroom.adapter.XDDBaseAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.ClassBean;
import com.cloud.classroom.bean.GradeBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.speechevalution.fragments.IflytekSpeechEvaluationFragment;
import com.cloud.classroom.speechevalution.fragments.IflytekSpeechEvaluationRankFragment;
import com.cloud.classroom.ui.XDDListPopuWindow;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.ScreenResolutionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassSelectListener;
import unnamed.GradeSelectListener;

public class IflytekSpeechActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Public result code for callers; nothing in this class reads it.
	 */
	public static final int ActivityResultCode = 31;
	private AppBookBean appBook = null;
	private BookChapterBean chapter = null;
	private String bookId = "";
	private String catalogId = "";
	/**
	 * Stays -1 when the intent carries neither known bean, so initViews then leaves the finish and
	 * share views as the layout declares them.
	 */
	private int editState = -1 ;

	private boolean showChinese = true;
	private String chapterName = "";
	
	/**
	 * Each rank list holds one entry for a student; for a teacher it holds the teacher's entries
	 * plus an extra entry with an empty id.
	 */
	private List<GradeBean> gradeList = new ArrayList<GradeBean>();
	private List<ClassBean> classList = new ArrayList<ClassBean>();
	private UserModule userModule;
	private ScreenResolutionUtils  screenUtils;
	
	private String gradeId = "";
	private String classId = "";
	private LinearLayout contentLayout;
	private Button evaluationTabButton;
	private Button rankTabButton;
	private Button overallRankButton;
	private Button gradeRankButton;
	private Button classRankButton;
	private LinearLayout rankTabLayout;
	private ImageView shareImage;
	private Button finishButton;
	private ImageView chineseToggleImage;
	private ProductResourceBean productResource;
	
	private IflytekSpeechEvaluationFragment evaluationFragment;
	private IflytekSpeechEvaluationRankFragment classRankFragment;
	private IflytekSpeechEvaluationRankFragment gradeRankFragment;
	/**
	 * Holds the class ranking; despite its name, classRankFragment holds the overall ranking,
	 * since it is created with empty grade and class ids.
	 */
	private IflytekSpeechEvaluationRankFragment classRankFragmentWithId;
	// Current fragment
    private BaseFragment currentFragment;
    private int fragmentType = 0;//0:评测；1：总榜；2：年级榜；3：班级榜
    
    private XDDListPopuWindow   gradePopupWindow;
    private XDDListPopuWindow   classPopupWindow;
    private XDDBaseAdapter gradeAdapter;
    private XDDBaseAdapter classAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On restore, only the evaluation fragment is looked up, because it is the only one added
		// with a tag; the rank fragments are not recovered into their fields.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.iflytek_speech_evaluation);
		screenUtils = new ScreenResolutionUtils(IflytekSpeechActivity.this);
		loadIntentExtras();
		initTitleBar();
		setTitleLeftWithArrowBack("返回");
		initViews();
		setTitle(chapterName);
		if (savedInstanceState != null) {
			evaluationFragment = (IflytekSpeechEvaluationFragment) getFragmentManager().findFragmentByTag(IflytekSpeechEvaluationFragment.class.getSimpleName());
			currentFragment = evaluationFragment;
		}
		// A fresh start builds and shows the evaluation fragment for the chapter; after a restore
		// the fragment already exists, so only catalogId is refreshed.
		if(this.chapter!=null && evaluationFragment == null){
			onSpeechChapterListItemClick(chapter);
		} else if (this.chapter != null) {
			catalogId = chapter.getCatalogId();
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}
	
	/**
	 * intent Extras从Intent中传过来的值
	 */
	private void loadIntentExtras() {
		// The ProductResourceBean branch always sets editState to 0 (share mode), while the
		// AppBookBean branch takes editState from the extras and the book id from the bean's
		// source id.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null && extras.containsKey("ProductResourceBean")) {
			productResource = (ProductResourceBean) extras.getSerializable("ProductResourceBean");
			if (extras.containsKey("ProductResourceBean")) {
				chapter = (BookChapterBean) extras.getSerializable("BookChapterBean");
			}
			bookId = productResource.getProductId();
			editState = 0;
			chapterName = chapter.getChapter();
		} else if (extras != null && extras.containsKey("AppBookBean")) {
			appBook = (AppBookBean) extras.getSerializable("AppBookBean");
			chapter = (BookChapterBean) extras.getSerializable("BookChapterBean");
			editState = extras.getInt("editState");
			bookId = appBook.getSourceId();
			catalogId = chapter.getCatalogId();
			chapterName = chapter.getChapter();
		}
	}

	private void initViews() {
		userModule = getUserModule();
		rankTabLayout = (LinearLayout) findViewById(R.id.rank_tab_layout);
		contentLayout = (LinearLayout) findViewById(R.id.speech_evaluation_content_layout);
		evaluationTabButton = (Button) findViewById(R.id.evaluation_btn);
		rankTabButton = (Button) findViewById(R.id.rank_btn);
		overallRankButton = (Button) findViewById(R.id.total_rank);
		gradeRankButton = (Button) findViewById(R.id.grade_rank);
		classRankButton = (Button) findViewById(R.id.class_rank);
		chineseToggleImage = (ImageView) findViewById(R.id.chinese_toggle_image);
		finishButton = (Button) findViewById(R.id.finish_button);
		finishButton.setText("完成");
		shareImage = (ImageView) findViewById(R.id.share_image);
		
		shareImage.setOnClickListener(this);
		
		finishButton.setOnClickListener(this);
		chineseToggleImage.setOnClickListener(this);
		evaluationTabButton.setOnClickListener(this);
		rankTabButton.setOnClickListener(this);
		overallRankButton.setOnClickListener(this);
		classRankButton.setOnClickListener(this);
		gradeRankButton.setOnClickListener(this);
		
		// Mode 0 offers sharing and mode 1 offers the finish button; both lead to
		// openResultActivity with different score thresholds.
		if(editState == 0){
			finishButton.setVisibility(View.GONE);
			shareImage.setVisibility(View.VISIBLE);
		}else if(editState == 1){
			shareImage.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);
		}
		
		gradeList.clear();
		classList.clear();
		// Students get their own single grade and class; parents add nothing, so both lists stay
		// empty and the ids keep their prior empty values.
		if(userModule.getUserType().equals(UserBeanFactory.Student)){
			classId = userModule.getClassId();
			gradeId = userModule.getGrade();
			gradeList.add(new GradeBean(gradeId, userModule.getGradeName()));
			classList.add(new ClassBean(classId, userModule.getClassName()));
		}else if(userModule.getUserType().equals(UserBeanFactory.Teacher)){
			classList = userModule.getTeacherClassList();
			gradeList = userModule.getTeacherGradeList();
			// For example, a teacher with grades A and B ends up with A, B and an empty-id entry,
			// three rows, so the grade button opens a popup rather than switching directly.
			if(gradeList.size()>0){
				gradeList.add(new GradeBean("", "年级榜"));
			}
			if(classList.size()>0){
				classList.add(new ClassBean("", "班级榜"));
			}
		}else if(userModule.getUserType().equals(UserBeanFactory.Parent)){
			//家长
		}
		// The first entry becomes the default selection, for a student their own grade and class.
		if(gradeList.size()>0){
			gradeId = gradeList.get(0).getGrade();
		}
		if(classList.size()>0){
			classId = classList.get(0).getClassId();
		}
	}

	@Override
	public void releaseResources() {
	}

	/*
	   * 切换到评测Fragment
	   * 参数:BookChapterBean chapter
	   */
	private void showEvaluationFragment(BookChapterBean chapter) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		
		// The current fragment is hidden unless it is already the evaluation fragment, so
		// switching never stacks two visible fragments in the container.
		if (this.currentFragment != null) {
			if (currentFragment instanceof IflytekSpeechEvaluationFragment && fragmentType == 0) {
			} else {
				if (currentFragment.isAdded())
					transaction.hide(currentFragment);
			}
		}
		
		if (evaluationFragment == null) {
			evaluationFragment = IflytekSpeechEvaluationFragment.newInstance(chapter);
		}

		if (!evaluationFragment.isAdded()) {
			// The tag added here is what onCreate uses to find this fragment after a restore.
			transaction.add(R.id.speech_evaluation_detail_layout, evaluationFragment, IflytekSpeechEvaluationFragment.class.getSimpleName());
		} else {
			if (evaluationFragment.isHidden()) {
				transaction.show(evaluationFragment);
			}else if(!evaluationFragment.isHidden()){
				evaluationFragment.changeTextBookChapterBean(chapter);
			}
		}
		
		currentFragment = evaluationFragment;
		fragmentType = 0; 
		// The commit is allowed to lose state, so a switch made after state saving is not
		// rejected.
		transaction.commitAllowingStateLoss();
	}
	
	/*
	   * 切换到年级排行榜Fragment
	   * 参数:BookChapterBean chapter,String gradeId
	   */
	private void showGradeRankFragment(BookChapterBean chapter, String gradeId) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		
		if (this.currentFragment != null) {
			if (currentFragment instanceof IflytekSpeechEvaluationRankFragment && fragmentType == 2) {
			} else {
				if (currentFragment.isAdded())
					transaction.hide(currentFragment);
			}
		}
		
		// Built with the grade id and an empty class id.
		if (gradeRankFragment == null) {
			gradeRankFragment = IflytekSpeechEvaluationRankFragment.newInstance(chapter, gradeId,"");
		} 

		if (!gradeRankFragment.isAdded()) {
			transaction.add(R.id.speech_evaluation_detail_layout, gradeRankFragment);
		} else {
			if (gradeRankFragment.isHidden()) {
				transaction.show(gradeRankFragment);
			}else if(!gradeRankFragment.isHidden()){
				gradeRankFragment.changeTextBookChapterBean(chapter, gradeId, "");
			}
		}
		
		currentFragment = gradeRankFragment;
		fragmentType = 2; 
		transaction.commitAllowingStateLoss();
	}
	
	
	/*
	   * 切换到总排行榜Fragment
	   * 参数:BookChapterBean chapter
	   */
	private void showOverallRankFragment(BookChapterBean chapter) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		
		if (this.currentFragment != null) {
			if (currentFragment instanceof IflytekSpeechEvaluationRankFragment && fragmentType == 1) {
			} else {
				if (currentFragment.isAdded())
					transaction.hide(currentFragment);
			}
		}
		
		if (classRankFragment == null) {
			classRankFragment = IflytekSpeechEvaluationRankFragment.newInstance(chapter, "", "");
		}

		if (!classRankFragment.isAdded()) {
			transaction.add(R.id.speech_evaluation_detail_layout, classRankFragment);
		} else {
			if (classRankFragment.isHidden()) {
				transaction.show(classRankFragment);
			}else if(!classRankFragment.isHidden()){
				classRankFragment.changeTextBookChapterBean(chapter, "", "");
			}
		}
		
		currentFragment = classRankFragment;
		fragmentType = 1; 
		transaction.commitAllowingStateLoss();
	}
	
	/*
	   * 切换到班级排行榜Fragment
	   * 参数:BookChapterBean chapter，String classId
	   */
	private void showClassRankFragment(BookChapterBean chapter, String classId) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		
		if (this.currentFragment != null) {
			if (currentFragment instanceof IflytekSpeechEvaluationRankFragment && fragmentType == 3) {
			} else {
				if (currentFragment.isAdded())
					transaction.hide(currentFragment);
			}
		}
		
		if (classRankFragmentWithId == null) {
			classRankFragmentWithId = IflytekSpeechEvaluationRankFragment.newInstance(chapter, "",classId);
		} 

		if (!classRankFragmentWithId.isAdded()) {
			transaction.add(R.id.speech_evaluation_detail_layout, classRankFragmentWithId);
		} else {
			if (classRankFragmentWithId.isHidden()) {
				transaction.show(classRankFragmentWithId);
			}else if(!classRankFragmentWithId.isHidden()){
				classRankFragmentWithId.changeTextBookChapterBean(chapter, "", classId);
			}
		}
		
		currentFragment = classRankFragmentWithId;
		fragmentType = 3; 
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 章节点击回调
	 * 
	 * @param chapter
	 */
	public void onSpeechChapterListItemClick(BookChapterBean chapter) {
		contentLayout.setVisibility(View.VISIBLE);
		if(chapter!= null){
			this.chapter = chapter;
			catalogId = chapter.getCatalogId();
		}
		if (evaluationFragment == null) {
			showEvaluationFragment(chapter);
		} else if (classRankFragment!= null && !classRankFragment.isHidden()) {//总排行榜
			showOverallRankFragment(chapter);
		}else if (evaluationFragment!= null && !evaluationFragment.isHidden()) {//评测fragment
			showEvaluationFragment(chapter);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 11 is the one openResultActivity uses; a cancelled result or any other code
		// does nothing.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 11:
				if(data!=null){
					Bundle extras = data.getExtras();
					if(extras!=null){
						LogUtil.v("resultFileUrl");
						String resultFileUrl = extras.getString("resultFileUrl");
						// When the result activity returns a non-empty resultFileUrl, all its
						// extras are forwarded as this activity's own OK result and this screen
						// closes.
						if(!TextUtils.isEmpty(resultFileUrl)){
							Intent bundle = new Intent();
							bundle.putExtras(extras);
							this.setResult(RESULT_OK, bundle);
							this.finish();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/*
	 * 打开测评结果activity
	 * 参数：score
	 */
	private void openResultActivity(int score){
		ArrayList<SpeechValuationBean> speecheValuationList = evaluationFragment.getSpeecheValuationList();
		boolean canCheck = true;
		// Every sentence must have a playable local recording first, meaning it has been
		// evaluated; otherwise a hint is shown and nothing opens.
		for(SpeechValuationBean speechValuationBean : speecheValuationList){
			if(!speechValuationBean.canPlayLocalVoice()){
				canCheck = false;
				break;
			}
		}
		if(!canCheck){
			CommonUtils.showShortToast(IflytekSpeechActivity.this, "还有没有评测的语句");
			return;
		}
		// An empty sentence list passes both checks and opens the result activity with an empty
		// list.
		if(allSentencesPassed(speecheValuationList,score)){
			//测评结果activity
			Bundle bundle = new Bundle();
			bundle.putSerializable("speecheValuationList", speecheValuationList);
			bundle.putString("muluId", catalogId);
			bundle.putString("bookId", bookId);
			bundle.putInt("editState", editState);
			openActivityForResult(IflytekSpeechResutActivity.class, bundle,11);
		}else{
			if(score ==60){
				CommonUtils.showShortToast(IflytekSpeechActivity.this, "平均分达到"+score+"分后，方可分享");
			}else if(score == 1){
				CommonUtils.showShortToast(IflytekSpeechActivity.this, "评测的语句分数过低，请重新评测");
			}
		}
	}
	
	/**
	 * Returns false if any sentence lacks a playable local recording or scores below score; the
	 * loop keeps going after a failure but the result does not change.
	 */
	private boolean allSentencesPassed(ArrayList<SpeechValuationBean> speecheValuationList,int score){
		boolean result = true;
		for(SpeechValuationBean speechValuationBean : speecheValuationList){
			if(!speechValuationBean.canPlayLocalVoice() || speechValuationBean.getSpeechEvaluationScore()<score) {
				result = false;
			}
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chinese_toggle_image:
			// Ignored until the evaluation fragment exists; the flag, the icon and the fragment's
			// language state change together.
			if(evaluationFragment != null){
				showChinese=!showChinese;
				if(showChinese){
					chineseToggleImage.setImageResource(R.drawable.xdd_chinese_log_by_press);
				}else{
					chineseToggleImage.setImageResource(R.drawable.xdd_english_log_by_press);
				}
				evaluationFragment.setShowChineseState(showChinese);
			}
			break;
		case R.id.evaluation_btn:
			// Returning to evaluation resets the rank button labels and clears both selected ids,
			// so the next ranking visit starts from the defaults.
			chineseToggleImage.setVisibility(View.VISIBLE);
			rankTabLayout.setVisibility(View.GONE);
			rankTabButton.setTextColor(Color.parseColor("#3fb14f"));
			evaluationTabButton.setTextColor(Color.WHITE);
			evaluationTabButton.setBackgroundResource(R.drawable.btn_selected_left);
			rankTabButton.setBackgroundResource(R.drawable.btn_selected_right_normalcolor);
			classRankButton.setText("班级榜");
			gradeRankButton.setText("年级榜");
			classId = "";
			gradeId = "";
			showEvaluationFragment(chapter);
			break;
		case R.id.rank_btn:
			chineseToggleImage.setVisibility(View.INVISIBLE );
			rankTabLayout.setVisibility(View.VISIBLE);
			rankTabButton.setTextColor(Color.WHITE);
			evaluationTabButton.setTextColor(Color.parseColor("#3fb14f"));
			evaluationTabButton.setBackgroundResource(R.drawable.btn_selected_left_clickcolor);
			rankTabButton.setBackgroundResource(R.drawable.btn_selected_right);
			// Opening the rank tab always lands on the overall ranking through its own click
			// handler.
			overallRankButton.performClick();
			break;
		case R.id.total_rank:
			overallRankButton.setTextColor(Color.WHITE);
			classRankButton.setTextColor(Color.parseColor("#3fb14f"));
			gradeRankButton.setTextColor(Color.parseColor("#3fb14f"));
			overallRankButton.setBackgroundResource(R.drawable.btn_selected_left);
			classRankButton.setBackgroundResource(R.drawable.btn_selected_right_normalcolor);
			gradeRankButton.setBackgroundResource(R.drawable.btn_selected_middle_normalcolor);
			showOverallRankFragment(chapter);
			classRankButton.setText("班级榜");
			gradeRankButton.setText("年级榜");
			classId = "";
			gradeId = "";
			break;
		case R.id.grade_rank:
			// A single grade entry, the student case, switches straight to that grade's ranking;
			// more entries, or none, open a selection popup instead.
			if(gradeList.size() == 1){
				overallRankButton.setTextColor(Color.parseColor("#3fb14f"));
				classRankButton.setTextColor(Color.parseColor("#3fb14f"));
				gradeRankButton.setTextColor(Color.WHITE);
				overallRankButton.setBackgroundResource(R.drawable.btn_selected_left_clickcolor);
				classRankButton.setBackgroundResource(R.drawable.btn_selected_right_normalcolor);
				gradeRankButton.setBackgroundResource(R.drawable.btn_selected_middle_clickcolor);
				gradeId = gradeList.get(0).getGrade();
				classId = "";
				showGradeRankFragment(chapter, gradeId);
			}else{
				// The popup and adapter are built once and reused, and the adapter gets the
				// current list on each click.
				if (gradePopupWindow == null) {
					gradePopupWindow = new XDDListPopuWindow(this, new GradeSelectListener(this));
					gradeAdapter = new XDDBaseAdapter(this);
				}
				
				gradeAdapter.setGradeBeanList(gradeList);
				// The popup is 1.5 times the button's width and 40dp per row plus 30dp tall; three
				// rows give 150dp, converted to pixels.
				float rowHeight = screenUtils.dip2px(40f);
				float spacing=screenUtils.dip2px(30f);
				gradePopupWindow.show(gradeRankButton, gradeAdapter, 
						            Math.round(gradeRankButton.getWidth() * 1.5f),
						            Math.round((rowHeight*gradeAdapter.getCount())+spacing));
			}
			break;
		case R.id.class_rank:
			// Also branches on the grade list's size; the class picked on the direct path is the
			// first class entry.
			if(gradeList.size() == 1){
				overallRankButton.setTextColor(Color.parseColor("#3fb14f"));
				gradeRankButton.setTextColor(Color.parseColor("#3fb14f"));
				classRankButton.setTextColor(Color.WHITE);
				overallRankButton.setBackgroundResource(R.drawable.btn_selected_left_clickcolor);
				classRankButton.setBackgroundResource(R.drawable.btn_selected_right);
				gradeRankButton.setBackgroundResource(R.drawable.btn_selected_middle_normalcolor);
				gradeId = gradeList.get(0).getGrade();
				classId = classList.get(0).getClassId();
				gradeId = "";
				showClassRankFragment(chapter, classId);
			}else{
				if (classPopupWindow == null) {
					classPopupWindow = new XDDListPopuWindow(this, new ClassSelectListener(this));
					classAdapter = new XDDBaseAdapter(this);
				}
				
				classAdapter.setClassBeanList(classList);
				float rowHeight = screenUtils.dip2px(40f);
				float spacing=screenUtils.dip2px(30f);
				classPopupWindow.show(classRankButton, classAdapter, 
						            Math.round(classRankButton.getWidth() * 1.5f),
						            Math.round((rowHeight*classAdapter.getCount())+spacing));
			}
			break;
		case R.id.share_image:
			// Sharing requires every sentence to score at least 60.
			openResultActivity(60);
			break;
		case R.id.finish_button:
			// Finishing requires every sentence to score at least 1.
			openResultActivity(1);
			break;

		default:
			break;
		}
	}

	/**
	 * These static accessors expose private fields and the rank-switching methods to code outside
	 * the class that holds an instance; the returned lists are the activity's own lists, not
	 * copies.
	 */
	public static XDDListPopuWindow getGradePopupWindow(IflytekSpeechActivity flytekSpeechActivity) {
		return flytekSpeechActivity.gradePopupWindow;
	}
	
	public static List<GradeBean> getGradeList(IflytekSpeechActivity flytekSpeechActivity) {
		return flytekSpeechActivity.gradeList;
	}
	
	public static void showGradeRankFragment(IflytekSpeechActivity flytekSpeechActivity, BookChapterBean chapter,
			String gradeId) {
		flytekSpeechActivity.showGradeRankFragment(chapter, gradeId);
	}
	
	public static void setGradeId(IflytekSpeechActivity flytekSpeechActivity, String gradeId) {
		flytekSpeechActivity.gradeId=gradeId;
	}
	
	
	public static String getGradeId(IflytekSpeechActivity flytekSpeechActivity) {
		return flytekSpeechActivity.gradeId;
	}
	
	public static XDDListPopuWindow getClassPopupWindow(IflytekSpeechActivity mainPageActivity) {
		return mainPageActivity.classPopupWindow;
	}
	
	public static List<ClassBean> getClassList(IflytekSpeechActivity mainPageActivity) {
		return mainPageActivity.classList;
	}
	
	public static void showClassRankFragment(IflytekSpeechActivity mainPageActivity, BookChapterBean chapter,
			String classId) {
		mainPageActivity.showClassRankFragment(chapter, classId);
	}
	
	public static void setClassId(IflytekSpeechActivity mainPageActivity, String classId) {
		mainPageActivity.classId=classId;
	}
	
	public static String getClassId2(IflytekSpeechActivity flytekSpeechActivity) {
		return flytekSpeechActivity.classId;
	}

	public static Button getEvaluationTabButton(IflytekSpeechActivity mainPageActivity) {
		return mainPageActivity.evaluationTabButton;
	}
	
	public static Button getRankTabButton(IflytekSpeechActivity mainPageActivity) {
		return mainPageActivity.rankTabButton;
	}
	
	public static Button getOverallRankButton(IflytekSpeechActivity mainPageActivity) {
		return mainPageActivity.overallRankButton;
	}
	
	public static Button getGradeRankButton(IflytekSpeechActivity mainPageActivity) {
		return mainPageActivity.gradeRankButton;
	}
	
	public static Button getClassRankButton(IflytekSpeechActivity mainPageActivity) {
		return mainPageActivity.classRankButton;
	}
	
	public static BookChapterBean getChapter(IflytekSpeechActivity mainPageActivity) {
		return mainPageActivity.chapter;
	}
	
}
