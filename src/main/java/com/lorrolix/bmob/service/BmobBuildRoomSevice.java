/*
 * Sends Bmob REST requests for BuildRoom records through libGDX's asynchronous HTTP client: batch
 * insert, query by user id, single insert and partial update. Each public method reads its URL
 * from the map in c4.a_2.a.g and sends the application id and REST key headers from c4.a_2.a.b and
 * c4.a_2.a.c, with a 10 second timeout. Results go back through a b_2 callback as one b_2.a_2
 * object that starts as a=false, b="error". The response listener overwrites a, b and c before
 * calling back. Methods return at once and keep no state between calls.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.bmob.entity.resps.BatchReq;
import com.lorrolix.bmob.entity.resps.BatchResp;
import com.lorrolix.bmob.entity.resps.GetBuildRoomResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.bmob.entity.resps.SingleReq;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c4.b_2;

import q7.g_2;

public class BmobBuildRoomSevice {
	/**
	 * Key for the map in c4.a_2.a.g whose value is the base URL for single insert, query and
	 * update requests.
	 */
	public static final String URL_KEY="URL_BUILD_ROOM";
	
	/**
	 * Wraps each room in a POST sub-request to /1/classes/BuildRoom, keeping list order, so the
	 * batch response can be matched back by position; an empty list yields an empty requests list.
	 */
	private BatchReq parseToBatchReqObject(List<BuildRoom> rooms){
		BatchReq batchReqObject=new BatchReq();
		ArrayList<SingleReq> requests=new ArrayList<SingleReq>();
		
		for (BuildRoom buildRoom : rooms) {
			SingleReq req=new SingleReq();
			req.setBody(buildRoom);
			req.setMethod("POST");
			req.setPath("/1/classes/BuildRoom");
			requests.add(req);
		}
		
		batchReqObject.setRequests(requests);
		
		return batchReqObject;
	}
	
	/**
	 * 批量保存建筑，返回成功的objectId列表
	 */
	public void batchSaveBuildRooms(List<BuildRoom> rooms,final b_2 callback) {
		// rooms must be non-null, since its size is read here before anything is sent.
		Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - buildRooms.size="+rooms.size());
		final Net.HttpRequest request = new Net.HttpRequest("POST");
		// Batch calls use the URL stored under "URL_BATCH" rather than URL_KEY.
		request.setUrl((String) ((Map) c4.a_2.a.g).get("URL_BATCH"));
		request.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		
		BatchReq batchReqObject = parseToBatchReqObject(rooms);
		Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - batchReqObject="+batchReqObject);
		g_2 json=new g_2();
		request.setContent(json.f(batchReqObject));
		
		// The anonymous listener captures this one object, so every branch below edits the same
		// fields; a=false and b="error" are what a caller sees if a branch leaves them alone.
		final b_2.a_2 callbackData=new b_2.a_2();
		callbackData.a=false;
		callbackData.b="error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result=httpResponse.getResultAsString();
				
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any 2xx counts as success; other codes, e.g. 404, give
				// b="failed,statusCode=404".
				if(statusCode >= 200 && statusCode < 300) {
					try {
						g_2 json=new g_2();
						
						BatchResp[] arr=json.b(result,BatchResp[].class);
						Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - arr="+arr);
						ArrayList<String> objectIds=new ArrayList<String>();
						
						// One objectId per sub-response, in request order; an entry whose
						// getSuccess() is null throws NullPointerException, which the catch turns
						// into a failure report.
						for (BatchResp batchResp : arr) {
							objectIds.add(batchResp.getSuccess().getObjectId());
						}
						
						// a is set only after every id is collected, so an exception in the loop
						// leaves a false for the check in the catch.
						callbackData.a=true;
						callbackData.b="success";
						callbackData.c=objectIds;
						if(callback!=null)
							callback.callback(callbackData);
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - error, e="+e.getMessage(),e);
						callbackData.b="failed,msg="+e.getMessage();
						// When a is already true, the exception came from the callback itself
						// after success, so !a keeps it from being called a second time.
						if(callback!=null && !callbackData.a)
							callback.callback(callbackData);
					}
				}else {
					Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - statusCode="+statusCode);
					callbackData.b="failed,statusCode="+statusCode;
					if(callback!=null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "batchSaveBuildRooms.failed() - t="+t.getMessage(),t);
				// A throwable with no message gives b="failed,msg=null".
				callbackData.b="failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.a)
					callback.callback(callbackData);
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","batchSaveBuildRooms.cancelled()");
				// Unlike failed(), this branch calls back whatever a holds.
				callbackData.b="cancelled";
				if(callback!=null)
					callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * Matches rooms whose userId equals the given id: the string json.f returns for the one-entry
	 * map is URL-encoded into the where query parameter.
	 */
	public void findBuildRooms(String userId,final b_2 callback) {
		Gdx.app.log("bmob-neon", "findBuildRooms() - userId="+userId);
		
		HashMap<String, String> hashMap=new HashMap<String, String>();
		hashMap.put("userId", userId);
		g_2 json=new g_2();
		
		String jsonStr=json.f(hashMap);
		
		// The one-argument URLEncoder.encode uses the platform default charset.
		String url = (String) ((Map) c4.a_2.a.g).get(URL_KEY)+"?where="+URLEncoder.encode(jsonStr);
		final Net.HttpRequest request = new Net.HttpRequest("GET");
		request.setUrl(url);
		request.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
		// No Content-Type header, since this GET carries no body.
		request.setTimeOut(10000);
		
		final b_2.a_2 callbackData=new b_2.a_2();
		callbackData.a=false;
		callbackData.b="error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result=httpResponse.getResultAsString();
				
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						g_2 json=new g_2();
						GetBuildRoomResp resp=json.b(result,GetBuildRoomResp.class);
						Gdx.app.log("bmob-neon", "findBuildRooms() - resp="+resp);
						callbackData.a=true;
						// Only a non-empty result list sets b="success" and is passed as c; zero
						// matches still give a=true, but with c=null and b left as "error", so c,
						// not b, tells an empty answer from a found one.
						if(resp!=null && resp.getResults()!=null && resp.getResults().size()>0) {
							callbackData.b="success";
							callbackData.c=resp.getResults();
						}else {
							callbackData.c=null;
						}
						
						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "findBuildRooms() - error, e="+e.getMessage(),e);
						callbackData.b="failed,msg="+e.getMessage();
						// !a skips the call when the callback itself threw after a was set true
						// above.
						if (callback != null && !callbackData.a)
							callback.callback(callbackData);
					}
				}else {
					Gdx.app.log("bmob-neon", "findBuildRooms() - statusCode="+statusCode);
					callbackData.b="failed,statusCode="+statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "findBuildRooms.failed() - t="+t.getMessage(),t);
				callbackData.b="failed,msg="+t.getMessage();
				if (callback != null && !callbackData.a)
					callback.callback(callbackData);
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","findBuildRooms.cancelled()");
				callbackData.b="cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
	}
	
	/**
	 * 保存一个建筑
	 */
	public void saveBuildRoom(BuildRoom buildRoom,final b_2 callback) {
		// Sends the whole room as the POST body to the URL_KEY endpoint; on success c holds the
		// objectId from the response.
		Gdx.app.log("bmob-neon", "saveBuildRoom() - room="+buildRoom);
		final Net.HttpRequest request = new Net.HttpRequest("POST");
		request.setUrl((String) ((Map) c4.a_2.a.g).get(URL_KEY));
		request.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);
		
		g_2 json=new g_2();
		request.setContent(json.f(buildRoom));
		
		final b_2.a_2 callbackData=new b_2.a_2();
		callbackData.a=false;
		callbackData.b="error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result=httpResponse.getResultAsString();
				
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					try {
						g_2 json=new g_2();
						InsertResp resp=json.b(result,InsertResp.class);
						
						callbackData.b="success";
						callbackData.c=resp.getObjectId();
						// Set last, so a null resp throws in getObjectId first and the catch still
						// sees a false and reports the failure.
						callbackData.a=true;
						
						if (callback != null)
							callback.callback(callbackData);
					} catch (Exception e) {
						Gdx.app.log("bmob-neon", "saveBuildRoom() - error, e="+e.getMessage(),e);
						callbackData.b="failed,msg="+e.getMessage();
						if (callback != null && !callbackData.a)
							callback.callback(callbackData);
					}
				}else {
					Gdx.app.log("bmob-neon", "saveBuildRoom() - statusCode="+statusCode);
					callbackData.b="failed,statusCode="+statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "saveBuildRoom.failed() - t="+t.getMessage(),t);
				callbackData.b="failed,msg="+t.getMessage();
				if (callback != null && !callbackData.a)
					callback.callback(callbackData);
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","saveBuildRoom.cancelled()");
				callbackData.b="cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
		
	}
	
	/**
	 * 更新一个建筑
	 */
	public void updateBuildRoom(BuildRoom buildRoom,final b_2 callback) {
		Gdx.app.log("bmob-neon", "updateBuildRoom() - room="+buildRoom);
		final Net.HttpRequest request = new Net.HttpRequest("PUT");
		// The objectId is appended to the base URL; a null objectId produces a URL ending in
		// "/null".
		request.setUrl((String) ((Map) c4.a_2.a.g).get(URL_KEY)+"/"+buildRoom.getObjectId());
		request.setHeader("X-Bmob-Application-Id", (String) c4.a_2.a.b);
		request.setHeader("X-Bmob-REST-API-Key", (String) c4.a_2.a.c);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10000);

		// Only non-null fields go into the body, so fields left null are not sent at all; objectId
		// travels only in the URL.
		Map<String,Object> map=new HashMap<String, Object>();
		if(buildRoom.getRoomName()!=null)
			map.put("roomName", buildRoom.getRoomName());
		if(buildRoom.getUserId()!=null)
			map.put("userId", buildRoom.getUserId());
		if(buildRoom.getHistorySteps()!=null)
			map.put("historySteps", buildRoom.getHistorySteps());
		if(buildRoom.getCurrentSteps()!=null)
			map.put("currentSteps", buildRoom.getCurrentSteps());
		if(buildRoom.getLastModified()!=null)
			map.put("lastModified", buildRoom.getLastModified());
		
		g_2 json=new g_2();
		request.setContent(json.f(map));

		final b_2.a_2 callbackData=new b_2.a_2();
		callbackData.a=false;
		callbackData.b="error";
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The response body is never read: any 2xx is success and c stays unset.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode >= 200 && statusCode < 300) {
					callbackData.a=true;
					callbackData.b="success";
					
					if (callback != null)
						callback.callback(callbackData);
				}else {
					Gdx.app.log("bmob-neon", "updateBuildRoom() - statusCode="+statusCode);
					callbackData.b="failed,statusCode="+statusCode;
					if (callback != null)
						callback.callback(callbackData);
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Gdx.app.log("bmob-neon", "updateBuildRoom.failed() - t="+t.getMessage(),t);
				callbackData.b="failed,msg="+t.getMessage();
				// a is only set true in the 2xx branch, so this check always passes here.
				if (callback != null && !callbackData.a)
					callback.callback(callbackData);
			}
			
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon","updateBuildRoom.cancelled()");
				callbackData.b="cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
		
	}
}
