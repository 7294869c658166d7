/*
 * Uploads one local file as a multipart POST through xUtils HttpUtils. It turns the library
 * callbacks into state changes on its UpLoadFileBean, a percentage progress, and calls on one
 * UploadJobListener. Call setListener before postSingleFile, because each callback notifies only a
 * listener that is already set. On success the JSON reply is parsed for resultCode and filePath,
 * and the listener gets those values or the pair "-1" and "" when the reply is unusable.
 * postSingleFile may run again on the same job; each call makes a new HttpUtils.
 */
package com.cloud.classroom.upload;

import android.text.TextUtils;

import com.cloud.classroom.upload.UpLoadFileBean.UpLoadFileState;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;

/**
 * 上传文件任务类。有传入的上传回调接口来处理上传失败、成功的返回
 */
public class UpLoadFileJob implements Serializable {

	private static final long serialVersionUID = -330825189113742513L;
	UploadJobListener mListener;
	UpLoadFileBean mFileBean;
	/**
	 * Sizes are bytes; mProgress is an integer percent derived from them in setUploadedSize.
	 */
	private long mTotalSize;
	private long mUploadedSize;
	private int mProgress;
	String errorStr;
	private HttpUtils mHttpUtils;

	public UpLoadFileJob(UpLoadFileBean upLoadFileBean) {
		this.mFileBean = upLoadFileBean;
		mProgress = 0;
	}

	/**
	 * Returns the bytes sent so far, formatted by CommonUtils.convertStorage.
	 */
	public String getDownloadedSize() {
		return CommonUtils.convertStorage(mUploadedSize);
	}

	public String getErrorStr() {
		return errorStr;
	}

	public UpLoadFileBean getFileBean() {
		return mFileBean;
	}



	public int getProgress() {
		return mProgress;
	}

	public String getTotalSize() {
		return CommonUtils.convertStorage(this.mTotalSize);
	}


	/**
	 * 上传成功后删除以 MOOC_Thumbnails_ 开头的缩略图文件
	 */
	protected void isThumbnailsImage() {
		// Only a file whose name has the MOOC_Thumbnails_ prefix is removed; other uploaded files
		// stay on disk. Any exception is printed, not rethrown, so onSuccess continues after it.
		try {
			File file = new File(mFileBean.getFilePath());
			if (file.exists()) {
				if (file.getName().startsWith("MOOC_Thumbnails_")) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 单个上传文件的实现
	 */
	public void postSingleFile() {
		File file = new File(mFileBean.getFilePath());
		// A missing file sends nothing; the bean is marked error and the listener gets onFailure.
		if (file.exists()) {
			mHttpUtils = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			// Gives progress a denominator before the first onLoading; onLoading then replaces it
			// with the library's total.
			mTotalSize = file.length();

			// The server receives the file under the multipart field name mediaFile.
			requestParams.addBodyParameter("mediaFile", file);
			mHttpUtils.send(HttpMethod.POST, mFileBean.getUrl(), requestParams,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException paramHttpException, String paramString) {
							LogUtil.v("onFailure" + paramString);
							errorStr = paramString;
							// The error state lets the service retry this same job when the path
							// is submitted again.
							mFileBean.setnState(UpLoadFileState.error);
							setErrorStr(paramString);

							if (mListener != null) {
								mListener.onFailure(UpLoadFileJob.this, paramString);
							}
						}

						@Override
						public void onLoading(long total, long current,
											  boolean isUploading) {
							super.onLoading(total, current, isUploading);
							LogUtil.v("UpLoadFileJob onProgress" + total + "---"+ current);
							mFileBean.setnState(UpLoadFileState.uploading);
							// Progress is computed before setTotalSize runs, so it uses the total
							// held from the previous call or from the file length: total 2000 and
							// current 500 give 500*100/2000 = 25.
							setUploadedSize(current);
							setTotalSize(total);
							if (mListener != null) {
								mListener.onLoading(UpLoadFileJob.this, total,
										current);
							}
						}

						@Override
						public void onStart() {

							LogUtil.v("UpLoadFileJob onStart");

							mFileBean.setnState(UpLoadFileState.start);
							// Resets progress so a retried job starts from 0.
							setProgress(0);
							if (mListener != null) {
								mListener.onStart(UpLoadFileJob.this);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> paramResponseInfo) {
							LogUtil.v("onSuccess" + paramResponseInfo);
							// Runs before the reply is parsed, so the thumbnail is removed even
							// when the reply is rejected below.
							isThumbnailsImage();

							// Set on every HTTP success, even when the listener later gets "-1";
							// the service moves a job to the completed list only for code "0".
							mFileBean.setnState(UpLoadFileState.scuess);

							JSONObject obj = null;

							try {
								obj = new JSONObject(paramResponseInfo.result);
							} catch (JSONException e) {
								e.printStackTrace();
								if (mListener != null) {
									// An unparseable reply is reported as code "-1" with an empty
									// URL, not through onFailure.
									mListener.onSuccess(UpLoadFileJob.this, "-1", "");
								}
								return;
							}

							String resultCode = obj.optString("resultCode");
							String filePath = obj.optString("filePath");
							if(!TextUtils.isEmpty(filePath)&&filePath.startsWith("http://")){
								if (mListener != null) {
									mListener.onSuccess(UpLoadFileJob.this, resultCode, filePath);
								}
							}else{
								if (mListener != null) {
									mListener.onSuccess(UpLoadFileJob.this, "-1", "");
								}
							}

						}

					});
		} else {
			String msg = "file not found";
			setErrorStr(msg);
			mFileBean.setnState(UpLoadFileState.error);
			if (mListener != null) {
				mListener.onFailure(UpLoadFileJob.this, msg);
			}
		}
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}

	public void setListener(UploadJobListener listener) {
		this.mListener = listener;
	}

	public void setProgress(int progress) {
		this.mProgress = progress;
	}

	public void setTotalSize(long totalSize) {
		this.mTotalSize = totalSize;
	}

	public void setUploadedSize(long uploadedSize) {
		this.mUploadedSize = uploadedSize;
		// A zero total gives 0 instead of dividing by zero. Otherwise the result is an integer
		// percent: 750 of 1000 bytes gives 750*100/1000 = 75. The multiplication is done in long
		// arithmetic.
		if (mTotalSize == 0) {
			this.mProgress = 0;
		} else {
			this.mProgress = (int) (mUploadedSize * 100 / mTotalSize);
		}
	}
}
