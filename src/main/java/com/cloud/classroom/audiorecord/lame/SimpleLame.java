/*
 * Wraps the LAME encoder in static helpers. init, encode, flush and close drive streaming encoding
 * of short sample buffers; convertmp3 encodes a 16-bit PCM wav file to mp3; wavMerge joins two wav
 * files. The encoder lives in Lame's static state, so one operation must finish before the next
 * begins, and convertmp3 closes it in its finally block. The wav helpers read and write
 * little-endian RIFF headers by hand and report progress and errors through SimpleLameCallBack.
 */
package com.cloud.classroom.audiorecord.lame;

import net.sourceforge.lame.Lame;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * MP3 编码（LAME）：录音时逐段编码；wav 转 mp3；两个 wav 合并成一个。
 * 只处理 16 位 PCM 的 wav。编码器只有一个，同一时间只能做一件事。
 */
public class SimpleLame {

	// 每次读入编码的采样数（每声道）
	private static final int SAMPLES_PER_READ = 4096;

	/**
	 * 初始化编码器
	 * 
	 * @param inSamplerate 输入采样率
	 * @param outChannel 声道数
	 * @param outSamplerate 输出采样率（与输入相同）
	 * @param outBitrate 码率 kbit/s
	 */
	public static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate) {
		Lame.initializeEncoder(inSamplerate, outChannel, outBitrate);
	}

	/**
	 * 编码 samples 个采样，返回写入 mp3buf 的字节数，出错为负数
	 */
	public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
		byte[] left = toBytes(bufferLeft, samples);
		// When both channel arrays are the same object the converted bytes are reused, so mono
		// callers may pass one buffer for both.
		byte[] right = bufferRight == bufferLeft ? left : toBytes(bufferRight, samples);
		return Lame.encode(left, right, samples, mp3buf, mp3buf.length);
	}

	/**
	 * 写出编码器中剩余的数据，返回字节数，出错为负数
	 */
	public static int flush(byte[] mp3buf) {
		return Lame.flushEncoder(mp3buf, mp3buf.length);
	}

	public static void close() {
		Lame.closeEncoder();
	}

	/**
	 * wav 转 mp3（32kbit/s）
	 */
	public static void convertmp3(String wavPath, String mp3Path, SimpleLameCallBack callBack) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(wavPath));
			// readHeader leaves the stream at the first data byte, so the loop below reads samples
			// only.
			WavHeader header = readHeader(in);
			int channels = header.channels;
			if (Lame.initializeEncoder(header.sampleRate, channels, 32) != 0) {
				callBack.onError("无法初始化编码器");
				return;
			}
			out = new BufferedOutputStream(new FileOutputStream(mp3Path));
			// Holds 4096 interleaved frames: 16384 bytes for stereo, 8192 for mono.
			byte[] pcm = new byte[SAMPLES_PER_READ * 2 * channels];
			byte[] left = new byte[SAMPLES_PER_READ * 2];
			byte[] right = new byte[SAMPLES_PER_READ * 2];
			// 7200 + 8192 × 1.25 = 17440 bytes for each encoded chunk.
			byte[] mp3buf = new byte[(int) (7200 + SAMPLES_PER_READ * 2 * 1.25)];
			long done = 0;
			int lastProgress = -1;
			int n;
			// Reading stops at the declared data size, so chunks after the data are not encoded; a
			// read of 0 bytes at end of file also ends the loop.
			while (done < header.dataSize && (n = readFully(in, pcm, (int) Math.min(pcm.length, header.dataSize - done))) > 0) {
				done += n;
				// Stereo example: 16384 bytes give 16384 / 4 = 4096 frames.
				int samples = n / (2 * channels);
				// Frame i starts at byte 2·channels·i; its first two bytes go to left and, with
				// two or more channels, the next two to right; further channels are dropped.
				for (int i = 0; i < samples; i++) {
					left[2 * i] = pcm[2 * channels * i];
					left[2 * i + 1] = pcm[2 * channels * i + 1];
					if (channels > 1) {
						right[2 * i] = pcm[2 * channels * i + 2];
						right[2 * i + 1] = pcm[2 * channels * i + 3];
					}
				}
				// Mono passes left as both channels.
				int encoded = Lame.encode(left, channels > 1 ? right : left, samples, mp3buf, mp3buf.length);
				if (encoded < 0) {
					callBack.onError("编码失败");
					return;
				}
				out.write(mp3buf, 0, encoded);
				// E.g. 16384 of 100000 data bytes gives 16; a callback goes out only when the
				// whole percent changes.
				int progress = header.dataSize == 0 ? 100 : (int) (done * 100 / header.dataSize);
				if (progress != lastProgress) {
					lastProgress = progress;
					callBack.onProgress(progress);
				}
			}
			// Writes out what the encoder still buffers after the last chunk.
			int flushed = Lame.flushEncoder(mp3buf, mp3buf.length);
			if (flushed > 0) {
				out.write(mp3buf, 0, flushed);
			}
		} catch (IOException e) {
			e.printStackTrace();
			callBack.onError(e.getMessage());
		} finally {
			// Runs on every exit, including the early returns after an init or encode error.
			Lame.closeEncoder();
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * 把 wav2 接在 wav1 后面写成 outPath，格式取 wav1 的
	 */
	public static void wavMerge(String wav1, String wav2, String outPath, SimpleLameCallBack callBack) {
		InputStream in1 = null;
		InputStream in2 = null;
		OutputStream out = null;
		try {
			in1 = new BufferedInputStream(new FileInputStream(wav1));
			in2 = new BufferedInputStream(new FileInputStream(wav2));
			WavHeader header1 = readHeader(in1);
			WavHeader header2 = readHeader(in2);
			// Bit depth was already checked by readHeader, so only channels and rate are compared;
			// on mismatch no output file is created.
			if (header1.channels != header2.channels || header1.sampleRate != header2.sampleRate) {
				callBack.onError("音频格式不一致");
				return;
			}
			File outFile = new File(outPath);
			if (outFile.getParentFile() != null) {
				outFile.getParentFile().mkdirs();
			}
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			// The merged header declares the sum of both data sizes, with wav1's rate and
			// channels.
			long dataSize = header1.dataSize + header2.dataSize;
			writeHeader(out, header1.sampleRate, header1.channels, dataSize);
			copy(in1, out, header1.dataSize);
			// Progress is 50 after the first file and 100 after the second.
			callBack.onProgress(50);
			copy(in2, out, header2.dataSize);
			callBack.onProgress(100);
		} catch (IOException e) {
			e.printStackTrace();
			callBack.onError(e.getMessage());
		} finally {
			closeQuietly(in1);
			closeQuietly(in2);
			closeQuietly(out);
		}
	}

	private static byte[] toBytes(short[] samples, int count) {
		byte[] bytes = new byte[count * 2];
		for (int i = 0; i < count; i++) {
			// Little-endian: 0x1234 becomes 0x34 then 0x12.
			bytes[2 * i] = (byte) samples[i];
			bytes[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		return bytes;
	}

	/**
	 * wav 的格式信息；读完后流停在数据开头
	 */
	private static class WavHeader {
		int channels;
		int sampleRate;
		long dataSize;
	}

	private static WavHeader readHeader(InputStream in) throws IOException {
		// DataInputStream adds no buffer of its own, so afterwards the wrapped stream stands
		// exactly where the header ended.
		DataInputStream data = new DataInputStream(in);
		byte[] id = new byte[4];
		data.readFully(id);
		if (!"RIFF".equals(new String(id, "US-ASCII"))) {
			throw new IOException("不是wav文件");
		}
		// The RIFF size is read and ignored.
		readInt(data);
		data.readFully(id);
		if (!"WAVE".equals(new String(id, "US-ASCII"))) {
			throw new IOException("不是wav文件");
		}
		WavHeader header = new WavHeader();
		boolean hasFormat = false;
		while (true) {
			data.readFully(id);
			// Chunk sizes are unsigned 32-bit, so the mask keeps them non-negative in a long.
			long size = readInt(data) & 0xffffffffL;
			String chunk = new String(id, "US-ASCII");
			if (chunk.equals("fmt ")) {
				int format = readShort(data);
				header.channels = readShort(data);
				header.sampleRate = readInt(data);
				// Byte rate and block align are skipped.
				readInt(data);
				readShort(data);
				int bits = readShort(data);
				// Only format 1 (PCM) at 16 bits is accepted.
				if (format != 1 || bits != 16) {
					throw new IOException("只支持16位PCM的wav");
				}
				// A fmt chunk longer than 16 bytes, e.g. 18, has its 2 extra bytes skipped.
				skip(data, size - 16);
				hasFormat = true;
			} else if (chunk.equals("data")) {
				if (!hasFormat) {
					throw new IOException("wav缺少格式信息");
				}
				header.dataSize = size;
				return header;
			} else {
				// Other chunks such as LIST are skipped whole; a file with no data chunk ends in
				// an EOFException.
				skip(data, size);
			}
		}
	}

	private static void writeHeader(OutputStream out, int sampleRate, int channels, long dataSize) throws IOException {
		out.write("RIFF".getBytes("US-ASCII"));
		// The RIFF size counts the 36 header bytes after this field plus the data.
		writeInt(out, (int) (36 + dataSize));
		out.write("WAVE".getBytes("US-ASCII"));
		out.write("fmt ".getBytes("US-ASCII"));
		writeInt(out, 16);
		writeShort(out, 1);
		writeShort(out, channels);
		writeInt(out, sampleRate);
		// Byte rate: 8000 Hz mono gives 16000.
		writeInt(out, sampleRate * channels * 2);
		writeShort(out, channels * 2);
		writeShort(out, 16);
		out.write("data".getBytes("US-ASCII"));
		writeInt(out, (int) dataSize);
	}

	private static int readInt(DataInputStream in) throws IOException {
		// DataInputStream reads big-endian, while wav fields are little-endian.
		return Integer.reverseBytes(in.readInt());
	}

	private static int readShort(DataInputStream in) throws IOException {
		// The mask gives 0..65535.
		return Short.reverseBytes(in.readShort()) & 0xffff;
	}

	private static void writeInt(OutputStream out, int value) throws IOException {
		// write(int) keeps only the low 8 bits, so each shift emits the next byte, lowest first.
		out.write(value);
		out.write(value >> 8);
		out.write(value >> 16);
		out.write(value >> 24);
	}

	private static void writeShort(OutputStream out, int value) throws IOException {
		out.write(value);
		out.write(value >> 8);
	}

	private static void skip(DataInputStream in, long count) throws IOException {
		while (count > 0) {
			// skipBytes may skip fewer bytes than asked; 0 means the stream ended.
			int skipped = in.skipBytes((int) Math.min(count, Integer.MAX_VALUE));
			if (skipped <= 0) {
				throw new EOFException();
			}
			count -= skipped;
		}
	}

	private static int readFully(InputStream in, byte[] buffer, int length) throws IOException {
		int read = 0;
		while (read < length) {
			int n = in.read(buffer, read, length - read);
			// Returns fewer than length only at end of stream.
			if (n < 0) {
				break;
			}
			read += n;
		}
		return read;
	}

	private static void copy(InputStream in, OutputStream out, long count) throws IOException {
		byte[] buffer = new byte[8192];
		while (count > 0) {
			int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
			// A data chunk shorter than its header says fails with an EOFException.
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buffer, 0, n);
			count -= n;
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
