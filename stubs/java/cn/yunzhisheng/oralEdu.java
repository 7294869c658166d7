// Stand-in for the native offline evaluation engine of the evaluation SDK (class cn.yunzhisheng.oralEdu,
// a JNI library that no registry serves). It scores locally from the PCM it is given and the reference
// text: voiced-frame energy spread over the words, against the time the words should take. The
// evaluation-server stand-in (stubs/server EvalServer) scores with the same evaluate().
package cn.yunzhisheng;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Engine calls: init(dir) once with the model extracted there, then per evaluation start, recognize
 * (16 kHz 16-bit little-endian mono PCM), stop and getResult (JSON), or cancel. Codes: 0 success,
 * -1 model missing or wrong, -2 model unreadable, -3 not initialized, -4 no such session, -5 no word
 * to evaluate in the text.
 */
public final class oralEdu {

	public static final int OK = 0;
	public static final int ERR_MODEL = -1;
	public static final int ERR_READ = -2;
	public static final int ERR_NOT_INIT = -3;
	public static final int ERR_SESSION = -4;
	public static final int ERR_NO_WORD = -5;

	/** The model file inside the working directory. */
	public static final String MODEL_FILE = "model.properties";

	/** Scoring parameters: the model's, or these defaults (which the shipped model repeats). */
	public static final class Model {
		/** Seconds a word takes at a normal pace. */
		public double secondsPerWord = 0.4;
		/** Lowest RMS of a voiced 20 ms frame. */
		public double voicedRms = 300;
		/** Share of a word's time that must be voiced for full marks. */
		public double voicedShare = 0.6;
		/** A silence longer than this inside the speech counts as a pause. */
		public double pauseSeconds = 0.4;
	}

	private static Model model;
	private static final Map<Long, Session> sessions = new HashMap<Long, Session>();
	private static final AtomicLong ids = new AtomicLong();

	private static final class Session {
		final String serviceType;
		final String refText;
		final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		String result;

		Session(String serviceType, String refText) {
			this.serviceType = serviceType;
			this.refText = refText;
		}
	}

	private oralEdu() {
	}

	/** Loads the model from dir/model.properties. */
	public static synchronized int init(String dir, short mode) {
		File file = new File(dir, MODEL_FILE);
		if (!file.isFile()) {
			return ERR_MODEL;
		}
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			properties.load(in);
		} catch (IOException e) {
			return ERR_READ;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
		try {
			Model m = new Model();
			m.secondsPerWord = Double.parseDouble(properties.getProperty("seconds.per.word"));
			m.voicedRms = Double.parseDouble(properties.getProperty("voiced.rms"));
			m.voicedShare = Double.parseDouble(properties.getProperty("voiced.share"));
			m.pauseSeconds = Double.parseDouble(properties.getProperty("pause.seconds"));
			model = m;
			return OK;
		} catch (RuntimeException e) {
			return ERR_MODEL;
		}
	}

	public static synchronized void release() {
		model = null;
		sessions.clear();
	}

	public static IOralEvalSDK.OfflineSDKError getError(int code) {
		switch (code) {
		case OK:
			return IOralEvalSDK.OfflineSDKError.NOERROR;
		case ERR_MODEL:
			return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
		case ERR_READ:
			return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
		default:
			return IOralEvalSDK.OfflineSDKError.UNKNOWN;
		}
	}

	/** A new evaluation: its session id (above 0), or an error code. */
	public static synchronized long start(String serviceType, String refText) {
		if (model == null) {
			return ERR_NOT_INIT;
		}
		if (words(refText).isEmpty()) {
			return ERR_NO_WORD;
		}
		long id = ids.incrementAndGet();
		sessions.put(id, new Session(serviceType, refText));
		return id;
	}

	public static synchronized int recognize(long session, byte[] pcm, int len) {
		Session s = sessions.get(session);
		if (s == null) {
			return ERR_SESSION;
		}
		s.pcm.write(pcm, 0, len);
		return OK;
	}

