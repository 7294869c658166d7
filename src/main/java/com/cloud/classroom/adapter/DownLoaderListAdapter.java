/*
 * Backs a list of download jobs. setList installs the jobs and resets each job's check flag to
 * false. getView binds each row and records the row's speed, size and progress views in maps keyed
 * by the job's download URL. renovationView later uses those maps to refresh one row's progress in
 * place without redrawing the list, so it only finds URLs whose rows getView has bound. The
 * selection helpers read and write the shared checkDownloadState map and notify the registered
 * OnDownCheckedStateClickListener, while setEditMode shows or hides the row check boxes.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.DownLoaderButtonClickListener;
import unnamed.DownLoaderCheckedChangeListener;
import java.io.Serializable;

/**
 * 下载任务列表适配器
 * 
 */
public class DownLoaderListAdapter extends BaseAdapter {
    /**
     * 下载任务列表
     */
    private ArrayList<DownloadJob> jobList = new ArrayList<DownloadJob>();
    /**
     * 依据下载地址保存的下载任务
     */
    public HashMap<String, DownloadJob> downloadJobMap = new HashMap<String, DownloadJob>();
    /**
     * 下载速度控件
     */
    public HashMap<String, TextView> downloadSpeedMap = new HashMap<String, TextView>();
    /**
     * 下载文件大小控件
     */
    public HashMap<String, TextView> downloadFileSizeMap = new HashMap<String, TextView>();
    /**
     * 下载文件进度控件
     */
    public HashMap<String, ProgressBar> downloadProgressMap = new HashMap<String, ProgressBar>();
    /**
     * 多选选择状态保存器
     */
    public HashMap<DownloadJob, Boolean> checkDownloadState = new HashMap<DownloadJob, Boolean>();
    /**
     * 适配器加载器
     */
    private LayoutInflater inflater = null;
    /**
     * 编辑模式标识
     */
    private boolean editMode = false;
    /**
     * 回调事件
     */
    private DownLoaderListAdapter.OnDownCheckedStateClickListener checkedStateListener;

    /**
     * Only the inflater is taken from the context; the context itself is not kept by the adapter.
     */
    public DownLoaderListAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取多选状态回调
     * 
     * @param adapter
     * @return
     */
    public static DownLoaderListAdapter.OnDownCheckedStateClickListener getCheckedStateListener(
            DownLoaderListAdapter adapter) {
        // Static accessor for the private callback field so code outside the class can fire it; it
        // returns null until setOnDownCheckedStateClickListener has been called.
        return adapter.checkedStateListener;
    }

    @Override
    public int getCount() {
        return jobList.size();
    }

    @Override
    public DownloadJob getItem(int position) {
        return jobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to a job and change when setList
        // installs a different list.
        return position;
    }

    /**
     * 注册多选状态回调
     * 
     * @param listener
     */
    public void setOnDownCheckedStateClickListener(
            DownLoaderListAdapter.OnDownCheckedStateClickListener listener) {
        checkedStateListener = listener;
    }

    /**
     * 设置单元列表
     * 
     * @param mList
     */
    public void setList(ArrayList<DownloadJob> mList) {
        // The list is kept by reference, not copied. Entries from earlier lists are removed, so
        // only jobs in this list count in the selection methods below.
        jobList = mList;
        checkDownloadState.clear();
        // 设置保存器数据，默认为选择False
        for (DownloadJob job : jobList) {
            checkDownloadState.put(job, false);
        }

        notifyDataSetChanged();
    }

    /**
     * 获取选中项状态总控器
     * 
     * @return 0:选中了一些 1:选中了全部 2:一个都没选中
     */
    public int getSelectDownLoadFileState() {
        // Starts at 0, the "some selected" result, and is overwritten only for all or none.
        // Example: 3 jobs with 1 checked gives 0, 3 of 3 gives 1, 0 of 3 gives 2. With an empty
        // map both counts are 0, so the first test matches and the result is 1.
        int selectState = 0;
        int fileCount = checkDownloadState.size();
        int fileSelectedCount = 0;
        // 统计选中格数
        for (DownloadJob job : checkDownloadState.keySet()) {
            if (checkDownloadState.get(job)) {
                fileSelectedCount++;
            }
        }

        // 判定状态
        if (fileSelectedCount == fileCount) {
            selectState = 1;
        } else if (fileSelectedCount < fileCount && fileSelectedCount == 0) {
            selectState = 2;
        }
        return selectState;
    }

