/*
 * Shows a product's description and, only for beans whose product type is "apk" and isSub is "0",
 * a single horizontal row of introduction pictures. The bean is read from the arguments in
 * onCreate. Both view binding and setProductResourceBean call bindViewData, which sets the text
 * and then rebuilds or hides the picture row. The row is a GridView built in code with one column
 * per picture. Its item size is chosen from the first picture's type.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.AppIntroductionPictureGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductResourceBean.ProductMorePicUrlBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

public class ProductIntroductionFragment extends BaseFragment implements
        OnItemClickListener {


    private TextView descView;
    private LinearLayout pictureContainer;
    private GridView pictureGrid;
    private AppIntroductionPictureGridAdapter pictureAdapter;
    private ProductResourceBean productResource;

    // 生成单行图片网格，宽度刚好容纳所有图片及间距
    private GridView createPictureGrid(int col, int width, int height) {
        // For example, 3 pictures 200px wide with 30px gaps give 3 × 200 + 2 × 30 = 660px. col
        // must be at least 1, which showPictures guarantees by calling this only for a non-empty
        // list.
        int totalWidth = (width) * col + (col - 1)
                * CommonUtils.dip2px(getActivity(), 10.0F);
        GridView gridView = new GridView(getActivity());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(totalWidth, height);
        param.gravity = Gravity.CENTER_VERTICAL;
        gridView.setLayoutParams(param);
        gridView.setColumnWidth(width);
        gridView.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10.0F));
        // NO_STRETCH keeps every column at exactly width, so the items and the computed total
        // width stay matched.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(col);
        return gridView;
    }

    private void bindViews(View view) {
        pictureContainer = (LinearLayout) view.findViewById(R.id.layout_grid_container);
        descView = (TextView) view.findViewById(R.id.appDetailDescriptionText);
        bindViewData();
    }

    private void showPictures(ProductResourceBean bean) {
        // The previous grid is removed first, so repeated binds replace the row instead of
        // stacking a second one in the container.
        if (pictureGrid != null) {
            pictureContainer.removeView(pictureGrid);
            pictureGrid = null;
            pictureAdapter = null;
        }
        ArrayList<ProductMorePicUrlBean> morePictures = bean
                .getProductIntroductionPictureList();
        // The picture list must not be null. An empty list hides the whole container.
        if (morePictures.size() == 0) {
            pictureContainer.setVisibility(View.GONE);
        } else {
            pictureContainer.setVisibility(View.VISIBLE);
            ProductMorePicUrlBean firstPicture = morePictures.get(0);
            int gridItemWidth = getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.introduction_single_item_imageview_6_width);
            int gridItemHeight = getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.introduction_single_item_imageview_6);
            // Only the first picture's type sets the size for all of them. "1" uses the _6_width
            // dimension for both sides, "0" uses the _5 width and height, and any other type keeps
            // the defaults set just above.
            if (firstPicture.getType().equals("1")) {
                gridItemWidth = getActivity().getResources()
                        .getDimensionPixelOffset(R.dimen.introduction_single_item_imageview_6_width);
                gridItemHeight = getActivity().getResources()
                        .getDimensionPixelOffset(R.dimen.introduction_single_item_imageview_6_width);
            } else if (firstPicture.getType().equals("0")) {
                gridItemWidth = getActivity().getResources()
                        .getDimensionPixelOffset(R.dimen.introduction_single_item_imageview_5_width);
                gridItemHeight = getActivity().getResources()
                        .getDimensionPixelOffset(R.dimen.introduction_single_item_imageview_5_height);
            }
            // One column per picture keeps every picture on a single line, with the width computed
            // in createPictureGrid.
            pictureGrid = createPictureGrid(morePictures.size(), gridItemWidth,
                    gridItemHeight);
            pictureContainer.addView(pictureGrid);
            pictureGrid.setId(1);
            pictureGrid.setOnItemClickListener(this);
            // The adapter gets the same item width that the grid columns use.
            pictureAdapter = new AppIntroductionPictureGridAdapter(
                    getActivity(), morePictures, gridItemWidth);
            pictureGrid.setAdapter(pictureAdapter);
        }
    }

    public static ProductIntroductionFragment newInstance(
            ProductResourceBean productSourceBean) {
        ProductIntroductionFragment fragment = new ProductIntroductionFragment();
        // 使用Bundle的用法保存其他数据
        Bundle args = new Bundle();
        // 保存其他参数及数据
        args.putSerializable("ProductResourceBean", productSourceBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View topview = inflater.inflate(R.layout.product_introduction_page,
                container, false);
        registBaseReceiver(null, true, false);
        // 初始化所有的view对象
        bindViews(topview);
        return topview;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments from newInstance are dereferenced without a check, so the fragment must be
        // created there.
        productResource = (ProductResourceBean) bundle
                .getSerializable("ProductResourceBean");
    }


    @Override
    public void onReceiver(Intent intent) {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void fragmentInVisiable() {
    }

    @Override
    public void fragmentVisiable() {

    }


    /**
     * Clicks on picture items arrive here and currently trigger nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * bindViewData writes to descView and pictureContainer, so this setter must only be called
     * after onCreateView has bound the views.
     */
    public void setProductResourceBean(ProductResourceBean productResource) {
        this.productResource = productResource;
        bindViewData();
    }

    public void bindViewData() {
        // nullToString keeps a missing description from reaching setText as null.
        descView.setText(CommonUtils.nullToString(productResource.getProductDesc()));
        // getProductType() and getIsSub() must not be null. For other products the picture row is
        // hidden, so a grid from an earlier bean is not shown.
        if (productResource.getProductType().equals("apk")
                && productResource.getIsSub().equals("0")) {
            //图片列表
            showPictures(productResource);
        } else {
            pictureContainer.setVisibility(View.GONE);
        }
    }

}
