/*
 * Lazily created singleton that loads saved addresses from a private file on first use and appends
 * each new address to both the in-memory list and the file.
 */
package com.valrevia.easytaxi;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用地址: kept in the app's files folder, one address a line, oldest first. addressList holds
 * one Map a line with the address under "addr".
 */
public class AddressStore {

	private static final String FILE_NAME = "address.dat";

	private static AddressStore instance;

	public ArrayList addressList = new ArrayList();

	/**
	 * AppManager.init must have run, since the context is read here on the first getInstance.
	 */
	private AddressStore() {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(
					AppManager.getInstance().context.openFileInput(FILE_NAME), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				Map item = new HashMap();
				item.put("addr", line);
				addressList.add(item);
			}
		} catch (IOException e) {
			// No file yet means no stored address.
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static synchronized AddressStore getInstance() {
		if (instance == null) {
			instance = new AddressStore();
		}
		return instance;
	}

	/**
	 * 添加地址: appended to the list and to the file.
	 */
	public void addAddress(String addr) {
		Map item = new HashMap();
		item.put("addr", addr);
		// The list is updated before the file, so the address stays in memory even when the write
		// fails.
		addressList.add(item);
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(AppManager.getInstance().context
					.openFileOutput(FILE_NAME, Context.MODE_APPEND), "UTF-8");
			writer.write(addr + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
