/*
 * Parses a speech-evaluation JSON result into a total score plus a list of sentence results, each
 * holding its list of word results, all kept in public mutable fields. praseAIEngineResult builds
 * this tree, and every absent field falls back to 0 or an empty string through the opt* getters.
 * getWrodSpannableString then takes a sentence's text and its word list and colours each matched
 * word green, orange or red by its 0-10 score.
 */
package com.lanvatia;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 口语评测结果: 解析评测 JSON ({"score":..,"lines":[{"sample","usertext","score","fluency",
 * "integrity","pronunciation","begin","end","words":[{"text","type","score","begin","end",
 * "volume"}]}]}), 并按单词得分给句子着色.
 */
public class YZSAIEngineSentences {

	/** 单词得分 (0-10) 达到此值为好, 显示绿色. */
	public static final double GOOD_WORD_SCORE = 8;
	/** 低于此值为差, 显示红色; 之间显示橙色. */
	public static final double POOR_WORD_SCORE = 6;

	public static final int GOOD_COLOR = Color.rgb(0x2e, 0xa0, 0x43);
	public static final int FAIR_COLOR = Color.rgb(0xf0, 0x8c, 0x00);
	public static final int POOR_COLOR = Color.rgb(0xe0, 0x30, 0x30);

	/** 总分 */
	public double score;
	/** 每一句的结果 */
	public ArrayList<LineResult> mLineResultList = new ArrayList<LineResult>();

	/** 一句的结果 */
	public static class LineResult {
		public String sample;
		public String usertext;
		public double begin;
		public double end;
		public double score;
		public double fluency;
		public double integrity;
		public double pronunciation;
		public ArrayList<WordResult> words = new ArrayList<WordResult>();

		/** 句子得分, 0-100 */
		public double getScore() {
			return score;
		}
	}

	/** 一个单词的结果 */
	public static class WordResult {
		public String text;
		/** 2 读了, 1 漏读 */
		public int type;
		public double begin;
		public double end;
		/** 0-10 */
		public double score;
		public int volume;
	}

	/**
	 * Parses a result. Text that is not a result gives an empty line list, never null.
	 */
	public static YZSAIEngineSentences praseAIEngineResult(String json) {
		// The result object is created first, so every return path, including null input and a
		// parse failure, gives a non-null object.
		YZSAIEngineSentences sentences = new YZSAIEngineSentences();
		if (json == null) {
			return sentences;
		}
		try {
			JSONObject root = new JSONObject(json);
			// An absent or non-numeric total becomes 0.
			sentences.score = root.optDouble("score", 0);
			JSONArray lines = root.optJSONArray("lines");
			// The null check sits in the loop condition, so a missing "lines" array just means no
			// iterations.
			for (int i = 0; lines != null && i < lines.length(); i++) {
				// getJSONObject throws JSONException when an entry is not an object, and that
				// aborts the whole parse, not just this line.
				JSONObject l = lines.getJSONObject(i);
				LineResult line = new LineResult();
				line.sample = l.optString("sample");
				line.usertext = l.optString("usertext");
				line.begin = l.optDouble("begin", 0);
				line.end = l.optDouble("end", 0);
				line.score = l.optDouble("score", 0);
				line.fluency = l.optDouble("fluency", 0);
				line.integrity = l.optDouble("integrity", 0);
				line.pronunciation = l.optDouble("pronunciation", 0);
				JSONArray words = l.optJSONArray("words");
				for (int j = 0; words != null && j < words.length(); j++) {
					JSONObject w = words.getJSONObject(j);
					WordResult word = new WordResult();
					word.text = w.optString("text");
					// optInt gives 0 when "type" is absent, so a missing type matches neither 2
					// nor 1.
					word.type = w.optInt("type");
					word.begin = w.optDouble("begin", 0);
					word.end = w.optDouble("end", 0);
					word.score = w.optDouble("score", 0);
					word.volume = w.optInt("volume");
					line.words.add(word);
				}
				sentences.mLineResultList.add(line);
			}
		} catch (JSONException e) {
			// Lines parsed before the failure are dropped, so a partly malformed result has no
			// lines at all; score keeps whatever was already read, which is 0 only if the root
			// failed to parse.
			sentences.mLineResultList.clear();
		}
		return sentences;
	}

	/**
	 * The sentence with each evaluated word coloured by its score. Words are found in order, case
	 * ignored; a word not found in the rest of the sentence is skipped.
	 */
	public static SpannableStringBuilder getWrodSpannableString(String sentence, List<WordResult> words) {
		SpannableStringBuilder builder = new SpannableStringBuilder(sentence);
		if (words == null) {
			return builder;
		}
		// Matching runs on a lowercased copy so case is ignored, and the offsets found there are
		// applied to the original text in the builder.
		String lower = sentence.toLowerCase(Locale.US);
		// from is a search cursor that moves past each match, so words are matched left to right
		// and a repeated word maps to its next occurrence: in "the cat the" with words [the, the],
		// the first matches at 0, from becomes 3, and the second matches at 8.
		int from = 0;
		for (WordResult word : words) {
			if (word.text == null || word.text.length() == 0) {
				continue;
			}
			// A word not found after from is skipped without moving the cursor, so later words can
			// still match.
			int start = lower.indexOf(word.text.toLowerCase(Locale.US), from);
			if (start < 0) {
				continue;
			}
			int end = start + word.text.length();
			// Example: a score of 8 gives GOOD_COLOR, 7 gives FAIR_COLOR, and 5.9 gives
			// POOR_COLOR.
			int color = word.score >= GOOD_WORD_SCORE ? GOOD_COLOR
					: word.score >= POOR_WORD_SCORE ? FAIR_COLOR : POOR_COLOR;
			// EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the word from taking
			// its colour.
			builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			from = end;
		}
		return builder;
	}
}
