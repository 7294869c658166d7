/*
 * A drop-down list of students, shown under an anchor view at that view's width. The caller
 * supplies the data through setStudentsInfoList; no query is made here. The first show(), and
 * every show() after a dismiss(), builds a new PopupWindow and adapter around one content view
 * inflated in the constructor. A click maps its position to the entry in studentsInfoList and
 * passes it to the listener.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkTypeListAdapter;
import com.cloud.classroom.bean.UserModule.StudentsInfo;

import java.util.ArrayList;
import java.util.List;
import com.cloud.classroom.bean.UserModule;

/**
 * 孩子列表
 */
public class HomeWorkChildListPopuWindow {

    private Context context = null;

    /**
     * 布局管理器
     */
    private LayoutInflater inflater = null;

    /**
     * 子容器
     */
    private View contentView = null;

    /**
     * 列表
     */
    private ListView listView = null;

    /**
     * 适配器
     */
    private HomeWorkTypeListAdapter adapter = null;

    /**
     * 列表项目点击监听
     */
    private HomeWorkChildListPopuWindow.OnHomeWorkChildListItemClickListener itemClickListener = null;

    /**
     * PopupWindow 消失时候回调Listener
     */
    private PopupWindow.OnDismissListener dismissListener = null;

    /**
     * 初始化显示位置
     */
    private View anchorView = null;

    /**
     * 弹窗
     */
    private PopupWindow popupWindow = null;

    /**
     * 数据列表
     */
    private List<UserModule.StudentsInfo> studentsInfoList = new ArrayList<UserModule.StudentsInfo>();

    /**
     * The content view is inflated only here. Every PopupWindow built later wraps this same view
     * tree.
     */
    public HomeWorkChildListPopuWindow(Context context, HomeWorkChildListPopuWindow.OnHomeWorkChildListItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;

        inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(2130903290, null);
    }

    /**
     * Runs each time the popup is rebuilt. Setting the adapter and click listener again on the
     * same ListView replaces the earlier ones.
     */
    private void initListView() {
        listView = (ListView) contentView.findViewById(R.id.common_list_view);
        adapter = new HomeWorkTypeListAdapter(context);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes studentsInfoList directly. This matches the rows only
                // because show() hands this same list to the adapter.
                if (itemClickListener != null) {
                    itemClickListener.OnHomeWorkChildListItemClick(studentsInfoList.get(position));
                }
            }
        });
    }

    /**
     * Clearing the reference makes the next show() rebuild the window at the anchor's current
     * width, with a fresh adapter.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The transparent background together with setOutsideTouchable lets a tap outside close the
     * popup. setFocusable lets the popup take key input, such as back.
     */
    public void initPupWindow(int width) {
        popupWindow = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT);

        // A dismiss callback is attached only if one is stored when the window is built.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        // 点击其他地方消失
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        // 点击外面消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * This class has no query to cancel, so this only dismisses the popup.
     */
    public void releaseAsyncTask() {
        dismiss();
    }

    public void setStudentsInfoList(List<UserModule.StudentsInfo> studentsInfoList) {
        this.studentsInfoList = studentsInfoList;
    }

    /**
     * The width is read before the popup is built. If the anchor has not been laid out yet, its
     * width is 0.
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        if (popupWindow == null) {
            initPupWindow(this.anchorView.getWidth());
            initListView();
        }
        // A null list from setStudentsInfoList is replaced by an empty one, so the adapter and
        // click mapping never receive null from here.
        if (studentsInfoList == null) {
            studentsInfoList = new ArrayList<UserModule.StudentsInfo>();
        }
        adapter.setChilderList(studentsInfoList);
        popupWindow.showAsDropDown(this.anchorView);
    }

    // 供列表点击监听器访问
    public static List<UserModule.StudentsInfo> getStudentsInfoList(HomeWorkChildListPopuWindow window) {
        // Returns the live list object, not a copy.
        return window.studentsInfoList;
    }

    public static HomeWorkChildListPopuWindow.OnHomeWorkChildListItemClickListener getItemClickListener(HomeWorkChildListPopuWindow window) {
        return window.itemClickListener;
    }

	public interface OnHomeWorkChildListItemClickListener {
	        public void OnHomeWorkChildListItemClick(UserModule.StudentsInfo students);
	    }
}
