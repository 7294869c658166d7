package com.cloud.classroom.reading;

import com.cloud.classroom.AppTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files the reading tests open: a small PDF with an outline, a TXT book with chapters. */
public abstract class ReadingTestSupport extends AppTestSupport {

	/** A PDF of the given pages; outline entry i is titled titles[i] and points at page i. */
	static File makePdf(String name, int pages, String... titles) throws IOException {
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		pdf.append("1 0 obj << /Type /Catalog /Pages 2 0 R /Outlines 3 0 R >> endobj\n");
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages; i++) {
			kids.append(10 + i).append(" 0 R ");
			pdf.append(10 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] >> endobj\n");
		}
		pdf.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(pages)
				.append(" >> endobj\n");
		pdf.append("3 0 obj << /Type /Outlines");
		if (titles.length > 0) {
			pdf.append(" /First 30 0 R /Last ").append(30 + titles.length - 1).append(" 0 R");
		}
		pdf.append(" >> endobj\n");
		for (int i = 0; i < titles.length; i++) {
			pdf.append(30 + i).append(" 0 obj << /Title (").append(titles[i]).append(") /Parent 3 0 R /Dest [")
					.append(10 + i).append(" 0 R /Fit]");
			if (i + 1 < titles.length) {
				pdf.append(" /Next ").append(31 + i).append(" 0 R");
			}
			pdf.append(" >> endobj\n");
		}
		pdf.append("trailer << /Root 1 0 R >>\n%%EOF\n");
		return write(name, pdf.toString().getBytes("ISO-8859-1"));
	}

	/** A UTF-8 TXT book: chapter i is titled "第i章 ..." and has the given number of paragraphs. */
	static File makeTxt(String name, String[] chapters, int paragraphs) throws IOException {
		StringBuilder txt = new StringBuilder("前言：这是一本测试用的书。\n");
		for (String chapter : chapters) {
			txt.append(chapter).append('\n');
			for (int p = 1; p <= paragraphs; p++) {
				txt.append("　　").append(chapter.substring(0, 3)).append("第").append(p).append("段。\n");
			}
		}
		return write(name, txt.toString().getBytes("UTF-8"));
	}

	/** The text of the latest toast, plain or the app's custom one. */
	static String toastText() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		}
		return ((android.widget.TextView) toast.getView().findViewById(com.cloud.classroom.R.id.toast_custom_view_text))
				.getText().toString();
	}

	static File write(String name, byte[] data) throws IOException {
		File file = new File(app().getExternalFilesDir(null), name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}
}
