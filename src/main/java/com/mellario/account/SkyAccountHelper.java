/*
 * Manages an account folder that several processes may share. init chooses and checks the folder.
 * lock and unlock take and drop a non-blocking exclusive lock on a lock file inside it. Each
 * skyid's password bytes live in "<skyid>.pwd", written through a temp file and then renamed.
 * Every entry point synchronizes on the class and shares the static folder, lock and lock-file
 * handle, so init must succeed before lock or the file calls do anything, and switching folders
 * through init first releases a lock held on the old one.
 */
package com.mellario.account;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * 账号目录的文件操作：跨进程锁（目录下的锁文件）和每个账号一个的密码文件。
 * 账号目录可能在SD卡上由多个应用共享，所以锁用FileChannel.tryLock实现；
 * 同一进程内锁被持有时再次lock()也返回false。
 */
final class SkyAccountHelper {
    private static final String TAG = "SkyAccountHelper";
    private static final String LOCK_FILE_NAME = "SkyAccount.lock";
    private static final String PASSWORD_SUFFIX = ".pwd";
    private static final String TEMP_SUFFIX = ".tmp";

    /**
     * Set only by a successful init; null until then, which makes lock return false and
     * accountFile return null.
     */
    private static File accountFolder = null;
    /**
     * Stays open for as long as heldLock is held, because closing the channel would release the
     * lock.
     */
    private static RandomAccessFile lockFile = null;
    private static FileLock heldLock = null;

    private SkyAccountHelper() {
    }

    /**
     * 准备账号目录（不存在则创建）
     * @param accountDir
     * @param context
     * @return true 目录可读写
     */
    static synchronized boolean init(String accountDir, Context context) {
        if (accountDir == null || accountDir.length() == 0) {
            return false;
        }
        File folder = new File(accountDir);
        // isDirectory is checked again after mkdirs fails, because another process may have
        // created the folder between the two calls.
        if (!folder.isDirectory() && !folder.mkdirs() && !folder.isDirectory()) {
            Log.e(TAG, "cannot create account dir " + accountDir);
            return false;
        }
        if (!folder.canRead() || !folder.canWrite()) {
            Log.e(TAG, "account dir not writable " + accountDir);
            return false;
        }
        // A lock taken in the previous folder does not guard the new one, so it is released before
        // the folder changes; init on the same folder keeps the lock.
        if (heldLock != null && !folder.equals(accountFolder)) {
            // the lock belongs to the old folder
            unlock();
        }
        accountFolder = folder;
        return true;
    }

    /**
     * 尝试获取账号目录的锁，不阻塞
     * @return true 当前调用者持有锁；false 锁已被其他进程或本进程持有，或出错
     */
    static synchronized boolean lock() {
        // A second lock() in the same process returns false, so callers cannot tell a lock held by
        // themselves from one held elsewhere.
        if (accountFolder == null || heldLock != null) {
            return false;
        }
        RandomAccessFile file = null;
        FileLock fileLock = null;
        try {
            file = new RandomAccessFile(new File(accountFolder, LOCK_FILE_NAME), "rw");
            FileChannel channel = file.getChannel();
            // tryLock returns null without waiting when another process holds the lock.
            fileLock = channel.tryLock();
        } catch (OverlappingFileLockException e) {
            // held by another user of this file in this process
            fileLock = null;
        } catch (IOException e) {
            Log.e(TAG, "lock failed", e);
            fileLock = null;
        }
        if (fileLock == null) {
            // On every failure the file handle opened above is closed, so only a held lock keeps
            // the lock file open.
            closeQuietly(file);
            return false;
        }
        lockFile = file;
        heldLock = fileLock;
        return true;
    }

    /**
     * 释放lock()取得的锁，未持有时不做任何事
     */
    static synchronized void unlock() {
        if (heldLock != null) {
            try {
                heldLock.release();
            } catch (IOException e) {
                Log.e(TAG, "unlock failed", e);
            }
            // Cleared even when release throws, so a later lock() can try again.
            heldLock = null;
        }
        // Closing the file runs even when no lock was held, which also closes a handle left
        // without a lock.
        closeQuietly(lockFile);
        lockFile = null;
    }

    /**
     * 写入skyid的密码文件：先写临时文件再改名替换
     * @param skyid
     * @param data
     * @param offset
     * @param length
     * @throws IOException
     */
    static synchronized void writeAccountFile(String skyid, byte[] data, int offset, int length)
            throws IOException {
        // The test is written as offset > data.length - length so that offset + length cannot
        // overflow; with 10 bytes, offset 8 and length 3 gives 8 > 7 and throws.
        if (data == null || offset < 0 || length < 0 || offset > data.length - length) {
            throw new IllegalArgumentException("bad data range");
        }
        File target = accountFile(skyid);
        if (target == null) {
            throw new IOException("account dir not ready or bad skyid: " + skyid);
        }
        // The temp file sits next to the target, so the rename stays within one folder.
        File temp = new File(accountFolder, skyid + PASSWORD_SUFFIX + TEMP_SUFFIX);
        FileOutputStream out = new FileOutputStream(temp);
        boolean written = false;
        try {
            out.write(data, offset, length);
            out.flush();
            // sync forces the bytes to storage before the rename, so the target holds either the
            // old content or the complete new content.
            out.getFD().sync();
            written = true;
        } finally {
            closeQuietly(out);
            // A failed write deletes the partial temp file, and the exception propagates without
            // touching the target.
            if (!written) {
                temp.delete();
            }
        }
        if (!temp.renameTo(target)) {
            // some file systems do not replace an existing file on rename
            target.delete();
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("cannot rename " + temp + " to " + target);
            }
        }
    }

    /**
     * 读取skyid的密码文件
     * @param skyid
     * @return 文件内容；没有该文件时返回null
     * @throws IOException
     */
    static synchronized byte[] readAccountFile(String skyid) throws IOException {
        File file = accountFile(skyid);
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = new FileInputStream(file);
        try {
            // The file length only sets the starting capacity; the loop reads until end of stream,
            // so a file that grows or shrinks is still read whole.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Names holding a slash or backslash, or starting with a dot, are rejected, so the result is
     * always a direct child of accountFolder; for skyid "42" it is "42.pwd".
     */
    private static File accountFile(String skyid) {
        if (accountFolder == null || skyid == null || skyid.length() == 0
                || skyid.indexOf('/') >= 0 || skyid.indexOf('\\') >= 0
                || skyid.startsWith(".")) {
            return null;
        }
        return new File(accountFolder, skyid + PASSWORD_SUFFIX);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }
}
