package com.altemex.edu.oraleval.sdk.sep15.utils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * 一次评测的录音数据: PCM 包 (每包 200 ms) 和编码后的 Opus 包. Arbitrator 写入, 各引擎按下标读取.
 */
public class Store {

	/** Who reads a pack. */
	public enum Consumer {
		offline, onlineHttp, onlinePriv
	}

	/** The store of the running session; set by the Arbitrator, cleared when it stops. */
	public static Store THIS;

	/** 16 kHz 16-bit mono PCM, one pack per read of the voice source. */
	public final Packs pcm = new Packs("pcm");
	/** Opus packets, each led by its length as two big-endian bytes. */
	public final Packs opus = new Packs("opus");

	/**
	 * A list of packs that only grows until clear. Safe to write on one thread and read on others.
	 */
	public static class Packs {
		private final String name;
		private final List<byte[]> packs = new ArrayList<byte[]>();
		private final EnumMap<Consumer, Integer> taken = new EnumMap<Consumer, Integer>(Consumer.class);
		private int bytes;

		Packs(String name) {
			this.name = name;
		}

		public synchronized void add(byte[] pack) {
			packs.add(pack);
			bytes += pack.length;
		}

		public synchronized int packCount() {
			return packs.size();
		}

		public synchronized int byteCount() {
			return bytes;
		}

		/** Pack index for consumer, which is counted as having read up to it. */
		public synchronized byte[] get(int index, Consumer consumer) {
			Integer before = taken.get(consumer);
			if (before == null || before < index + 1) {
				taken.put(consumer, index + 1);
			}
			return packs.get(index);
		}

		synchronized void clear() {
			LogBuffer.ONE.i("Store", name + ": " + packs.size() + " packs, " + bytes + " bytes, read " + taken);
			packs.clear();
			taken.clear();
			bytes = 0;
		}
	}

	public void clear() {
		pcm.clear();
		opus.clear();
	}
}
