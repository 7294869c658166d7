/*
 * Orders entries of the same kind alphabetically by file name, ignoring case, so "a.txt" and
 * "A.txt" compare equal.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;

public class FileNameComparator extends FileBaseComparator{
	final FileSortHelper sortHelper;
	
	public FileNameComparator(FileSortHelper helper, FileSortHelper sortHelper1){
    	super(helper);  
    	sortHelper = sortHelper1;
	}

	@Override
	public int compareFiles(FileInfo lhs, FileInfo rhs) {
    	// A null name on either side throws NullPointerException.
    	return lhs.fileName.compareToIgnoreCase(rhs.fileName);
	}
}
