/*
 * Sends asynchronous Bmob REST calls for redeem codes and their redeem history through libGDX's
 * Gdx.net. Two methods query with a JSON where filter, two insert objects by POST, and one marks a
 * code by PUT. Each method reads its endpoint from BmobManager.config.urls under one of the two
 * key constants, adds the application id and REST key headers, and sets a ten second timeout. A
 * fresh Result per call starts as failed with message "error". The anonymous listener shares that
 * Result, fills it in and hands it to the BmobCallback; with a null callback the outcome is not
 * reported to anyone.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.lorrolix.bmob.entity.RedeemCode;
import com.lorrolix.bmob.entity.RedeemHistory;
import com.lorrolix.bmob.entity.resps.GetRedeemCodeResp;
import com.lorrolix.bmob.entity.resps.GetRedeemHistoryResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import c4.BmobCallback;
import c4.BmobCallback.Result;
import c4.BmobManager;

import q7.JsonUtils;

/**
 * 兑换码webservice
 *
 */
public class BmobRedeemCodeSevice {

	/**
	 * Keys into BmobManager.config.urls. The redeem code URL serves the lookup by objectId, the
	 * code insert and the PUT in redeem; the history URL serves the history query and the history
	 * insert.
	 */
	public static final String URL_KEY_REDEEM_CODE="URL_REDEEM_CODE";
	public static final String URL_KEY_REDEEM_HISTORY="URL_REDEEM_HISTORY";
	