    /**
     * 全选下载项
     */
    public void selectDownloadAllCheckState() {
        // Flags are updated before the callback runs, so a listener that calls
        // getSelectDownLoadFileState or getCheckDownloadJobs already sees every job selected; the
        // redraw comes last.
        for (DownloadJob job : jobList) {
            checkDownloadState.put(job, true);
        }
        if (checkedStateListener != null) {
            checkedStateListener.OnDownCheckedStateClick();
        }

        notifyDataSetChanged();
    }

    /**
     * 清除下载项选中状态
     */
    public void clearDownloadCheckState() {
        // Same order as selecting all: flags to false, then the callback, then the redraw that
        // unchecks the visible boxes.
        for (DownloadJob job : jobList) {
            checkDownloadState.put(job, false);
        }
        if (checkedStateListener != null) {
            checkedStateListener.OnDownCheckedStateClick();
        }

        notifyDataSetChanged();
    }

    /**
     * 获取下载的选中项
     * 
     * @return
     */
    public ArrayList<DownloadJob> getCheckDownloadJobs() {
        // Builds a new list on each call; its order follows HashMap iteration, not the order of
        // jobList.
        ArrayList<DownloadJob> tempList = new ArrayList<DownloadJob>();
        for (DownloadJob job : checkDownloadState.keySet()) {
            if (checkDownloadState.get(job)) {
                tempList.add(job);
            }
        }
        return tempList;
    }

