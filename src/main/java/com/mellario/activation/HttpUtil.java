package com.mellario.activation;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {

	public static final String sDns;
	public static final int sPort;
	private static boolean isActualNetwork = true;
	static {
		sDns = System.getProperty("activation.host", "server.example");
		sPort = Integer.getInteger("activation.port", isActualNetwork ? 8888 : 10160);
	}
	private static final int TCP_SOCKET_BUFFER_SIZE = 1024; /* TCP缓存大小 */
	private static final int TCP_SOCKET_CONNECT_TIMEOUT = 10000; /* 10s */

	public static final String HTTP = "http://";
	public static final String GET = "GET";
	public static final String POST = "POST";

	public static final int NETWORK_ERROR = 0; /* 没网络 */
	public static final int NETWORK_GPRS = 1; /* gprs网络 */
	public static final int NETWORK_WIFI = 2; /* wifi网络 */
	private static DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(
			0, false);

	private static DefaultHttpClient defaultClient;
	public static int CONNECT_STATE = NETWORK_ERROR;
	private static HttpParams params = buildHttpParams(15 * 1000);

	public static byte[] toByteArray(HttpEntity entity) throws IOException {
		if (entity == null) {
			throw new NullPointerException();
		}

		final InputStream is = entity.getContent();
		entity.getContentLength();

		final long fSize = entity.getContentLength();

		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		final byte[] chunk = new byte[TCP_SOCKET_BUFFER_SIZE];
		int read = 0;
		long offset = 0;
		try {
			while (read != -1 && (fSize < 0 || offset < fSize)) {
				try {
					int want = (int) (fSize < 0 ? chunk.length
							: Math.min(chunk.length, fSize - offset));
					read = is.read(chunk, 0, want);
					if (read > 0) {
						data.write(chunk, 0, read);
						offset += read;
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			}
		} finally {
			is.close();
		}

		return data.toByteArray();
	}

	public static int bytesToInt(byte[] res) {
		// Java的int是32位（高位在前，低位在后），而byte是8位，由4个byte构成一个int
		int targets = 0;
		int add_one = res[0] << 24 & 0xFF000000;
		int add_two = res[1] << 16 & 0xFF0000;
		int add_three = res[2] << 8 & 0xFF00;
		int add_four = res[3] & 0xFF;
		targets = add_one + add_two + add_three + add_four;
		return targets;
	}

	/**
	 * SET HttpParams
	 */
	public static HttpParams buildHttpParams(int timeout) {
		HttpParams mHttpParams = new BasicHttpParams();
		if (timeout > 0)
			mHttpParams.setParameter("http.socket.timeout", timeout);
		mHttpParams.setParameter("Content-Type",
				"text/html; charset=UTF-8");
		mHttpParams.setParameter("Accept", "*/*");
		mHttpParams.setParameter("User-Agent", "Android");
		mHttpParams.setParameter("Accept-Language", "zh-CN");
		mHttpParams.setParameter("Connection", "Keep-Alive");
		mHttpParams.setParameter("Sky-Content-Version",
				Integer.toString(1));
		mHttpParams.setParameter("Content-Type", "application/octet-stream");
		mHttpParams.setParameter("Pragma", "no-cache");
		return mHttpParams;
	}
	/** 调用ping得到域名解析出的 IP 地址 **/
	public static String pingDNS(String url) {
		String str = null;
		Process process;
		try {
			process = Runtime.getRuntime().exec("ping -w1 " + url);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		InputStreamReader r = new InputStreamReader(process.getInputStream());
		LineNumberReader returnData = new LineNumberReader(r);
		String line = "";
		try {
			while ((line = returnData.readLine()) != null) {// 判断是否是结尾
				if (line.trim().length() > 0) {
					str = replaceIp(line);
					if (!(str == null || str.trim().length() <= 0)) {
						break ;
					}
				}
			}
			return str;
		} catch (IOException e) {
			e.printStackTrace();
			return str;
		} finally {
			try {
				returnData.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
	}
	public static DefaultHttpClient getDefaultHttpClient() {
		if (HttpUtil.CONNECT_STATE == NETWORK_WIFI) {
			HttpUtil.params.setParameter("http.socket.buffer-size", 4 * 1024);
			HttpUtil.params.setParameter("http.connection.timeout", TCP_SOCKET_CONNECT_TIMEOUT);
		} else {
			HttpUtil.params.setParameter("http.socket.buffer-size", TCP_SOCKET_BUFFER_SIZE);
			HttpUtil.params.setParameter("http.connection.timeout", 20 * 1000);
		}
		
		DefaultHttpClient httpclient = new DefaultHttpClient(params);
		httpclient.setHttpRequestRetryHandler(retryHandler);
		return httpclient;
	}

	private static HttpResponse getHttpResponse(int retry, String url,
			WriteBuffer postBuff) throws Exception {
		for (int i = 0; i < retry; i++) {
			try {
				defaultClient = getDefaultHttpClient(); // 长连接
				HttpPost request = new HttpPost(url);
				request.setEntity(postBuff);
				HttpResponse response = defaultClient.execute(request);
				if (response != null)
					return response;
			} catch (Exception e) {
				if (defaultClient != null)
					defaultClient.getConnectionManager().shutdown(); // 连接不成功，释放连接资源
			}
		}
		throw new Exception("");
	}

	/**
	 * 从长连接的url从获取b的返回值
	 * 
	 * @return byte[]
	 */
	public static byte[] recvBufFromWebLongCont(String url, WriteBuffer postBuff) {
		byte[] b_back = null;
		HttpResponse response = null;
		HttpEntity entity = null;
		try {
			response = getHttpResponse(2, url, postBuff);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		response.getStatusLine().getStatusCode();
		try {
			entity = response.getEntity();
			b_back = toByteArray(entity);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (defaultClient != null)
				defaultClient.getConnectionManager().shutdown();
		}
		return b_back;
	}

	/**
	 * 从文本中提取第一个 IPv4 地址
	 */
	public static String replaceIp(String text) {
		if (text != null && text.trim().length() > 0) {
			String reg = "[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}";
			Pattern pat = Pattern.compile(reg);
			Matcher mat = pat.matcher(text);
			if (mat.find()) {
				return mat.group();
			}
		}
		return null;
	}
	
	public static String setIP(String resolvedIp, String hostName, int port) {
		String ip = "";
		if (!TextUtils.isEmpty(resolvedIp)) {
			ip = resolvedIp;
		} else {
			ip = hostName;
		}
		return HttpUtil.HTTP + ip + ":" +port;
	}
	
}
