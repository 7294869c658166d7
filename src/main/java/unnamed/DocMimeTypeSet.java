/*
 * A HashSet filled in its constructor with plain text, HTML, PDF, and the Word, Excel and
 * PowerPoint types in both their older and Open XML forms. Lookups are exact string matches, so
 * different case or added parameters such as a charset do not match.
 */
package unnamed;

import java.util.HashSet;

/**
 * MIME types counted as documents by CommonUtils.sDocMimeTypesSet.
 */
public class DocMimeTypeSet extends HashSet<String> {

	public DocMimeTypeSet() {
		add("text/plain");
		add("text/html");
		add("application/pdf");
		add("application/msword");
		add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		add("application/vnd.ms-excel");
		add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		add("application/vnd.ms-powerpoint");
		add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
	}
}
