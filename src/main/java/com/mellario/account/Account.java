/*
 * Holds one account's skyid, user name and password bytes in plain settable fields; getPassword
 * returns the stored array itself, so changes made through it show in the account.
 */
package com.mellario.account;

/**
 * 账号信息：skyid、用户名和密码（密码以原始字节保存在账号目录的文件中）
 */
public class Account {
    private long skyid;
    private String userName;
    private byte[] password;

    public long getSkyid() {
        return skyid;
    }

    public void setSkyid(long skyid) {
        this.skyid = skyid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }
}
