/*
 * Keeps account records (id and user name) in a database file under a fixed directory tree, and
 * keeps passwords in per-account files handled by SkyAccountHelper. init must run first, because
 * it fills the shared static paths and context that every other method reads. Each read or write
 * method first checks its arguments and takes the helper's lock through isLocked. It then opens a
 * SkyAccountStore on dbFilePath and works through that class's static query or save methods. In
 * finally it closes the cursor and the store and releases the lock, and it returns a
 * SkyAccountResult holding a SkyAccount status code and a payload.
 */
package com.mellario.account;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

final class AccountStore {
    /**
     * These static fields are shared state set only by init; every other method builds
     * SkyAccountStore from appContext and dbFilePath, so it assumes init has already run.
     */
    private static String storageDir = null;
    private static String accountDir = null;
    private static String dbFilePath = null;
    private static Context appContext = null;

    /**
     * 尝试获取SD卡，若SD未就绪则存于手机内存database目录下
     * 并创建相应的账号文件目录
     * @param context
     * @return  int
     */
    static int init(Context context) {
        if (!(context == null)) {
            appContext = context;
        } else
            return SkyAccount.SKYACCOUNT_FAILED;
        // sdReady picks the base directory: the external storage root when it is mounted,
        // otherwise a "database" folder under the app's private files directory.
        boolean sdReady = false;
        // check external storage
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            accountDir = storageDir + File.separator
                    + "SkyAccount";
            dbFilePath = accountDir + File.separator + "SkyId.db";
            sdReady = true;
        }
        if (sdReady)
            storageDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();

