package cn.lorrolix.restful.service;

import androidx.fragment.app.q0;

import app.common.AppLog;
import app.common.TextUtils2;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.resps.GetRedeemCodeResp;
import cn.lorrolix.restful.entity.resps.GetRedeemHistoryResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.h_2;

import java.util.HashMap;
import java.util.Map;

import text.MessageFormatter;
import api.Callback;
import api.ConfigHolder;

public class RedeemCodeService {
	
	public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
	public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";
	
	
	/**
	 * 根据ID查找redeemCode
	 */
	public void findRedeemCode(int id,final Callback callback){
		AppLog.warn("findRedeemCode() - id="+id);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_CODE);
		url = url + "/"+id;
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setTimeOut(10000);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
				
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseText = httpResponse.getResultAsString();
				
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				if(responseStatusCode>=200 && responseStatusCode<300){
					try {
						h_2 gson = new h_2();
						GetRedeemCodeResp resp = (GetRedeemCodeResp) gson.b(GetRedeemCodeResp.class, responseText);  
						new StringBuilder("findRedeemCode() - resp=").append(resp);
						callbackData.success = true;
						callbackData.message = "success";
						if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
							callbackData.data = resp.getRecords().get(0);
						}else{
							callbackData.data = null;
						}
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						android.support.v4.media.a_2.k("findRedeemCode() - error, e=", e.getMessage());
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if(callback != null){
							callback.callback(callbackData);
						}
					}
				}else{
					q0.m("findRedeemCode() - statusCode=", responseStatusCode);
					callbackData.message = android.support.v4.media.b_2.a("failed,statusCode=", responseStatusCode);
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				android.support.v4.media.a_2.k("findRedeemCode.failed() - t=", t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("findRedeemCode.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
	
	
	/**
	 * 根据用户ID和redeemId查找兑换记录
	 */
	public void findUserRedeemHistory(int userId,int redeemId,final Callback callback){
		AppLog.warn("findUserRedeemHistory() - userId="+userId+",redeemId="+redeemId);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_HISTORY);
		url = url + "?filter=userId,eq,"+userId;
		url = url + "&filter=redeemId,eq,"+redeemId;
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setTimeOut(10000);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
				
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseText = httpResponse.getResultAsString();
				
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				if(responseStatusCode>=200 && responseStatusCode<300){
					try {
						h_2 gson = new h_2();
						GetRedeemHistoryResp resp = (GetRedeemHistoryResp) gson.b(GetRedeemHistoryResp.class, responseText);  
						new StringBuilder("findUserRedeemHistory() - resp=").append(resp);
						callbackData.success = true;
						callbackData.message = "success";
						if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
							callbackData.data = resp.getRecords().get(0);
						}else{
							callbackData.data = null;
						}
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						android.support.v4.media.a_2.k("findUserRedeemHistory() - error, e=", e.getMessage());
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if(callback != null){
							callback.callback(callbackData);
						}
					}
				}else{
					q0.m("findUserRedeemHistory() - statusCode=", responseStatusCode);
					callbackData.message = android.support.v4.media.b_2.a("failed,statusCode=", responseStatusCode);
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				android.support.v4.media.a_2.k("findUserRedeemHistory.failed() - t=", t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("findUserRedeemHistory.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
	
	
	
	/**
	 * 根据ID更新redeemCode
	 * 以redeemCode的id字段为索引，
	 * 更新valid字段为0(表示已使用过)
	 */
	public void redeem(int id,final Callback callback){
		AppLog.warn("redeem() - id="+id);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.PUT);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_CODE);
		url = url + "/"+id;
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		Map<String,Object> content = new HashMap<>();
		content.put("valid", 0);
		
		h_2 gson = new h_2();
		String json = gson.f(content);
		
		httpRequest.setContent(json);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
				
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				if(responseStatusCode>=200 && responseStatusCode<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback != null){
						callback.callback(callbackData);
					}
				}else{
					q0.m("redeem() - statusCode=", responseStatusCode);
					callbackData.message = android.support.v4.media.b_2.a("failed,statusCode=", responseStatusCode);
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				android.support.v4.media.a_2.k("redeem.failed() - t=", t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("redeem.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
	}
	
	
	public void saveRedeemCode(RedeemCode redeemCode,final Callback callback){
		AppLog.warn("saveRedeemCode() - redeemCode="+redeemCode);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_CODE);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		h_2 gson = new h_2();
		String content = gson.f(redeemCode);
		
		httpRequest.setContent(content);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseText = httpResponse.getResultAsString();
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				if(responseStatusCode>=200 && responseStatusCode<300){
					try {
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = TextUtils2.parseIntOrZero(responseText);
						if(callback != null){
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if(callback != null){
							callback.callback(callbackData);
						}
					}
				}else{
					q0.m("saveRedeemCode() - statusCode=", responseStatusCode);
					callbackData.message = android.support.v4.media.b_2.a("failed,statusCode=", responseStatusCode);
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				android.support.v4.media.a_2.k("saveRedeemCode.failed() - t=", t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("saveRedeemCode.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
	
	
	
	public void saveRedeemHistory(RedeemHistory redeemHistory,final Callback callback){
		AppLog.warn("saveRedeemHistory() - history="+redeemHistory);
		Net.HttpRequest httpRequest = new Net.HttpRequest(HttpMethods.POST);
		String url = ConfigHolder.INSTANCE.getUrl(URL_KEY_REDEEM_HISTORY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.INSTANCE.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		h_2 gson = new h_2();
		String content = gson.f(redeemHistory);
		
		httpRequest.setContent(content);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		HttpResponseListener listener = new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String responseText = httpResponse.getResultAsString();
				int responseStatusCode = httpResponse.getStatus().getStatusCode();
				if(responseStatusCode>=200 && responseStatusCode<300){
					callbackData.success = true;
					callbackData.message = "success";
					callbackData.data = responseText;
					if(callback != null){
						callback.callback(callbackData);
					}
				}else{
					q0.m("saveRedeemHistory() - statusCode=", responseStatusCode);
					callbackData.message = android.support.v4.media.b_2.a("failed,statusCode=", responseStatusCode);
					if(callback != null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				android.support.v4.media.a_2.k("saveRedeemHistory.failed() - t=", t.getMessage());
				
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if(callback != null){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("saveRedeemHistory.cancelled()");
				
				callbackData.message = "cancelled";
				if(callback != null){
					callback.callback(callbackData);
				}
			}
		};
		
		Gdx.net.sendHttpRequest(httpRequest, listener);
		
	}
}
