/*
 * Item click listener for the list in PopuSingleListViewFragment; it keeps the fragment passed in,
 * and its click handler takes no action on the chosen position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.fragments.PopuSingleListViewFragment;

public class PopuSingleListViewItemClickListener implements AdapterView.OnItemClickListener {

	final PopuSingleListViewFragment fragment;

	public PopuSingleListViewItemClickListener(PopuSingleListViewFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
		
		
	}
}
