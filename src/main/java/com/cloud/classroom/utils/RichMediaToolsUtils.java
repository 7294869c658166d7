/*
 * Drives picking and capturing media for a host activity. It opens the camera, a picture-only file
 * selector, a video recorder, an audio recorder and an image-compression screen with
 * startActivityForResult, and reads their results in onActivityResult, which the host must call.
 * Camera photos and selector photos can each pass through the compression screen first. Selector
 * photos are compressed one at a time from a queue, collected, and handed over together when the
 * queue is empty. The photo path, the filter of already-added pictures and the compression state
 * stay in the instance between a launch and its result.
 */
package com.cloud.classroom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cloud.classroom.CompressImageActivity;
import com.cloud.classroom.FileSelectorExplorerActivity;
import com.cloud.classroom.RecordAudioActivity;
import com.cloud.classroom.RecordVideoActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.PhotoDialogClickListener;
import unnamed.RichMediaToolsDialogListener;

/**
 * 附件媒体工具：拍照、从相册选图、录像、录音，可选先压缩图片。
 * 各界面都从宿主 Activity 启动，宿主须把 onActivityResult 转给本类，结果再交给对应的监听器。
 */
public class RichMediaToolsUtils {

	/**
	 * Request codes tell onActivityResult which screen a result comes from; the compression code
	 * is taken from CompressImageActivity instead of being defined here.
	 */
	public static final int TakePhotoRequestCode = 81;
	public static final int GetPhotoRequestCode = 82;
	public static final int RecordVideoRequestCode = 83;
	public static final int RecordAudioRequestCode = 84;
	public static final int CompressImageRequestCode = CompressImageActivity.ActivityResultCode;

	// 压缩界面的来源：相册或拍照
	private static final int CompressFromGetPhoto = 0;
	/**
	 * This origin is sent to the compression screen and read back from its result to decide where
	 * the compressed file goes.
	 */
	private static final int CompressFromTakePhoto = 1;

	// FileExplorerGridFromCourseFragment 中图片类别的编号
	private static final int FileCategoryPicture = 3;

	private Activity activity;
	// 拍照保存的路径
	private String photoPath = "";
	/**
	 * Set through compressGetPhotoImage and compressTakePhotoImage; both are off by default, so
	 * results go straight to the listeners.
	 */
	private boolean compressGetPhoto = false;
	private boolean compressTakePhoto = false;
	// 相册选中后等待压缩的图片，以及已压缩完的图片
	private ArrayList<String> compressQueue = new ArrayList<String>();
	private ArrayList<String> compressedPhotos = new ArrayList<String>();
	// 正在压缩相册图片
	private boolean compressingGetPhoto = false;
	// 从相册选图时已添加的图片，不再返回
	private ArrayList<String> photoFilter = new ArrayList<String>();

	private RichMediaToolsUtils.OnGetPhotoListener getPhotoListener;
	private RichMediaToolsUtils.OnTakePhotoListener takePhotoListener;
	private RichMediaToolsUtils.OnRecordVideoListener recordVideoListener;
	private RichMediaToolsUtils.OnRecordAudioListener recordAudioListener;

	public RichMediaToolsUtils(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Static accessors on a given instance. Setting the path before a camera result arrives
	 * changes which file that result checks for.
	 */
	public static void setPhotoPath(RichMediaToolsUtils utils, String path) {
		utils.photoPath = path;
	}

	public static String getPhotoPath(RichMediaToolsUtils utils) {
		return utils.photoPath;
	}

	/**
	 * 相册选中的图片先逐张进入压缩界面
	 */
	public void compressGetPhotoImage(boolean compress) {
		compressGetPhoto = compress;
	}

	/**
	 * 拍的照片先进入压缩界面
	 */
	public void compressTakePhotoImage(boolean compress) {
		compressTakePhoto = compress;
	}

	public void setOnGetPhotoListener(RichMediaToolsUtils.OnGetPhotoListener listener) {
		getPhotoListener = listener;
	}

	public void setOnTakePhotoListener(RichMediaToolsUtils.OnTakePhotoListener listener) {
		takePhotoListener = listener;
	}

	public void setOnRecordVideoListener(RichMediaToolsUtils.OnRecordVideoListener listener) {
		recordVideoListener = listener;
	}

	public void setOnRecordAudioListener(RichMediaToolsUtils.OnRecordAudioListener listener) {
		recordAudioListener = listener;
	}

	/**
	 * 选择拍照或从相册选择
	 * 
	 * @param limitNumber 最多可再添加的图片数
	 * @param selectedPaths 已添加的图片路径，不会再次返回
	 */
	public void cameraPhoto(int limitNumber, ArrayList<String> selectedPaths) {
		new AlertDialog.Builder(activity).setTitle("添加图片")
				.setItems(new String[] { "拍照", "从相册选择" },
						new PhotoDialogClickListener(this, limitNumber, selectedPaths))
				.show();
	}

	/**
	 * 选择添加图片、拍照或录音
	 */
	public void showRichMediaToolsDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("添加附件")
				.setItems(new String[] { "图片", "拍照", "录音" }, new RichMediaToolsDialogListener(this))
				.show();
	}

