package unnamed;

import android.view.View;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;

/**
 * @description 发布微博
 * @ClassName PublishBlogSubmitClick
 */
public class PublishBlogSubmitClick implements View.OnClickListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogSubmitClick(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Publishing goes to the registered listener. Without one, the click is ignored and
		// nothing is submitted.
		if(PublishBlogFragment.getPublishBlogListener(fragment) != null){
			PublishBlogFragment.getPublishBlogListener(fragment).OnPublishBlog();
		}
	}

}
