package com.mellario.account;

/**
 *  get方法返回的特别类型,code表示具体错误,
 *  obj需要强制类型转换
 */
public class SkyAccountResult {
    /**
     * int :表示操作返回值
     * SKYACCOUNT_SUCCESS = 200
     * SKYACCOUNT_LOCKED = 201
     * SKYACCOUNT_NOTEXITS = 202
     * SKYACCOUNT_FAILED = 203
     */
	public int code;
    /**
     * 如果调用getAccount方法则返回Account类型强转即可
     * 如果调用getlistAccount方法则返回ArrayList<Account>类型,
     * 强制类型转换加遍历即可获得所需列表
     */
	public Object obj;
	
}
