/*
 * Reads and writes rows of the deviceinfo table through the shared App.wdSQLite helper, mapping
 * each row to and from a DeviceInfoBean. Lookups by devID or by deviceSN run a query and turn the
 * first matching row into a bean with getDeviceInfoFromCursor. They return null when no row
 * matches. saveDeviceInfo picks insert or update by whether a row with the same deviceSN already
 * exists, then looks the row up again so the bean carries the devID stored in the table. Every
 * database step holds the App.wdSQLite monitor, and most open, use and close the database inside
 * that one block.
 */
package com.wd.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.wd.app.App;
import com.wd.bean.DeviceInfoBean;

/**
 * 设备信息数据操作类 用于存/取设备信息
 *
 */
public class DeviceInfoDataOpt {

    /**
     * 通过设备ID号 查询设备详细信息
     *
     * @param devID
     *            设备ID号 用于提取设备信息
     * @return 返回设备信息类
     */
    public DeviceInfoBean acceptDeviceInfoFromDevID(int devID) {
        // Locking on the shared helper keeps this query from interleaving with the inserts,
        // updates and deletes of both classes in this package, since they all lock the same
        // object.
        synchronized (App.wdSQLite) {
            Log.v("DeviceInfoDataOpt", "Begin accept Device Info For devID = "
                    + devID);
            DeviceInfoBean devInfoBean = null;
            Cursor cursor = null;
            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getReadableDatabase();
            // The id is written into the selection as text, so devID 7 gives the where clause
            // devID=7 with no bound arguments.
            String devIDStr = "devID=" + devID;
            cursor = sqliteDatabase.query("deviceinfo",
                    null, devIDStr, null, null, null, null);
            // A null cursor is handled like no match: the database is closed and the caller gets
            // null.
            if (cursor == null) {
                // 关闭数据库
                sqliteDatabase.close();
                return null;
            }
            // On a result with no rows, moveToFirst leaves the cursor past the end, so isAfterLast
            // is true and null is returned. With several matching rows only the first one is read.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                devInfoBean = getDeviceInfoFromCursor(cursor);
            }
            // 关闭数据库
            sqliteDatabase.close();
            cursor.close();
            return devInfoBean;
        }
    }

    /**
     * 通过设备序列码信息 查询设备详细信息
     *
     * @param deviceSN
     *            设备序列码
     * @return 返回设备详细信息
     */
    public DeviceInfoBean acceptDeviceInfoFromDeviseSN(String deviceSN) {
        synchronized (App.wdSQLite) {
            Log.v("DeviceInfoDataOpt",
                    "Begin accept Device Info For deviceSN = " + deviceSN);
            DeviceInfoBean devInfoBean = null;
            Cursor cursor = null;
            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getReadableDatabase();
            // The serial is bound as a ? argument rather than pasted into the selection.
            // String.valueOf turns a null deviceSN into the text null, which then matches only a
            // row whose serial is that literal text.
            String deviceSNStr = "deviceSN=?";
            cursor = sqliteDatabase.query("deviceinfo",
                    null, deviceSNStr, new String[] { String.valueOf(deviceSN) }, null, null, null);
            if (cursor == null) {
                // 关闭数据库
                sqliteDatabase.close();
                return null;
            }
            // Same empty-result rule as the devID lookup: no row leaves devInfoBean null.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                devInfoBean = getDeviceInfoFromCursor(cursor);
            }
            // 关闭数据库
            sqliteDatabase.close();
            cursor.close();
            return devInfoBean;
        }
    }

    /**
     * 转换光标对象为设备信息类对象
     *
     * @param cursor
     *            光标对象
     * @return 返回设备信息类对象
     */
    public DeviceInfoBean getDeviceInfoFromCursor(Cursor cursor) {
        // Reads the row the cursor is on, so the caller must have moved it onto a row first. The
        // lock is App.wdSQLite, the same one the querying callers already hold. Callers query with
        // all columns, so each name read here must be a column of deviceinfo.
        synchronized (App.wdSQLite) {
            DeviceInfoBean deviceInfoBean = null;
            Log.v("DeviceInfoDataOpt", "Begin Conver cursor To DeviceInfo Object!");
            if (cursor == null) {
                Log.v("DeviceInfoDataOpt", "cursor is null, Error!");
                return null;
            }
            Log.v("DeviceInfoDataOpt", "Conver cursor Value To DeviceInfo Object Value");
            deviceInfoBean = new DeviceInfoBean();
            // devID is the one column read as an int. The other eleven are read as strings, and
            // getString yields null for a NULL column, so those bean fields can be null.
            deviceInfoBean.setDevID(cursor.getInt(cursor
                    .getColumnIndex("devID")));
            deviceInfoBean.setDeviceSN(cursor.getString(cursor
                    .getColumnIndex("deviceSN")));
            deviceInfoBean.setDeviceIP(cursor.getString(cursor
                    .getColumnIndex("deviceIP")));
            deviceInfoBean.setDeviceName(cursor.getString(cursor
                    .getColumnIndex("deviceName")));
            deviceInfoBean.setDeviceVersion(cursor.getString(cursor
                    .getColumnIndex("deviceVersion")));
            deviceInfoBean.setDeviceVendor(cursor.getString(cursor
                    .getColumnIndex("deviceVendor")));
            deviceInfoBean.setDeviceMac0(cursor.getString(cursor
                    .getColumnIndex("deviceMac0")));
            deviceInfoBean.setDeviceMac1(cursor.getString(cursor
                    .getColumnIndex("deviceMac1")));
            deviceInfoBean.setDeviceXLSN(cursor.getString(cursor
                    .getColumnIndex("deviceXLSN")));
            deviceInfoBean.setDeviceModules(cursor.getString(cursor
                    .getColumnIndex("deviceModules")));
            deviceInfoBean.setDeviceTypeLine(cursor.getString(cursor
                    .getColumnIndex("deviceTypeLine")));
            deviceInfoBean.setDeviceCompatibility(cursor.getString(cursor
                    .getColumnIndex("deviceCompatibility")));
            Log.v("DeviceInfoDataOpt", "Finish Conver cursor To DeviceInfo Object!");
            return deviceInfoBean;
        }
    }

    /**
     * 保存设备信息 如果存在此设备信息，则对设备的信息进行更新，如果不存在此设备信息，则插入此次数据
     *
     * @param deviceInfoBean
     *            设备信息类
     * @return ture为插入或更新成功，false为插入或更新失败
     */
    public boolean saveDeviceInfo(DeviceInfoBean deviceInfoBean) {
        // Locks this instance rather than the helper. The existence check, the write and the
        // read-back are kept together only against other calls on the same DeviceInfoDataOpt
        // object. Each nested call takes the App.wdSQLite monitor in turn, which Java allows
        // because monitors are reentrant.
        synchronized (this) {
            boolean isSuccess = true;
            // Rows are matched by deviceSN, not devID, so a bean whose devID is unset still
            // updates the existing row that has its serial.
            if (!isExistRecord(deviceInfoBean.getDeviceSN())) {
                isSuccess = insertDeviceInfoRecord(deviceInfoBean);
            } else {
                isSuccess = updateDeviceInfoRecord(deviceInfoBean);
            }
            if (isSuccess) {
                // Neither insert nor update writes devID, so it is read back by serial and copied
                // into the caller's bean. After an insert, this is how the caller learns the id
                // stored for the new row.
                DeviceInfoBean newDeviceInfoBean = acceptDeviceInfoFromDeviseSN(deviceInfoBean
                        .getDeviceSN());
                deviceInfoBean.setDevID(newDeviceInfoBean.getDevID());
            }
            return isSuccess;
        }
    }

    /**
     * 通过设备序列码号 判断设备信息是否已经被保存到本地数据库
     *
     * @param deviceSN
     *            设备序列码号
     * @return ture表示设备信息已经在本地数据库存在，false表示设备信息在本地数据库不存在
     */
    public boolean isExistRecord(String deviceSN) {
        synchronized (this) {
            boolean isExistRecord = false;
            // The record counts as existing when at least one deviceinfo row has this serial.
            DeviceInfoBean devInfoBean = acceptDeviceInfoFromDeviseSN(deviceSN);
            if (devInfoBean != null) {
                isExistRecord = true;
            }
            return isExistRecord;
        }
    }

    /**
     * 插入设备信息
     *
     * @param deviceInfoBean
     *            设备信息类
     * @return ture为插入成功，false为插入失败
     */
    public boolean insertDeviceInfoRecord(DeviceInfoBean deviceInfoBean) {
        synchronized (App.wdSQLite) {
            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getWritableDatabase();
            // devID is left out of the values, so the id of the new row is whatever the table
            // assigns, and saveDeviceInfo reads it back afterwards.
            ContentValues values = new ContentValues();
            values.put("deviceSN",
                    deviceInfoBean.getDeviceSN());
            values.put("deviceIP",
                    deviceInfoBean.getDeviceIP());
            values.put("deviceName",
                    deviceInfoBean.getDeviceName());
            values.put("deviceVersion",
                    deviceInfoBean.getDeviceVersion());
            values.put("deviceVendor",
                    deviceInfoBean.getDeviceVendor());
            values.put("deviceMac0",
                    deviceInfoBean.getDeviceMac0());
            values.put("deviceMac1",
                    deviceInfoBean.getDeviceMac1());
            values.put("deviceXLSN",
                    deviceInfoBean.getDeviceXLSN());
            values.put("deviceModules",
                    deviceInfoBean.getDeviceModules());
            values.put("deviceTypeLine",
                    deviceInfoBean.getDeviceTypeLine());
            values.put("deviceCompatibility",
                    deviceInfoBean.getDeviceCompatibility());
            boolean isSuccess = true;
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
            // is the only case turned into false.
            if (sqliteDatabase.insert("deviceinfo", null,
                    values) == -1) {
                isSuccess = false;
            }
            // 关闭数据库
            sqliteDatabase.close();
            return isSuccess;
        }
    }

    /**
     * 更新设备信息
     *
     * @param deviceInfoBean
     *            设备信息类
     * @return 总是返回true
     */
    public boolean updateDeviceInfoRecord(DeviceInfoBean deviceInfoBean) {
        synchronized (App.wdSQLite) {
            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getWritableDatabase();
            // The same eleven columns as the insert are written, so a re-saved bean replaces every
            // stored field except devID.
            ContentValues values = new ContentValues();
            values.put("deviceSN",
                    deviceInfoBean.getDeviceSN());
            values.put("deviceIP",
                    deviceInfoBean.getDeviceIP());
            values.put("deviceName",
                    deviceInfoBean.getDeviceName());
            values.put("deviceVersion",
                    deviceInfoBean.getDeviceVersion());
            values.put("deviceVendor",
                    deviceInfoBean.getDeviceVendor());
            values.put("deviceMac0",
                    deviceInfoBean.getDeviceMac0());
            values.put("deviceMac1",
                    deviceInfoBean.getDeviceMac1());
            values.put("deviceXLSN",
                    deviceInfoBean.getDeviceXLSN());
            values.put("deviceModules",
                    deviceInfoBean.getDeviceModules());
            values.put("deviceTypeLine",
                    deviceInfoBean.getDeviceTypeLine());
            values.put("deviceCompatibility",
                    deviceInfoBean.getDeviceCompatibility());
            // Every row with this serial is rewritten, including deviceSN itself with the same
            // value. The number of changed rows is not used.
            String devIDStr = "deviceSN=?";
            sqliteDatabase.update("deviceinfo", values, devIDStr,
                    new String[] { String.valueOf(deviceInfoBean.getDeviceSN()) });
            // 关闭数据库
            sqliteDatabase.close();
            return true;
        }
    }

    /**
     * 删除设备信息记录 通过设备ID删除
     *
     * @param devId
     *            设备ID
     * @return ture为删除成功，false为删除失败
     */
    public boolean deleteDeviceInfoRecordFromdevId(int devId) {
        synchronized (App.wdSQLite) {
            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getWritableDatabase();
            String devIDStr = "devID='" + devId + "'";
            // delete returns the number of rows removed. Zero, when no row has this devID, becomes
            // false, and any positive count becomes true.
            if (sqliteDatabase
                    .delete("deviceinfo", devIDStr, null) == 0) {
                return false;
            }
            return true;
        }
    }
}
