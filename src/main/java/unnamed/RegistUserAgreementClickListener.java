/*
 * Opens the registration user agreement in WebViewActivity when tapped, ignoring rapid repeat
 * taps.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.WebViewActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.fragments.RegistUserFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 协议
 */
public class RegistUserAgreementClickListener implements View.OnClickListener {

	final RegistUserFragment fragment;
	
	public RegistUserAgreementClickListener(RegistUserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(CommonUtils.isFastDoubleClick())
			return;
		//协议
		Bundle b = new Bundle();
		// The page address and title travel in a ProductResourceBean, stored in the Bundle as a
		// Serializable under the key "ProductResourceBean".
		ProductResourceBean item = new ProductResourceBean();
		item.setLinkUrl("http://www.provider.example/updir/data2/common/Agreement.html?r=1");
		item.setProductName("用户注册协议");
		b.putSerializable("ProductResourceBean", item);
		RegistUserFragment.startPage(fragment, WebViewActivity.class, b);
	}
}
