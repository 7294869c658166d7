/*
 * Settings button handler that starts the settings screen from the activity held by the given
 * MineManager, using an explicit Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.cloud.classroom.SettingActivty;
import com.cloud.classroom.mine.fragments.MineManager;

public class MineSettingClickListener implements View.OnClickListener{

	final MineManager manager;

	public MineSettingClickListener(MineManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		  MineManager.getActivity(manager).startActivity(new Intent(MineManager.getActivity(manager), SettingActivty.class));
		
	}
}
