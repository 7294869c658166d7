package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.yunzhisheng.oralEdu;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import unnamed.OralEvalSdk;

public class OralEvalSDKFactory {
    public static final String SDK_VERSION = "3.4.6";
	public static String OFFLINE_SDK_WORKING_DIR;

	private static void deleteRecursively(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteRecursively(file);
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	public static void cleanupOfflineSDK(Context context) {
		oralEdu.release();
	}

	/**
	 * Prepares the offline model and initializes the native engine. An empty workingDir falls back
	 * to the app's external files directory. Every unexpected exception is logged and returned as
	 * UNKNOWN, never thrown.
	 */
	public static IOralEvalSDK$OfflineSDKError initOfflineSDK(Context context,
			String workingDir) {
		try {
			if (TextUtils.isEmpty(workingDir)) {
				workingDir = context.getExternalFilesDir(null)
						.getAbsolutePath();
			}
			File usc = new File(workingDir);
			int ver;
			int chunk;
			DataInputStream dataInputStream = null;
			try {
				dataInputStream = new DataInputStream(context.getAssets().open(
						"usc/version"));
				// Two big-endian ints: the model version, then how many asset parts usc/m0 ..
				// usc/m(chunk-1) make up model.zip; for example chunk 3 reads m0, m1 and m2.
				ver = dataInputStream.readInt();
				chunk = dataInputStream.readInt();
				dataInputStream.close();
			} catch (IOException e) {
				Log.e("OralEvalSDKFactory", "file not found", e);
				return IOralEvalSDK$OfflineSDKError.WRONG_MODEL;
			} finally {
				try {
					dataInputStream.close();
				} catch (Exception e) {
				}
			}
			// the model is extracted again only when its version marker is missing
			File ver_dir = new File(workingDir + "/ver" + ver);
			if (!ver_dir.exists()) {
				// Wipes the whole working directory, including older ver markers and any unrelated
				// files kept there.
				deleteRecursively(usc);
				usc.mkdirs();
				File zip = new File(usc, "model.zip");
				FileOutputStream fs;
				try {
					fs = new FileOutputStream(zip);
				} catch (FileNotFoundException e) {
					Log.e("OralEvalSDKFactory","creating model.zip",e);
					return IOralEvalSDK$OfflineSDKError.CANNT_WRITE_DIR;
				}
				try {
					byte[] buf = new byte[10240];
					for (int i = 0; i < chunk; i++) {
						try {
							InputStream is = context.getAssets().open("usc/m" + i);
							int read;
							while (true) {
								read=is.read(buf);
								if (read==-1) {
									break;
								}
								try{
									fs.write(buf,0,read);
								}catch (IOException e) {
									Log.e("OralEvalSDKFactory","writing model.zip",e);
									return IOralEvalSDK$OfflineSDKError.CANNT_WRITE_DIR;
								}
							}
							is.close();
						} catch (IOException e) {
							Log.e("OralEvalSDKFactory","reading assets",e);
							return IOralEvalSDK$OfflineSDKError.WRONG_MODEL;
						}
					}
				} finally {
					try {
						fs.close();
					} catch (Exception e) {
					}
				}

				ZipFile z;
				try {
					// A malformed archive maps to WRONG_MODEL; other I/O failures map to
					// CANNT_WRITE_DIR.
					z = new ZipFile(zip);
				} catch (ZipException e) {
					Log.e("OralEvalSDKFactory","extract model",e);
					return IOralEvalSDK$OfflineSDKError.WRONG_MODEL;
				} catch (IOException e) {
					Log.e("OralEvalSDKFactory","extract model",e);
					return IOralEvalSDK$OfflineSDKError.CANNT_WRITE_DIR;
				}
				try {
					Enumeration<? extends ZipEntry> entries = z.entries();
					while (entries.hasMoreElements()) {
						ZipEntry e = entries.nextElement();
						// No parent directories are created here, so a file entry listed before
						// its directory entry fails with CANNT_WRITE_DIR.
						File f = new File(usc, e.getName());
						if (e.isDirectory()) {
							if (!f.exists()) {
								f.mkdirs();
							}
							continue;
						}
						InputStream in = z.getInputStream(e);
						FileOutputStream w = new FileOutputStream(f);
						int r;
						byte[] buf = new byte[10240];
						while ((r = in.read(buf)) != -1) {
							w.write(buf, 0, r);
						}
						in.close();
						w.close();
					}
				} catch (ZipException e) {
					Log.e("OralEvalSDKFactory","extract model",e);
					return IOralEvalSDK$OfflineSDKError.WRONG_MODEL;
				} catch (IOException e) {
					Log.e("OralEvalSDKFactory","extract model",e);
					return IOralEvalSDK$OfflineSDKError.CANNT_WRITE_DIR;
				}finally {
					try {
						z.close();
					}catch (Exception e){
					}
				}
				// The marker is written last, so an extraction that stops early leaves none and
				// the next call starts over.
				new File(workingDir + "/ver" + ver).createNewFile();
			}
			// Recorded before native init, so it is set even when init reports an error.
			OFFLINE_SDK_WORKING_DIR = workingDir;
			return oralEdu.getError(oralEdu.init(workingDir, (short) 0));
		} catch (Exception e) {
			Log.e("OralEvalSDKFactory", "preparing offline sdk", e);
			return IOralEvalSDK$OfflineSDKError.UNKNOWN;
		}
	}

	public static void initServerAndPort(String serverAddress, int port) {
		try {
			OralEvalSdk.server = serverAddress;
			OralEvalSdk.port = port;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Rejects null arguments and empty oral text with IllegalArgumentException before creating a
	 * session.
	 */
	public static IOralEvalSDK start(Context context, OralEvalSDKFactory$StartConfig config,
			IOralEvalSDK$ICallback callback) {
		if (config == null) {
			throw new IllegalArgumentException("config can not be null");
		}
		if (callback == null) {
			throw new IllegalArgumentException("callback can not be null");
		}
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}
		if (TextUtils.isEmpty(config.getOralText())) {
			throw new IllegalArgumentException(
					"oral text can not be null or empty");
		}
		return new OralEvalSdk(context, config, callback);
	}

}
