/*
 * Reads route and station data from an SQLite file opened by path. openDatabase must succeed
 * before any query, since each query uses the database field directly. Every query binds its ids
 * through placeholders and returns the cursor unread, which the caller iterates and closes. close
 * releases the current database.
 */
package com.valrevia.easytaxi.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class StationDao {	
	private Context context;
	private SQLiteDatabase database;
	
	public StationDao(Context context) {
		this.context = context;
	}
	
	public Cursor queryRoute(String originStationId, String destinationStationId) {
		// Matches both ends exactly, so swapping origin and destination looks up a different row.
		Cursor cursor = database.rawQuery("select * from Route where OriginStationID = ? and DestinationStationID = ?",
				new String[] { originStationId, destinationStationId });
		
		if(cursor != null) {
			return cursor;
		}
		
		return null;
	}
	
	/**
	 * An empty name leaves the database unopened, and queries require a prior open; opening
	 * another name closes the one open before.
	 */
	public void openDatabase(String databaseName) {
		if(databaseName.length() != 0) {
			close();
			database = SQLiteDatabase.openDatabase(databaseName, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}
	
	public void close() {
		if(database != null) {
			database.close();
		}
	}
	
	public Cursor queryLineStation(String lineId) {
		Cursor cursor = database.rawQuery("select StaID from LineStation where ID = ?", new String[] { lineId });
		
		if(cursor != null) {
			return cursor;
		}
		
		return null;
	}
	
	public Cursor queryStationName(String stationId) {
		Cursor cursor = database.rawQuery("select NameZhs from Station where ID = ?", new String[] { stationId });
		if(cursor != null) {
			return cursor;
		}
		
		return null;
	}
}
