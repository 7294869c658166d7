/*
 * Orders files of the same kind by extension, ignoring case. Ties are broken by the name that
 * CommonUtils extracts from each path.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;
import com.cloud.classroom.utils.CommonUtils;

public class FileTypeComparator extends FileBaseComparator{
	final FileSortHelper sortHelper;
	
	public FileTypeComparator(FileSortHelper helper, FileSortHelper sortHelper1){
    	super(helper);
    	sortHelper = sortHelper1;
	}

	@Override
	public int compareFiles(FileInfo lhs, FileInfo rhs) {
		String right = CommonUtils.getExtFromFilename(rhs.fileName);
		String left = CommonUtils.getExtFromFilename(lhs.fileName);	    	
		int result = left.compareToIgnoreCase(right);
	    // Equal extensions fall back to the name comparison, so two ".pdf" files are then ordered
	    // by the names returned for each path.
	    if (result == 0){  
	        right = CommonUtils.getUrlContrainFileName(rhs.fileName);
	        left = CommonUtils.getUrlContrainFileName(lhs.fileName);
	    	result = left.compareToIgnoreCase(right);
	    }
	    return result;
	}
}
