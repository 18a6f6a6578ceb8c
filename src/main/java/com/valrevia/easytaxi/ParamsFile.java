/*
 * Loads and saves one line of key=value parameters in a fixed file on external storage, creating
 * the folder and an empty file first if either is missing. Loading expects the line to be wrapped
 * in one leading and one trailing character, such as the braces of a map's text form.
 */
package com.valrevia.easytaxi;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 参数文件
 * 
 */
public class ParamsFile {

	/**
	 * 加载参数
	 */
	@SuppressLint("ParserError")
	public static Map loadParams() {
		Map params = null;
		String dirPah = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HaoDaChe/";

		File dir = new File(dirPah);
		File file = new File(dirPah + "params.dat");

		BufferedReader br = null;
		try {
			// 判断目录
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// 判断文件
			if (!file.exists()) {
				file.createNewFile();
			}

			// 读取文件
			br = new BufferedReader(new FileReader(file));
			String line = br.readLine();
			if (line != null && line.length() > 1) {
				// Example: "{a=1, b=2}" loses its ends to "a=1, b=2", splits into "a=1" and "
				// b=2", and yields keys a and b with values "1" and "2"; spaces are stripped from
				// keys only.
				line = line.substring(1, line.length() - 1);
				params = new HashMap();

				String[] parts = line.split(",");
				for (String pt : parts) {
					String[] c = pt.split("=", 2);
					params.put(c[0].replace(" ", ""), c[1]);
				}
			}
		} catch (Exception ex) {
			// Any failure, including a part with no '=' making c[1] throw, returns null; an empty
			// file also returns null.
			params = null;
			ex.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					return null;
				}
			}
		}

		return params;
	}

	/**
	 * 保存参数
	 */
	public static boolean saveParams(String params) {
		String dirPah = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HaoDaChe/";

		File dir = new File(dirPah);
		File file = new File(dirPah + "params.dat");

		FileWriter fw = null;
		try {
			// 判断目录
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// 判断文件
			if (!file.exists()) {
				file.createNewFile();
			}

			// 写入文件
			fw = new FileWriter(file);
			fw.write(params);
			fw.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					return false;
				}
			}
		}

		return true;
	}

}
