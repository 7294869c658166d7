/*
 * Base for file-list comparators: two directories or two files go to the subclass's compareFiles,
 * while a mixed pair is ordered by the helper's file-first setting. compare casts both arguments
 * to FileInfo and delegates to compareFileInfo.
 */
package unnamed;

import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.util.fileutil.FileSortHelper;

import java.util.Comparator;

public abstract class FileBaseComparator implements Comparator{
	final FileSortHelper helper;
	
    FileBaseComparator(FileSortHelper helper1){
    	this.helper = helper1;
    }
    
    /** 
     * 对两个文件进行排序的接口 
     * @param lhs 
     * @param rhs 
     * @return
     */
    protected abstract int compareFiles(FileInfo lhs, FileInfo rhs);
    
    /** 
     * 两个文件比较的接口
     * @param lhs
     * @param rhs
     * @return
     */
    public int compareFileInfo(FileInfo lhs, FileInfo rhs){
    	int result = 1;
    	if (lhs.IsDir == rhs.IsDir){
    	    result = compareFiles(lhs, rhs);
    	}else{
    		// When the kinds differ, file-first makes a directory on the left return 1, so files
    		// sort ahead; otherwise directories come first.
    		if (FileSortHelper.isFileFirst(helper)){
    		    result = lhs.IsDir ? 1 : -1;
    		}else{
    		    result = lhs.IsDir ? -1 : 1;
    		}
    	}
    	return result;
    }
    
    /**
     * Raw Comparator entry point; a non-FileInfo argument throws ClassCastException.
     */
    public int compare(Object lhs, Object rhs){
    	return compareFileInfo((FileInfo) lhs, (FileInfo) rhs);
    }
}
