/*
 * Shows the device's ringtones as a list in a notification-sound picker screen and passes the name
 * last saved in push settings to the list adapter. Title-bar clicks and item clicks go to listener
 * objects that are built with this fragment. The static accessors take a fragment as an argument
 * and expose its list, adapter, manager and selected ringtone to code that holds a fragment
 * reference. When onDestroy runs, stopRingtone halts the ringtone that was stored through
 * setSelectedRingtone.
 */
package com.cloud.classroom.setting.fragments;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.RingtoneChooseAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;
import com.cloud.classroom.utils.RingtoneUtil;
import com.cloud.classroom.utils.RingtoneUtil.RingtoneBean;

import java.util.ArrayList;

import unnamed.SettingNotificationSoundBackClickListener;
import unnamed.SettingNotificationSoundItemClickListener;
import unnamed.SettingNotificationSoundSaveClickListener;

/**
 * 推送声音选择界面
 *
 */
public class SettingNotificationSoundFragment extends BaseFragment {
	
	private ListView listView;
	//系统铃声列表
	private ArrayList<RingtoneBean> ringtoneList;
	private RingtoneChooseAdapter adapter;
	//系统铃声管理类
	private RingtoneManager ringtoneManager;
    //当前被选中的铃声类
    private RingtoneBean selectedRingtone;

    //供监听器访问的字段读写方法
    public static RingtoneBean getSelectedRingtone(SettingNotificationSoundFragment fragment) {
        return fragment.selectedRingtone;
    }

    public static void setSelectedRingtone(SettingNotificationSoundFragment fragment, RingtoneBean selectedRingtone) {
        fragment.selectedRingtone = selectedRingtone;
    }

    public static ArrayList<RingtoneBean> getRingtoneList(SettingNotificationSoundFragment fragment) {
        return fragment.ringtoneList;
    }

    /**
     * Returns null before onCreateView runs, and also when the ringtone list was null or empty at
     * that time.
     */
    public static RingtoneChooseAdapter getAdapter(SettingNotificationSoundFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Follows the same null rule as getAdapter; when it is set, the manager has been limited to
     * notification sounds.
     */
    public static RingtoneManager getRingtoneManager(SettingNotificationSoundFragment fragment) {
        return fragment.ringtoneManager;
    }

	/**
	 * Attaches an empty Bundle, so getArguments on this instance returns a non-null Bundle even
	 * though no arguments are put in it.
	 */
	public static SettingNotificationSoundFragment newInstance() {
		SettingNotificationSoundFragment fragment = new SettingNotificationSoundFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

        @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting_notification_sound_fragment, container, false);
        this.initTitleBar(view);
        this.setTitle("推送声音");
        this.setTitleLeftText("返回");
        this.setTitleBackgroundColor("#00000000");
        // The right title action goes to the save listener and the left one, labelled 返回, goes to
        // the back listener; both receive this fragment.
        this.setTitleRightClick(new SettingNotificationSoundSaveClickListener(this));
        this.setTitleLeftClick(new SettingNotificationSoundBackClickListener(this));
		listView = (ListView) view.findViewById(R.id.setting_notification_sound_list);
        //取得上次保存的铃声名称
        String soundName = PushSettingPreferences.getSoundName(getActivity());

		ringtoneList = RingtoneUtil.getRingtoneList(getActivity());

        // A null or empty list hides the ListView and leaves adapter and ringtoneManager null,
        // which is why stopRingtone checks the manager for null.
        if(ringtoneList == null || ringtoneList.size() == 0){
            listView.setVisibility(View.GONE);
        }else{
            adapter = new RingtoneChooseAdapter(getActivity(), ringtoneList, soundName);
            listView.setAdapter(adapter);
            ringtoneManager = new RingtoneManager(getActivity());
            listView.setOnItemClickListener(new SettingNotificationSoundItemClickListener(this));
            ringtoneManager = new RingtoneManager(getActivity());
            // TYPE_NOTIFICATION limits this manager to notification sounds.
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        }

        return view;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so that a preview still playing does not keep sounding once
        // the screen is gone.
        this.stopRingtone();
    }

    //停止播放选中的铃声
    private void stopRingtone(){
        if(selectedRingtone != null){
            Ringtone ringtone = selectedRingtone.getRingtone();
            if(ringtone != null){
                if(ringtone.isPlaying()){
                    ringtone.stop();
                }
            }
            if(ringtoneManager != null){
                ringtoneManager.stopPreviousRingtone();
            }
        }

    }

}
