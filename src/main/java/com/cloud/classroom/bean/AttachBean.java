/*
 * Holds one attachment that can exist as a local file path, a web URL, or both, along with its
 * type, upload state, progress, icon and description. The state follows the two locations: it is
 * set to 13 when a local path is given and no URL exists yet, and to 12 when a URL is set while a
 * local path is present. needtoUpload reads that state. getBrowFileUrl picks which location to
 * show, and parseAttachList rebuilds server JSON into fresh beans that carry only a URL, a type
 * derived from it and a description.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AttachBean implements Serializable
{

    private static final long serialVersionUID = 5217052853464488005L;

    private String fileSdCardPath = "";

    private String url = "";

    private String fileType = "";

    private int fileState = 0;

    private int fileProgress = -1;

    private String fileIcon = "";

    private String uuid = "";

    private String discription = "";

    public AttachBean()
    {

        // Every constructor assigns a random UUID, so two beans built from the same path still
        // return different getUUid values.
        this.uuid = UUID.randomUUID().toString();

    }

    public AttachBean(String fileSdCardPath, String fileType)
    {
        this.uuid = UUID.randomUUID().toString();

        this.fileSdCardPath = fileSdCardPath;
        this.fileType = fileType;
        // A bean made from a local path starts in state 13, which needtoUpload treats as still
        // pending until setFileWebUrl moves it to 12.
        this.fileState = 13;

    }

    public AttachBean(String fileSdCardPath, String url, String fileType,
            int fileState,String discription)
    {
        this.uuid = UUID.randomUUID().toString();

        this.fileSdCardPath = fileSdCardPath;
        this.url = url;
        this.fileType = fileType;
        this.fileState = fileState;
        this.discription = discription;

    }

    public String getBrowFileUrl ()
    {
        // Sound attachments prefer the local copy and other types prefer the web URL, and each
        // falls back to the other when its first choice is null or empty. For example, an image
        // with url "" and path "/a.png" returns "/a.png".
        if (this.getFileType().equals("sound"))
        {

            if (!CommonUtils.nullToString(fileSdCardPath).equals(""))
            {
                return getSdCardFileSDPath();

            }
            else
            {
                return getFileWebUrl();
            }

        }
        else
        {
            if (!CommonUtils.nullToString(url).equals(""))
            {
                return getFileWebUrl();

            }
            else
            {
                return getSdCardFileSDPath();
            }
        }

    }

    public String getFileDes ()
    {
        // An empty description is replaced by the CommonUtils default and stored in the field, so
        // later calls and serialization see that same text.
        if (TextUtils.isEmpty(discription))
        {
            discription = CommonUtils.getAttachFileDefaultDes();
        }
        return discription;
    }

    public String getFileIcon ()
    {
        return fileIcon;
    }

    public String getFileName ()
    {
        // The name is taken from the URL whenever isWebUrl is true, and from the local path only
        // when no URL is set.
        if (isWebUrl())
        {
            return CommonUtils.getUrlContrainFileName(url);
        }
        else
        {
            return CommonUtils.getUrlContrainFileName(fileSdCardPath);
        }
    }

    public int getFileProgress ()
    {
        return fileProgress;
    }

    public String getFileSdCardPath ()
    {
        return fileSdCardPath;
    }

    public int getFileState ()
    {
        return fileState;

    }

    public String getFileType ()
    {
        return fileType;
    }

    public String getFileWebUrl ()
    {
        return url;
    }

    public long getSDCardFilePathDate ()
    {
        long date = 0;
        // A null path is normalized and written back to the field. The result is 0 when the path
        // is empty or the file does not exist, and otherwise the file's last-modified time in
        // milliseconds.
        fileSdCardPath = CommonUtils.nullToString(fileSdCardPath);
        if (!fileSdCardPath.equals(""))
        {
            File file = new File(fileSdCardPath);

            if (file != null && file.exists())
            {
                date = file.lastModified();
            }
            return date;
        }

        return date;

    }

    // 当文件在本地时候
    public String getSdCardFileSDPath ()
    {
        return fileSdCardPath;
    }

    public String getUUid ()
    {
        return uuid;
    }

    public boolean isWebUrl ()
    {
        // Any non-empty URL counts as a web URL, and a null URL is treated like "".
        final String nullToString = CommonUtils.nullToString(url);
        if (!TextUtils.isEmpty(nullToString))
        {
            return true;

        }
        else
        {
            return false;
        }

    }

    public boolean needtoUpload ()
    {

        // Upload is needed when there is no URL yet, or when a URL exists but the state is still
        // 13.
        if (!isWebUrl())
        {
            return true;
        }
        else if (fileState == 13)
        {
            return true;
        }
        return false;

    }


    public void setFileDes (String discription)
    {
        this.discription = discription;
    }

    public void setFileIcon (String fileIcon)
    {
        this.fileIcon = fileIcon;
    }

    public void setFileProgress (int fileProgress)
    {
        this.fileProgress = fileProgress;
    }

    public void setFileSdCardPath (String fileSdCardPath)
    {
        this.fileSdCardPath = fileSdCardPath;
        // The state is reset to 13 only while no URL is set, so an attachment that already has a
        // URL keeps its state when its local path changes.
        if (TextUtils.isEmpty(url))//如果url为空的话才重新设置
        {
            this.fileState = 13;
        }
    }

    public void setFileState (int fileState)
    {
        this.fileState = fileState;
    }

    public void setFileType (String fileType)
    {
        this.fileType = fileType;
    }

    public void setFileWebUrl (String url)
    {
        this.url = url;
        // The state becomes 12 only when both the URL and the local path are non-empty. Setting a
        // URL alone, or clearing it, leaves the state unchanged.
        if (!TextUtils.isEmpty(url) &&!TextUtils.isEmpty(fileSdCardPath))
        {
        	fileState=12;
        }
    }

    public void setSdCardFilePath (String fileSdCardPath)
    {
        // Unlike setFileSdCardPath, this only replaces the path and never touches fileState.
        this.fileSdCardPath = fileSdCardPath;
    }

    /**
     * 解析附件 JSON，从不返回 null。每项只带 URL 和描述，类型按 URL 重新判断。
     */
    public static ArrayList<AttachBean> parseAttachList(String attachJson) {
        ArrayList<AttachBean> attachs = new ArrayList<AttachBean>();
        // Null or empty input gives an empty list. JSON that Gson cannot parse is caught and
        // printed, and that input also gives an empty list.
        attachJson = CommonUtils.nullToString(attachJson);
        if (!attachJson.equals("")) {
            List<AttachBean> list = null;
            try {
                list = new Gson().fromJson(attachJson,
                        new TypeToken<List<AttachBean>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                for (AttachBean attach : list) {
                    // Each parsed item is copied into a new bean, so it gets a fresh UUID, state 0
                    // (a URL without a local path does not trigger 12) and a type recomputed from
                    // the URL. getFileDes on the parsed item turns a missing description into the
                    // default text.
                    AttachBean toAttach = new AttachBean();
                    toAttach.setFileWebUrl(attach.getFileWebUrl());
                    toAttach.setFileType(CommonUtils.getAttachFileType(attach.getFileWebUrl()));
                    toAttach.setFileDes(attach.getFileDes());
                    attachs.add(toAttach);
                }
            }
        }
        return attachs;
    }

}
