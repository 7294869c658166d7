/*
 * Orders files of the same kind by modification date, newest first.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;

public class FileDateComparator extends FileBaseComparator{
	final FileSortHelper sortHelper;
	
	public FileDateComparator(FileSortHelper helper, FileSortHelper sortHelper1){
    	super(helper);
    	sortHelper = sortHelper1;
	}

	@Override
    public int compareFiles(FileInfo lhs, FileInfo rhs) {
    	// Subtracting lhs from rhs reverses the order: a newer lhs gives a negative value and
    	// sorts earlier, and the helper narrows the long to an int.
    	long result = rhs.ModifiedDate - lhs.ModifiedDate; 
    	return FileSortHelper.longToCompareInt(sortHelper, result);
	}
}
