// Small replacement for xUtils' com.lidroid.xutils.http.RequestParams (xUtils is not served by any
// registry): the file parts of a multipart/form-data body.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	/** One file part: the form field name and the file. */
	public static final class FilePart {
		public final String name;
		public final File file;

		FilePart(String name, File file) {
			this.name = name;
			this.file = file;
		}
	}

	private final List<FilePart> fileParts = new ArrayList<FilePart>();

	/** Adds a file part named key (sent as application/octet-stream with the file's name). */
	public void addBodyParameter(String key, File file) {
		fileParts.add(new FilePart(key, file));
	}

	public List<FilePart> getFileParts() {
		return fileParts;
	}
}
