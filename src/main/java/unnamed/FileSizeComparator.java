/*
 * Orders files of the same kind by size, smallest first.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;

public class FileSizeComparator extends FileBaseComparator{
	final FileSortHelper sortHelper;
	
	public FileSizeComparator(FileSortHelper helper, FileSortHelper sortHelper1){
    	super(helper);
    	sortHelper = sortHelper1;
	}

	@Override
	public int compareFiles(FileInfo lhs, FileInfo rhs) {
    	// A smaller lhs gives a negative value, e.g. 100 minus 300 is -200, and the helper turns
    	// that long into the int result.
    	long result = lhs.fileSize - rhs.fileSize;  
    	return FileSortHelper.longToCompareInt(sortHelper, result);
	}
}
