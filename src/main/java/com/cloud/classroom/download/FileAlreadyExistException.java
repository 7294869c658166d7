package com.cloud.classroom.download;

/** 
 * The exception to be thrown when the file maintained by DownLoadFileBean already exists.
 * 
 */
public class FileAlreadyExistException extends Exception {

	/**
	 * Carries only a message, with no chained cause.
	 */
	public FileAlreadyExistException(String msg) {
		super(msg);
	}

	private static final long serialVersionUID = 1L;

}
