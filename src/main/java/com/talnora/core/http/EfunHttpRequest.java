/*
 * Runs one HTTP request off the main thread and passes a decoded result to a callback on the main
 * thread. A Builder collects the URL parts, method, body style, headers and params, and build()
 * hands them to the task. execute() then starts it either serially or on the thread pool.
 * doInBackground tries the preferred domain and falls back to the spare one when the reply is
 * missing or empty. onPostExecute returns raw bytes, text or a Gson-parsed object, and sends empty
 * replies and listed server codes to onFailed.
 */
package com.talnora.core.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.constant.HttpConstants;
import com.talnora.core.tools.AdjustAdUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 框架内部所有网络请求统一使用这个封装
 * 
 */
public class EfunHttpRequest extends AsyncTask<String, String, HttpResponse> {
	private static final String TAG = EfunHttpRequest.class.getSimpleName();
	private final Context context;
	private final String preferredDomain;
	private final String spareDomain;
	private final String interfaceAddr;
	private final RequestType requestType;

	/**
	 * 如果是post请求，可选择数据是否要以json格式发送到服务端
	 */
	private final boolean isPostJson;
	private final String contentType;
	private final byte [] bodyInBytes;

	/**
	 * 发送到服务端是否要加密
	 */
	private final boolean isEncrypt;
	/**
	 * These are the Builder's own map instances, not copies, and doHttpRequest adds entries to
	 * params on each attempt.
	 */
	private final Map<String, String> headers;
	private final Map<String, String> params;
	private final boolean isParallelRequest;
	
	/**
	 * 数字签名
	 */
	private final boolean isDigitalSign;

	/**
	 * Chooses how onPostExecute decodes the reply: byte[] gives raw bytes, String gives text, and
	 * anything else goes through parseResponse.
	 */
	private final Type resultClassType;
	private final EfunHttpRequestCallback callback;

	public enum RequestType {
		post, get;
	}

	public EfunHttpRequest(Builder builder) {
		this.context = builder.context;
		this.preferredDomain = builder.preferredDomain;
		this.spareDomain = builder.spareDomain;
		this.interfaceAddr = builder.interfaceAddr;
		this.requestType = builder.requestType;
		this.isPostJson = builder.isPostJson;
		this.contentType = builder.contentType;
		this.bodyInBytes = builder.bodyInBytes;
		this.isEncrypt = builder.isEncrypt;
		this.headers = builder.headers;
		this.params = builder.params;
		this.isParallelRequest = builder.isParallelRequest;
		this.isDigitalSign = builder.isDigitalSign;

		this.resultClassType = builder.resultClassType;
		this.callback = builder.callback;
	}

	/**
	 * 建造者模式
	 * 
	 * 
	 */
	public static class Builder {
		/**
		 * Both maps are filled by copying entries, so later changes to a caller's map do not reach
		 * the request; null maps and null keys are ignored.
		 */
		final Map<String, String> headers = new HashMap<String, String>();
		final Map<String, String> params = new HashMap<String, String>();

		Context context = null;
		String preferredDomain;
		String spareDomain;
		String interfaceAddr;
		byte [] bodyInBytes;

		RequestType requestType = RequestType.post;
		boolean isPostJson = true;
		private String contentType = "application/json;charset=utf-8";
		boolean isEncrypt = true;
		boolean isParallelRequest = false;
		boolean isDigitalSign = false;

		Type resultClassType;
		EfunHttpRequestCallback callback;

		public Builder url(String preferredDomain, String spareDomain, String interfaceAddr) {
			this.preferredDomain = preferredDomain;
			this.spareDomain = spareDomain;
			this.interfaceAddr = interfaceAddr;
			return this;
		}

		public Builder requestType(RequestType requestType) {
			this.requestType = requestType;
			return this;
		}

		/**
		 * Also resets contentType to JSON or form encoding, so this overwrites an earlier
		 * contentType() call; call contentType() afterwards to override it.
		 */
		public Builder postJson(boolean isPostJson) {
			this.isPostJson = isPostJson;
			if (isPostJson) {
				contentType = "application/json;charset=utf-8";
			} else {
				contentType = "application/x-www-form-urlencoded;charset=UTF-8";
			}
			return this;
		}
		
		public Builder contentType (String contentType) {
			this.contentType = contentType;
			return this;
		}

		public Builder postBody(byte [] body) {
			this.bodyInBytes = body;
			return this;
		}

		public Builder encrypt(boolean isEncrypt) {
			this.isEncrypt = isEncrypt;
			return this;
		}

		public Builder headers(Map<String, String> headers) {
			if (headers != null) {
				this.headers.putAll(headers);
			}
			return this;
		}
		
		public Builder header(String key, String value) {
			if (key != null) {
				this.headers.put(key, value);
			}
			return this;
		}

		public Builder params(Map<String, String> params) {
			if (params != null) {
				this.params.putAll(params);
			}
			return this;
		}

		public Builder param(String key, String value) {
			if (key != null) {
				this.params.put(key, value);
			}
			return this;
		}

		@Deprecated
		public Builder pararrelReuqest(boolean isParallelRequest) {
			this.isParallelRequest = isParallelRequest;
			return this;
		}
		
		public Builder parallelReuqest(boolean isParallelRequest) {
			this.isParallelRequest = isParallelRequest;
			return this;
		}

		public Builder digitalSignature(boolean isDigitalSign) {
			this.isDigitalSign = isDigitalSign;
			return this;
		}

