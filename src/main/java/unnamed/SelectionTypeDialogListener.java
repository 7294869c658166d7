/*
 * Applies a choice from a selection-type list dialog to the new-topic form. The dialog closes, the
 * chosen option's text is shown, and its number is stored as the text view's tag.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cloud.classroom.homework.fragments.NewTopicFragment;

public class SelectionTypeDialogListener implements OnClickListener {
	final NewTopicFragment fragment;
	private final String[] options;
	
	public SelectionTypeDialogListener(NewTopicFragment fragment,String[] options){
		this.fragment = fragment;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		NewTopicFragment.getSelectionTypeText(fragment).setText(options[which]);
		// The tag is which + 1, so picking the first option (which 0) stores 1. The options array
		// must be in the same order as the dialog's items.
		NewTopicFragment.getSelectionTypeText(fragment).setTag(which + 1);
	}
}