	public static synchronized int stop(long session) {
		Session s = sessions.get(session);
		if (s == null) {
			return ERR_SESSION;
		}
		byte[] pcm = s.pcm.toByteArray();
		s.result = evaluate(model, pcm, pcm.length, s.refText, s.serviceType);
		return OK;
	}

	public static synchronized String getResult(long session) {
		Session s = sessions.remove(session);
		return s == null ? null : s.result;
	}

	public static synchronized void cancel(long session) {
		sessions.remove(session);
	}

	/** The words of a reference text: runs of letters, digits and apostrophes. */
	public static List<String> words(String text) {
		List<String> list = new ArrayList<String>();
		if (text == null) {
			return list;
		}
		Matcher m = Pattern.compile("[A-Za-z0-9']*[A-Za-z0-9][A-Za-z0-9']*").matcher(text);
		while (m.find()) {
			list.add(m.group());
		}
		return list;
	}

	/**
	 * Scores len bytes of 16 kHz 16-bit little-endian mono PCM against refText, with the default
	 * model. Returns the result JSON, or null when the text has no word.
	 */
	public static String evaluate(byte[] pcm, int len, String refText, String serviceType) {
		return evaluate(new Model(), pcm, len, refText, serviceType);
	}

	/**
	 * The result:
	 * {"version":"stand-in 1","score":S,"lines":[{"sample":refText,"usertext":heard words,
	 * "begin":s,"end":s,"score":S,"fluency":F,"integrity":I,"pronunciation":P,
	 * "words":[{"text":w,"type":2 read or 1 missed,"begin":s,"end":s,"score":0..10,"volume":0..100}]}]}.
	 * Scores: 0..100 with one decimal; times in seconds. The words share the span from the first
	 * to the last voiced frame (at least half the time they should take) in proportion to their
	 * letters; a word's score is how much of its share is voiced, times how near the span is to
	 * the time the words should take.
	 * "#OUT_SCORE_COEFFICIENT=x" in the service type scales the scores.
	 */
	static String evaluate(Model model, byte[] pcm, int len, String refText, String serviceType) {
		List<String> words = words(refText);
		if (words.isEmpty()) {
			return null;
		}
		final int frameBytes = 640;
		final double frameSec = 0.02;
		int frames = len / frameBytes;
		double[] rms = new double[frames];
		boolean[] voiced = new boolean[frames];
		int first = -1, last = -1;
		for (int f = 0; f < frames; f++) {
			double sum = 0;
			for (int i = 0; i < frameBytes / 2; i++) {
				int p = f * frameBytes + 2 * i;
				short s = (short) ((pcm[p] & 0xFF) | (pcm[p + 1] << 8));
				sum += (double) s * s;
			}
			rms[f] = Math.sqrt(sum / (frameBytes / 2));
			voiced[f] = rms[f] >= model.voicedRms;
			if (voiced[f]) {
				if (first < 0) {
					first = f;
				}
				last = f;
			}
		}

		double coefficient = 1.0;
		if (serviceType != null) {
			Matcher m = Pattern.compile("OUT_SCORE_COEFFICIENT=([0-9.]+)").matcher(serviceType);
			if (m.find()) {
				try {
					coefficient = Double.parseDouble(m.group(1));
				} catch (NumberFormatException ignored) {
				}
			}
		}

		int letters = 0;
		for (String w : words) {
			letters += w.length();
		}
		double expectedSec = words.size() * model.secondsPerWord;
		double spanSec = first < 0 ? 0 : (last - first + 1) * frameSec;
		double ratio = spanSec / expectedSec;
		// 1 for a pace between half and twice the expected time, falling off outside it
		double tempo = ratio < 0.5 ? ratio / 0.5 : ratio > 2.0 ? Math.max(0, 1 - (ratio - 2.0) / 2.0) : 1.0;

		int pauses = 0;
		int silentRun = 0;
		for (int f = first; f >= 0 && f <= last; f++) {
			if (voiced[f]) {
				if (silentRun * frameSec > model.pauseSeconds) {
					pauses++;
				}
				silentRun = 0;
			} else {
				silentRun++;
			}
		}

		StringBuilder wordsJson = new StringBuilder();
		StringBuilder heard = new StringBuilder();
		double wordScoreSum = 0;
		int read = 0;
		// words share the span, but at least half the time they should take, so a short burst
		// cannot stand for all of them
		int spanFrames = first < 0 ? 0 : Math.max(last - first + 1, (int) Math.round(expectedSec / 2 / frameSec));
		int lettersBefore = 0;
		for (int k = 0; k < words.size(); k++) {
			String w = words.get(k);
			int from = first < 0 ? 0 : first + (int) Math.round((double) spanFrames * lettersBefore / letters);
			lettersBefore += w.length();
			int to = first < 0 ? 0 : first + (int) Math.round((double) spanFrames * lettersBefore / letters);
			int voicedCount = 0;
			double energy = 0;
			for (int f = from; f < to && f < frames; f++) {
				if (voiced[f]) {
					voicedCount++;
				}
				energy += rms[f];
			}
			double share = to > from ? (double) voicedCount / (to - from) : 0;
			double score = 10 * Math.min(1, share / model.voicedShare) * (0.5 + 0.5 * tempo);
			score = Math.min(10, score * coefficient);
			boolean wasRead = share >= 0.15;
			if (wasRead) {
				read++;
				heard.append(heard.length() > 0 ? " " : "").append(w.toLowerCase(Locale.US));
			}
			wordScoreSum += score;
			int volume = to > from ? volume(energy / (to - from)) : 0;
			if (k > 0) {
				wordsJson.append(',');
			}
			wordsJson.append("{\"text\":").append(quote(w))
					.append(",\"type\":").append(wasRead ? 2 : 1)
					.append(",\"begin\":").append(round(from * frameSec, 2))
					.append(",\"end\":").append(round(to * frameSec, 2))
					.append(",\"score\":").append(round(score, 1))
					.append(",\"volume\":").append(volume).append('}');
		}

		double pronunciation = Math.min(100, wordScoreSum / words.size() * 10);
		double integrity = 100.0 * read / words.size();
		double fluency = first < 0 ? 0 : Math.min(100, 100 * tempo * Math.max(0.5, 1 - 0.1 * pauses) * coefficient);
		double total = first < 0 ? 0 : Math.min(100, 0.6 * pronunciation + 0.2 * integrity + 0.2 * fluency);

		StringBuilder json = new StringBuilder();
		json.append("{\"version\":\"stand-in 1\",\"score\":").append(round(total, 1))
				.append(",\"lines\":[{\"sample\":").append(quote(refText))
				.append(",\"usertext\":").append(quote(heard.toString()))
				.append(",\"begin\":").append(round(first < 0 ? 0 : first * frameSec, 2))
				.append(",\"end\":").append(round(first < 0 ? 0 : (last + 1) * frameSec, 2))
				.append(",\"score\":").append(round(total, 1))
				.append(",\"fluency\":").append(round(fluency, 1))
				.append(",\"integrity\":").append(round(integrity, 1))
				.append(",\"pronunciation\":").append(round(pronunciation, 1))
				.append(",\"words\":[").append(wordsJson).append("]}]}");
		return json.toString();
	}

	private static int volume(double rms) {
		if (rms < 1) {
			return 0;
		}
		return (int) Math.max(0, Math.min(100, Math.round(20 * Math.log10(rms))));
	}

	private static String round(double value, int decimals) {
		return String.format(Locale.US, "%." + decimals + "f", value);
	}

	private static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"':
				b.append("\\\"");
				break;
			case '\\':
				b.append("\\\\");
				break;
			case '\n':
				b.append("\\n");
				break;
			case '\r':
				b.append("\\r");
				break;
			case '\t':
				b.append("\\t");
				break;
			default:
				if (c < 0x20) {
					b.append(String.format(Locale.US, "\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
		}
		return b.append('"').toString();
	}
}