    // 填充适配器的扩展视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated and its child views are cached in a holder
        // stored as the view's tag, while a reused row gets its holder back from the tag.
        // Everything after the if/else re-binds all row state, because a recycled view still shows
        // the previous job.
        DownLoaderListAdapter.DownLoadViewHolder holder = null;
        DownloadJob job = jobList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(2130903064, null);
            holder = new DownLoaderListAdapter.DownLoadViewHolder(this);
            // 当前进度控件
            holder.download_progress = (ProgressBar) convertView
                    .findViewById(2131361911);
            // 进度最大刻度
            holder.download_progress.setMax(100);
            // 控制按钮
            holder.download_state_btn = (Button) convertView
                    .findViewById(2131361904);
            // 课程文件Icon图标
            holder.download_file_icon = (ImageView) convertView
                    .findViewById(2131361906);
            // 课程文件名称
            holder.download_file_name = (TextView) convertView
                    .findViewById(2131361907);
            // 下载状态的提示文字
            holder.download_file_state = (TextView) convertView
                    .findViewById(2131361910);
            // 当前下载速度
            holder.download_speed = (TextView) convertView
                    .findViewById(2131361905);
            // 当前已下载文件大小
            holder.download_file_size = (TextView) convertView
                    .findViewById(2131361908);
            // 多选按钮
            holder.download_checked_state = (CheckBox) convertView
                    .findViewById(2131361902);
            convertView.setTag(holder);
        } else {
            holder = (DownLoaderListAdapter.DownLoadViewHolder) convertView.getTag();
        }

        if (editMode) {
            holder.download_checked_state.setVisibility(View.VISIBLE);
        } else {
            holder.download_checked_state.setVisibility(View.GONE);
        }

        // The download URL is the key that ties the three view maps and the job map together; two
        // jobs with the same URL would share one entry in each map.
        String downloadURL = job.getFileBean().getDownloadURL();
        // The listener is removed before setChecked so that restoring the stored flag on a
        // recycled row does not fire the previous job's listener and change that job's selection.
        holder.download_checked_state.setOnCheckedChangeListener(null);
        holder.download_checked_state.setChecked(checkDownloadState.get(job));
        // 依据URL值来保存更行View
        downloadSpeedMap.values().remove(holder.download_speed);
        // Together with the removal just above, these drop whatever URL still points at this
        // recycled row's views, so progress updates for a job that scrolled off no longer write
        // into a row now showing another job; the views are then mapped to the current URL.
        downloadFileSizeMap.values().remove(holder.download_file_size);
        downloadProgressMap.values().remove(holder.download_progress);
        downloadSpeedMap.put(downloadURL, holder.download_speed);
        downloadFileSizeMap.put(downloadURL, holder.download_file_size);
        downloadProgressMap.put(downloadURL, holder.download_progress);
        // getView only ever adds to this map, so renovationView can still find a job whose row has
        // scrolled away; it then stops because that URL has no progress bar mapped.
        downloadJobMap.put(job.getFileBean().getDownloadURL(), job);
        holder.download_file_name.setText(CommonUtils.nullToString(job
                .getFileBean().getsFileDes(), "未知文件"));
        holder.download_speed.setText(CommonUtils.nullToString(job
                .getDownSpeed()));
        holder.download_file_size.setText(CommonUtils.nullToString(job
                .getDownloadedSize())
                + "/"
                + CommonUtils.nullToString(job.getTotalSize()));
        // 设置下载按钮显示状态变量
        if (job.getFileBean().getDownLoadState() == 2
                || job.getFileBean().getDownLoadState() == 1) {
            // States 1 and 2 label the button as pause; every other state labels it as download.
            holder.download_state_btn.setText("暂停");
        } else {
            holder.download_state_btn.setText("下载");
        }

        // 下载命令按钮事件
        holder.download_state_btn
                .setOnClickListener(new DownLoaderButtonClickListener(this,
                        job));
        // 多选变动事件
        holder.download_checked_state
                .setOnCheckedChangeListener(new DownLoaderCheckedChangeListener(
                        this, job));

        // 设置图片地址
        if (job.getFileBean().getWebFileIconUrl() != null
                && !job.getFileBean().getWebFileIconUrl().equals("")) {
            // A non-empty icon URL is loaded with the given placeholder resource; otherwise the
            // bean's own drawable resource id is shown directly.
            UrlImageViewHelper.setUrlDrawable(holder.download_file_icon, job
                    .getFileBean().getWebFileIconUrl(),
                    2130837587, 3);
        } else {
            int drawableIcon = job.getFileBean().getDrawableIcon();
            holder.download_file_icon.setImageResource(drawableIcon);
        }

        // 设置状态显示赋值
        if (job.getFileBean().getDownLoadState() == 2
                || job.getFileBean().getDownLoadState() == 1) {
            // States 1 and 2 show the live progress row: bar, speed, size and button. The status
            // text is INVISIBLE, so it still takes its layout space.
            holder.download_file_state.setVisibility(View.INVISIBLE);
            holder.download_progress.setVisibility(View.VISIBLE);
            holder.download_progress.setProgress(job.getProgress());

            holder.download_state_btn.setVisibility(View.VISIBLE);
            holder.download_speed.setVisibility(View.VISIBLE);
            holder.download_file_size.setVisibility(View.VISIBLE);
        } else if (job.getFileBean().getDownLoadState() == 4) {
            // State 4 hides the progress views and the button, and checks the local cache path
            // built from the job's URL and module name, so a finished file that was later deleted
            // shows a different text.
            holder.download_progress.setVisibility(View.GONE);
            holder.download_file_state.setVisibility(View.VISIBLE);

            String localFilePath = CommonUtils.getLocalCacheFilePath(
                    job.getDownLoadFileUrl(), job.getFileBean()
                            .getModularName());
            if (CommonUtils.isFileExist(localFilePath)) {
                holder.download_file_state.setText("下载完成");
            } else {
                holder.download_file_state.setText("文件已删除");
            }

            holder.download_state_btn.setVisibility(View.GONE);
            holder.download_speed.setVisibility(View.GONE);
            holder.download_file_size.setVisibility(View.GONE);
        } else if (job.getFileBean().getDownLoadState() == 3) {
            // State 3 shows the same views as states 1 and 2, but the button keeps the download
            // label set above.
            holder.download_progress.setVisibility(View.VISIBLE);
            holder.download_progress.setProgress(job.getProgress());
            holder.download_state_btn.setVisibility(View.VISIBLE);
            holder.download_file_state.setVisibility(View.INVISIBLE);
            holder.download_speed.setVisibility(View.VISIBLE);
            holder.download_file_size.setVisibility(View.VISIBLE);
        } else if (job.getFileBean().getDownLoadState() == 6) {
            // States 6 and 0 show only a status text and the button; the bar stays INVISIBLE to
            // keep its space, while speed and size are GONE.
            holder.download_progress.setVisibility(View.INVISIBLE);
            holder.download_file_state.setVisibility(View.VISIBLE);
            holder.download_file_state.setText("下载失败");
            holder.download_speed.setVisibility(View.GONE);

            holder.download_state_btn.setVisibility(View.VISIBLE);
            holder.download_file_size.setVisibility(View.GONE);
        } else if (job.getFileBean().getDownLoadState() == 0) {
            holder.download_progress.setVisibility(View.INVISIBLE);
            holder.download_file_state.setVisibility(View.VISIBLE);
            holder.download_file_state.setText("等待下载");
            holder.download_speed.setVisibility(View.GONE);

            holder.download_state_btn.setVisibility(View.VISIBLE);
            holder.download_file_size.setVisibility(View.GONE);
        }

        // A state value that matches no branch leaves the visibilities as they were last set on
        // this recycled view.
        return convertView;
    }

    /**
     * 下载View更新
     * 
     * @param urlTag
     */
    public void renovationView(String urlTag) {
        // Refreshes one row in place from the maps filled by getView, without calling
        // notifyDataSetChanged. Nothing happens unless the URL has a mapped job with a bean and a
        // mapped progress bar, and only state 2 is updated; rows in other states change on the
        // next getView.
        DownloadJob job = downloadJobMap.get(urlTag);
        TextView speedView = downloadSpeedMap.get(urlTag);
        TextView sizeView = downloadFileSizeMap.get(urlTag);
        ProgressBar progressBar = downloadProgressMap.get(urlTag);
        if (job != null && job.getFileBean() != null && progressBar != null) {
            if (job.getFileBean().getDownLoadState() == 2) {
                // getView stores and removes the three views together, so when the progress bar
                // is present the other two are as well.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(job.getProgress());
                speedView.setVisibility(View.VISIBLE);
                sizeView.setVisibility(View.VISIBLE);

                speedView.setText(CommonUtils.nullToString(job.getDownSpeed()));
                sizeView.setText(CommonUtils.nullToString(job
                        .getDownloadedSize())
                        + "/"
                        + CommonUtils.nullToString(job.getTotalSize()));
            }
        }
    }

    /**
     * Only the flag changes here; the check boxes are shown or hidden on the redraw, and the
     * stored check flags are kept across mode changes.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

	/**
	 * 适配器扩展布局
	 * 
	 */
	public static class DownLoadViewHolder implements Serializable {
	    private static final long serialVersionUID = 2130837528L;
	    public CheckBox download_checked_state;
	    public ImageView download_file_icon;
	    public TextView download_file_name;
	    public TextView download_file_size;
	    public TextView download_file_state;
	    public ProgressBar download_progress;
	    public TextView download_speed;
	    public Button download_state_btn;
	    /**
	     * 所属适配器
	     */
	    final DownLoaderListAdapter adapter;

	    /**
	     * The holder keeps its owning adapter, but getView reads only its view fields.
	     */
	    public DownLoadViewHolder(DownLoaderListAdapter adapter) {
	        this.adapter = adapter;
	    }
	}

	/**
	 * 下载项多选状态变化回调
	 */
	public interface OnDownCheckedStateClickListener {
	    /**
	     * Fired by selectDownloadAllCheckState and clearDownloadCheckState after the flags change;
	     * it carries no data, so the listener has to query the adapter for the new selection.
	     */
	    public void OnDownCheckedStateClick();
	}
}
