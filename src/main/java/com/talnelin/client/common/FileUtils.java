/*
 * Writes files under the external storage root, whose path is read once in the constructor.
 * write2SDFromInput creates the directory, then the file, then copies the stream into it.
 */
package com.talnelin.client.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils { 
	private String SDCardRoot; 
	 
	public FileUtils() { 
		SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ File.separator;
	} 
	 
	 
	public File createFileInSDCard(String fileName , String dir) throws IOException { 
		File file = new File(SDCardRoot + dir + File.separator + fileName); 
		System.out.println("file---->" + file); 
		// An existing file is kept rather than treated as an error, so the returned File may
		// already hold data.
		file.createNewFile(); 
		return file; 
	} 
	 
	 
	public File creatSDDir(String dir) { 
		
		File dirFile = new File(SDCardRoot + dir + File.separator);
		boolean bFile=dirFile.mkdirs(); 
		System.out.println(bFile); 
		return dirFile; 
	} 
	public boolean isFileExist(String fileName, String path){ 
		 Log.i("FileUtils","isFileExist--->start");
		File file = new File(SDCardRoot+path + File.separator + fileName); 
		return file.exists(); 	
	} 
	public File write2SDFromInput(String dir , String fileName, InputStream input){ 
		Log.i("FileUtils","write2SDFromInput--->start");
		File file = null; 
		OutputStream output = null; 
		try{ 
			creatSDDir(dir); 
			file = createFileInSDCard(fileName, dir); 
			output = new FileOutputStream(file); 
			// Copies in 4 KB chunks until read returns -1; the input stream is not closed here.
			byte[] buffer = new byte [4 * 1024];
			int temp;
			while((temp = input.read(buffer)) != -1){ 
				output.write(buffer, 0, temp); 
			} 
			output.flush(); 
		}catch (Exception e) { 
			e.printStackTrace(); 
		}finally{ 
			try{ 
				// If the file could not be created, output is still null and close throws
				// NullPointerException, which this catch prints; file is then null as well.
				output.close();
			}catch (Exception e){ 
				e.printStackTrace(); 
			} 
		} 
		return file; 
		 
	} 
 
}
