/*
 * Serializable description of one file download: source URL, file name, folder, notification text
 * and icon. It is Serializable so it can travel in Intent extras, both from the upgrade dialog to
 * the download service and in the service's status broadcasts.
 */
package com.cloud.classroom.upgrade;

import java.io.File;
import java.io.Serializable;

public class UpgradeDownLoadBean implements Serializable {
    private static final long serialVersionUID = 2130968576L;
    private String downloadURL = "";
    private String sFileName = "";
    private String sFileDes = "";
    private String sFileFolder = "";
    /**
     * -1 until setLocalIconResourceId is called; the service uses it directly as the notification
     * small icon.
     */
    private int    localIconResourceId = -1;

    public UpgradeDownLoadBean(String downloadURL, String sFileName, String sFileDes, String sFileFolder) {
        this.downloadURL = downloadURL;
        this.sFileName = sFileName;
        this.sFileDes = sFileDes;
        this.sFileFolder = sFileFolder;
    }

    /**
     * Joins folder and name with the platform separator, e.g. "/sdcard/app" and "upgrade.apk" give
     * "/sdcard/app/upgrade.apk"; a folder ending in a separator yields a doubled one.
     */
    public String getDownLoadFilePath() {
        return this.sFileFolder + File.separator + this.sFileName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public int getLocalIconResourceId() {
        return localIconResourceId;
    }

    public String getsFileDes() {
        return sFileDes;
    }

    public String getsFileFolder() {
        return sFileFolder;
    }

    public String getsFileName() {
        return sFileName;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setLocalIconResourceId(int iconResourceId) {
        this.localIconResourceId = iconResourceId;
    }

    public void setsFileDes(String sFileDes) {
        this.sFileDes = sFileDes;
    }

    public void setsFileName(String sFileName) {
        this.sFileName = sFileName;
    }

}
