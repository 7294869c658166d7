/*
 * Send button of the product comment dialog. It copies the rating bar's value and the trimmed
 * comment text into the activity's fields, then submits both through addComments.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.activity.product.ProductCommentDialogActivity;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 评论对话框的“发送”：取出评分和内容，内容为空时不提交
 */
public class SendTitleClickListener implements View.OnClickListener {
	final ProductCommentDialogActivity activity;

	public SendTitleClickListener(ProductCommentDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProductCommentDialogActivity.setRating(activity,
				ProductCommentDialogActivity.getRatingBar(activity).getRating());
		ProductCommentDialogActivity.setCommentContent(activity,
				ProductCommentDialogActivity.getCommentEditText(activity).getText().toString().trim());
		// The text is trimmed before this check, so a comment of only spaces counts as empty and
		// shows a toast instead of being submitted.
		if (TextUtils.isEmpty(ProductCommentDialogActivity.getCommentContent(activity))) {
			CommonUtils.showShortToast(activity, "请输入评论内容");
			return;
		}
		activity.addComments(ProductCommentDialogActivity.getCommentContent(activity),
				ProductCommentDialogActivity.getRating(activity));
	}
}
