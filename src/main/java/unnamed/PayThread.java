/*
 * Runs an Alipay payment for the given order string on its own thread. The SDK's result string is
 * then posted to the order screen's handler as message 1, with the result in obj.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.cloud.classroom.PayOrderActivity;

public class PayThread extends Thread {
	final PayOrderActivity activity;
	private final String orderInfo;

	public PayThread(PayOrderActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(orderInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		PayOrderActivity.getHandler(activity).sendMessage(msg);
	}

}
