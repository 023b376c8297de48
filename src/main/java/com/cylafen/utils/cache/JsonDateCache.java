/*
 * Stores text for each key as a UTF-8 file named by the key in the GetDir date folder and reads it
 * back whole. readerData signals that there is no data with the string Fail, and deleteContents
 * empties a folder tree.
 */
package com.cylafen.utils.cache;

import android.content.Context;

import com.cylafen.utils.tools.GetDir;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Json数据缓存：每个key一个文本文件，放在缓存目录的 date 文件夹下
 */
public class JsonDateCache {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private File mDir;

	public JsonDateCache(Context context) {
		mDir = new GetDir(context, "date").getDiskCacheDir();
	}

	/** 获取缓存目录 **/
	public String getDiskCacheDir() {
		return mDir.getPath();
	}

	/** 写入缓存 **/
	public void writeData(String key, String value) {
		// Creates the folder on the first write; writing the same key again replaces its file.
		mDir.mkdirs();
		OutputStream os = null;
		try {
			os = new FileOutputStream(new File(mDir, key));
			os.write(value.getBytes(UTF8));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(os);
		}
	}

	/** 读取缓存，没有可用的缓存时返回 "Fail" **/
	public String readerData(String key) {
		File file = new File(mDir, key);
		// A missing or zero-length file counts as no cache, the same as a read error.
		if (!file.isFile() || file.length() == 0) {
			return "Fail";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] b = new byte[(int) file.length()];
			new DataInputStream(in).readFully(b);
			return new String(b, UTF8);
		} catch (IOException e) {
			e.printStackTrace();
			return "Fail";
		} finally {
			close(in);
		}
	}

	/** 清空文件夹内容（含子文件夹） **/
	public void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Children are removed first so each folder is empty when its delete runs; the folder
			// passed in is kept.
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}

	private void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
