/*
 * Feeds an endless image carousel of products: getCount reports Integer.MAX_VALUE and getView maps
 * any position onto the product list with a modulo, so scrolling wraps around. Each call builds a
 * fresh full-width ImageView whose height is 0.4125 of the screen width and loads the product's
 * picture URL into it.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品图片轮播适配器
 */
public class FancyCoverFlowBaseAdapter extends BaseAdapter {

    /**
     * 产品集合
     */
    private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();

    private Context context;

    /**
     * 图片高度
     */
    private int itemHeight = 0;

    /**
     * 屏幕宽
     */
    private int screenWidth = 0;

    public FancyCoverFlowBaseAdapter(Context context,
            List<ProductResourceBean> productList) {
        this.context = context;
        screenWidth = CommonUtils.getDisplayMetricsWidth(context);
        // Example: a 1080-pixel-wide screen gives (int)(1080 × 0.4125) = 445 pixels.
        itemHeight = (int) (screenWidth * 0.4125F);
        this.productList = productList;
    }

    @Override
    public int getCount() {
        // A practically unbounded count lets the gallery keep scrolling; real products repeat
        // through the modulo in getView.
        return Integer.MAX_VALUE;
    }

    @Override
    public Integer getItem(int position) {
        // Returns the position itself, not a product; a caller needs the same modulo to find the
        // bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;

        // convertView is ignored, so a new view is created on every call.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        // With an empty list the view stays blank, and the modulo by zero, which would throw, is
        // never reached.
        if (productList.size() != 0) {
            // 循环取用产品
            int insPos = position % productList.size();
            // Example: with 3 products, position 7 shows product 7 % 3 = 1.
            ProductResourceBean productResourceBean = productList.get(insPos);
            UrlImageViewHelper.setUrlDrawable(imageView,
                    productResourceBean.getShowPicUrl(),
                    2130837587, 3);
        }
        return imageView;
    }

}