        if (!sdReady) {
            storageDir = appContext.getFilesDir()
                    .getAbsolutePath()
                    + File.separator
                    + "database";
            // mkdir creates a single level, so the base, MELLARIO and UserInfo directories are
            // created in this order, each parent before its child.
            File baseF = new File(storageDir);
            if(!baseF.exists()){
            	baseF.mkdir();
            }           
        }
        accountDir = storageDir + File.separator + "MELLARIO";
        File mellarioF = new File(accountDir);
        if(!mellarioF.exists()){
        	mellarioF.mkdir();
        }
        // Example: with external root R, accountDir ends as R/MELLARIO/UserInfo and dbFilePath as
        // R/MELLARIO/UserInfo/SkyId.sys; without it, R is replaced by the files directory plus
        // /database.
        accountDir = accountDir + File.separator + "UserInfo";
        File userInfo = new File(accountDir);
        if(!userInfo.exists()){
        	userInfo.mkdir();
        }
        dbFilePath = accountDir + File.separator + "SkyId.sys";
        Log.i("SkyAccountImpl", "SD_DIR:" + storageDir + ",SKYACCOUNT_DIR:" + accountDir + ",SKYACCOUNT_DBFILENAME:" + dbFilePath);
        File accountFile = new File(accountDir);
        // Success needs both that the UserInfo directory exists (a mkdir can fail silently) and
        // that SkyAccountHelper.init accepts it; on failure the paths stay set but
        // SKYACCOUNT_FAILED is returned.
        if(accountFile.exists() && SkyAccountHelper.init(accountDir, context) ==true)
		return SkyAccount.SKYACCOUNT_SUCCESS;
        else
        	return SkyAccount.SKYACCOUNT_FAILED;
    }

    /**
     * 分页获取账号信息
     * @param firstRecord
     * @param maxNum
     * @return SkyAccountResult
     */
    static SkyAccountResult getListAccount(int firstRecord, int maxNum){
        SkyAccountResult actResult = new SkyAccountResult();
        // The end of the requested window must stay within 100: firstRecord 95 with maxNum 10
        // gives 105 and fails before any lock is taken.
        if(firstRecord+maxNum>100){
            actResult.code = SkyAccount.SKYACCOUNT_FAILED;
            actResult.obj = null;
            return actResult;
        }
        // When isLocked returns false the lock is held, and every path after this point reaches
        // the finally block that unlocks; the early returns above never took it.
        if (isLocked()) {
            actResult.code = SkyAccount.SKYACCOUNT_LOCKED;
            actResult.obj = null;
            return actResult;
        }
        SkyAccountStore dbHelper = null;
        Cursor dataCursor = null;
        try {

            dbHelper = new SkyAccountStore(appContext, dbFilePath);
            dbHelper.open();
            // The static query runs after open on this instance; finally closes the cursor before
            // the store.
            dataCursor = SkyAccountStore.queryAccountPage(firstRecord, maxNum);

            // A null or empty cursor is reported as SKYACCOUNT_NOTEXITS with obj null, never as an
            // empty list.
            if (dataCursor != null && dataCursor.getCount() > 0) {
                ArrayList<Account> accounts = new ArrayList<Account>();
                dataCursor.moveToFirst();
                while (!dataCursor.isAfterLast()) {
                    Account account = new Account();
                    // skyid is read as text and parsed to long, so a non-numeric value throws and
                    // ends in the catch with SKYACCOUNT_FAILED.
                    int indexId = dataCursor.getColumnIndex("skyid");
                    int indexname = dataCursor.getColumnIndex("userName");
                    int indexTime = dataCursor.getColumnIndex("timer");
                    String rowId = dataCursor.getString(indexId);
                    String rowName = dataCursor.getString(indexname);
                    long rowTime = dataCursor.getLong(indexTime);
                    account.setSkyid(Long.parseLong(rowId));
                    account.setUserName(rowName);
                    accounts.add(account);
                    dataCursor.moveToNext();
                    String rowInfo = "skyid:" + rowId + ",userName:"
                            + rowName + ",time:" + rowTime;
                }
                // Passwords are filled in a second pass, after all rows are read, each from the
                // helper's file named by the id's decimal string.
                for (int i = 0; i < accounts.size(); i++) {
                    accounts.get(i).setPassword(SkyAccountHelper.readAccountFile(accounts.get(i).getSkyid()+""));
                }
                // return 200, skyId and userName
                actResult.code = SkyAccount.SKYACCOUNT_SUCCESS;
                actResult.obj = accounts;
                return actResult;
            } else {
                actResult.code = SkyAccount.SKYACCOUNT_NOTEXITS;
                actResult.obj = null;
                return actResult;
            }
        } catch (Exception e) {
            // Any exception, including one from reading a password file, yields SKYACCOUNT_FAILED
            // with obj left null.
            Log.e("SkyAccountImpl", "getListAccountImpl", e);
            actResult.code = SkyAccount.SKYACCOUNT_FAILED;
            return actResult;
        } finally {
            if (dataCursor != null) {
                try {
                    dataCursor.close();
                } catch (Exception e) {
                    Log.e("SkyAccountImpl", "cursor maybe not closed", e);
                }
            }
            if (dbHelper != null) {
                try {
                    dbHelper.close();
                } catch (Exception e) {
                    Log.e("SkyAccountImpl", "dbHelper maybe not closed", e);
                }
            }
            // This runs after the returns in try as well, so a lock taken by isLocked is always
            // released.
            SkyAccountHelper.unlock();
        }
    }
    
    /**
     *  查询该skyId的信息
     * @param skyId
     * @return  SkyAccountResult
     */
    static SkyAccountResult getAccount(long skyId) {
        SkyAccountResult actResult = new SkyAccountResult();
        // Id 0 is rejected before locking, so this path needs no unlock.
        if(0 == skyId){
            actResult.code = SkyAccount.SKYACCOUNT_FAILED;
            actResult.obj = null;
            return actResult;
        }
        if (isLocked()) {
            actResult.code = SkyAccount.SKYACCOUNT_LOCKED;
            actResult.obj = null;
            return actResult;
        }
        SkyAccountStore dbHelper = null;
        Cursor dataCursor = null;
        try {

            dbHelper = new SkyAccountStore(appContext, dbFilePath);
            dbHelper.open();
            dataCursor = SkyAccountStore.queryAccount(skyId + "");
            if (dataCursor != null && dataCursor.getCount() > 0) {
                Account account = new Account();
                dataCursor.moveToFirst();
                // Every matching row overwrites the same Account, so if the query yields several
                // rows the last one wins.
                while (!dataCursor.isAfterLast()) {

                    int indexId = dataCursor.getColumnIndex("skyid");
                    int indexname = dataCursor.getColumnIndex("userName");
                    int indexTime = dataCursor.getColumnIndex("timer");
                    String rowId = dataCursor.getString(indexId);
                    String rowName = dataCursor.getString(indexname);
                    long rowTime = dataCursor.getLong(indexTime);

                    account.setSkyid(Long.parseLong(rowId));
                    account.setUserName(rowName);
                    dataCursor.moveToNext();
                    String rowInfo = "skyid:" + skyId + ",userName:"
                            + rowName + ",time:" + rowTime;
                }
                // The password is read once after the loop, keyed by the id parsed from the row.
                account.setPassword(SkyAccountHelper.readAccountFile(account.getSkyid()+""));
                // return 200, skyId and userName
                actResult.code = SkyAccount.SKYACCOUNT_SUCCESS;
                actResult.obj = account;
                return actResult;
            } else {
                actResult.code = SkyAccount.SKYACCOUNT_NOTEXITS;
                actResult.obj = null;
                return actResult;
            }
        } catch (Exception e) {
            Log.e("SkyAccountImpl", "getAccountImpl", e);
            actResult.code = SkyAccount.SKYACCOUNT_FAILED;
            return actResult;
        } finally {
            if (dataCursor != null) {
                try {
                    dataCursor.close();
                } catch (Exception e) {
                    Log.e("SkyAccountImpl", "cursor maybe not closed", e);
                }
            }
            if (dbHelper != null) {
                try {
                    dbHelper.close();
                } catch (Exception e) {
                    Log.e("SkyAccountImpl", "dbHelper maybe not closed", e);
                }
            }
            SkyAccountHelper.unlock();
        }
    }

    /**
     * 插入之前只需设置skyId和userName,若update则传入原值
     * 若password为空则保存原密码
     * @param account
     * @param pos
     * @return  SkyAccountResult
     */

    static SkyAccountResult saveAccount(Account account, int pos) {
        SkyAccountResult actResult = new SkyAccountResult();
        // pos must lie from SKYACCOUNT_POS_BEGIN to SKYACCOUNT_POS_NOTUPDATE (0 to 2) and is
        // passed unchanged to SkyAccountStore.saveAccount; unlike the reads, failures here put a
        // message string in obj.
        if (account == null || pos<SkyAccount.SKYACCOUNT_POS_BEGIN || pos>SkyAccount.SKYACCOUNT_POS_NOTUPDATE) {
            actResult.code = SkyAccount.SKYACCOUNT_FAILED;
            actResult.obj = "Illegal param";
            return actResult;
        }
        // An id of 0, or a null or empty user name, fails before the lock is taken.
        if (0 == account.getSkyid() || (null == account.getUserName())
                || "".equals(account.getUserName())) {
            actResult.code = SkyAccount.SKYACCOUNT_FAILED;
            actResult.obj = "account param err";
            return actResult;
        }

        if (isLocked()) {
            actResult.code = SkyAccount.SKYACCOUNT_LOCKED;
            actResult.obj = "file locked,please wait";
            return actResult;
        }
        SkyAccountStore dbHelper = null;
        try {
            dbHelper = new SkyAccountStore(appContext, dbFilePath);
            dbHelper.open();
            // The record is saved before the password, so if this call throws, no password file is
            // written.
            SkyAccountStore.saveAccount(account.getSkyid()+"", account.getUserName(), pos);
            // A null password skips the write and leaves any existing password file as it is;
            // otherwise the whole array is written from offset 0.
            if (account.getPassword() != null) {
                SkyAccountHelper.writeAccountFile(account.getSkyid() + "", account.getPassword(), 0, account.getPassword().length);
            }
            actResult.code = SkyAccount.SKYACCOUNT_SUCCESS;
            actResult.obj = "SUCCESS";
        } catch (Exception e) {
            Log.e("SkyAccountImpl", "getListAccountImpl", e);
            actResult.code = SkyAccount.SKYACCOUNT_FAILED;
            // The exception text becomes obj, so the caller gets the error message instead of
            // "SUCCESS".
            actResult.obj = e.toString();
        } finally {
            if (dbHelper != null) {
                try {
                    dbHelper.close();
                } catch (Exception e) {
                    Log.e("SkyAccountImpl", "dbHelper maybe not closed", e);
                }
            }
            SkyAccountHelper.unlock();
        }
        // The single return comes after finally, so the result already reflects any failure caught
        // above and the lock is released.
        return actResult;
    }

    /**
     * 尝试加锁，加锁失败时返回true
     * @return  boolean
     */
    private static boolean isLocked() {
        // A true result from lock() means the caller now holds the lock and must call
        // SkyAccountHelper.unlock; a false one is reported as locked, and nothing is released.
        return !SkyAccountHelper.lock();
    }

}
