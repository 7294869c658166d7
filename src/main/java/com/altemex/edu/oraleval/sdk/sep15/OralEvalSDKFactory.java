/*
 * Prepares and launches oral evaluation sessions. initOfflineSDK rebuilds an offline model in a
 * working directory from app assets: a version record plus numbered chunks that are joined into
 * model.zip and unpacked. It then writes a version marker, publishes the directory in
 * OFFLINE_SDK_WORKING_DIR and initialises oralEdu there, while cleanupOfflineSDK calls
 * oralEdu.release. initServerAndPort writes shared static fields on OralEvalSdk, and start
 * validates its arguments before building an OralEvalSdk from a StartConfig. StartConfig holds
 * per-session settings, and its getServiceType may expand a short service code and append a score
 * coefficient.
 */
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
import java.io.FileInputStream;

public class OralEvalSDKFactory {
    public static final String SDK_VERSION = "3.4.6";
	/**
	 * Assigned only after extraction has succeeded and just before oralEdu.init runs, so every
	 * early error return leaves the previous value (null until the first successful preparation).
	 */
	public static String OFFLINE_SDK_WORKING_DIR;

	/**
	 * Depth-first, so each directory is emptied before its own delete is attempted, because
	 * File.delete does nothing on a non-empty directory; delete results are ignored, and a missing
	 * dir gives null from listFiles and is simply skipped.
	 */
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
	 * Returns WRONG_MODEL when the assets are missing, short or not a valid zip, and
	 * CANNT_WRITE_DIR when the working directory cannot be written. Any other exception gives
	 * UNKNOWN; otherwise the code from oralEdu.init is mapped through oralEdu.getError.
	 */
	public static IOralEvalSDK.OfflineSDKError initOfflineSDK(Context context,
			String workingDir) {
		try {
			// getExternalFilesDir can return null when external storage is unavailable; the
			// resulting NullPointerException lands in the outer catch and yields UNKNOWN.
			if (TextUtils.isEmpty(workingDir)) {
				workingDir = context.getExternalFilesDir(null)
						.getAbsolutePath();
			}
			File usc = new File(workingDir);
			int ver;
			int chunk;
			DataInputStream dataInputStream = null;
			try {
				// The version asset holds two big-endian ints, a model version and then a chunk
				// count. For example, 3 and 2 give the marker "<workingDir>/ver3" and join assets
				// usc/m0 and usc/m1; an asset shorter than 8 bytes throws EOFException, an
				// IOException, so WRONG_MODEL is returned.
				dataInputStream = new DataInputStream(context.getAssets().open(
						"usc/version"));
				ver = dataInputStream.readInt();
				chunk = dataInputStream.readInt();
				dataInputStream.close();
			} catch (IOException e) {
				Log.e("OralEvalSDKFactory", "file not found", e);
				return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
			} finally {
				try {
					dataInputStream.close();
				} catch (Exception e) {
				}
			}
			// the model is extracted again only when its version marker is missing
			File ver_dir = new File(workingDir + "/ver" + ver);
			if (!ver_dir.exists()) {
				// Wiping the whole directory removes markers for older versions as well, so only
				// the marker created after a complete extraction can exist.
				deleteRecursively(usc);
				usc.mkdirs();
				File zip = new File(usc, "model.zip");
				FileOutputStream fs;
				try {
					// model.zip is written into the freshly created directory; failing to create
					// it, for instance when mkdirs failed, returns CANNT_WRITE_DIR.
					fs = new FileOutputStream(zip);
				} catch (FileNotFoundException e) {
					Log.e("OralEvalSDKFactory","creating model.zip",e);
					return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
				}
				try {
					// Chunks are appended strictly in index order, because model.zip is their byte
					// concatenation and any other order would corrupt the archive.
					byte[] buf = new byte[10240];
					for (int i = 0; i < chunk; i++) {
						try {
							InputStream is = context.getAssets().open("usc/m" + i);
							try {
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
										return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
									}
								}
								// The explicit close plus the one in finally means the stream is
								// closed even when a write fails and returns early; the second
								// close is harmless and ignored.
								is.close();
							} finally {
								try {
									is.close();
								} catch (Exception ex) {
								}
							}
						} catch (IOException e) {
							Log.e("OralEvalSDKFactory","reading assets",e);
							return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
						}
					}
				} finally {
					try {
						fs.close();
					} catch (Exception e) {
					}
				}

				// ZipException means the joined chunks are not a readable archive, hence
				// WRONG_MODEL, while any other IOException is treated as a file-system problem.
				ZipFile z;
				try {
					z = new ZipFile(zip);
				} catch (ZipException e) {
					Log.e("OralEvalSDKFactory","extract model",e);
					return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
				} catch (IOException e) {
					Log.e("OralEvalSDKFactory","extract model",e);
					return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
				}
				try {
					Enumeration<? extends ZipEntry> entries = z.entries();
					while (entries.hasMoreElements()) {
						ZipEntry e = entries.nextElement();
						// Entry names are resolved under the working directory as they stand.
						// Folders are created only for directory entries, so the archive must list
						// each directory before the files inside it.
						File f = new File(usc, e.getName());
						if (e.isDirectory()) {
							if (!f.exists()) {
								f.mkdirs();
							}
							continue;
						}
						// Each entry is streamed through a 10 KB buffer, and both streams are
						// closed in finally, so a failed write still releases the entry and the
						// output file.
						InputStream in = z.getInputStream(e);
						FileOutputStream w = null;
						try {
							w = new FileOutputStream(f);
							int r;
							byte[] buf = new byte[10240];
							while ((r = in.read(buf)) != -1) {
								w.write(buf, 0, r);
							}
							in.close();
							w.close();
						} finally {
							try {
								in.close();
							} catch (Exception ex) {
							}
							if (w != null) {
								try {
									w.close();
								} catch (Exception ex) {
								}
							}
						}
					}
				} catch (ZipException e) {
					Log.e("OralEvalSDKFactory","extract model",e);
					return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
				} catch (IOException e) {
					Log.e("OralEvalSDKFactory","extract model",e);
					return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
				}finally {
					try {
						z.close();
					}catch (Exception e){
					}
				}
				// The marker is created last, so a run interrupted anywhere above leaves no marker
				// and the next call extracts from scratch.
				new File(workingDir + "/ver" + ver).createNewFile();
			}
			OFFLINE_SDK_WORKING_DIR = workingDir;
			// init receives the directory that was just prepared, with a short of 0 as its second
			// argument.
			return oralEdu.getError(oralEdu.init(workingDir, (short) 0));
		} catch (Exception e) {
			Log.e("OralEvalSDKFactory", "preparing offline sdk", e);
			return IOralEvalSDK.OfflineSDKError.UNKNOWN;
		}
	}

	/**
	 * The values go into static fields of OralEvalSdk, so they are shared process-wide rather than
	 * held in any StartConfig.
	 */
	public static void initServerAndPort(String serverAddress, int port) {
		try {
			OralEvalSdk.server = serverAddress;
			OralEvalSdk.port = port;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Arguments are checked in the order config, callback, context, oral text, and the first
	 * failure throws IllegalArgumentException; an empty oral text is rejected just like a null
	 * one.
	 */
	public static IOralEvalSDK start(Context context, OralEvalSDKFactory.StartConfig config,
			IOralEvalSDK.ICallback callback) {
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

	// 数据属性
	public static class StartConfig {
	        // 数据属性
	        private InputStream audioStream;
	        /**
	         * oralText must be non-empty by the time start is called, even though no constructor
	         * or setter checks it.
	         */
	        private String oralText;
	        private String serviceType;
	        private String uid;

	        // vad属性
	        private boolean vadEnable;
	        /**
	         * Both VAD windows default to 2000 ms in the first two constructors but stay 0 with
	         * the seven-argument constructor.
	         */
	        private int vadBeforeMs;
	        private int vadAfterMs;

	        // 音频属性
	        private boolean mp3Audio = false;

	        // 分数调节
	        private float scoreAdjust = 1.0f;

	        //状态日志
	        private boolean bufferLog=false;

	        // 其他属性
	        private int connectTimeout;
	        /**
	         * Remains 0 unless it is set through the seven-argument constructor or
	         * setAutoStopTimeout.
	         */
	        private int autoStopTimeout;
	        // 没有连上server的情况下，是使用离线评测还是停止评测
	        private boolean useOfflineWhenFailedToConnectToServer;

	        /**
	         * Defaults are service type "A", a 1000 ms connect timeout, 2000 ms VAD windows and no
	         * offline fallback; audioStream stays null.
	         */
	        public StartConfig(String oralText) {
	            serviceType = "A";
	            connectTimeout = 1000;
	            this.oralText = oralText;
	            vadBeforeMs = 2000;
	            vadAfterMs = 2000;
	            useOfflineWhenFailedToConnectToServer = false;
	        }

	        /**
	         * Opens soundFile immediately as the audio stream, so a missing file fails here with
	         * FileNotFoundException rather than later in start.
	         */
	        public StartConfig(String oralText, String soundFile)
	            throws FileNotFoundException {
	            serviceType = "A";
	            connectTimeout = 1000;
	            this.oralText = oralText;
	            vadBeforeMs = 2000;
	            vadAfterMs = 2000;
	            useOfflineWhenFailedToConnectToServer = false;
	            audioStream = new FileInputStream(soundFile);
	        }

	        /**
	         * Takes serviceType exactly as given, null included, and leaves uid null, vadEnable
	         * false and both VAD windows at 0.
	         */
	        public StartConfig(String oralText, String serviceType,
	                              int connectTimeout, int autoStopTimeout, InputStream inputStream,
	                              boolean mp3Audio, boolean useOfflineWhenFailedToConnectToServer) {
	            this.oralText = oralText;
	            this.serviceType = serviceType;
	            this.connectTimeout = connectTimeout;
	            this.autoStopTimeout = autoStopTimeout;
	            this.audioStream = inputStream;
	            this.mp3Audio = mp3Audio;
	            this.useOfflineWhenFailedToConnectToServer = useOfflineWhenFailedToConnectToServer;
	        }

	        /**
	         * Maps a short service code to a full request string: the code, a number, then a
	         * '#'-separated list of output fields. Null becomes "A", "E" shares B's string,
	         * "gzedunet" maps to G and "gzedunet_answer" to H, and any unknown code falls through
	         * to the A string.
	         */
	        private static String resolveServiceType(String serviceType) {
	            if (serviceType == null) {
	                serviceType = "A";
	            }
	            if (serviceType.equals("E") || serviceType.equals("B")) {
	                return "B,1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
	            }
	            if (serviceType.equals("C")) {
	                return "C,1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
	            }
	            if (serviceType.equals("D")) {
	                return "D,0,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
	            }
	            if (serviceType.equals("G") || serviceType.equals("gzedunet")) {
	                return "G,1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_SCORE#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
	            }
	            if (serviceType.equals("H") || serviceType.equals("gzedunet_answer")) {
	                return "H,2,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_SCORE#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS";
	            }
	            if (serviceType.equals("enstar")) {
	                return "enstar,1,IN_ACCENT#OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_PHONE_ACCENT#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
	            }
	            return "A,0,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
	        }


	        public InputStream getAudioStream() {
	            return audioStream;
	        }

	        public int getAutoStopTimeout() {
	            return autoStopTimeout;
	        }

	        public int getConnectTimeout() {
	            return connectTimeout;
	        }

	        public String getOralText() {
	            return oralText;
	        }

	        /**
	         * A score multiplier that defaults to 1.0; any other value changes what getServiceType
	         * returns.
	         */
	        public float getScoreAdjuest() {
	            return scoreAdjust;
	        }

	        /**
	         * With scoreAdjust at exactly 1.0f the raw serviceType is returned, even when null.
	         * Otherwise a null type is first replaced by "A" in the field itself, and types longer
	         * than 30 characters count as full strings and are not resolved. For example, "C" with
	         * 0.8 yields C's full string plus "#OUT_SCORE_COEFFICIENT=0.8", whereas a full string
	         * already containing OUT_SCORE_COEFFICIENT is returned unchanged with a warning.
	         */
	        public String getServiceType() {
	            String type;
	            if (scoreAdjust != 1.0f) {
	                if (serviceType == null) {
	                    serviceType = "A";
	                }
	                if (serviceType.length() > 30) {
	                    if (serviceType.contains("OUT_SCORE_COEFFICIENT")) {
	                        Log.w("OralEvalSDKFactory",
	                            "igonre scoreAdjuest, use OUT_SCORE_COEFFICIENT in serviceType");
	                        type = serviceType;
	                    } else {
	                        type = serviceType + "#OUT_SCORE_COEFFICIENT="
	                            + scoreAdjust;
	                    }
	                } else {
	                    type = resolveServiceType(serviceType)
	                        + "#OUT_SCORE_COEFFICIENT=" + scoreAdjust;
	                }
	            } else {
	                type = serviceType;
	            }
	            return type;
	        }

	        public String getUid() {
	            return uid;
	        }

	        public int getVadAfterMs() {
	            return vadAfterMs;
	        }

	        public int getVadBeforeMs() {
	            return vadBeforeMs;
	        }

	        public boolean isBufferLog() {
	            return bufferLog;
	        }

	        public boolean is_useOfflineWhenFailedToConnectToServer() {
	            return useOfflineWhenFailedToConnectToServer;
	        }

	        public boolean isMp3Audio() {
	            return mp3Audio;
	        }

	        public boolean isVadEnable() {
	            return vadEnable;
	        }

	        public void setAudioStream(InputStream audioStream) {
	            this.audioStream = audioStream;
	        }

	        public void setAutoStopTimeout(int autoStopTimeout) {
	            this.autoStopTimeout = autoStopTimeout;
	        }

	        public void setBufferLog(boolean bufferLog) {
	            this.bufferLog = bufferLog;
	        }

	        public void setConnectTimeout(int connectTimeout) {
	            this.connectTimeout = connectTimeout;
	        }

	        public void setMp3Audio(boolean mp3Audio) {
	            this.mp3Audio = mp3Audio;
	        }

	        public void setOralText(String oralText) {
	            this.oralText = oralText;
	        }

	        /**
	         * Comparison is exact, so even 1.0001f triggers expansion and appending in
	         * getServiceType.
	         */
	        public void setScoreAdjuest(float scoreAdjuest) {
	            this.scoreAdjust = scoreAdjuest;
	        }

	        /**
	         * Accepts either a short code such as "B" or a full request string; anything longer
	         * than 30 characters bypasses code resolution in getServiceType.
	         */
	        public void setServiceType(String serviceType) {
	            this.serviceType = serviceType;
	        }

	        public void setUid(String uid) {
	            this.uid = uid;
	        }

	        public void setVadAfterMs(int vadAfterMs) {
	            this.vadAfterMs = vadAfterMs;
	        }

	        public void setVadBeforeMs(int vadBeforeMs) {
	            this.vadBeforeMs = vadBeforeMs;
	        }

	        public void setVadEnable(boolean vadEnable) {
	            this.vadEnable = vadEnable;
	        }

	        /**
	         * This flag defaults to false in the first two constructors, and for the
	         * seven-argument constructor it is taken from that constructor's argument.
	         */
	        public void set_useOfflineWhenFailedToConnectToServer(
	            boolean useOfflineWhenFailedToConnectToServer) {
	            this.useOfflineWhenFailedToConnectToServer = useOfflineWhenFailedToConnectToServer;
	        }
	    }
}