	/**
	 * Looks up one redeem code by objectId and reports it as Result.data. When nothing matches it
	 * reports success true with data null, so callers must check data and not just success.
	 */
	public void findRedeemCode(String objectId,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "findRedeemCode() - objectId="+objectId);
		Map<String,String> whereMap=new HashMap<String, String>();
		whereMap.put("objectId", objectId);
		String encodedWhereJsonStr=new JsonUtils().toJson(whereMap);
		// The filter map is turned into JSON and percent-encoded for the where query parameter;
		// for example, if the JSON is {"objectId":"abc"}, the URL ends in
		// ?where=%7B%22objectId%22%3A%22abc%22%7D.
		String url=BmobManager.config.urls.get(URL_KEY_REDEEM_CODE)+"?where="+URLEncoder.encode(encodedWhereJsonStr);
		HttpRequest httpRequest=new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.restApiKey);
		// The timeout is in milliseconds, so 10000 allows ten seconds.
		httpRequest.setTimeOut(10000);
		// The defaults describe failure, so any path that never reaches the success assignments
		// reports success false; error paths only overwrite the message.
		final Result callbackData=new Result();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String jsonStr=httpResponse.getResultAsString();
				int statusCode=httpResponse.getStatus().getStatusCode();
				// Any 2xx status counts as success, so 200 and 201 both parse the body; a status
				// such as 404 skips parsing and reports "failed,statusCode=404".
				if(statusCode>=200&&statusCode<300){
					//success
					boolean notified=false;
					// notified is set just before the callback runs. If the callback itself
					// throws, the catch below only logs and does not call it a second time with a
					// failure message.
					try {
						GetRedeemCodeResp getRedeemCodeResp=new JsonUtils().fromJson(jsonStr, GetRedeemCodeResp.class);
						Gdx.app.log("bmob-neon", "findRedeemCode() - resp="+getRedeemCodeResp);
						callbackData.success=true;
						callbackData.message="success";
						// Only the first match is used. An empty or missing results list, or a
						// body that parses to null, still counts as a successful query with no
						// data.
						if(getRedeemCodeResp!=null
								&&getRedeemCodeResp.getResults()!=null
								&&getRedeemCodeResp.getResults().size()>0){
							callbackData.data=getRedeemCodeResp.getResults().get(0);
						}else{
							callbackData.data=null;
						}
						if(callback!=null){
							notified=true;
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "findRedeemCode() - error, e="+e,e);
						if(!notified){
							// Parse errors from fromJson arrive here with success still false,
							// because success is only set after fromJson returns.
							callbackData.message="failed,msg="+e.getMessage();
							if(callback!=null){
								callback.callback(callbackData);
							}
						}
					}
				}else{
					//error
					Gdx.app.error("bmob-neon", "findRedeemCode() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "findRedeemCode.failed() - t="+t,t);
				callbackData.message="failed,msg="+t.getMessage();
				// Skips the callback if success is already recorded in this Result, so a caller
				// already told of success is not also told of failure.
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "findRedeemCode.cancelled()");
				// Unlike failed, cancellation calls back without checking success.
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Queries history for one user and one redeem id in a single request. Like findRedeemCode, it
	 * returns the first match, or success true with data null when no row is found for that pair.
	 */
	public void findUserRedeemHistory(String userId,String redeemId,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "findUserRedeemHistory() - userId="+userId+",redeemId="+redeemId);
		Map<String,String> whereMap=new HashMap<String, String>();
		whereMap.put("userId", userId);
		whereMap.put("redeemId", redeemId);
		String encodedWhereJsonStr=new JsonUtils().toJson(whereMap);
		// Both fields travel in the same encoded where object; if the JSON is
		// {"userId":"u1","redeemId":"r1"}, it becomes one where parameter, not two.
		String url=BmobManager.config.urls.get(URL_KEY_REDEEM_HISTORY)+"?where="+URLEncoder.encode(encodedWhereJsonStr);
		HttpRequest httpRequest=new HttpRequest(HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.restApiKey);
		httpRequest.setTimeOut(10000);
		final Result callbackData=new Result();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String jsonStr=httpResponse.getResultAsString();
				int statusCode=httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					//success
					boolean notified=false;
					try {
						GetRedeemHistoryResp getRedeemHistoryResp=new JsonUtils().fromJson(jsonStr, GetRedeemHistoryResp.class);
						Gdx.app.log("bmob-neon", "findUserRedeemHistory() - resp="+getRedeemHistoryResp);
						callbackData.success=true;
						callbackData.message="success";
						if(getRedeemHistoryResp!=null
								&&getRedeemHistoryResp.getResults()!=null
								&&getRedeemHistoryResp.getResults().size()>0){
							callbackData.data=getRedeemHistoryResp.getResults().get(0);
						}else{
							callbackData.data=null;
						}						
						// As in findRedeemCode, marking notified first keeps an exception thrown
						// by the callback from producing a second failure callback.
						if(callback!=null){
							notified=true;
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "findUserRedeemHistory() - error, e="+e,e);
						if(!notified){
							callbackData.message="failed,msg="+e.getMessage();
							if(callback!=null){
								callback.callback(callbackData);
							}
						}
					}
				}else{
					//error
					Gdx.app.error("bmob-neon", "findUserRedeemHistory() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "findUserRedeemHistory.failed() - t="+t,t);
				callbackData.message="failed,msg="+t.getMessage();
				// A recorded success suppresses this failure callback here too.
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "findUserRedeemHistory.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Inserts a history row by POSTing the entity as JSON. It reports the objectId from the insert
	 * response as Result.data.
	 */
	public void saveRedeemHistory(RedeemHistory history,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "saveRedeemHistory() - history="+history);
		HttpRequest httpRequest=new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(BmobManager.config.urls.get(URL_KEY_REDEEM_HISTORY));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.restApiKey);
		// The body is JSON text from JsonUtils, so the header tells the service how to read it.
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		String jsonStr=new JsonUtils().toJson(history);
		httpRequest.setContent(jsonStr);
		final Result callbackData=new Result();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String jsonStr=httpResponse.getResultAsString();
				int statusCode=httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					//success
					boolean notified=false;
					try {
						InsertResp insertResp=new JsonUtils().fromJson(jsonStr, InsertResp.class);
						// If the body parses to null, getObjectId throws a NullPointerException
						// before success is set. The catch then reports failure with success
						// false.
						callbackData.data=insertResp.getObjectId();
						callbackData.success=true;
						callbackData.message="success";
						if(callback!=null){
							notified=true;
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "saveRedeemHistory() - error, e="+e,e);
						if(!notified){
							callbackData.message="failed,msg="+e.getMessage();
							if(callback!=null){
								callback.callback(callbackData);
							}
						}
					}
				}else{
					//error
					Gdx.app.error("bmob-neon", "saveRedeemHistory() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "saveRedeemHistory.failed() - t="+t,t);
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveRedeemHistory.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Follows the same flow as saveRedeemHistory but POSTs to the redeem code URL. Result.data is
	 * the objectId of the created code.
	 */
	public void saveRedeemCode(RedeemCode redeemCode,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "saveRedeemCode() - redeemCode="+redeemCode);
		HttpRequest httpRequest=new HttpRequest(HttpMethods.POST);
		httpRequest.setUrl(BmobManager.config.urls.get(URL_KEY_REDEEM_CODE));
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		String jsonStr=new JsonUtils().toJson(redeemCode);
		httpRequest.setContent(jsonStr);
		final Result callbackData=new Result();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String jsonStr=httpResponse.getResultAsString();
				int statusCode=httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					//success
					boolean notified=false;
					try {
						InsertResp insertResp=new JsonUtils().fromJson(jsonStr, InsertResp.class);
						// A null parse result fails here the same way as in saveRedeemHistory,
						// reaching the catch with success still false.
						callbackData.data=insertResp.getObjectId();
						callbackData.success=true;
						callbackData.message="success";
						if(callback!=null){
							notified=true;
							callback.callback(callbackData);
						}
					} catch (Exception e) {
						Gdx.app.error("bmob-neon", "saveRedeemCode() - error, e="+e,e);
						if(!notified){
							callbackData.message="failed,msg="+e.getMessage();
							if(callback!=null){
								callback.callback(callbackData);
							}
						}
					}
				}else{
					//error
					Gdx.app.error("bmob-neon", "saveRedeemCode() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "saveRedeemCode.failed() - t="+t,t);
				callbackData.message="failed,msg="+t.getMessage();
				// The guard matches the other methods: once success is set, a later failure is
				// only logged.
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveRedeemCode.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * Marks a code by updating the object at the redeem code URL plus "/" plus redeemId, setting
	 * valid to 0. It sends no read of the current value beforehand.
	 */
	public void redeem(String redeemId,final BmobCallback callback){
		Gdx.app.log("bmob-neon", "redeem() - objectId="+redeemId);
		HttpRequest httpRequest=new HttpRequest(HttpMethods.PUT);
		// The id goes into the path here, while the find methods pass their ids inside the where
		// filter.
		httpRequest.setUrl(BmobManager.config.urls.get(URL_KEY_REDEEM_CODE)+"/"+redeemId);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.restApiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		Map<String,Integer> dataMap=new HashMap<String, Integer>();
		// The map's value type is Integer, so valid is given to JsonUtils as a number.
		dataMap.put("valid", 0);
		String jsonStr=new JsonUtils().toJson(dataMap);
		httpRequest.setContent(jsonStr);
		final Result callbackData=new Result();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(httpRequest, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// Only the status is checked and the body is never read, so data stays null even
				// on success.
				int statusCode=httpResponse.getStatus().getStatusCode();
				if(statusCode>=200&&statusCode<300){
					//success
					callbackData.success=true;
					callbackData.message="success";
					if(callback!=null){
						callback.callback(callbackData);
					}
				}else{
					//error
					Gdx.app.error("bmob-neon", "redeem() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.error("bmob-neon", "redeem.failed() - t="+t,t);
				callbackData.message="failed,msg="+t.getMessage();
				// As elsewhere, a failure after success was recorded is logged but not reported.
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "redeem.cancelled()");
				// Cancellation overwrites the message and calls back unconditionally, even if
				// success was already recorded.
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}
}