		public Builder context(Context context) {
			this.context = context;
			return this;
		}

		public <T> Builder callback(Class<T> resultClassType, EfunHttpRequestCallback<T> callback) {
			this.resultClassType = resultClassType;
			this.callback = callback;
			return this;
		}

		public <T> Builder callbackByType(Type resultClassType, EfunHttpRequestCallback<T> callback) {
			this.resultClassType = resultClassType;
			this.callback = callback;
			return this;
		}

		public EfunHttpRequest build() {
			return new EfunHttpRequest(this);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected HttpResponse doInBackground(String... params) {
		HttpResponse httpResponse = null;

		// When the path is empty or neither domain is set, no request is made and onPostExecute
		// reports failure.
		if ((TextUtils.isEmpty(interfaceAddr))
				|| (TextUtils.isEmpty(preferredDomain) && TextUtils.isEmpty(spareDomain))) {
			return null;
		}

		if (!TextUtils.isEmpty(preferredDomain)) {
			// The URL is a plain concatenation of domain and path, with no separator added.
			httpResponse = doHttpRequest(preferredDomain + interfaceAddr);
		}
		
		// The spare domain is tried only when the preferred attempt gave no response or an empty
		// body, or when no preferred domain was set.
		if ((httpResponse == null || httpResponse.getRawData() == null || httpResponse.getRawData().length == 0) 
				&& !TextUtils.isEmpty(spareDomain)) {
			httpResponse = doHttpRequest(spareDomain + interfaceAddr);
		}
		return httpResponse;
	}

	/**
	 * 用备用域名和首选域名进行网络请求
	 * 
	 * @param interfaceAddr
	 * @return
	 */
	private HttpResponse doHttpRequest(String interfaceAddr) {
		HttpRequestCore requestCore = new HttpRequestCore(isEncrypt);

		// 加入adjustId
		params.put("adjAdId", AdjustAdUtil.getAdjustId());
		
		requestCore.setContentType(contentType);
		requestCore.setRequestUrl(interfaceAddr);
		requestCore.setHeader(headers);
		
		if (isDigitalSign) {
			String signature = JCC.genToken(context, params);
			params.put("signature", signature);
		}
		
		HttpResponse response;
		

		// For GET, params go to excuteGetRequest. For POST with a non-empty raw body, only those
		// bytes are sent, since params are not handed to requestCore there. Otherwise JSON mode
		// serialises params as one object such as {"k":"v","adjAdId":"..."}, and form mode passes
		// them to excutePostRequest.
		if (requestType == RequestType.get) {
			
			response = requestCore.excuteGetRequest(interfaceAddr, params);
		} else {

			if (bodyInBytes != null && bodyInBytes.length > 0) {
				
				requestCore.setBodyInBytes(bodyInBytes);
				response = requestCore.doPost();
				
			} else if (isPostJson) {
				
				String sendData = new Gson().toJson(params);
				requestCore.setSendData(sendData);
				response = requestCore.doPost();
				
			} else {
				
				response = requestCore.excutePostRequest(interfaceAddr, params);
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(HttpResponse mResponse) {
		// A null response or an empty body is reported as a failure with an empty message, before
		// any type check.
		if (mResponse == null || mResponse.getRawData() == null || mResponse.getRawData().length == 0) {
			if (callback != null) {
				callback.onFailed("");
			}
			return;
		}

		// TypeToken yields the byte[] type so it can be compared with the Type passed to callback
		// or callbackByType.
		Type type = new TypeToken<byte[]>(){}.getType();
		if (type.equals(resultClassType)) {
			if (callback != null) {
				callback.onSuccess(mResponse.getRawData());
			}
		} else if (resultClassType == String.class) {
			if (callback != null) {
				callback.onSuccess(mResponse.getResult());
			}
		} else {
			parseResponse(mResponse.getResult());
		}
	}

	public void execute() {
		if (isParallelRequest) {
			// Parallel requests use the shared thread pool; otherwise the default AsyncTask
			// executor runs tasks one at a time.
			super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			super.execute();
		}
	}

	/**
	 * 解析服务端返回的结果 会去判断code
	 * 
	 * @param jsonResult
	 */
	private void parseResponse(String jsonResult) {
		Object obj;
		try {
			Gson gson = new Gson();
			// A null string throws here and lands in the catch as onFailed with an empty message.
			// The same happens for malformed JSON, a missing code field or a non-string message.
			if (jsonResult.length() == 0) {
				// 未知错误，空串
				if (callback != null) {
					EfunLogUtil.logE(TAG, "网络请求获取到空串。。。");
					callback.onFailed(jsonResult);
				}
				return;
			}

			JSONObject result = new JSONObject(jsonResult);
			
			// Any code in the shared business code set fails with the server's message instead of
			// being parsed into the result type.
			if (HttpConstants.response.BUSSINESS_INDEPENDENCE_CODE.contains(result.get("code"))) {
				if (callback != null) {
					callback.onFailed((String)result.get("message"));
				}
				return;
			}
			
			obj = gson.fromJson(jsonResult, resultClassType);
		} catch (Exception e) {
			if (callback != null) {
				EfunLogUtil.logE(TAG, "网络请求解析出错。。。", e);
				callback.onFailed("");
			}
			return;
		}
		// onSuccess runs outside the try, so exceptions thrown by the callback are not turned into
		// onFailed.
		if (callback != null) {
			callback.onSuccess(obj);
		}
	}

}
