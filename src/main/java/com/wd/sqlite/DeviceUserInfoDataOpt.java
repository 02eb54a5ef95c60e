/*
 * Manages the deviceuserinfo table, which links a devID to a userID with a registration status and
 * a login time, through the same App.wdSQLite helper used for device rows. Rows are read by their
 * (devID, userID) pair or as a full list sorted newest login first. The latest link overall, or
 * the latest for one device, is taken from that list. saveDeviceUserInfo inserts or updates by the
 * pair, stamping the current time as loginTime either way, then reads the row back to copy its
 * regID into the bean.
 */
package com.wd.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.wd.app.App;
import com.wd.bean.DeviceUserInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 设备用户关联信息数据操作类 用于存/取设备用户关联信息
 *
 */
public class DeviceUserInfoDataOpt {

    /**
     * 获取最后的关联信息 用于获取最后显示的一台设备 没有关联信息，则返回null
     *
     * @return 设备用户关联信息
     */
    public DeviceUserInfoBean acceptRegisterUserInfoForLastRegister() {
        // Locks this instance only. The list itself is built under the App.wdSQLite monitor inside
        // getDeviceUserInfoListForOrder.
        synchronized (this) {
            DeviceUserInfoBean devUserInfo = null;
            ArrayList<DeviceUserInfoBean> devUserInfoList = getDeviceUserInfoListForOrder();
            // The list is sorted by loginTime descending, so index 0 is the link saved most
            // recently. An empty table leaves the result null.
            if (devUserInfoList.size() != 0) {
                devUserInfo = devUserInfoList.get(0);
            }
            return devUserInfo;
        }
    }

    /**
     * 获取指定设备最后的关联信息 没有关联信息，则返回null
     *
     * @param devID
     *            设备ID号
     * @return 设备用户关联信息
     */
    public DeviceUserInfoBean acceptRegisterUserInfoForLastRegisterWithDevID(int devID) {
        synchronized (this) {
            DeviceUserInfoBean devUserInfo = null;
            ArrayList<DeviceUserInfoBean> devUserInfoList = getDeviceUserInfoListForOrder();
            // Scans in newest-first order and stops at the first hit. With two users linked to
            // device 3, the link with the later loginTime is returned. If there is no match, the
            // result stays null.
            for (int i = 0; i < devUserInfoList.size(); i++) {
                if (devUserInfoList.get(i).getDevID() == devID) {
                    devUserInfo = devUserInfoList.get(i);
                    break;
                }
            }
            return devUserInfo;
        }
    }