	/**
	 * 直接拍照，照片存到新的图片路径
	 */
	public void cameraTakePhoto() {
		// The camera result carries no path, so the new path is kept in photoPath for
		// onActivityResult to check.
		photoPath = CommonUtils.getBitmapFilePath();
		takephoto(photoPath);
	}

	/**
	 * 打开相机，照片保存到 path
	 */
	public void takephoto(String path) {
		File file = new File(path);
		// The parent folders are created so the camera app has a folder to write into; a path with
		// no parent skips this step.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, TakePhotoRequestCode);
	}

	/**
	 * 从相册选图
	 * 
	 * @param limitNumber 最多可再添加的图片数
	 * @param selectedPaths 已添加的图片，在选择界面中显示为已选，不会再次返回
	 */
	public void getphoto(int limitNumber, ArrayList<String> selectedPaths) {
		// The caller's list is copied, so changing it later does not change the filter used for
		// the result.
		ArrayList<String> selected = new ArrayList<String>();
		if (selectedPaths != null) {
			selected.addAll(selectedPaths);
		}
		Intent intent = new Intent(activity, FileSelectorExplorerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("FileCategoryType", FileCategoryPicture);
		// The selector's limit includes the pictures already chosen: with 3 already added and 6
		// more allowed, it receives 9.
		bundle.putInt("LimitNumber", limitNumber + selected.size());
		bundle.putStringArrayList("FilePathList", selected);
		bundle.putString(FileSelectorExplorerActivity.Title, "选择图片");
		intent.putExtras(bundle);
		// Kept so the result handler can remove the preselected pictures that the selector returns
		// again.
		photoFilter = selected;
		activity.startActivityForResult(intent, GetPhotoRequestCode);
	}

	/**
	 * 录像
	 */
	public void cameraShooting() {
		Intent intent = new Intent(activity, RecordVideoActivity.class);
		activity.startActivityForResult(intent, RecordVideoRequestCode);
	}

	/**
	 * 录音
	 * 
	 * @param maxTime 最长录音时间（毫秒）
	 */
	public void recordAudio(int maxTime) {
		Intent intent = new Intent(activity, RecordAudioActivity.class);
		Bundle bundle = new Bundle();
		// The recorder screen receives the limit in milliseconds.
		bundle.putInt(RecordAudioActivity.RecordAudioMaxTime, maxTime);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, RecordAudioRequestCode);
	}

	private void startCompress(String path, int originType) {
		// Only a compression started from the selector sets this flag, and a camera compression
		// clears it, so cancelling a camera compression does not advance the queue.
		compressingGetPhoto = originType == CompressFromGetPhoto;
		Intent intent = new Intent(activity, CompressImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(CompressImageActivity.CompressFilePath, path);
		bundle.putInt(CompressImageActivity.CompressOriginType, originType);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, CompressImageRequestCode);
	}

	/**
	 * 压缩下一张相册图片，全部压缩完后交给监听器
	 */
	private void compressNextPhoto() {
		if (!compressQueue.isEmpty()) {
			// remove(0) takes pictures in selection order. The compression screen's result comes
			// back through onActivityResult, which calls this method again.
			startCompress(compressQueue.remove(0), CompressFromGetPhoto);
		} else {
			compressingGetPhoto = false;
			// The listener gets a copy, so clearing compressedPhotos for the next round does not
			// empty the list it received.
			ArrayList<String> result = new ArrayList<String>(compressedPhotos);
			compressedPhotos.clear();
			// If every picture was cancelled or its file is missing, the listener is not called at
			// all.
			if (getPhotoListener != null && !result.isEmpty()) {
				getPhotoListener.onPhoto(result);
			}
		}
	}

