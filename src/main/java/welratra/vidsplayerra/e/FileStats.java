/*
 * Holds per-item totals and parallel lists of file paths, names, folders and sizes, plus a helper
 * that renders byte counts as text.
 */
package welratra.vidsplayerra.e;

import java.util.ArrayList;
import java.util.List;

public class FileStats
{
    String name;
    long totalBytes = 0;
    List<String> filePaths = new ArrayList<String>();
    List<String> fileNames = new ArrayList<String>();
    List<String> folderNames = new ArrayList<String>();
    List<Long> fileSizes = new ArrayList<Long>();

	/**
	 * Integer division truncates below a gigabyte, e.g. 1536000 gives 1500 KB; from 1073741824 up
	 * it keeps two decimals, e.g. 1610612736 gives 1.50 GB.
	 */
	public static String formatSize(long size) {
		if(size < 1024) return "" + size + " B";
		if(size < 1048576) return "" + size / 1024 + " KB";
		if(size < 1073741824) return "" + size / 1024 / 1024 + " MB";
		return String.format("%.02f GB", (float) (size / 1024.0 / 1024.0 / 1024.0));
	}
}