    /**
     * 通过设备ID号 和用户ID号 查询设备用户关联信息
     *
     * @param devID
     *            设备ID号
     * @param userID
     *            用户ID号
     * @return 返回设备用户关联信息类
     */
    public DeviceUserInfoBean acceptRegisterUserInfoForDevIDAndUserID(int devID, int userID) {
        synchronized (App.wdSQLite) {
            DeviceUserInfoBean devUserInfoBean = null;
            Cursor cursor = null;
            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getReadableDatabase();
            // Both ids go into the selection as text: devID 3 and userID 9 give devID=3 and
            // userID=9, with no bound arguments.
            String devIDStr = "devID=" + devID + " and userID=" + userID;
            cursor = sqliteDatabase.query("deviceuserinfo",
                    null, devIDStr, null, null, null, null);
            if (cursor == null) {
                // 关闭数据库
                sqliteDatabase.close();
                return null;
            }
            // An empty result leaves the cursor past the end, so null is returned. If the pair
            // appears more than once, only the first row is used.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                devUserInfoBean = getDeviceUserInfoFromCursor(cursor);
            }
            // 关闭数据库
            sqliteDatabase.close();
            cursor.close();
            return devUserInfoBean;
        }
    }

    /**
     * 获取绑定用户的设备数组列表，按照登录时间倒序排序
     *
     * @return 用户设备数组队列
     */
    public ArrayList<DeviceUserInfoBean> getDeviceUserInfoListForOrder() {
        synchronized (App.wdSQLite) {
            ArrayList<DeviceUserInfoBean> devUserList = new ArrayList<DeviceUserInfoBean>();
            Cursor cursor = null;
            SQLiteDatabase sqLiteDatabase = App.wdSQLite
                    .getReadableDatabase();
            // loginTime is stored by this class as yyyy-MM-dd HH:mm:ss text. That form is
            // fixed-width, zero-padded and 24-hour, with the largest unit first, so sorting the
            // text descending puts the latest time first.
            String orderForLoginTime = "loginTime desc";
            cursor = sqLiteDatabase.query("deviceuserinfo",
                    null, null, null, null, null, orderForLoginTime);
            // Every row is converted and appended as the cursor advances, so the list keeps the
            // query's newest-first order.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DeviceUserInfoBean devUserBean = getDeviceUserInfoFromCursor(cursor);
                // The converter returns null only for a null cursor, so in this loop each row of
                // the result is added.
                if (devUserBean != null) {
                    devUserList.add(devUserBean);
                }
                cursor.moveToNext();
            }
            sqLiteDatabase.close();
            cursor.close();
            return devUserList;
        }
    }

    /**
     * 转换光标对象为 设备用户关联对象类
     *
     * @param cursor
     *            光标对象
     * @return 设备用户关联信息类
     */
    public DeviceUserInfoBean getDeviceUserInfoFromCursor(Cursor cursor) {
        // Reads the current row only; the caller positions the cursor. The lock is the shared
        // database helper, the same one its callers hold.
        synchronized (App.wdSQLite) {
            DeviceUserInfoBean deviceUserInfoBean = null;
            Log.v("DeviceUserInfoDataOpt", "Begin Conver cursor To DeviceUserInfo Object!");
            if (cursor == null) {
                Log.v("DeviceUserInfoDataOpt", "cursor is null, Error!");
                return null;
            }
            Log.v("DeviceUserInfoDataOpt", "Conver cursor Value To DeviceUserInfo Object Value");
            deviceUserInfoBean = new DeviceUserInfoBean();
            // regID, devID, userID and regStatus are read as ints and loginTime as a string.
            // Callers query with all columns, so each of these names must be a column of
            // deviceuserinfo.
            deviceUserInfoBean.setRegID(cursor.getInt(cursor
                    .getColumnIndex("regID")));
            deviceUserInfoBean.setDevID(cursor.getInt(cursor
                    .getColumnIndex("devID")));
            deviceUserInfoBean.setUserID(cursor.getInt(cursor
                    .getColumnIndex("userID")));
            deviceUserInfoBean.setRegStatus(cursor.getInt(cursor
                    .getColumnIndex("regStatus")));
            deviceUserInfoBean.setLoginTime(cursor.getString(cursor
                    .getColumnIndex("loginTime")));
            Log.v("DeviceUserInfoDataOpt", "Finish Conver cursor To DeviceUserInfo Object!");
            return deviceUserInfoBean;
        }
    }

    /**
     * 保存设备用户关联信息 如果设备用户关联信息不存在，则插入此次数据，如果存在，则对此数据进行更新
     *
     * @param devUserInfoBean
     *            设备用户关联类
     * @return 返回真 表示插入或者更新数据成功，返回假，则插入或更新数据不成功
     */
    public boolean saveDeviceUserInfo(DeviceUserInfoBean devUserInfoBean) {
        // The instance lock keeps the check, the write and the read-back together for calls on
        // this object. Each nested call also takes the App.wdSQLite monitor on its own.
        synchronized (this) {
            boolean isSuccess;
            // The (devID, userID) pair, not regID, decides whether a link exists, so a bean
            // without a regID still updates its existing row.
            if (!isExistRecord(devUserInfoBean.getDevID(), devUserInfoBean.getUserID())) {
                isSuccess = insertDeviceUserInfoRecord(devUserInfoBean);
            } else {
                isSuccess = updateDeviceUserInfoRecord(devUserInfoBean);
            }
            if (isSuccess) {
                // Neither write sets regID, so it is read back by the pair and copied into the
                // caller's bean.
                DeviceUserInfoBean newDevUserInfoBean = acceptRegisterUserInfoForDevIDAndUserID(
                        devUserInfoBean.getDevID(), devUserInfoBean.getUserID());
                devUserInfoBean.setRegID(newDevUserInfoBean.getRegID());
            }
            return isSuccess;
        }
    }

    /**
     * 通过设备ID号和用户ID号 判断设备用户关联信息是否已经被保存在数据库中
     *
     * @param devID
     *            设备ID号
     * @param userID
     *            用户ID号
     * @return 如果数据库中无此用户设备的关联信息，则返回假，有则返回真
     */
    public boolean isExistRecord(int devID, int userID) {
        synchronized (this) {
            boolean isExistRecord = false;
            DeviceUserInfoBean devUserInfoBean = acceptRegisterUserInfoForDevIDAndUserID(
                    devID, userID);
            if (devUserInfoBean != null) {
                isExistRecord = true;
            }
            return isExistRecord;
        }
    }

    /**
     * 插入设备用户登录关联 插入的数据主要包括： userID、devID、regStatus、loginTime
     *
     * @param devUserInfoBean
     *            设备用户关联信息类
     * @return ture为插入数据成功，false为插入数据失败
     */
    public boolean insertDeviceUserInfoRecord(DeviceUserInfoBean devUserInfoBean) {
        synchronized (App.wdSQLite) {
            //保存登录时间
            Date d = new Date();
            SimpleDateFormat dateformat2 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String logTime = dateformat2.format(d);

            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userID",
                    devUserInfoBean.getUserID());
            values.put("devID",
                    devUserInfoBean.getDevID());
            values.put("regStatus",
                    devUserInfoBean.getRegStatus());
            values.put("loginTime", logTime);
            boolean isSuccess = true;
            // insert returns -1 on failure instead of throwing, and only that case gives false.
            if (sqliteDatabase.insert("deviceuserinfo", null,
                    values) == -1) {
                isSuccess = false;
            }
            // 关闭数据库
            sqliteDatabase.close();
            return isSuccess;
        }
    }

    /**
     *  更新设备用户关联信息
     *
     * @param devUserInfoBean
     *             设备用户关联信息类
     * @return 总是返回true
     */
    public boolean updateDeviceUserInfoRecord(DeviceUserInfoBean devUserInfoBean) {
        synchronized (App.wdSQLite) {
            //保存登录时间
            Date d = new Date();
            SimpleDateFormat dateformat2 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String logTime = dateformat2.format(d);

            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userID",
                    devUserInfoBean.getUserID());
            values.put("devID",
                    devUserInfoBean.getDevID());
            values.put("regStatus",
                    devUserInfoBean.getRegStatus());
            values.put("loginTime", logTime);
            // The selection matches every row for the pair and rewrites all four columns, with
            // devID and userID set to the values they already have.
            String devIDStr = "devID=" + devUserInfoBean.getDevID() + " and userID=" + devUserInfoBean.getUserID();
            sqliteDatabase.update("deviceuserinfo", values,
                    devIDStr, null);
            // 关闭数据库
            sqliteDatabase.close();
            return true;
        }
    }

    /**
     * 删除用户设备关联数据 从用户ID
     *
     * @param userId
     *            用户ID
     * @return 如果删除数据成功，则返回ture，如果删除数据失败，则返回false
     */
    public boolean deleteDevUserInfoFromUserId(int userId) {
        synchronized (App.wdSQLite) {
            SQLiteDatabase sqliteDatabase = App.wdSQLite
                    .getWritableDatabase();
            // Removes every link this user has, across all devices. If zero rows are removed the
            // result is false, and any positive count gives true.
            String devIDStr = "userID='" + userId + "'";
            if (sqliteDatabase
                    .delete("deviceuserinfo", devIDStr, null) == 0) {
                return false;
            }
            return true;
        }
    }

}
