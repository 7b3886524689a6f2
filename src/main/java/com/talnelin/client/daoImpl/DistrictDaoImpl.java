/*
 * Reads the DISTRICT table into lists of maps keyed Code, Name and Level. Rows are selected by
 * district_level 2, 3 or 4, and the last two are also filtered by parent_id. Each query fetches
 * the connection through DBHelper.getDataBase and closes it again in finally, so the db field is
 * open only during a call. Any exception is logged and whatever rows were read so far are
 * returned.
 */
package com.talnelin.client.daoImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talnelin.client.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictDaoImpl {
	private SQLiteDatabase db =null;
	private Context context;
	public DistrictDaoImpl(Context context) {
		this.context = context;
		db = DBHelper.getDataBase(context);
	}

	public List<Map<String, Object>> getProvince(){
		List<Map<String,Object>> lists = new ArrayList<Map<String,Object>>();
		String sql = "select id,name,district_level from DISTRICT where district_level='2'";
        Cursor c =null;
		try {
			// The finally block of any earlier call closes this connection, so without this reopen
			// a second query on the same instance would hit a closed database.
			if(db==null || !db.isOpen()) db = DBHelper.getDataBase(context);
			c = db.rawQuery(sql, null);
			while (c.moveToNext()){
				Map<String,Object> result = new HashMap<String,Object>();
				byte[] wine = c.getBlob(c.getColumnIndex("name"));
				result.put("Code", c.getString(0).trim());
				// The name column is taken as raw bytes and decoded as GBK, then trimmed and given
				// one trailing space, so every Name value ends with a space.
				result.put("Name",new String(wine,"GBK").trim() +" ");
				// Level is kept as the trimmed string here and in getCityByPid, but getAreaByPid
				// stores an Integer, so callers see different types under the same key.
				result.put("Level", c.getString(2).trim());
				lists.add(result);
			}
		} catch (Exception e) {
        	Log.d("WineStock", "getProvince:"+e.getMessage());
		}finally {
			 if(c!=null)
	                c.close();
	            if(db!=null)
                   db.close();
		}
		return lists;
	}
	public List<Map<String,Object>> getCityByPid(String id){
		List<Map<String,Object>> lists = new ArrayList<Map<String,Object>>();
		String sql = "select id,name,district_level from DISTRICT where  district_level='3' and parent_id= ?";
		
	       Cursor c =null;
		try {
			if(db==null || !db.isOpen()) db = DBHelper.getDataBase(context);
			// The id is bound as a parameter and compared with parent_id, so only level 3 rows
			// directly under it are returned; an unknown id yields an empty list.
			c = db.rawQuery(sql, new String[]{id});
			while (c.moveToNext()){
				Map<String,Object> result = new HashMap<String,Object>();
				byte[] wine = c.getBlob(c.getColumnIndex("name"));
				result.put("Code",c.getString(0).trim());
				result.put("Name",new String(wine,"GBK").trim() +" ");
				result.put("Level", c.getString(2).trim());
				lists.add(result);
			}
		} catch (Exception e) {
        	Log.d("WineStock", "getProvince:"+e.getMessage());
		}finally {
			 if(c!=null)
	                c.close();
	            if(db!=null)
	                db.close();
		}
		return lists;
	}
	public List<Map<String,Object>> getAreaByPid(String id){
		List<Map<String,Object>> lists = new ArrayList<Map<String,Object>>();
		String sql = "select id,name,district_level from DISTRICT where  district_level='4' and parent_id= ?";
	       Cursor c =null;
		try {
			if(db==null || !db.isOpen()) db = DBHelper.getDataBase(context);
			c = db.rawQuery(sql, new String[]{id});
			if(c.getCount()>0){
				while (c.moveToNext()){
					Map<String,Object> result = new HashMap<String,Object>();
					byte[] wine = c.getBlob(c.getColumnIndex("name"));
					result.put("Code", c.getString(0).trim());
					result.put("Name",new String(wine,"GBK").trim() +" ");
					result.put("Level", c.getInt(2));
					lists.add(result);
				}
			}else {
				// no counties below this city: return the district itself as level 4
				String sql2 = "select id,name,district_level from DISTRICT where  id=?";
				// The first cursor is closed before the variable is reused, leaving only the
				// second for the finally block to close.
				c.close();
				c = db.rawQuery(sql2, new String[]{id});
				while (c.moveToNext()){
					Map<String,Object> result = new HashMap<String,Object>();
					byte[] wine = c.getBlob(c.getColumnIndex("name"));
					result.put("Code", c.getString(0).trim());
					result.put("Name",new String(wine,"GBK").trim() +" ");
					// The level is forced to 4 whatever the row's own district_level is; for
					// example, a level 3 id with no children returns a one-element list holding
					// that row with Level 4.
					result.put("Level", 4);
					lists.add(result);
				}
			}
		
		} catch (Exception e) {
        	Log.d("WineStock", "getProvince:"+e.getMessage());
		}finally {
			 if(c!=null){
				 c.close();
			 }
             if(db!=null){
            	 db.close();
             }
		}
		return lists;
	}
}
