/*
 * Extracts every entry of a zip file under one output folder, creating folders as needed and
 * copying each file's bytes through an 8 KB buffer.
 */
package com.cloud.classroom.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip包
 */
public class ZIP {

	/**
	 * 把zipFilePath解压到outPath下，保留包内目录结构，同名文件被覆盖。
	 * 包内路径指向outPath之外的条目视为损坏的包，抛出IOException。
	 */
	public static void UnZipFolder(String zipFilePath, String outPath) throws Exception {
		File outDir = new File(outPath);
		// The trailing separator makes the prefix check exact; without it, a sibling folder such
		// as out2 would pass as inside out.
		String outDirPath = outDir.getCanonicalPath() + File.separator;
		ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zipIn.getNextEntry()) != null) {
				File target = new File(outDir, entry.getName());
				// Canonical paths resolve ".." segments, so an entry such as ../x resolves outside
				// the folder and is rejected before anything is written for it.
				if (!target.getCanonicalPath().startsWith(outDirPath)) {
					throw new IOException("zip entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// A file entry can come before any entry for its folder, so the parent folders are
				// created here too.
				target.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(target);
				try {
					int len;
					// read returns -1 at the end of the current entry, not at the end of the whole
					// archive, so each file gets only its own bytes.
					while ((len = zipIn.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zipIn.close();
		}
	}
}
