package com.cloud.classroom.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

/**
 * 适配器扩展布局
 * 
 */
public class DownLoaderListAdapter$DownLoadViewHolder implements Serializable {
    /**
     * Fixed so the serialized form stays compatible while the fields stay the same.
     */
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
     * One holder is made per inflated row and kept as that row's tag.
     */
    public DownLoaderListAdapter$DownLoadViewHolder(DownLoaderListAdapter adapter) {
        this.adapter = adapter;
    }
}
