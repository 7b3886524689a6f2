/*
 * Keeps user rows in the users table through its own DBHelper, built with the name YTO_MOBILE.db
 * instead of going through DBHelper.getDataBase, so it uses a helper-managed file in the app's
 * database directory. Every method opens a connection, runs its statement inside a transaction and
 * closes the connection in finally.
 */
package com.talnelin.client.daoImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talnelin.client.db.DBHelper;
import com.talnelin.client.model.Users;

public class UserInfoDaoImpl {
	
	private DBHelper dbHelper;
	private String TAG= "UserInfoDaoImpl";
	public UserInfoDaoImpl (Context context){
		
		dbHelper = new DBHelper(context, "YTO_MOBILE.db", null, 1);
	}
	
	/**
	 * add new users to db
	 * */
	public void save(Users users){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.beginTransaction();
			db.execSQL("INSERT INTO users(userId,userName,password) VALUES(?,?,?)" , new Object[] { 
					users.getUserId(), users.getUserName(), users.getPasswrod() });
			db.setTransactionSuccessful();
			Log.i(TAG+"---------------------------->>","添加用户信息成功");
		}catch(Exception e){
			Log.i(TAG+"----------------------------->>","添加用户信息错误");
			e.printStackTrace();
			// The transaction was never marked successful, so endTransaction in finally rolls the
			// insert back before the wrapped exception reaches the caller.
			throw new RuntimeException(e);
		}finally{
			db.endTransaction();
			db.close();
		}
		
	}
	
	/**
	 * update user password
	 * */
	public void modifyPassword(Users users){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{
		db.beginTransaction();
		// Only the password column changes; every row with a matching userId is updated, and a
		// userId with no match changes nothing without raising an error.
		db.execSQL("UPDATE users SET password=? WHERE userId=?",new Object[]{
				users.getPasswrod(), users.getUserId()
		});
		db.setTransactionSuccessful();
		Log.i(TAG+"---------------------------->>","密码修改成功");
		}catch(Exception e){
			Log.i(TAG+"---------------------------->>","密码修改失败");
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			db.endTransaction();
			db.close();
		}
		
	}
	
	/**
	 * find user by userId
	 * */
	public Users findUsersById(String userId){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		Users users = null;
		try{
			db.beginTransaction();
			cursor = db.rawQuery("SELECT * FROM users WHERE userId=?", new String[]{userId});
			// userId is not declared unique, so when several rows match only the first is mapped;
			// no match or an error leaves the method returning null.
			if(cursor.moveToFirst()){
				users = new Users();
				users.setId(cursor.getString(cursor.getColumnIndex("id")));
				users.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				users.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
				users.setPasswrod(cursor.getString(cursor.getColumnIndex("password")));
			}
			Log.i(TAG+"---------------------------->>", "查找到一条用户信息");
		}catch(Exception e){
			Log.i(TAG+"---------------------------->>", "查找用户信息失败");
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return users;
	}
	
	/**
	 *  delete all users
	 * */
	public boolean deleteUsers(){
		boolean flag = true;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try{
			db.beginTransaction();
			db.execSQL("DELETE FROM users");
			db.setTransactionSuccessful();
			Log.i(TAG+"----------------------------->>", "清空用户信息成功。");
		}catch(Exception e){
			// Unlike save and modifyPassword, failure here is reported through the return value
			// instead of an exception.
			flag= false;
			Log.e(TAG+"----------------------------->>", "清空用户信息成功失败！");
			e.printStackTrace();
		}finally{
			if(db != null){
				db.endTransaction();
				db.close();
			}
		}
		return flag;
	}
}
