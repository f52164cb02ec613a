/*
 * Public entry point that passes each call unchanged to AccountStore and defines the status codes
 * and position values used in results. init must be called before the other methods, since they
 * rely on the paths and context it stores.
 */
package com.mellario.account;

import android.content.Context;

public class SkyAccount {
	/**
	 * These status codes go into SkyAccountResult.code; success, locked, not found and failed are
	 * the distinct values 200 to 203.
	 */
	public static final int SKYACCOUNT_SUCCESS = 200;
	public static final int SKYACCOUNT_LOCKED = 201;
	public static final int SKYACCOUNT_NOTEXITS = 202;
	public static final int SKYACCOUNT_FAILED = 203;
	/**
	 * saveAccount accepts these position values only in the range from SKYACCOUNT_POS_BEGIN to
	 * SKYACCOUNT_POS_NOTUPDATE and passes them on to the store unchanged.
	 */
	public static final int  SKYACCOUNT_POS_BEGIN=0;
	public static final int  SKYACCOUNT_POS_END=1;
	public static final int  SKYACCOUNT_POS_NOTUPDATE=2;
    /**
     * 第一次调用相关账号方法前需要调用init初始化db文件
     * @param context
     * int
     */
    public static int init(Context context){
        return AccountStore.init(context);
    }

    /**
     * 传入skyId获取SkyAccountResult属性；
     * code = SKYACCOUNT_SUCCESS时，obj为account;
     * code = SKYACCOUNT_NOTEXITS时，obj为null;
     * code = SKYACCOUNT_LOCKED, obj为null;
     * code = SKYACCOUNT_FAILED，obj为null
     * @param skyId
     * @return result
     * SkyAccountResult
     */
	public static SkyAccountResult getAccount(long skyId) {
		// A skyId of 0 is answered with SKYACCOUNT_FAILED without opening the store.
		return AccountStore.getAccount(skyId);
	}

    /**
     * 传入查询的范围，firstRecord 起始位置；
     * maxNum最大的获取数目，两者之和不能超过100；
     * code = SKYACCOUNT_SUCCESS时，obj为ArrayList()<Account>;
     * code = SKYACCOUNT_NOTEXITS时，obj为null;
     * code = SKYACCOUNT_LOCKED, obj为null;
     * code = SKYACCOUNT_FAILED，obj为null
     * @param firstRecord
     * @param maxNum
     * @return
     * SkyAccountResult
     */
    public static SkyAccountResult getListAccount(int firstRecord, int maxNum){
        return AccountStore.getListAccount(firstRecord,maxNum);
    }

    /**
     * 存储Account,存储前需要设置有效的skyId和userName，
     * position取SKYACCOUNT_POS_BEGIN、SKYACCOUNT_POS_END或SKYACCOUNT_POS_NOTUPDATE
     * 插入之前只需设置skyId和userName,若update则传入原值，若password为空则保存原密码
     * code = SKYACCOUNT_SUCCESS时，obj为"SUCCESS";
     * code = SKYACCOUNT_LOCKED, obj为提示信息;
     * code = SKYACCOUNT_FAILED，obj为错误信息
     * @param account
     * @param position
     *
     * @return result
     * SkyAccountResult
     */
    public static SkyAccountResult saveAccount(Account account,int position){
        return AccountStore.saveAccount(account,position);
    }
}