	/**
	 * 宿主的 onActivityResult 转到这里；只处理本类发出的请求
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every other non-OK result, such as a cancelled camera or selector, is ignored.
		if (resultCode != Activity.RESULT_OK) {
			// 放弃压缩某张相册图片时，继续压缩下一张
			if (requestCode == CompressImageRequestCode && compressingGetPhoto) {
				// For example, with 3 pictures queued and the user cancelling the second, the
				// third is still compressed and the listener receives two paths.
				compressNextPhoto();
			}
			return;
		}
		// A result can arrive with no data Intent; every case below then sees a null bundle and
		// does nothing, except the camera case, which does not use it.
		Bundle bundle = data == null ? null : data.getExtras();
		switch (requestCode) {
		case TakePhotoRequestCode:
			// The camera reports success without a path, so the file at photoPath is checked
			// instead; if that file was not written, nothing is reported.
			if (CommonUtils.isFileExist(photoPath)) {
				if (compressTakePhoto) {
					startCompress(photoPath, CompressFromTakePhoto);
				} else if (takePhotoListener != null) {
					takePhotoListener.onPhotoPath(photoPath);
				}
			}
			break;
		case GetPhotoRequestCode:
			if (bundle != null && bundle.containsKey("result")) {
				ArrayList<String> paths = new ArrayList<String>();
				// Paths already in photoFilter were chosen before and are dropped, so only new
				// pictures reach the listener.
				for (String path : bundle.getStringArrayList("result")) {
					if (!photoFilter.contains(path)) {
						paths.add(path);
					}
				}
				if (paths.isEmpty()) {
					break;
				}
				if (compressGetPhoto) {
					// A new selection replaces any earlier queue and any results already
					// collected.
					compressQueue.clear();
					compressQueue.addAll(paths);
					compressedPhotos.clear();
					compressNextPhoto();
				} else if (getPhotoListener != null) {
					getPhotoListener.onPhoto(paths);
				}
			}
			break;
		case CompressImageRequestCode:
			if (bundle != null && bundle.containsKey(CompressImageActivity.CompressFilePath)) {
				String path = bundle.getString(CompressImageActivity.CompressFilePath);
				// The origin type echoed back by the compression screen decides the route: camera
				// photos go straight to the take-photo listener, and others join the batch.
				if (bundle.getInt(CompressImageActivity.CompressOriginType) == CompressFromTakePhoto) {
					if (CommonUtils.isFileExist(path) && takePhotoListener != null) {
						takePhotoListener.onPhotoPath(path);
					}
				} else {
					// A missing output file is skipped, but the queue still moves on to the next
					// picture.
					if (CommonUtils.isFileExist(path)) {
						compressedPhotos.add(path);
					}
					compressNextPhoto();
				}
			}
			break;
		case RecordVideoRequestCode:
			// The video screen's result key is the literal "VideoPath", while the audio case below
			// uses a constant from its screen.
			if (bundle != null && bundle.containsKey("VideoPath")) {
				String path = bundle.getString("VideoPath");
				if (CommonUtils.isFileExist(path) && recordVideoListener != null) {
					recordVideoListener.onRecordVideo(path);
				}
			}
			break;
		case RecordAudioRequestCode:
			if (bundle != null && bundle.containsKey(RecordAudioActivity.AudioPath)) {
				String path = bundle.getString(RecordAudioActivity.AudioPath);
				if (CommonUtils.isFileExist(path) && recordAudioListener != null) {
					recordAudioListener.onRecordAudio(path);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 从相册选中了图片
	 */
	public interface OnGetPhotoListener {
		void onPhoto(ArrayList<String> filePaths);
	}

	/**
	 * 拍好了一张照片
	 */
	public interface OnTakePhotoListener {
		void onPhotoPath(String path);
	}

	/**
	 * 录好了一段视频
	 */
	public interface OnRecordVideoListener {
		void onRecordVideo(String path);
	}

	/**
	 * 录好了一段音频
	 */
	public interface OnRecordAudioListener {
		void onRecordAudio(String path);
	}
}
