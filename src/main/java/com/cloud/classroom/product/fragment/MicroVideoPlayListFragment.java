/*
 * Shows the sub-items of one ProductResourceBean as a video playlist and forwards play, attachment
 * and download taps to a host listener. On view creation it binds the sub-list to the adapter. If
 * a listener is already set, it marks and reports for playback either the item whose id equals
 * checkProductId or the first item. As a DownLoadFileListener it maps each callback's task key
 * back to a list item by comparing it with that item's download URL, stores a numeric state on the
 * item and redraws the list.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ProductMicroVideoListAdapter;
import com.cloud.classroom.adapter.ProductMicroVideoListAdapter.OnProductMicroVideoListItemClickListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 微视频播放列表
 * 
 */
public class MicroVideoPlayListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ProductMicroVideoListAdapter.OnProductMicroVideoListItemClickListener, DownLoadFileListener {
	private ProductResourceBean currentResource;
	private ListView listView;
	private ProductMicroVideoListAdapter adapter;
	private List<ProductResourceBean> resourceList = new ArrayList<ProductResourceBean>();
	/**
	 * When non-empty, this names the product id that initViews selects; when empty, the first item
	 * is selected instead.
	 */
	private String checkProductId = "";
	/**
	 * Passed to the first automatic play call, then set to false. Later item taps therefore pass
	 * false, or the original value if no automatic selection happened.
	 */
	private Boolean isInitTime = false;
	/**
	 * May be null. Every forwarding method checks it, and initViews selects nothing when it is
	 * unset.
	 */
	private MicroVideoPlayListFragment.OnMicroVideoPlayListClickListener microPlayClickListener;

	public MicroVideoPlayListFragment() {

	}

	public static MicroVideoPlayListFragment newInstance(ProductResourceBean productResourceBean, String checkProductId, boolean isInitOne) {
		MicroVideoPlayListFragment microPlayListFragment = new MicroVideoPlayListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ProductResourceBean", productResourceBean);
		bundle.putString("checkProductId", checkProductId);
		bundle.putBoolean("isInitTime", isInitOne);
		microPlayListFragment.setArguments(bundle);
		return microPlayListFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the three keys written by newInstance.
		Bundle bundle = getArguments();
		checkProductId = bundle.getString("checkProductId");
		currentResource = (ProductResourceBean) bundle.getSerializable("ProductResourceBean");
		isInitTime = bundle.getBoolean("isInitTime");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.product_micro_video_play_list_fragment, container, false);
		registBaseReceiver(null, true, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.product_microvideo_playlist_listview);
		// 列表
		adapter = new ProductMicroVideoListAdapter(getActivity(), getUserModule().getUserId());
		listView.setAdapter(adapter);
		adapter.setOnProductMicroVideoListItemClick(this);
		listView.setOnItemClickListener(this);
		// The bean's own sub-list becomes both the adapter's data and resourceList, so the
		// positions in onItemClick and the lookups in findResourceByDownloadUrl refer to the same
		// rows that are shown.
		resourceList = currentResource.getSubList();
		adapter.setSourceList(resourceList);
		// Example: with items A, B and C and checkProductId equal to B's id, B is marked playing
		// and reported. If no id matches, the loop ends and nothing is reported.
		if (!TextUtils.isEmpty(checkProductId)) {// 选中指定项播放
			for (ProductResourceBean item : resourceList) {
				if (item.getProductId().equals(checkProductId)) {
					if (microPlayClickListener != null) {
						if (resourceList.size() > 0) {
							adapter.setPlayingPosition(item);
							microPlayClickListener.onProductMicroVideoClick(item, isInitTime);
							// Cleared after the first report so later plays are not flagged as
							// initial.
							isInitTime = false;
						}
					}
					// Stops at the first match even when no listener is set, so duplicate ids
					// never trigger a second report.
					break;
				}
			}
		} else {
			if (microPlayClickListener != null) {// 默认选中第一项播放
				if (resourceList.size() > 0 && microPlayClickListener != null) {
					adapter.setPlayingPosition(resourceList.get(0));
					microPlayClickListener.onProductMicroVideoClick(resourceList.get(0), isInitTime);
					isInitTime = false;
				}
			}
		}
	}

	/**
	 * Must be called before onCreateView runs for the automatic first play in initViews to reach
	 * the host.
	 */
	public void setMicroVideoPlayListClickListener(MicroVideoPlayListFragment.OnMicroVideoPlayListClickListener microPlayClickListener) {
		this.microPlayClickListener = microPlayClickListener;

	}

	@Override
	public void onDownLoadStart(String taskKey) {
		ProductResourceBean resourceBean = findResourceByDownloadUrl(taskKey);
		if (resourceBean != null) {
			// Each callback writes its own code: start 1, stop 3, success 4, finish 5, failure 6.
			// The adapter refresh then redraws rows from these codes.
			resourceBean.setDownLoadState(1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownLoadLoading(String taskKey, long downloadBytes, long totalBytes, long speedPerSecond) {

	}

	@Override
	public void onDownLoadFinish(String taskKey) {
		ProductResourceBean resourceBean = findResourceByDownloadUrl(taskKey);
		if (resourceBean != null) {
			resourceBean.setDownLoadState(5);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onDownLoadSuccess(String taskKey) {
		ProductResourceBean resourceBean = findResourceByDownloadUrl(taskKey);
		if (resourceBean != null) {
			resourceBean.setDownLoadState(4);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onDownLoadFailure(String taskKey, String strMsg) {
		ProductResourceBean resourceBean = findResourceByDownloadUrl(taskKey);
		if (resourceBean != null) {
			resourceBean.setDownLoadState(6);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onDownLoadStop(String taskKey) {
		ProductResourceBean resourceBean = findResourceByDownloadUrl(taskKey);
		if (resourceBean != null) {
			resourceBean.setDownLoadState(3);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onProductMicroVideoAttachList(ImageView position, ProductResourceBean productResourceBean) {
		if (microPlayClickListener != null) {
			microPlayClickListener.onProductMicroAttachClick(position, productResourceBean);
		}
	}

	/**
	 * Linear scan returning the first item whose download URL equals the key. It returns null when
	 * none matches, and callers then do nothing.
	 */
	private ProductResourceBean findResourceByDownloadUrl(String taskKey) {
		for (ProductResourceBean productResourceBean : resourceList) {
			if (ProductOperationUtils.getProductDownLoadUrl(productResourceBean).equals(taskKey)) {
				return productResourceBean;
			}
		}
		return null;
	}

	@Override
	public void onProductMicroVideoDownLaod(ProductResourceBean productResourceBean) {
		if (microPlayClickListener != null) {
			microPlayClickListener.onProductMicroVideoDownLoad(productResourceBean);
		}

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes resourceList directly, which works because the adapter shows
		// exactly this list.
		ProductResourceBean item = resourceList.get(position);
		if (microPlayClickListener != null) { // 通知Activity播放资源列表项
			// The row is marked as playing even when the host later declines to play it.
			adapter.setPlayingPosition(item);
			microPlayClickListener.onProductMicroVideoClick(item, isInitTime);
		}
	}

	/**
	 * 微视频列表数据点击事件
	 * 
	 */
	public interface OnMicroVideoPlayListClickListener {
		void onProductMicroVideoDownLoad(ProductResourceBean productResourceBean);

		void onProductMicroAttachClick(ImageView view, ProductResourceBean productResourceBean);

		void onProductMicroVideoClick(ProductResourceBean productResourceBean, Boolean isInit);

	}
}
