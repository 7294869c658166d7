/*
 * Runs the payment step for one product: it reads a ProductToPayOrderBean from the launching
 * intent and either asks GoodsOrderEntry to create a server order or, when the bean already
 * carries a trade number, goes straight to payment. Payment builds a quoted key=value order
 * string, signs it with RSA, and starts a PayThread, while handleMessage reads the result string
 * that arrives on this activity's handler. mProductOrderState moves from NoOrder to GeneratedOrder
 * to PayMent during one run. On success, or when the user presses back, sendResultAndFinish
 * broadcasts ProductPayAction with that state and the bean, then closes.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.android.msp.Keys;
import com.alipay.android.msp.Result;
import com.alipay.android.msp.Rsa;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GoodsOrderEntry;
import com.cloud.classroom.entry.GoodsOrderEntry.GoodsOrderControlListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.net.URLEncoder;
import java.util.List;

import unnamed.PayThread;

public class PayOrderActivity extends BaseActivity implements Handler.Callback,
		GoodsOrderEntry.GoodsOrderControlListener {
	public static final String ProductPayAction = "ProductPayAction";

	private GoodsOrderEntry goodsOrderEntry;

	/**
	 * 支付宝返回的信息
	 */
	private Handler handler = new Handler(this);

	/**
	 * 对应用程序订单的状态
	 */
	public int mProductOrderState = PayOrderActivity.ProductOrderState.NoOrder;

	/**
	 * 传递的当前运行中的Activity的产品订单类
	 */
	private ProductToPayOrderBean payOrderBean;
	
	private UserModule userModule;

	/**
	 * 传递的通知类型 mProductOrderState=1 ： 生成订单 mProductOrderState=2 ： 完成支付
	 */
	public static final String ProductPayState = "ProductPayStateAction";

	/**
	 * 订单状态
	 */
	public static final String OrderState = "ProductOrderState";

	/**
	 * 传递的商品信息Bean
	 */
	public static final String ProductToPayOrderBean = "ProductToPayOrderBean";

	
	public PayOrderActivity() {
		super();
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// An empty trade number means no order exists yet, so one is requested first and payment
		// waits for onGoodsOrderControlFinish; otherwise the existing order is paid directly.
		if (payOrderBean.getOutTradeNo().equals("")) {
			mProductOrderState = PayOrderActivity.ProductOrderState.NoOrder;
			// userModule must already be set, which onCreate ensures by reading it before calling
			// submitOrder.
			createOrderInfo(userModule.getUserId(), payOrderBean.getGoodsId());
		} else {
			mProductOrderState = PayOrderActivity.ProductOrderState.GeneratedOrder;// 订单已生成状态
			startPay();
		}
	}

	// 商品Bean
	private void readIntentBean() {
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey(ProductToPayOrderBean)) {
				// When the key is absent, payOrderBean keeps its previous value.
				payOrderBean = (ProductToPayOrderBean) bundle
						.getSerializable(ProductToPayOrderBean);
			}
		}
	}

	/**
	 * 支付
	 */
	private void startPay() {
		try {
			String orderInfo = buildOrderInfo();
			// The signature covers the exact orderInfo text and is URL-encoded as UTF-8 before
			// being quoted, giving orderInfo&sign="…"&sign_type="RSA".
			String sign = URLEncoder.encode(Rsa.sign(orderInfo, Keys.PRIVATE), "UTF-8");
			String info = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

			LogUtil.v("Order", "start pay");

			LogUtil.v("Order", "info = " + info);

			// 构造PayTask 对象
			PayThread payTask = new PayThread(this, info);

			// 启动本地支付功能的线程
			payTask.start();

		} catch (Exception e) {
			// Signing or encoding failures only show a toast; the activity stays open without
			// broadcasting.
			e.printStackTrace();
			Toast.makeText(PayOrderActivity.this, R.string.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Exposes the instance's handler so outside code can post payment results that handleMessage
	 * will receive.
	 */
	public static Handler getHandler(PayOrderActivity mthis) {
		return mthis.handler;
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String buildOrderInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=").append("\"").append("")
				.append("\"");

		sb.append("&out_trade_no=").append("\"")
				.append(payOrderBean.getOutTradeNo()).append("\"");

		sb.append("&subject=").append("\"").append(payOrderBean.getGoodsName())
				.append("\"");

		sb.append("&body=").append("\"").append(payOrderBean.getGoodsDes())
				.append("\"");

		sb.append("&total_fee=").append("\"")
				.append(payOrderBean.getGoodsPrice()).append("\"");

		sb.append("&notify_url=").append("\"")
				.append("http://notify.msp.hk/notify.htm").append("\"");

		sb.append("&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"utf-8");

		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"").append("seller@payee.example");

		sb.append("\"");

		return new String(sb);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 支付完成后，发送回到状态
	 */
	private void sendResultAndFinish() {
		Intent intent = new Intent(ProductPayAction);
		Bundle bd = new Bundle();
		// Receivers learn how far the flow got: -1 means no order, 1 means the order was created,
		// and 2 means it was paid.
		bd.putInt(OrderState, mProductOrderState);
		bd.putSerializable(PayOrderActivity.ProductToPayOrderBean,
				payOrderBean);
		intent.putExtras(bd);
		sendBroadcast(intent);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payorder);

		userModule = getUserModule();
		

		readIntentBean();

		submitOrder();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always broadcasts the current state, so an unpaid but created order is still
			// reported as GeneratedOrder.
			this.sendResultAndFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 创建定单信息
	 */
	public void createOrderInfo(String userId, String goodsId) {
		// The entry is created once and reused for later calls.
		if (goodsOrderEntry == null) {
			goodsOrderEntry = new GoodsOrderEntry(this, this);
		}

		// The dialog is dismissed in onGoodsOrderControlFinish.
		showProgressDialog(this, "正在创建订单,请稍后...");
		goodsOrderEntry.createOrderInfo(userId, goodsId);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj is cast to a String and parsed before msg.what is checked.
		Result resultObj = new com.alipay.android.msp.Result((String) msg.obj);
		switch (msg.what) {
		case 1: {
			String resultStatus = resultObj.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (resultStatus.equals("9000")) {
				mProductOrderState = PayOrderActivity.ProductOrderState.PayMent;
				this.sendResultAndFinish();
			} else if (resultStatus.equals("6001")) {
				// “6001”代表用户取消付款

				String resultInfo = resultObj.getMemo();

				String tips = "";
				if (TextUtils.isEmpty(resultInfo)) {
					tips = "您取消付款操作";
				} else {
					tips = resultInfo;
				}
				CommonUtils.showShortToast(this, tips);
				// Cancel and failure close without broadcasting, so receivers get no report for
				// these outcomes.
				this.finish();
			} else {
				// 其他值判断为支付失败

				String resultInfo = resultObj.getMemo();

				String tips = "";
				if (TextUtils.isEmpty(resultInfo)) {
					tips = "付款失败";
				} else {
					tips = resultInfo;
				}
				CommonUtils.showShortToast(this, tips);
				this.finish();
			}
			break;
		}
		default:
			this.finish();
			break;
		}
		// Returning false also passes the message on to the Handler's own handleMessage.
		return false;
	}

	@Override
	public void onGoodsOrderControlFinish(String strStatusId,
			String strMessage, String outTradeNo, int currentActionId,
			List<OrderBean> mOrderList) {
		this.dismissProgressDialog();
		// Only action 1, order creation, is handled; for other ids the dialog closes but the
		// activity stays.
		if (currentActionId == 1) {
			if (strStatusId.equals("0")) {
				outTradeNo = CommonUtils.nullToString(outTradeNo);

				if (!outTradeNo.equals("")) {
					// Storing the number in the bean means both startPay and the broadcast carry
					// it.
					payOrderBean.setOutTradeNo(outTradeNo);
					mProductOrderState = PayOrderActivity.ProductOrderState.GeneratedOrder;// 订单已生成状态
					// The bean decides whether to pay at once or to hand the created order back to
					// the caller.
					if (payOrderBean.isImmediatePayment()) {
						startPay();
					} else {
						this.sendResultAndFinish();
						CommonUtils.showShortToast(this, "订单生成成功,请尽快付款");
					}

				} else {
					CommonUtils.showShortToast(this, "订单生成成功,订单号未返回");
					this.finish();
				}
			} else {
				CommonUtils.showShortToast(this, strMessage);
				this.finish();
			}
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	/**
	 * 支付动作
	 */
	//mProductOrderState属于一次过程中的属性
	public static class ProductOrderState {
		/**
		 * These are the int values sent under OrderState.
		 */
		public static final int NoOrder = -1;
		public static final int GeneratedOrder = 1;// 已生成订单
		public static final int PayMent = 2;// 已付款
	}
}
