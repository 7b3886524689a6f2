/*
 * Stores and reads sender and recipient addresses in the app's SQLite address table, where status
 * 0 marks a sender and status 1 a recipient, and flag 1 marks a default address. The constructor
 * takes a database handle from DBHelper, and every method uses it and then closes it in its
 * finally block. Writes run inside a transaction that endTransaction rolls back unless
 * setTransactionSuccessful was reached. Reads decode most text columns from UTF-8 blobs and build
 * Address objects through its long constructor.
 */
package com.talnelin.client.daoImpl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talnelin.client.db.DBHelper;
import com.talnelin.client.model.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressDaoImpl {

	/**
	 * Shared by every method below, and each method closes it when it finishes.
	 */
	private SQLiteDatabase db = null; // 数据库
	private String TAG = AddressDaoImpl.class.getSimpleName();

	public AddressDaoImpl(Context context) {
		db = DBHelper.getDataBase(context);
	}

	/**
	 * @function 添加收件人或寄件人地址
	 */
	public void save(Address ad) {
		try {
			// The insert leaves out id, so the row's id comes from the table's own definition.
			db.beginTransaction();
			db.execSQL(
					"INSERT INTO address (name, mobilePhone,userId, provinceName,cityName,countyName,provinceCode,cityCode,countyCode,detailAddress,status,flag) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					new Object[] { ad.getName(), ad.getMobilePhone(), ad.getUserId(), ad.getProvinceName(),
							ad.getCityName(), ad.getCountyName(), ad.getProvinceCode(), ad.getCityCode(),
							ad.getCountyCode(), ad.getDetailAddress(), ad.getStatus(), ad.getFlag() });
			db.setTransactionSuccessful();
			// Only the log text depends on status: 0 is logged as a sender, anything else as a
			// recipient.
			if (ad.getStatus() == 0) {
				Log.i(TAG + "------------------------------->>", "添加寄件人成功。");
			} else {
				Log.i(TAG + "------------------------------->>", "添加收件人成功。");
			}

		} catch (Exception e) {
			if (ad.getStatus() == 0) {
				Log.e(TAG + "------------------------------->>", "添加寄件人失败！");
			} else {
				Log.e(TAG + "------------------------------->>", "添加收件人失败！");
			}
			e.printStackTrace();
			// Unlike most methods here, save passes the failure to the caller wrapped in an
			// unchecked exception, after the finally block has rolled back.
			throw new RuntimeException(e);
		} finally {
			// If setTransactionSuccessful was not reached, this rolls the insert back.
			db.endTransaction();
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * @function 添加多个收件人或寄件人地址
	 */
	public void saveAll(List<Address> addList) {
		// A null list is skipped silently, with no transaction and without closing db. An empty
		// list commits an empty transaction.
		if (addList != null) {
			try {
				db.beginTransaction();
				// All rows share one transaction, so if any insert fails, the whole batch is
				// rolled back. The failure is only printed, not rethrown.
				for (int i = 0; i < addList.size(); i++) {
					db.execSQL(
							"INSERT INTO address (name, mobilePhone,userId, provinceName,cityName,countyName,provinceCode,cityCode,countyCode,detailAddress,status,flag) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							new Object[] { 
									addList.get(i).getName(), 
									addList.get(i).getMobilePhone(), 
									addList.get(i).getUserId(), 
									addList.get(i).getProvinceName(), 
									addList.get(i).getCityName(),
									addList.get(i).getCountyName(), 
									addList.get(i).getProvinceCode(), 
									addList.get(i).getCityCode(),
									addList.get(i).getCountyCode(), 
									addList.get(i).getDetailAddress(), 
									addList.get(i).getStatus(),
									addList.get(i).getFlag() });
				}

				db.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				if (db != null) {
					db.close();

				}
			}
		}

	}

	/**
	 * @function 查找当前登录用户所有寄件人地址信息
	 */
	public List<Address> findSendAll(String userId) {
		List<Address> listAdd = new ArrayList<Address>();
		Cursor cursor = null;
		try {
			// Returns only the sender rows (status 0) that belong to the given user.
			cursor = db.rawQuery("SELECT * FROM address WHERE status = 0 and userId=?", new String[] { userId });
			Address ad;
			while (cursor.moveToNext()) {

				// Text columns are read as raw bytes and decoded as UTF-8. A null column makes the
				// String constructor throw, which ends the loop. The rows added before that are
				// still returned.
				ad = new Address(
						cursor.getString(cursor.getColumnIndex("id")).trim(),
						new String(cursor.getBlob(cursor.getColumnIndex("name")), "UTF-8")
								.trim(),
						cursor.getString(cursor.getColumnIndex("mobilePhone"))
								.trim(),
						new String(cursor.getBlob(cursor
								.getColumnIndex("provinceName")), "UTF-8")
								.trim(),
						new String(cursor.getBlob(cursor
								.getColumnIndex("detailAddress")), "UTF-8")
								.trim(),

						cursor.getInt(cursor.getColumnIndex("status")),
						cursor.getInt(cursor.getColumnIndex("flag")),
						
						new String(cursor.getBlob(cursor
								.getColumnIndex("cityName")), "UTF-8").trim(),
						new String(cursor.getBlob(cursor
								.getColumnIndex("countyName")), "UTF-8").trim(),
						
						cursor.getString(cursor
								.getColumnIndex("provinceCode")),
						cursor.getString(cursor
								.getColumnIndex("cityCode")),
						cursor.getString(cursor
								.getColumnIndex("countyCode")),
                        cursor.getString(cursor
                                .getColumnIndex("userId")));
					
				// Unlike findById and findProvinceAll, this method trims id and mobilePhone.
				listAdd.add(ad);
			}
			Log.i(TAG + "---------------------------------->>",
					"共查到" + listAdd.size() + "条寄件人信息");
		} catch (Exception e) {
			Log.e(TAG + "---------------------------------->>", "很遗憾查找寄件人信息失败!");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// On any failure the list holds only the rows read so far, and it may be empty. It is
		// never null.
		return listAdd;
	}

	/**
	 * @function 更新地址
	 */
	public void updAddress(Address ad) {
		try {
			db.beginTransaction();

			// Each text field is encoded to UTF-8 and decoded back, which gives a string equal to
			// the original. The array allocated first is replaced by the one getBytes returns. A
			// null field throws here, so nothing is updated.
			String keyName = ad.getName();
			byte[] bName = new byte[keyName.length()];
			bName = keyName.getBytes("UTF-8");
			String oriName = new String(bName, "UTF-8");

			String keyPro = ad.getProvinceName();
			byte[] bPro = new byte[keyPro.length()];
			bPro = keyPro.getBytes("UTF-8");
			String oriPro = new String(bPro, "UTF-8");

			String keyCity = ad.getCityName();
			byte[] bCity = new byte[keyCity.length()];
			bCity = keyCity.getBytes("UTF-8");
			String oriCity = new String(bCity, "UTF-8");

			String keyCounty = ad.getCountyName();
			byte[] bCounty = new byte[keyCounty.length()];
			bCounty = keyCounty.getBytes("UTF-8");
			String oriCounty = new String(bCounty, "UTF-8");

			String keyDdress = ad.getDetailAddress();
			byte[] bDdress = new byte[keyDdress.length()];
			bDdress = keyDdress.getBytes("UTF-8");
			String oriDdress = new String(bDdress, "UTF-8");

			// The row is matched by id alone. userId is not changed, but status and flag are
			// overwritten, so an update can move a row between sender and recipient.
			db.execSQL(
					"UPDATE address SET name=?,mobilePhone=?,provinceCode=?,provinceName=?,cityCode=?,cityName=?,countyCode=?,countyName=?,detailAddress=?,status=? ,flag=? WHERE id=?",
					new Object[] { oriName, ad.getMobilePhone(), ad.getProvinceCode(), oriPro, ad.getCityCode(),
							oriCity, ad.getCountyCode(), oriCounty, oriDdress, ad.getStatus(), ad.getFlag(),
							ad.getId() });
			db.setTransactionSuccessful();
			if (ad.getStatus() == 0) {
				Log.i(TAG + "----------------------------->>", "更新寄件人地址成功。");
			} else {
				Log.i(TAG + "----------------------------->>", "更新收件人地址成功。");
			}

		} catch (Exception e) {
			if (ad.getStatus() == 0) {
				Log.e(TAG + "----------------------------->>", "更新寄件人地址失败 ！");
			} else {
				Log.e(TAG + "----------------------------->>", "更新收件人地址失败 ！");
			}
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * @function 根据id查询地址详情
	 */
	public Address findById(String id) {
		Address ad = null;
		Cursor cursor = null;
		try {
			// Only the first matching row is used, and if no row matches, the method returns null.
			cursor = db.rawQuery("SELECT * FROM address WHERE id=?", new String[] { id });
			if (cursor.moveToFirst()) {
				// The decoding matches findSendAll, except that id and mobilePhone are not
				// trimmed.
				ad = new Address(
						cursor.getString(cursor.getColumnIndex("id")),
						new String(cursor.getBlob(cursor.getColumnIndex("name")), "UTF-8")
								.trim(),
						cursor.getString(cursor.getColumnIndex("mobilePhone")),
						new String(cursor.getBlob(cursor
								.getColumnIndex("provinceName")), "UTF-8")
								.trim(),
						new String(cursor.getBlob(cursor
								.getColumnIndex("detailAddress")), "UTF-8")
								.trim(),
						cursor.getInt(cursor.getColumnIndex("status")),
						cursor.getInt(cursor.getColumnIndex("flag")),
						
						new String(cursor.getBlob(cursor
								.getColumnIndex("cityName")), "UTF-8").trim(),
						new String(cursor.getBlob(cursor
								.getColumnIndex("countyName")), "UTF-8").trim(),
						
						cursor.getString(cursor
								.getColumnIndex("provinceCode")),
						cursor.getString(cursor
								.getColumnIndex("cityCode")),
						cursor.getString(cursor
								.getColumnIndex("countyCode")),
                        cursor.getString(cursor
                                .getColumnIndex("userId")));
			}

		} catch (Exception e) {
			// A decode or column error also leaves the result null, so the caller cannot tell it
			// from a missing id.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();

			}
		}
		return ad;
	}

	/**
	 * @function 查找所有收件人地址
	 */
	public List<Address> findProvinceAll(String userId) {
		List<Address> listAdd = new ArrayList<Address>();
		Address ad;

		Cursor cursor = null;
		try {
			// Returns the recipient rows (status 1) that belong to the given user.
			cursor = db.rawQuery("SELECT * FROM address WHERE status = 1 and userId=?", new String[] { userId });

			// If the count is zero, the loop is skipped and the empty list is returned.
			if (cursor != null && cursor.getCount() >= 1) {
				while (cursor.moveToNext()) {
					ad = new Address(
							cursor.getString(cursor.getColumnIndex("id")),
							new String(cursor.getBlob(cursor.getColumnIndex("name")), "UTF-8")
									.trim(),
							cursor.getString(cursor.getColumnIndex("mobilePhone")),
							new String(cursor.getBlob(cursor
									.getColumnIndex("provinceName")), "UTF-8")
									.trim(),
							new String(cursor.getBlob(cursor
									.getColumnIndex("detailAddress")), "UTF-8")
									.trim(),
							cursor.getInt(cursor.getColumnIndex("status")),
							cursor.getInt(cursor.getColumnIndex("flag")),
							new String(cursor.getBlob(cursor
									.getColumnIndex("cityName")), "UTF-8").trim(),
							new String(cursor.getBlob(cursor
									.getColumnIndex("countyName")), "UTF-8").trim(),

							cursor.getString(cursor.getColumnIndex("provinceCode")) == null ? ""
									: cursor.getString(cursor.getColumnIndex("provinceCode")),
							cursor.getString(cursor.getColumnIndex("cityCode")),
							cursor.getString(cursor.getColumnIndex("countyCode")),
                            cursor.getString(cursor
                                    .getColumnIndex("userId")));
					
					listAdd.add(ad);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}

		}
		return listAdd;
	}

	/**
	 * @function 清空默认地址信息
	 */
	public boolean cleanDefalutFlag(int val, String userId) {
		boolean bRet = true;
		try {
			db.beginTransaction();
			// val is joined into the SQL text, while userId is bound. For example, val 1 resets
			// every recipient default of that user to flag 0 and leaves the sender defaults alone.
			db.execSQL("UPDATE address SET flag=? where flag=1 and status=" + val + " and userId=?", new Object[] { 0, userId });
			db.setTransactionSuccessful();
			Log.i(TAG + "----------------------------->>", "清空默认地址信息成功。");
		} catch (Exception e) {
			// The return value reports only whether the statement threw. Updating zero rows still
			// returns true.
			bRet = false;
			Log.e(TAG + "----------------------------->>", "清空默认地址信息成功失败！");
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
		}
		return bRet;
	}

	/**
	 * @function 修改默认地址
	 */
	public void modifyFlag(String id) {
		try {

			db.beginTransaction();
			// Sets the flag without clearing any other row. Called after cleanDefalutFlag for the
			// same user and status, it leaves only this row flagged as the default.
			db.execSQL("UPDATE address SET flag=1 WHERE id=?", new Object[] { id });
			db.setTransactionSuccessful();
			Log.i(TAG + "----------------------------->>", "默认地址修改成功。");

		} catch (Exception e) {
			Log.e(TAG + "----------------------------->>", "默认地址修改失败 ！");
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}

		}
	}

	/**
	 * @function 根据id删除地址信息
	 */
	public void delById(String id) {
		try {
			db.beginTransaction();
			// Deleting an id that does not exist affects no rows and still logs success.
			db.execSQL("DELETE FROM address WHERE id=?", new Object[] { id });
			db.setTransactionSuccessful();

			Log.i(TAG + "----------------------------->>", "地址删除成功！");

		} catch (Exception e) {
			Log.e(TAG + "----------------------------->>", "地址删除失败！");
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}

		}
	}

	// 根据用户和状态批量删除收件人或是寄件人信息，再写入新的列表
	public void delByUser(Integer status, String userId, List<Address> listAddress) {
		try {
			db.beginTransaction();
			// The delete and the reinserts run in one transaction, so either the user's list for
			// this status is fully replaced, or the old rows stay when any step fails. status is
			// joined into the SQL text.
			db.execSQL("DELETE FROM address where status=" + status + " and userId=?", new Object[] { userId });

			// The new rows keep their own status and userId values, which are not checked against
			// the parameters. A null listAddress throws here, which rolls back the delete as well.
			for (int i = 0; i < listAddress.size(); i++) {
				db.execSQL(
						"INSERT INTO address (name, mobilePhone,userId, provinceName,cityName,countyName,provinceCode,cityCode,countyCode,detailAddress,status,flag) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
						new Object[] { 
								listAddress.get(i).getName(), 
								listAddress.get(i).getMobilePhone(),
								listAddress.get(i).getUserId(),
								listAddress.get(i).getProvinceName(), 
								listAddress.get(i).getCityName(),
								listAddress.get(i).getCountyName(), 
								listAddress.get(i).getProvinceCode(), 
								listAddress.get(i).getCityCode(),
								listAddress.get(i).getCountyCode(), 
								listAddress.get(i).getDetailAddress(), 
								listAddress.get(i).getStatus(),
								listAddress.get(i).getFlag() });
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			// Like save, this rethrows the failure unchecked after the rollback in finally.
			throw new RuntimeException(e);

		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
		}
	}

	// 根据用户id查询寄件人姓名
	public List<String> findSendNameById(String userId) {

		String name;
		List<String> listName = new ArrayList<String>();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery("SELECT name FROM address WHERE status=0 and userId =?", new String[] { userId });

			while (cursor.moveToNext()) {
				// Names are decoded from UTF-8 bytes but not trimmed, unlike the names that
				// findSendAll returns.
				name = new String(cursor.getBlob(cursor.getColumnIndex("name")), "UTF-8");
				listName.add(name);
			}
			Log.i(TAG + "----------------------------->>", "成功查找到" + listName.size() + "条地址信息。");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}

		}
		return listName;
	}

	// 根据用户id查询收件人姓名
	public List<String> findProNameById(String userId) {

		String name;
		List<String> listName = new ArrayList<String>();
		Cursor cursor = null;

		try {

			// The same as findSendNameById, but for recipients (status 1).
			cursor = db.rawQuery("SELECT name FROM address WHERE  status=1 and userId =?", new String[] { userId });

			while (cursor.moveToNext()) {
				name = new String(cursor.getBlob(cursor.getColumnIndex("name")), "UTF-8");
				listName.add(name);
			}

			Log.i(TAG + "----------------------------->>", "成功查找到" + listName.size() + "条地址信息。");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}

		}
		return listName;
	}

	// 根据姓名查询id
	public Address findIdByName(String name) {
		Address adress = null;
		Cursor cursor = null;
		try {
			// 查询sql语句的id+flag
			cursor = db.rawQuery("select id,flag from address where name = ?", new String[] { name });
			// When no row matches, adress stays null. Reading the cursor below then throws, and
			// the catch returns null.
			if (cursor.moveToFirst()) {
				adress = new Address();
			}
			String id = cursor.getString(cursor.getColumnIndex("id"));
			int flag = cursor.getInt(cursor.getColumnIndex("flag"));
			// Only id and flag are filled in, and every other field keeps the value set by the
			// no-argument constructor.
			adress.setId(id);
			adress.setFlag(flag);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();

			}
		}
		return adress;
	}
}
