/*
 * Tapping cancel finishes the comment dialog activity; nothing is submitted and no result is set
 * here.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.product.ProductCommentDialogActivity;

/**
 * 评论对话框的“取消”：不提交，关闭页面
 */
public class CancelTitleClickListener implements View.OnClickListener {
	final ProductCommentDialogActivity activity;

	public CancelTitleClickListener(ProductCommentDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
