/*
 * Shows a product's chapters as an audio playlist, binds to the audio playback service, and keeps
 * each chapter's download state current as download callbacks arrive. newInstance stores the
 * product as a serialized argument, and onCreate reads it back. onCreateView then builds the list
 * from that product and binds the service, so the product must be present by then. A download
 * request from the adapter passes a login check for "vip" products before it is queued on the
 * application's download interface. Each later download callback maps its reported path back to a
 * chapter, sets a numeric state on it and redraws the list.
 */
package com.cloud.classroom.product.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.AudioSongListAdapter;
import com.cloud.classroom.adapter.AudioSongListAdapter.OnAudioRecordDownLaodListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.audiorecord.ShiWaiAudioService.MusicPlaybackLocalBinder;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.SoundBookItemClickListener;
import unnamed.SoundBookPlayServiceConnection;
import unnamed.SoundBookPlaybackListener;

public class SoundBookPlayListFragment extends BaseFragment implements AudioSongListAdapter.OnAudioRecordDownLaodListener,DownLoadFileListener{


	
	private AudioSongListAdapter adapter;
	/**
	 * The chapter list the adapter was built from; outside listeners read it through
	 * getChapterList.
	 */
	private ArrayList<TextBookChapterBean> chapterList;
	/**
	 * Set true once the view is created; outside classes read and change it through isInitialized
	 * and setInitialized.
	 */
	private boolean initialized;

	
	private ListView listView;
	private ProductResourceBean productResource;
	/**播放音频的service*/
	private ShiWaiAudioService.MusicPlaybackLocalBinder playbackBinder;
	/**播放服务建立连接的对象*/
	private ServiceConnection serviceConnection = new SoundBookPlayServiceConnection(this); 
	/**播放音频的监听器*/
	private OnPlaybackStateChangeListener playbackListener = new SoundBookPlaybackListener(this);
	
	
	

	
	/**
	 * The product is stored under the key "ProductResourceBean", which onCreate reads back, so the
	 * two key strings must stay identical.
	 */
	public static SoundBookPlayListFragment newInstance(ProductResourceBean productResource) {
		SoundBookPlayListFragment fragment = new SoundBookPlayListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ProductResourceBean", productResource);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Builds a download entry in the "listen" category and hands it to the application-wide queue.
	 * nullToString is applied to the URL before it goes into the bean. The MP3FileBean and the
	 * direct-open flag travel with the entry to whoever consumes the queue.
	 */
	protected void downLoadFile(String url,String textName,String downloadType,boolean direactOpenFile,MP3FileBean mp3File) {
		DownLoadListener downloadInterface = ClassRoomApplication.getInstance().getDownloadInterface();
		url = CommonUtils.nullToString(url);
		DownLoadFileBean downLoadFileBean = new DownLoadFileBean(url,textName, "listen", "");
		downLoadFileBean.setMP3FileBean(mp3File);
		downLoadFileBean.setDirectlyOpen(direactOpenFile);
		downloadInterface.addToDownloadQueue(downLoadFileBean);
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void onAudioRecordDownLaod(TextBookChapterBean chapterBean) {
		// With no product loaded, a download request is silently ignored.
		if(productResource != null)
		{
			UserModule baseUser = getUserModule();
			// A "vip" product with an empty user id sends the user to login instead of queueing.
			// Otherwise the display title is product name, a newline, then chapter name, for
			// example "Book" and "Unit 1" give "Book\nUnit 1", and the file is not opened directly
			// on completion.
			if (productResource.getProductFlag().equals("vip")&& TextUtils.isEmpty(baseUser.getUserId())) {
				startLoginActivity();
			} else {
				downLoadFile(chapterBean.getMp(), productResource.getProductName()+"\n" + chapterBean.getName(), "listen", false,new MP3FileBean(chapterBean,productResource));
			}
		}
	}

	
	/**
	 * Counts chapters until the first one whose remote URL or local "listen" cache path equals the
	 * given path. With no match the loop runs to the end and the list size comes back: 5 chapters
	 * with no match return 5, and an empty list returns 0. Callers must check the result against
	 * the size before indexing.
	 */
	private int indexOfChapter(String path,ArrayList<TextBookChapterBean> chapterList)
	{
		int index = 0;
		for (TextBookChapterBean chapterBean : chapterList) {
			// The cache path uses the same "listen" category as downloads, so a path reported for
			// a downloaded file still matches its chapter.
			String cachePath = CommonUtils.getLocalCacheFilePath(chapterBean.getMp(), "listen");
			if(chapterBean.getMp().equals(path) || cachePath.equals(path))
			{//如果课本的某一个课程音频文件与正在播放的路径名相同，则返回该课程音频的下标
				break;
			}else
			{//如果不相同，则下标加一
				index ++;
			}
			
		}
		return index;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments or the key, productResource stays null, and initList will then fail
		// when it reads the chapter list.
		Bundle bundle = getArguments();
		if(bundle != null && bundle.containsKey("ProductResourceBean"))
		{
			productResource = (ProductResourceBean)bundle.getSerializable("ProductResourceBean");
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_soundbook_playlist, container, false);
		initialized = true;
		registBaseReceiver(null, true, false);
		initList(view);
		// The service is bound only after the list and adapter are in place.
		startService();
		return view;
	}
	
	/**
	 * Uses the same URL-or-cache-path match as indexOfChapter, but over the product's own chapter
	 * list, and returns null when nothing matches.
	 */
	private TextBookChapterBean findChapterByPath(String path)
	{
		ArrayList<TextBookChapterBean> chapterList = productResource.getTextBookChapterBeanList();
		for (TextBookChapterBean chapterBean : chapterList) {
			String cachePath = CommonUtils.getLocalCacheFilePath(chapterBean.getMp(), "listen");
			if(chapterBean.getMp().equals(path) || cachePath.equals(path))
			{//如果课本的某一个课程音频文件与这个路径名相同，那么就找到了这个路径名的课
				return chapterBean;
			}
		}
		return null;
	}
	
	@Override
	public void onDownLoadFailure(String chapterName, String downloadType) {
		// The callback's chapterName is compared as a path. An unmatched path is ignored. Each
		// callback writes its own code: start 1, stop 3, success 4, finish 5, failure 6. The list
		// is then redrawn.
		TextBookChapterBean chapterBean = findChapterByPath(chapterName);
		if(chapterBean != null)
		{
			chapterBean.setDownLoadState(6);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownLoadFinish(String chapterName) {
		TextBookChapterBean chapterBean = findChapterByPath(chapterName);
		if(chapterBean != null)
		{
			chapterBean.setDownLoadState(5);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownLoadLoading(String chapterName, long loadSize, long totalSize, long loadCopySize) {
	}

	@Override
	public void onDownLoadStart(String chapterName) {
		TextBookChapterBean chapterBean = findChapterByPath(chapterName);
		if(chapterBean != null)
		{
			chapterBean.setDownLoadState(1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownLoadStop(String chapterName) {
		TextBookChapterBean chapterBean = findChapterByPath(chapterName);
		if(chapterBean != null)
		{
			chapterBean.setDownLoadState(3);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownLoadSuccess(String chapterName) {
		
		TextBookChapterBean chapterBean = findChapterByPath(chapterName);
		if(chapterBean != null)
		{
			chapterBean.setDownLoadState(4);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	/**
	 * 初始化Song列表
	 * @param view
	 */
	private void initList(View view)
	{
		// The chapter list is taken from the product, so productResource must be set before
		// onCreateView runs.
		chapterList = productResource.getTextBookChapterBeanList();
		listView = (ListView)view.findViewById(R.id.listView);
		adapter = new AudioSongListAdapter(getActivity(),chapterList);
		listView.setOnItemClickListener(new SoundBookItemClickListener(this));
		listView.setAdapter(adapter);
		// Download presses inside the list come back to onAudioRecordDownLaod on this fragment.
		adapter.setOnAudioRecordDownLaodListener(this);
	}

	
	/**
	 * These static accessors let the connection, playback and click listener classes reach this
	 * fragment's private state and helpers.
	 */
	public static void setPlaybackBinder(SoundBookPlayListFragment fragment, ShiWaiAudioService.MusicPlaybackLocalBinder playbackBinder) {
		fragment.playbackBinder = playbackBinder;
	}

	public static ShiWaiAudioService.MusicPlaybackLocalBinder getPlaybackBinder(SoundBookPlayListFragment fragment) {
		return fragment.playbackBinder;
	}

	public static OnPlaybackStateChangeListener getPlaybackListener(SoundBookPlayListFragment fragment) {
		return fragment.playbackListener;
	}

	public static UserModule userModuleOf(SoundBookPlayListFragment fragment) {
		return fragment.getUserModule();
	}

	public static ProductResourceBean getProductResource(SoundBookPlayListFragment fragment) {
		return fragment.productResource;
	}

	public static void openLogin(SoundBookPlayListFragment fragment) {
		fragment.startLoginActivity();
	}

	public static AudioSongListAdapter getAdapter(SoundBookPlayListFragment fragment) {
		return fragment.adapter;
	}

	public static ArrayList<TextBookChapterBean> getChapterList(SoundBookPlayListFragment fragment) {
		return fragment.chapterList;
	}

	public static int getChapterIndex(SoundBookPlayListFragment fragment, String path, ArrayList<TextBookChapterBean> chapterList) {
		return fragment.indexOfChapter(path, chapterList);
	}

	public static boolean isInitialized(SoundBookPlayListFragment fragment) {
		return fragment.initialized;
	}

	public static void setInitialized(SoundBookPlayListFragment fragment, boolean initialized) {
		fragment.initialized = initialized;
	}

	public void startService()
	{
		// Binds through the application context with BIND_AUTO_CREATE, so the service is created
		// if it is not running and the binding is not tied to the activity.
		ClassRoomApplication.getInstance().bindService(new Intent(ClassRoomApplication.getInstance(), ShiWaiAudioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroyView() {
		// Unbinds with the same application context and connection used in startService, pairing
		// each bind made in onCreateView with one unbind.
		ClassRoomApplication.getInstance().unbindService(serviceConnection);
		super.onDestroyView();
	}



	
	
}
