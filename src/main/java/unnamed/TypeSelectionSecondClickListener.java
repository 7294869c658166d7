/*
 * Selects the second of three type options. It clears all three layout backgrounds and resets the
 * text styling, then colours the second label white. Last, it reports the second layout, index 1
 * and the trimmed label to the optional listener.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.ui.PopuTypeSelectionView;

public class TypeSelectionSecondClickListener implements View.OnClickListener{
	final PopuTypeSelectionView typeSelectionView;
	public TypeSelectionSecondClickListener(PopuTypeSelectionView typeSelectionView){
		this.typeSelectionView = typeSelectionView;
	}

	@Override
	public void onClick(View v) {
		// Clearing all three backgrounds, not only the earlier choice, means no previous selection
		// has to be tracked; "#00000000" parses to a fully transparent colour.
		PopuTypeSelectionView.getFirstTypeLayout(typeSelectionView).setBackgroundColor(Color.parseColor("#00000000"));
		PopuTypeSelectionView.getSecondTypeLayout(typeSelectionView).setBackgroundColor(Color.parseColor("#00000000"));
		PopuTypeSelectionView.getThreeTypeLayout(typeSelectionView).setBackgroundColor(Color.parseColor("#00000000"));
		typeSelectionView.setTextNormal();
		
		// Order matters: the general reset runs first, then only this label is recoloured white.
		PopuTypeSelectionView.getSecondTypeText(typeSelectionView).setTextColor(Color.parseColor("#ffffff"));
		if(PopuTypeSelectionView.getListener(typeSelectionView) != null){
			PopuTypeSelectionView.getListener(typeSelectionView).OnItemClick(PopuTypeSelectionView.getSecondTypeLayout(typeSelectionView),1, PopuTypeSelectionView.getSecondTypeText(typeSelectionView).getText().toString().trim());
		}		
	}
}
