package com.mellario.activation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * 按 tag＋length＋value 格式写入的缓存，可直接作为 HTTP 请求体
 * 
 */

public class WriteBuffer extends AbstractHttpEntity {

	private boolean isBig_Eedian = true;
	private int offset = 0;

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	private void appendBigInt(byte[] buf, int pos, int n) {

		buf[pos] = (byte) (n >> 24);
		buf[pos + 1] = (byte) (n >> 16);
		buf[pos + 2] = (byte) (n >> 8);
		buf[pos + 3] = (byte) n;
	}

	private void appendInt(byte[] buf, int pos, int n) {
		if (isBig_Eedian) {
			appendBigInt(buf, pos, n);
		} else {
			appendLittleInt(buf, pos, n);
		}
	}

	private void appendLen4_Int(int val) {
		if (isBig_Eedian) {
			appendBigInt(_data_buf, _data_len, 4); // 填入长度4
			_data_len += 4;
			appendBigInt(_data_buf, _data_len, val);// 填入值
			_data_len += 4;
		} else {
			appendLittleInt(_data_buf, _data_len, 4);
			_data_len += 4;
			appendLittleInt(_data_buf, _data_len, val);
			_data_len += 4;
		}
	}

	// 在缓存中填如长度 ＋ byte value
	private void appendLenArray(byte[] value) {
		int len;
		len = value.length;
		appendInt(_data_buf, _data_len, len); // 填入长度
		_data_len += 4;
		System.arraycopy(value, 0, _data_buf, _data_len, len); // 填入value
		_data_len += len;
	}

	private void appendLittleInt(byte[] buf, int pos, int n) {

		buf[pos] = (byte) n;
		buf[pos + 1] = (byte) (n >> 8);
		buf[pos + 2] = (byte) (n >> 16);
		buf[pos + 3] = (byte) (n >> 24);
	}

	private void checkSize(int len) {
		if ((_data_len + len) > _data_size) {
			_data_size += len + 128;
			byte[] tmp_data = new byte[_data_size];
			System.arraycopy(_data_buf, 0, tmp_data, 0, _data_len);
			_data_buf = tmp_data;
		}
	}

	public void appendTagLengthByte(int tag, byte val) {// 在缓存末尾添入tag＋length＋byte

		int len;
		len = 9;
		checkSize(len);
		appendInt(_data_buf, _data_len, tag); // 填入key_tag的值
		_data_len += 4;
		appendInt(_data_buf, _data_len, 1); // 设置value长度为1
		_data_len += 4;
		_data_buf[_data_len] = val;
		_data_len++;
	}

	public void appendTagLengthByte(int tag, byte[] val) {// 在缓存末尾添入tag＋length＋byte[]

		if (val == null)
			return;
		int len;
		len = 4 + val.length + 4;
		checkSize(len);
		appendInt(_data_buf, _data_len, tag); // 填写tag的值
		_data_len += 4;
		appendLenArray(val); // 先写入长度再填入byte
	}

	public void appendTagLengthInt(int tag, int val) {// 在缓存末尾添入tag＋4＋int

		int len;
		len = 4 + 4 + 4; // appendTagLengthInt 代表整型，长度都为4
		checkSize(len);
		appendInt(_data_buf, _data_len, tag); // 填入key_tag的值
		_data_len += 4;
		appendLen4_Int(val);
	}

	private byte[] _data_buf;
	private int _data_size;
	private int _data_len;

	public WriteBuffer() {
		this(true);
	}

	public WriteBuffer(boolean _isBig_Eedian) {
		this.isBig_Eedian = _isBig_Eedian;
		this._data_size = 256;
		_data_len = 0;
		_data_buf = new byte[_data_size];
	}

	@Override
	public InputStream getContent() {
		return new ByteArrayInputStream(_data_buf, 0, _data_len);
	}

	@Override
	public long getContentLength() {
		return _data_len;
	}

	public byte[] getData() {
		byte[] data = new byte[_data_len];
		System.arraycopy(_data_buf, 0, data, 0, _data_len);
		return data;
	}

	public int getLength() {
		return _data_len;
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	public void resert() {
		_data_len = 0;
		offset = 0;
	}

	public void seek(int len) {
		this.offset += len;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		if (out == null) {
			return;
		}

		out.write(_data_buf, 0, _data_len);
		out.flush();
	}
}
