package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.SwitchingAccountActivity;

public class LinkedAccountItemClickListener implements AdapterView.OnItemClickListener {
	final SwitchingAccountActivity activity;
	public LinkedAccountItemClickListener (SwitchingAccountActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
		int arg2, long arg3) {
	// The clicked position indexes the linked-account list directly.
	String linkedUserId = SwitchingAccountActivity.getLinkedAccounts(activity).get(arg2).getLinkedUserId();
	// A main account (level "1") switches at once to its linked account; a linked account (level
	// "2") goes back through login with the stored main account; any other level ignores the click.
	if (SwitchingAccountActivity.getUserModule(activity).getUserLevel().equals("1")) 
	     SwitchingAccountActivity.quickSwitchAccount(activity, linkedUserId);
	else if (SwitchingAccountActivity.getUserModule(activity).getUserLevel().equals("2")) 
	     SwitchingAccountActivity.switchAccountWithLogin(activity, linkedUserId);
    }
}
