/*
 * Binds a grid of attachment cells, each built from an AttachBean, with the layout chosen by file
 * type. "sound" cells show a title bar that opens the description, "video" cells show an empty bar
 * and a scaled thumbnail, and every other type shows only the icon. For files that are not web
 * URLs, file state 11 shows a progress bar and 13 shows the item and type overlays. The selection
 * is a list of SD-card paths in checkFileList, shown through check boxes when showCheckBox is set.
 * Click and check handlers are separate listener objects built with this adapter and the bean, and
 * static accessors expose the private flag, callback and selection list.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileExplorerAudioDesListener;
import unnamed.FileExplorerCheckedChangeListener;
import unnamed.FileExplorerTypeClickListener;
import unnamed.FileExplorerViewHolder;

/**
 * 文件浏览附件网格适配器
 */
public class FileExplorerGridAdapter extends BaseAdapter {

    /**
     * 场景入口
     */
    private Context context;

    /**
     * 视图加载
     */
    private LayoutInflater inflater = null;

    /**
     * 文件保存列表
     */
    private ArrayList<String> checkFileList = new ArrayList<String>();

    /**
     * 文件列表
     */
    private List<AttachBean> attachList = new ArrayList<AttachBean>();

    /**
     * 区分数据源
     */
    private boolean showCheckBox = false;

    /**
     * 是否可以编辑（可编辑的话就加载最后编辑状态图片）
     */
    private boolean canEditFileName = false;
    /**
     * 回调事件
     */
    private FileExplorerGridAdapter.OnToolAttachmentGridListener listener;
    /**
     * 屏幕宽度
     */
    private int gridImageSize;

