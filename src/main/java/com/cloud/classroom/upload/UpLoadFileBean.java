/*
 * Describes one upload: the local file path, the server URL it is posted to, and an int state that
 * UpLoadFileJob and UpLoadFileService write and read as the upload moves through the
 * UpLoadFileState codes. It is Serializable so the service can read it from an Intent extra.
 */
package com.cloud.classroom.upload;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 上传文件的实体类
 */
public class UpLoadFileBean implements Serializable {

	private static final long serialVersionUID = -6161708898438263320L;
	/**
	 * Read from the classroom.upload system property when it is set, otherwise the default; setUrl
	 * replaces it.
	 */
	private String url = System.getProperty("classroom.upload", "http://upload.example/file/fileUpload.do");
	// 文件的路径
	private String filePath = "";

	/**
	 * Starts at wait; the service uses this value to decide what a resubmitted path does.
	 */
	private int nState = UpLoadFileState.wait;
	private String webFileDir = "";
	public UpLoadFileBean(String filePath, String webFileDir) {
		this.filePath = filePath;
		this.webFileDir = webFileDir;
	}

	public String getFilePath() {
		return filePath;
	}

	public HashMap<String, String> getUpLoadParams() {
		HashMap<String, String> uploadParams = new HashMap<String, String>();
		return uploadParams;
	}

	public String getUrl() {
		return url;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public void setnState(int nState) {
		this.nState = nState;
	}
	public int getnState() {
		return nState;
	}

	public static class UpLoadFileState {
		public static final int start = 10;
		public static final int uploading = 11;
		public static final int scuess = 12;
		public static final int wait = -11;
		public static final int error = 13;
		public static final int unneedupload = -12;
	}
}
