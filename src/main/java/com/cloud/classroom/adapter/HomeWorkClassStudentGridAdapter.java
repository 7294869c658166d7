/*
 * Backs a grid of students for choosing who submits homework, in one of two modes fixed by the
 * constructor. In select-all mode the grid gets an extra first cell holding a button that checks
 * or unchecks everyone, and each student cell shows a check mark and gets a toggle click listener.
 * In the other mode cells show only avatar and name, optionally in a given colour, and get an info
 * click listener. Static accessors expose the registered callbacks, the live student list and the
 * select-all routine to other classes.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkClassStudentInfoListener;
import unnamed.HomeWorkClassStudentSelectAllListener;
import unnamed.HomeWorkClassStudentToggleListener;

/**
 * 选择提交学生
 */
public class HomeWorkClassStudentGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    // 监听器
    private OnStudentHomeWorkInfoListener onStudentHomeWorkInfoListener;
    // 监听器
    private OnSelectStudentHomeWorkInfoListener onSelectStudentHomeWorkInfoListener;

    // 需要显示的学生
    private ArrayList<StudentHomeWorkInfo> studentList = new ArrayList<StudentHomeWorkInfo>();
    // 是否显示全选
    private boolean showSelectAll = false;
    // 用户名称颜色指定
    private String nameColor="";

    /**
     * Select-all mode: the list starts empty and is filled later through setStudentBeanList, so
     * getCount stays 0 until then.
     */
    public HomeWorkClassStudentGridAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showSelectAll = true;// 显示全选按钮
    }

    public HomeWorkClassStudentGridAdapter(Context context,
            List<StudentHomeWorkInfo> studentList) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copies the elements rather than keeping the caller's list, so later changes to that list
        // reach the grid only through setStudentBeanList.
        this.studentList.addAll(studentList);
        showSelectAll = false;// 不显示全选按钮
    }
    
    public HomeWorkClassStudentGridAdapter(Context context,
            List<StudentHomeWorkInfo> studentList,String nameColor) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.studentList.addAll(studentList);
        showSelectAll = false;// 不显示全选按钮
        // An empty string keeps the layout's own name colour; otherwise it must be a string
        // Color.parseColor accepts, such as "#999999", and it is applied only in this
        // non-select-all mode.
        this.nameColor=nameColor;
    }

    // 供点击监听器访问
    public static OnSelectStudentHomeWorkInfoListener getOnSelectStudentHomeWorkInfoListener(HomeWorkClassStudentGridAdapter adapter) {
        return adapter.onSelectStudentHomeWorkInfoListener;
    }

    /**
     * Checks or unchecks every student without redrawing; the grid shows the change only after
     * notifyDataSetChanged is called.
     */
    public static void setAdapterAllChecked(HomeWorkClassStudentGridAdapter adapter, boolean isChecked) {
        adapter.setAllChecked(isChecked);
    }

    public static OnStudentHomeWorkInfoListener getOnStudentHomeWorkInfoListener(HomeWorkClassStudentGridAdapter adapter) {
        return adapter.onStudentHomeWorkInfoListener;
    }

    public static ArrayList getStudentList(HomeWorkClassStudentGridAdapter adapter) {
        // Hands out the adapter's own list as a raw ArrayList, so changes made through it show
        // after the next notifyDataSetChanged.
        return adapter.studentList;
    }

    public void clearStudentData() {
        studentList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // In select-all mode position 0 is the button cell, so 5 students give 6 cells; with no
        // students the count is 0, so a lone button is never shown.
        if (showSelectAll) {
            // 如果要显示全选
            if (studentList.size() > 0) {
                return studentList.size() + 1;
            } else {
                return 0;
            }
        }
        return studentList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    // 判断是否选中全选
    private boolean isAllChecked() {
        // Scans the whole list. An empty list yields true, but getView only reaches this for
        // position 0, which exists only when the list is non-empty.
        boolean isAllSelected = true;// 是否全选
        for (StudentHomeWorkInfo info : studentList) {
            if (!info.isChecked()) {
                isAllSelected = false;
            }
        }
        return isAllSelected;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // Views are inflated and cached in a ViewHolder tag only for a new cell. Recycled cells
        // reuse the holder, so every branch below sets visibility and content again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.children_assignment_gridview_item, null);
            viewHolder = new ViewHolder(this);
            viewHolder.functionButton = (Button) convertView.findViewById(R.id.children_assignment_select_function_button);
            viewHolder.studentBoard = (LinearLayout) convertView.findViewById(R.id.student_board);
            viewHolder.studentheader = (ImageView) convertView.findViewById(R.id.student_header);
            viewHolder.studentName = (TextView) convertView.findViewById(R.id.classeslist_item_classeslabel);
            viewHolder.studentHeaderChecked = (ImageView) convertView.findViewById(R.id.student_header_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (showSelectAll) { // 如果要显示全选
            // Position 0 hides the student board but keeps its space (INVISIBLE) and shows the
            // function button.
            if (arg0 == 0) {
                // 全选按钮
                viewHolder.studentBoard.setVisibility(View.INVISIBLE);
                viewHolder.functionButton.setVisibility(View.VISIBLE);

                // The button's tag records the state it shows: -1 while every student is checked
                // and the label offers cancelling, 0 otherwise.
                if (isAllChecked()) {
                    viewHolder.functionButton.setBackgroundResource(R.drawable.selector_largerect_button_youngster);
                    viewHolder.functionButton.setText(CommonUtils.nullToString("取消全选"));
                    viewHolder.functionButton.setTag(Integer.valueOf(-1));
                } else {
                    viewHolder.functionButton.setBackgroundResource(R.drawable.selector_largerect_button_youngster);
                    viewHolder.functionButton.setText(CommonUtils.nullToString("全选"));
                    viewHolder.functionButton.setTag(Integer.valueOf(0));
                }
                // A new listener is attached on each bind, replacing the one from the cell's
                // previous use.
                viewHolder.functionButton.setOnClickListener(new HomeWorkClassStudentSelectAllListener(this));

            } else {
                // 学生头像
                viewHolder.studentBoard.setVisibility(View.VISIBLE);
                viewHolder.functionButton.setVisibility(View.INVISIBLE);
                // Shifts by one for the button cell: position 3 shows studentList.get(2).
                StudentHomeWorkInfo info = studentList.get(arg0 - 1);
                // 填充需要显示的内容
                LogUtil.v(CommonUtils.nullToString(info.getLogoUrl()));
                // The logo URL goes through CommonUtils.nullToString before loading, with
                // globaldefaulthead passed as the placeholder resource.
                UrlImageViewHelper.setUrlDrawable(viewHolder.studentheader,
                        CommonUtils.nullToString(info.getLogoUrl()),
                        R.drawable.globaldefaulthead, 2);
                viewHolder.studentName.setText(CommonUtils.nullToString(info.getUserName()));
                // The check mark follows the student's checked flag on every bind, so a recycled
                // cell never keeps a stale mark.
                if (info.isChecked()) {
                    viewHolder.studentHeaderChecked.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.studentHeaderChecked.setVisibility(View.INVISIBLE);
                }
                // 添加监听器
                convertView
                        .setOnClickListener(new HomeWorkClassStudentToggleListener(this,
                                info));
            }
        } else {
            // 不需要全选
            if(!TextUtils.isEmpty(nameColor)){
                // The colour is parsed on every bind; cells keep their layout colour when
                // nameColor is empty.
                viewHolder.studentName.setTextColor(Color.parseColor(nameColor));
            }
            viewHolder.studentBoard.setVisibility(View.VISIBLE);
            viewHolder.functionButton.setVisibility(View.INVISIBLE);
            // Without the button cell, positions map one to one onto the list.
            StudentHomeWorkInfo info = studentList.get(arg0);
            // 填充需要显示的内容
            UrlImageViewHelper.setUrlDrawable(viewHolder.studentheader,
                    CommonUtils.nullToString(info.getLogoUrl()),
                    R.drawable.globaldefaulthead, 2);
            viewHolder.studentName.setText(CommonUtils.nullToString(info.getUserName()));
            // 添加监听器
            convertView.setOnClickListener(new HomeWorkClassStudentInfoListener(this,
                    info));
        }
        return convertView;
    }

    public void setOnSelectStudentHomeWorkInfoListener(
            OnSelectStudentHomeWorkInfoListener onSelectStudentHomeWorkInfoListener) {
        this.onSelectStudentHomeWorkInfoListener = onSelectStudentHomeWorkInfoListener;
    }

    public void setOnStudentHomeWorkInfoListener(
            OnStudentHomeWorkInfoListener onStudentHomeWorkInfoListener) {
        this.onStudentHomeWorkInfoListener = onStudentHomeWorkInfoListener;
    }

    /**
     * Replaces the contents of the adapter's own list with the elements of data and redraws. The
     * list instance itself is kept, so a reference from getStudentList still points at the shown
     * data.
     */
    public void setStudentBeanList(List<StudentHomeWorkInfo> data) {
        studentList.clear();
        studentList.addAll(data);
        this.notifyDataSetChanged();
    }

    // 设置列表内子元素是否选中
    private void setAllChecked(boolean isChecked) {
        for (StudentHomeWorkInfo aClassesMemberInfo : studentList) {
            aClassesMemberInfo.setChecked(isChecked);
        }
    }

    /**
     * Caches a cell's child views; the adapter reference is kept alongside them.
     */
    public static class ViewHolder {
        final HomeWorkClassStudentGridAdapter adapter;
        public Button functionButton;
        public LinearLayout studentBoard;
        public ImageView studentheader;
        public TextView studentName;
        public ImageView studentHeaderChecked;

        public ViewHolder(HomeWorkClassStudentGridAdapter mAdapter) {
            adapter = mAdapter;
        }
    }

    /**
     * Callback receiving a student together with a student list, registered through
     * setOnStudentHomeWorkInfoListener and read back through the static getter.
     */
    public interface OnStudentHomeWorkInfoListener {
        public void onStudentHomeWorkInfo(StudentHomeWorkInfo info,
                ArrayList<StudentHomeWorkInfo> list);
    }

    /**
     * Callback with no arguments, registered through setOnSelectStudentHomeWorkInfoListener.
     */
    public interface OnSelectStudentHomeWorkInfoListener {
        public void onSelectStudentHomeWorkInfo();
    }

}
