/*
 * Shows the chapter list of one speech-evaluation resource and opens the evaluation screen for a
 * chosen chapter. The resource comes from the intent, the list fragment is added once, and each
 * chapter click passes the chapter and resource on to IflytekSpeechActivity.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.speechevalution.fragments.SpeechChapterListFragment;

public class IflytekSpeechChapterListActivity  extends BaseActivity implements SpeechChapterListFragment.OnSpeechChapterListItemListener{

	private ProductResourceBean productResource;
	private SpeechChapterListFragment chapterListFragment;
	private String productId ="";
	private String productName ="";//资源名称
	private String gradeId ="";
	private String catalogId = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.iflytek_speech_chapter_list);
		loadIntentExtras();
		initTitleBar();
		setTitle(productName);
		setTitleLeftWithArrowBack("返回");
		// After a restore the fragment manager re-adds the earlier list fragment, so adding
		// another here would duplicate it.
		if (savedInstanceState == null) {
			showChapterListFragment();
		}
	}
	
	private void loadIntentExtras() {
		Bundle extras = this.getIntent().getExtras();
		if (extras != null && extras.containsKey("ProductResourceBean")) {
			productResource = (ProductResourceBean) extras.getSerializable("ProductResourceBean");
			productId = productResource.getProductId();
			productName = productResource.getProductName();
		}
	}
	
	
	private void showChapterListFragment(){
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// gradeId and catalogId are still empty here, since nothing sets them before this call.
		chapterListFragment = SpeechChapterListFragment.newInstance(productId , gradeId, catalogId);
		transaction.add(R.id.ll_content, chapterListFragment);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}
	
	@Override
	public void onSpeechChapterListItemClick(BookChapterBean chapter) {
		// Both beans are passed so IflytekSpeechActivity takes its product branch and opens in
		// share mode; a null chapter is ignored.
		if(chapter != null){
			this.catalogId =chapter.getCatalogId();
			Bundle bundle = new Bundle();
			bundle.putSerializable("BookChapterBean", chapter);
			bundle.putSerializable("ProductResourceBean", productResource);
			openActivity(IflytekSpeechActivity.class, bundle);
		}
	}
	
}
