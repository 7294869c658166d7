/*
 * Shows a sound-book product's detail screen. handleIntent reads the product bean, and optionally
 * a chapter and a play list, from the launch extras, draws the basic info with refreshView and
 * requests the full details through getProductDetail. When onProductSourceListFinish gets code
 * "0", it replaces the bean, redraws, attaches the play-list fragment and loads the audio fragment
 * for the first chapter. onReceiver updates the mark status or star rating of the same product in
 * place, or fetches the details again after a matching payment broadcast. Sharing and collecting
 * need a non-empty user id and otherwise open the login screen.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CollectionProductEntry.CollectionBookListener;
import com.cloud.classroom.entry.ProductDetailEntry.GetProductDetailListener;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;
import com.cloud.classroom.ui.IndicateLayoutControl;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import com.cloud.classroom.entry.CollectionProductEntry;
import com.cloud.classroom.entry.ProductDetailEntry;

/**
 * 有声读物详情
 * 
 */
public class ProductSoundBookDetailActivity extends ProductBaseActivity
		implements View.OnClickListener, CollectionProductEntry.CollectionBookListener,
		ProductDetailEntry.GetProductDetailListener {

	/**
	 * ProductId and ProductMarkStatus are extra keys that onReceiver reads from broadcast bundles.
	 */
	public static final String ProductId = "ProductId";
	public static final String ProductType = "ProductType";
	public static final String ProductMarkStatus = "ProductMarkStatus";
	/**
	 * Action string that onReceiver compares with the received intent's action to detect a
	 * mark-status change.
	 */
	public static final String ProductMarkStatusAction = "ProductMarkStatusAction";

	public static final int SoundBookDetailCatalog = 103;
	public static final String fromSpeechValuation = "fromSpeechValuation"; // 从听说测评

	private TextView titleView, starText, modeText;

	private ImageView coverIcon, shareIcon, markIcon, commentIcon;

	private TextView shareText, markText, commentText;
	private LinearLayout shareLayout, commentLayout, markLayout, ratingLayout;

	/**
	 * Draws the star rating into ratingLayout; it is created in initViews and given getStarNum in
	 * every refreshView.
	 */
	private IndicateLayoutControl ratingControl;

	/**
	 * Cached audio fragment; showAudioRecord reuses it, or the one already in the container, so at
	 * most one is added through this field.
	 */
	private ProductAudioRecordFragment audioRecordFragment;

	/**
	 * Added once by dispatchByProductFlag; later detail replies do not replace it, so it keeps the
	 * bean it was created with.
	 */
	private SoundBookPlayListFragment playListFragment;

	private ImageView backButton, moreButton;

	@Override
	public void onChangeUserInfo() {
	}

	@Override
	public void onClick(View v) {

		// Fetched on every click, but only the share and mark branches use it, to check whether a
		// user id is present.
		UserModule userModule = getUserModule();

		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.moreflag: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", mProductResourceBean);
			// Passes the current bean even if it is still null; the next screen gets whatever is
			// held at click time.
			openActivity(ProductMicroVideoMoreDetailActivity.class, bundle);
			break;
		}
		case R.id.product_share_lay:
			// An empty user id means no logged-in user, so the login screen opens instead of the
			// share screen.
			if (!TextUtils.isEmpty(userModule.getUserId())) {
				if (mProductResourceBean != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean",
							mProductResourceBean);
					openActivity(ShareInnerActivity.class, bundle);
				}
			} else {
				startLoginActivity();
			}
			break;

		case R.id.product_comment_lay:
			if (mProductResourceBean != null) {
				getProduct(mProductResourceBean);
			}
			break;

		// Collecting follows the same rule as sharing: login first, and nothing happens while the
		// bean is null.
		case R.id.product_mark_lay: // 收藏
			if (!TextUtils.isEmpty(userModule.getUserId())) {
				if (mProductResourceBean != null) {
					collectionProduct(mProductResourceBean);
				}
			} else {
				startLoginActivity();
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.product_soundbook_detail_activity_layout);
		getBundleExtras();
		// Subscribes to the base class's action list; intents that are received are handled in
		// onReceiver.
		registBaseReceiver(broadcastReceiverActions, false, false);
		// Must run before handleIntent, because handleIntent calls refreshView, which writes to
		// these views.
		initViews();

		Intent intent = getIntent();
		handleIntent(intent);
	}

	/**
	 * Binds the header, action and rating views; back, more, share, comment and mark all send
	 * their clicks to onClick.
	 */
	private void initViews() {

		moreButton = (ImageView) findViewById(R.id.moreflag);
		backButton = (ImageView) findViewById(R.id.back);

		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		shareIcon = (ImageView) findViewById(R.id.sharepdi);
		markIcon = (ImageView) findViewById(R.id.markpdi);
		commentIcon = (ImageView) findViewById(R.id.commentpdi);

		shareText = (TextView) findViewById(R.id.sharedespdi);
		markText = (TextView) findViewById(R.id.markdespdi);
		commentText = (TextView) findViewById(R.id.commentdespdi);

		shareLayout = (LinearLayout) findViewById(R.id.product_share_lay);
		markLayout = (LinearLayout) findViewById(R.id.product_mark_lay);
		commentLayout = (LinearLayout) findViewById(R.id.product_comment_lay);

		titleView = (TextView) findViewById(R.id.text_product_title);
		modeText = (TextView) findViewById(R.id.text_product_mode);

		starText = (TextView) findViewById(R.id.product_rating_fraction);
		coverIcon = (ImageView) findViewById(R.id.imgp_product);
		ratingLayout = (LinearLayout) findViewById(R.id.pdrl);
		ratingControl = new IndicateLayoutControl(ratingLayout);

		shareLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		markLayout.setOnClickListener(this);
	}

	/**
	 * 处理启动时传入的参数
	 * 
	 * @param intent
	 */
	private void handleIntent(Intent intent) {

		Bundle bundle = intent.getExtras();

		TextBookChapterBean textBookChapterBean = null;
		ArrayList<TextBookChapterBean> playList = new ArrayList<TextBookChapterBean>();
		// Without a ProductResourceBean extra the screen has nothing to load, so it finishes and
		// shows a toast.
		if (bundle != null && bundle.containsKey("ProductResourceBean")) {
			mProductResourceBean = (ProductResourceBean) bundle
					.getSerializable("ProductResourceBean");

			if (bundle != null && bundle.containsKey("TextBookChapterBean")) {
				textBookChapterBean = (TextBookChapterBean) bundle
						.getSerializable("TextBookChapterBean");
			}

			if (bundle != null && bundle.containsKey("PlayList")) {
				playList = (ArrayList<TextBookChapterBean>) bundle
						.getSerializable("PlayList");
			}

			// Audio starts at once only when both a chapter and a non-empty play list were passed
			// in; otherwise it waits until onProductSourceListFinish picks the first chapter. In
			// both cases refreshView shows the passed bean while the detail request runs.
			if (textBookChapterBean != null && playList.size() > 0) {

				showAudioRecord(textBookChapterBean, mProductResourceBean,
						playList);
				CommonUtils.collapseStatusBar(this);
				getProductDetail(mProductResourceBean, true); // 获取商品详情
				refreshView();
			} else {
				getProductDetail(mProductResourceBean, true); // 获取商品详情
				refreshView();
			}
		} else {
			finish();
			CommonUtils.showShortToast(this, "缺少商品主键参数");
		}
	}

	// 添加播放列表
	private void dispatchByProductFlag(ProductResourceBean prb) {

		// The transaction is committed even when the fragment already exists and nothing was
		// added.
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		// 初始化播放列表
		if (playListFragment == null) {
			playListFragment = SoundBookPlayListFragment.newInstance(prb);
			ft.add(R.id.sound_book_play_list_layout, playListFragment);
		}
		// commitAllowingStateLoss lets this run from a network callback after the activity state
		// has been saved, at the cost that the change may be lost if the activity is restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 加载语音播放
	 * 
	 * @param textBookChapterBean
	 * @param prbean
	 * @param textbookchapters
	 */
	private void showAudioRecord(TextBookChapterBean textBookChapterBean,
			ProductResourceBean prbean,
			ArrayList<TextBookChapterBean> textbookchapters) {

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Looks in the container first, so a recreated activity reuses the restored fragment
		// instead of stacking a second one.
		if (audioRecordFragment == null) {
			audioRecordFragment = (ProductAudioRecordFragment) getFragmentManager()
					.findFragmentById(R.id.act_product_soundbook_detail_audio_record);
		}
		// Once a fragment exists, later calls change nothing, so the chapter and list from the
		// first call stay in effect.
		if (audioRecordFragment == null) {
			audioRecordFragment = ProductAudioRecordFragment.newInstance(
					textBookChapterBean, prbean, textbookchapters);
			ft.add(R.id.act_product_soundbook_detail_audio_record,
					audioRecordFragment);
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * 显示商品基本信息
	 */
	private void refreshView() {

		// Needs mProductResourceBean to be non-null; every caller reaches it only after the bean
		// is set.
		titleView.setText(CommonUtils.nullToString(mProductResourceBean
				.getProductName()));

		// The concatenation never yields null, so a star value of 4.5 is shown as "4.5分".
		starText.setText(CommonUtils.nullToString(mProductResourceBean
				.getStarNum() + "分"));

		modeText.setText(CommonUtils.nullToString("静听")); // 详细操作类型

		ratingControl.setRating(mProductResourceBean.getStarNum());

		// "0" shows the outline icon and "1" the blue filled one; any other value leaves the icon
		// unchanged.
		if (mProductResourceBean.getMarkStatus().equals("0")) { // 未收藏
			markIcon.setImageResource(R.drawable.icon_favorite);
		} else if (mProductResourceBean.getMarkStatus().equals("1")) { // 收藏
			markIcon.setImageResource(R.drawable.icon_favorited_blue);
		}
	}

	@Override
	public void onReceiver(Intent intent) {

		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		// Broadcasts are ignored until a product bean is held.
		if (mProductResourceBean != null) {

			if (action.equals(ProductMarkStatusAction)) { // 商品收藏
				String productId = bundle.getString(ProductId);
				String markStatus = bundle.getString(ProductMarkStatus);
				// Only a broadcast for the product shown here changes the bean; others are
				// dropped.
				if (productId.equals(mProductResourceBean.getProductId())) {
					mProductResourceBean.setMarkStatus(markStatus);
					refreshView();
				}
			} else if (action.equals("ProductCommentAction")) { // 商品评论
				if (bundle != null && bundle.containsKey("startNum")) {
					float startNum = bundle.getFloat("startNum");
					String productId = bundle.getString(ProductId);
					if (productId.equals(mProductResourceBean.getProductId())) {
						mProductResourceBean.setStarNum(startNum);
						refreshView();
					}
				}
			} else if (action.equals("ProductPayAction")) { // 商品支付

				if (bundle != null && bundle.containsKey("ProductOrderState")) {

					ProductToPayOrderBean productToPayOrderBean = (ProductToPayOrderBean) bundle
							.getSerializable("ProductToPayOrderBean");
					int productOrderState = bundle.getInt("ProductOrderState");

					// Only order state 2 for this product's goods id starts a new detail request;
					// here the second argument is false, unlike the launch call.
					if (productToPayOrderBean.getGoodsId().equals(
							mProductResourceBean.getProductId())
							&& productOrderState == 2) {
						getProductDetail(mProductResourceBean, false); // 获取商品详情
					}
				}
			}
		}
	}

	/**
	 * The base class calls this when the product state changes; the screen is redrawn from the
	 * current bean.
	 */
	@Override
	public void onProductStateChange() {
		refreshView();
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onProductSourceListFinish(String responseCode,
			String reponseDesc, ProductResourceBean prbean) {

		// "-2" and "-1" show the server message and keep the current bean; any code other than "0"
		// changes nothing after the dialog is dismissed.
		dismissProgressDialog();
		if (responseCode.equals("-2")) {
			CommonUtils.showShortToast(this, reponseDesc);
		} else if (responseCode.equals("-1")) {
			CommonUtils.showShortToast(this, reponseDesc);
		} else if (responseCode.equals("0")) {

			// The reply's bean replaces the launch bean, so later broadcasts compare against the
			// server copy.
			mProductResourceBean = prbean;
			refreshView();

			// 显示播放列表
			dispatchByProductFlag(mProductResourceBean);

			// 默认加载第一个章节的语音播放
			ArrayList<TextBookChapterBean> textbookchapters = mProductResourceBean
					.getTextBookChapterBeanList();

			// An empty chapter list leaves the audio area empty; if handleIntent already added the
			// audio fragment, this call adds nothing.
			if (textbookchapters.size() > 0) {

				TextBookChapterBean textBookChapterBean = textbookchapters
						.get(0);
				showAudioRecord(textBookChapterBean, mProductResourceBean,
						textbookchapters);
			}
		}
	}

}
