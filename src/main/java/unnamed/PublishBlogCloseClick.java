package unnamed;

import android.view.View;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;

/**
 * @description 关闭
 * @ClassName PublishBlogCloseClick
 */
public class PublishBlogCloseClick implements View.OnClickListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogCloseClick(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * This finishes the whole host activity, not just the fragment.
	 */
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
