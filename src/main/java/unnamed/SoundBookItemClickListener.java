/*
 * Chapter tap handler for the sound book play list. A vip product with no logged-in user opens
 * login instead of playing. Otherwise the tapped chapter is wrapped in an MP3FileBean and sent,
 * together with the fragment's chapter list, to the playback binder.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;

public class SoundBookItemClickListener implements AdapterView.OnItemClickListener {

	final SoundBookPlayListFragment fragment;
	
	public SoundBookItemClickListener(SoundBookPlayListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) { 
		UserModule bean = SoundBookPlayListFragment.userModuleOf(this.fragment);
		// Login is required only when the product flag equals "vip" and the user id is null or
		// empty; other products play without a user.
		if(SoundBookPlayListFragment.getProductResource(this.fragment).getProductFlag().equals("vip") && TextUtils.isEmpty(bean.getUserId())){
			SoundBookPlayListFragment.openLogin(this.fragment); 
		}else{
			// The item is taken from the adapter by position, while the play list passed on is the
			// fragment's chapter list.
			TextBookChapterBean chapterBean = SoundBookPlayListFragment.getAdapter(this.fragment).getItem(position); 
			MP3FileBean fileInfoBean = new MP3FileBean(chapterBean,SoundBookPlayListFragment.getProductResource(this.fragment));
			fileInfoBean.setTextBookChapterBean(chapterBean);  
			// The binder is set by SoundBookPlayServiceConnection once the service connects; a tap
			// before that is dropped without playing.
			if(SoundBookPlayListFragment.getPlaybackBinder(this.fragment) != null){
				SoundBookPlayListFragment.getPlaybackBinder(this.fragment).setCurrentPlayList(SoundBookPlayListFragment.getChapterList(this.fragment), fileInfoBean);
			}
		}
	}

}
