package com.cloud.classroom.adapter;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;

public interface CollectionOfflineGridAdapter$OnOfflineProductClickListener
{
  /**
   * Callbacks for a grid cell, each given the clicked view and its product.
   */
  void deleteOfflineProductClick(View view, ProductResourceBean bean);

  void onOfflineProductClick(View view, ProductResourceBean bean);
}
