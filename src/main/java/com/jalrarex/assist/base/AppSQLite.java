/*
 * Singleton SQLiteOpenHelper over "assistdata.db" at version 3. onCreate and onUpgrade do nothing,
 * so tables exist only once create(tableName) has made them, each with the same set of message
 * columns. The query and filtered-delete methods check tabIsExist first. All instance methods
 * reach the database through the static instance, so getInstantiation must have been called before
 * them.
 */
package com.jalrarex.assist.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppSQLite extends SQLiteOpenHelper{
	
	private static AppSQLite instantiation;
	/**
	 * db base info
	 */
    public static final String DBNAME = "assistdata.db"; 

    public static final int VERSION = 3; 

    /**
     * Only the context passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static AppSQLite getInstantiation(Context context) {
        if (instantiation == null) {
        	instantiation = new AppSQLite(context);
        }
        return instantiation;
    }
   
	private AppSQLite(Context context) {
		super(context, DBNAME, null, VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

	}
	
	/**
	 * add a message to database
	 * @param tableName
	 * @param values
	 * @return the row id of the new row
	 */
    public long insertFileSet(String tableName,ContentValues values){
    	 // "name" is the null-column hack, letting an empty ContentValues still insert a row;
    	 // Android returns -1 when the insert fails.
    	 long rowID = instantiation.getWritableDatabase().insert(tableName,"name", values);
    	 return rowID;
    }
    
    /**
     * get a message from table
     * @param tableName
     * @return a cursor over all rows, or null if the table does not exist
     */
    public Cursor getFileSet(String tableName){
       Cursor cursor = null;
       if(tabIsExist(tableName)){
    	   SQLiteDatabase db = (SQLiteDatabase)instantiation.getReadableDatabase();
           cursor = db.query(tableName, null, null, null, null, null, null); 
       }
       return cursor;
    }
    /**
     * No existence check here, and a null where clause deletes every row of the table.
     */
    public void deleteTableData(String tableName){
    	 SQLiteDatabase db = (SQLiteDatabase)instantiation.getReadableDatabase();
    	 db.delete(tableName, null, null);
    }
    /**
     * Issues one delete per element, removing rows whose type column equals it; it does nothing if
     * the table is missing.
     */
    public void deleteTableData(String tableName,String[] keyId){
    	String userId = "type=?";
    	 if(tabIsExist(tableName)){
    		 SQLiteDatabase db = (SQLiteDatabase)instantiation.getReadableDatabase();
             for(String _id : keyId){
            	 db.delete(tableName, userId, new String[]{_id});
            }            
         } 
    }
    
    public void create(String tableName){
    	SQLiteDatabase db = (SQLiteDatabase)instantiation.getReadableDatabase();
		StringBuffer sBuffer = new StringBuffer();
		// The table name goes into the SQL text in brackets rather than as a bound argument,
		// because SQLite cannot bind identifiers.
		sBuffer.append("CREATE TABLE [" + tableName + "] (");
		sBuffer.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		sBuffer.append("[auth] INTEGER,");
		sBuffer.append("[uid] INTEGER,");//user id
		sBuffer.append("[eid] INTEGER,");
		sBuffer.append("[orderid] INTEGER,");
		sBuffer.append("[type] INTEGER,");//message type
		sBuffer.append("[time] LONG,");//save messageFile time
		sBuffer.append("[title] TEXT,");//message title
		sBuffer.append("[body] TEXT,");//message content
		sBuffer.append("[op] TEXT)");//operate
	
		// Repeat calls for an existing table are no-ops, so callers can invoke create before each
		// use.
		if (!this.tabIsExist(tableName))
			db.execSQL(sBuffer.toString());
    }
    
    /**
	 * check table is exist
	 * 
	 * @return true if a table with this name exists
	 */
	public boolean tabIsExist(String tabName) {
		// Counts sqlite_master entries of type table with this name. Any exception yields false,
		// and the finally block closes only the cursor, leaving the helper-owned database open.
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =?;";
			cursor = db.rawQuery(sql, new String[]{tabName});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}
}