    /**
     * The context is kept, and gridImageSize holds the full screen width, which the video branch
     * divides by 6.
     */
    public FileExplorerGridAdapter(final Context context,
            boolean showCheckBox, boolean canEditFileName) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCheckBox = showCheckBox;
        this.canEditFileName = canEditFileName;
        gridImageSize = CommonUtils.getDisplayMetricsWidth(context);
    }

    /**
     * 是否可以编辑文件名
     * 
     * @param adapter
     * @return
     */
    public static boolean getCanEditFileName(FileExplorerGridAdapter adapter) {
        return adapter.canEditFileName;
    }

    /**
     * 获取回调事件
     * 
     * @param adapter
     * @return
     */
    public static FileExplorerGridAdapter.OnToolAttachmentGridListener getOnToolAttachmentGridListener(
            FileExplorerGridAdapter adapter) {
        return adapter.listener;
    }

    /**
     * 获取已经选中的文件列表
     * 
     * @param adapter
     * @return
     */
    public static ArrayList peekCheckFileList(FileExplorerGridAdapter adapter) {
        // Returns the live selection list as a raw ArrayList, not a copy; changes made through it
        // decide which boxes getView checks.
        return adapter.checkFileList;
    }

    /**
     * 获取已经选中的数据
     * 
     * @return
     */
    public ArrayList<String> getCheckFileList() {
        // The same live list as peekCheckFileList, typed as SD-card path strings.
        return checkFileList;
    }

    @Override
    public int getCount() {
        // setUrlList ignores null, so within this class the list starts out non-null and stays
        // that way.
        return attachList == null ? 0 : attachList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the AttachBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled the same way: child views are cached in a holder tag on first inflate
        // and read back from the tag afterwards. Each branch below resets the views it uses,
        // because a recycled cell keeps the previous bean's state.
        FileExplorerViewHolder holder = null;
        final AttachBean attachBean = attachList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(2130903133, null);
            holder = new FileExplorerViewHolder(this, null);
            holder.iconView = (ImageView) convertView
                    .findViewById(2131361979);
            holder.previewView = (ImageView) convertView
                    .findViewById(2131362135);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(2131362136);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(2131361982);
            holder.typeView = (ImageView) convertView
                    .findViewById(2131361984);
            holder.itemView = convertView
                    .findViewById(2131361981);
            holder.titleView = (TextView) convertView
                    .findViewById(2131361986);
            holder.container = (LinearLayout) convertView
                    .findViewById(2131361985);
            holder.statusView = (ImageView) convertView
                    .findViewById(2131362137);

            convertView.setTag(holder);
        } else {
            holder = (FileExplorerViewHolder) convertView.getTag();
        }

        // 是否可以编辑状态的变化
        if (canEditFileName) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        // Hidden by default; the audio and video branches show it again.
        holder.container.setVisibility(View.GONE);

        final String mediaType = attachBean.getFileType();
        if (mediaType.equals("sound")) {
            holder.previewView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);

            String fileDes = CommonUtils.nullToString(attachBean.getFileDes());
            // An empty description is replaced by a placeholder title, so the bar never shows
            // blank text.
            if (fileDes.equals("")) {
                fileDes = "未命名";
            }
            // 设置标题
            holder.titleView.setText(fileDes);
            // 设置播放事件
            holder.container
                    .setOnClickListener(new FileExplorerAudioDesListener(this,
                            attachBean));
            // 设置控件Icon
            holder.iconView.setImageResource(2130838038);
            // The three overlay views start hidden and are shown again only for local files, by
            // state: 11 brings back the progress bar, 13 the item and type views. A web URL keeps
            // all three hidden.
            holder.typeView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);

            if (!attachBean.isWebUrl()) {
                if (attachBean.getFileState() == 11) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                if (attachBean.getFileState() == 13) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.typeView.setVisibility(View.VISIBLE);
                }
            }

            // The browse URL loads over the sound icon, which also serves as the placeholder.
            UrlImageViewHelper.setUrlDrawable(holder.iconView,
                    attachBean.getBrowFileUrl(), 2130838038,
                    3);
        } else if (mediaType.equals("video")) {
            holder.container.setVisibility(View.VISIBLE);
            // A recycled audio row must not keep its title or description listener.
            holder.titleView.setText("");
            holder.container.setOnClickListener(null);
            holder.previewView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(2130838043);

            // The same overlay rule by local file state as in the sound branch.
            holder.typeView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);

            if (!attachBean.isWebUrl()) {
                if (attachBean.getFileState() == 11) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                if (attachBean.getFileState() == 13) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.typeView.setVisibility(View.VISIBLE);
                }
            }

            // The thumbnail is decoded to a square a sixth of the screen width; for example, 1080
            // pixels gives 180 × 180.
            ImageSize targetImageSize = new ImageSize(gridImageSize / 6,
                    gridImageSize / 6); // result Bitmap will be fit to this
                                        // size
            UrlImageViewHelper.setUrlDrawable(holder.iconView,
                    attachBean.getBrowFileUrl(), 2130838043,
                    targetImageSize,
                    3);

        }

        else {
            // Other types hide the preview and keep the title bar hidden from the default above,
            // so only the icon and the overlays can show.
            holder.previewView.setVisibility(View.GONE);
            holder.typeView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);

            if (!attachBean.isWebUrl()) {
                if (attachBean.getFileState() == 11) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                if (attachBean.getFileState() == 13) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.typeView.setVisibility(View.VISIBLE);
                }
            }

            // Uses the general placeholder resource rather than a type-specific icon.
            UrlImageViewHelper.setUrlDrawable(holder.iconView,
                    attachBean.getBrowFileUrl(),
                    2130837587,
                    3);
        }

        // 设置头部事件
        holder.iconView.setOnClickListener(new FileExplorerTypeClickListener(
                this, mediaType, attachBean));

        if (showCheckBox) {
            // The listener is cleared first so that setting the restored state on a recycled cell
            // does not fire the previous bean's handler and alter checkFileList.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Checked state is decided by whether the bean's SD-card path string is in the list,
            // so the selection survives recycling and beans with the same path share it.
            if (checkFileList.contains(attachBean.getSdCardFileSDPath())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.checkBox.setVisibility(View.VISIBLE);
            // 添加事件
            holder.checkBox
                    .setOnCheckedChangeListener(new FileExplorerCheckedChangeListener(
                            this, attachBean));
        } else {
            // Only the visibility changes; the box keeps its last state and listener while hidden.
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 设置附件列表
     * 
     * @param attachList
     */
    public void setUrlList(List<AttachBean> attachList) {
        // A null list is ignored, which keeps the current list and skips the redraw.
        if (attachList != null) {
            this.attachList = attachList;
            notifyDataSetChanged();
        }
    }

    /**
     * 附件数据来源变更时变更选中效果
     * 
     * @param showCheckBox
     */
    public void setShowCheckBox(boolean showCheckBox) {
        // checkFileList is not cleared, so earlier selections reappear when the boxes are shown
        // again.
        this.showCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    /**
     * 文件编辑控制器
     * 
     * @param canEditFileName
     */
    public void setCanEditFileName(boolean canEditFileName) {
        // This flag only controls whether statusView is visible on the next redraw.
        this.canEditFileName = canEditFileName;
        notifyDataSetChanged();
    }

    /**
     * 注册监听器
     * 
     * @param listener
     */
    public void setOnToolAttachmentGridListener(FileExplorerGridAdapter.OnToolAttachmentGridListener listener) {
        this.listener = listener;
    }

	/**
	 * 回调事件
	 * 
	 */
	public interface OnToolAttachmentGridListener {
	    /**
	     * 音频点击事件
	     */
	    public void onAudio(AttachBean bean);

	    /**
	     * 音频点击文件描述事件
	     */
	    public void onAudioDes(AttachBean bean);

	    /**
	     * 照片点击事件
	     */
	    public void onPhoto(AttachBean bean);

	    /**
	     * 影视点击事件
	     */
	    public void onVideo(AttachBean bean);
	}
}
