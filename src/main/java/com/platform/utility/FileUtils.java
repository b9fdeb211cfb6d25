/*
 * Joins a directory and a file name with a slash and wraps java.io.File calls to create, delete,
 * test, size and open the resulting file. Each (path, name) method builds its path through
 * address, so all of them share the same join rule. Failures while creating or opening are printed
 * rather than thrown, so callers get back a File or a null stream.
 */
package com.platform.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public static File create(String path,String name)
	{
		File file = new File(address(path, name));
        try {
            // createNewFile returns false without an error when the file already exists, and that
            // result is ignored, so the returned File may point to a file that was there before.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
		return file;
	}
	public static void forceCreate(String path,String name)
	{
		File folder = new File(path);
		// mkdirs creates every missing parent directory, so unlike create this works when the
		// directory does not yet exist.
		folder.mkdirs();
		
		File file = new File(address(path, name));
        try {
        	file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void delete(String path,String name)
	{
	    File fileDelete = new File(address(path, name));
	    fileDelete.delete();
	}
	public static void delete(String link)
	{
	    File fileDelete = new File(link);
	    fileDelete.delete();
	}
	public static boolean isExisted(String path,String name)
	{
	    File file = new File(address(path, name));
	    return file.exists();
	}
	public static long size(String path,String name)
	{
	    File file = new File(address(path, name));
	    return file.length();
	}
	public static FileOutputStream getOutputStream(String path,String name)
	{
		FileOutputStream out = null;
		try {
			// Opening truncates an existing file. On failure the method returns null, so callers
			// must check the result before writing.
			out = new FileOutputStream(address(path, name));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return out;
	}
	
	public static FileInputStream getInputStream(String path,String name)
	{
		FileInputStream in = null;
		try {
			in = new FileInputStream(address(path, name));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return in;
	}
	public static String address(String path,String name)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(path);
		// For example, address("/data", "a.txt") gives "/data/a.txt"; a path that already ends in
		// a slash yields a double slash.
		sb.append("/");
		sb.append(name);
		return sb.toString();
	}
}
