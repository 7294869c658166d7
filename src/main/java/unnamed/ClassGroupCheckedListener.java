/*
 * Reports a tab button becoming checked to the indicator's optional listener. It passes the group
 * this listener was built for and the button's position tag.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.bean.ClassGroupBean;
import com.cloud.classroom.ui.TabPageIndicator;

public class ClassGroupCheckedListener implements CompoundButton.OnCheckedChangeListener{
	private final ClassGroupBean group;
	final TabPageIndicator indicator;
	
	public ClassGroupCheckedListener(TabPageIndicator indicator, ClassGroupBean group){
		this.indicator = indicator;
		this.group = group;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking is ignored; the tag must hold an Integer, else the unboxing cast below
		// throws.
		if(isChecked && TabPageIndicator.getListener(indicator) != null){
			int position = (Integer) buttonView.getTag();
			TabPageIndicator.getListener(indicator).OnTabPageItem(group, position);
		}
	}
}
