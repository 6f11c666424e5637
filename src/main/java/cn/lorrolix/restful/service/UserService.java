/*
 * Sends the game's user records to a REST backend and reads them back, using libGDX's Gdx.net.
 * Every public method builds one HTTP request with the X-API-Key header from ConfigHolder.config
 * and a 10-second timeout, then sends it asynchronously. The result is reported through the
 * caller's Callback with a fresh CallbackResult, which starts as success=false and message "error"
 * and is then filled in by the response listener. The base address is looked up by key with
 * ConfigHolder.config.getUrl. Calls share no state, so several may be in flight at once, and a
 * null callback is allowed everywhere.
 */
package cn.lorrolix.restful.service;

import app.common.AppLog;
import app.common.StringUtils;

import app.game.TimestampFormatter;

import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.restful.entity.resps.GetSocializeUserResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.rest.Callback;
import app.rest.ConfigHolder;

/**
 * Nothing is cached between calls, and each method returns before its request completes. Results
 * arrive later through the libGDX listener, which runs off the rendering thread.
 */
public class UserService {
	/**
	 * Key passed to ConfigHolder.config.getUrl for the user resource; a record's path is this base
	 * plus "/" plus its id.
	 */
	public final static String URL_KEY = "URL_USER";
	/**
	 * Key for the separate ranking endpoint, used only by getUserRankPosition.
	 */
	public final static String URL_RANK = "URL_RANK";
	
	/**
	 * 保存用户 
	 * @param user
	 * @param callback
	 */
	public void saveUser(final SocializeUser user,final Callback callback){
		AppLog.warn("saveUser() - user="+user);
		
		// The caller's object is changed in place: the id is cleared and both timestamps are set
		// to the local clock. Gson leaves null fields out by default, so no id is sent.
		user.setId(null);
		user.setCreatedAt(new Date());
		user.setUpdatedAt(new Date());
		
		// 获取请求URL
		String url = ConfigHolder.config.getUrl(URL_KEY);
		
		// 创建Gdx请求对象
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.POST);
		request.setUrl(url);
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10 * 1000);
		
		// Dates are written with the pattern yyyy-MM-dd HH:mm:ss, the same pattern getUser,
		// findUser and getUserTopRank use when reading.
		request.setContent(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(user));
		
		// This one object is written by whichever listener method fires, and is handed to the
		// callback at most once per path.
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any status outside 200–299 ends the call here. For example, 201 goes on to
				// parsing, while 404 reports "failed,statusCode=404" with success still false. The
				// body read above is ignored in that case.
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("saveUser() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					callbackData.message = "success";
					// The body must be a bare integer, the new record's id. For example, "42"
					// gives data=42. A JSON object or an empty body makes parseInt throw, so the
					// catch block reports failure. The message is already "success" at that point
					// but is overwritten there.
					int newId = Integer.parseInt(json);
					callbackData.data = newId;
					callbackData.success = true;
			    	if(callback!=null){
			    		callback.callback(callbackData);;
			    	}
				}catch(Exception e){
					callbackData.message = "failed,msg="+e.getMessage();
			    	// Success is only set after parsing, so a parse error still reports failure.
			    	// If the callback itself throws after success was set, this check keeps it
			    	// from being called a second time.
			    	if(callback!=null && !callbackData.success){
			    		callback.callback(callbackData);
			    	}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("saveUser.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("saveUser.cancelled()");
				// Cancellation reports success=false with message "cancelled", so callers can tell
				// it apart from a network failure.
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});		
	}
	
	/**
	 * 更新用户
	 * @param user
	 * @param callback
	 */
	public void updateUser(final SocializeUser user,final Callback callback){
		AppLog.warn("updateUser() - user="+user);
				
		// 获取请求URL
		String url = ConfigHolder.config.getUrl(URL_KEY);
		// The target record is chosen by appending the user's id to the base URL.
		url += "/"+user.getId();
		
		// 创建Gdx请求对象
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.PUT);
		request.setUrl(url);
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10 * 1000);
		
		//动态添加字段
        Map<String, Object> map = new HashMap<String, Object>();
        // Only non-null fields go into the body, so a field left null on the user is omitted
        // rather than sent as null. Neither crack nor vip is among these keys; setCrack and setVip
        // send those.
        if (user.getScore() != null)  map.put("score", user.getScore());
        if (user.getPassLevel() != null)  map.put("passLevel", user.getPassLevel());
        if (user.getChallengeLevel() != null)  map.put("challengeLevel", user.getChallengeLevel());
        if (user.getCoin() != null)  map.put("coin", user.getCoin());
        if (user.getSavingCoin() != null)  map.put("savingCoin", user.getSavingCoin());
        if (user.getStar() != null)  map.put("star", user.getStar());
        if (user.getBoosterInfo() != null)  map.put("boosterInfo", user.getBoosterInfo());
        if (user.getChannalCode() != null)  map.put("channalCode", user.getChannalCode());
        if (user.getGender() != null)  map.put("gender", user.getGender());
        if (user.getHeadPicFileName() != null)  map.put("headPicFileName", user.getHeadPicFileName());
        if (user.getUsername() != null)  map.put("username", user.getUsername());
        if (user.getDisplayName() != null)  map.put("displayName", user.getDisplayName());
        if (user.getRemoveAd() != null)  map.put("removeAd", user.getRemoveAd());
        if (user.getBeginnerPack() != null)  map.put("beginnerPack", user.getBeginnerPack());
        if (user.getOnlineTime() != null)  map.put("onlineTime", user.getOnlineTime());
        if (user.getSuccTimes() != null)  map.put("succTimes", user.getSuccTimes());
        if (user.getFailTimes() != null)  map.put("failTimes", user.getFailTimes());
        if (user.getTotalTimes() != null)  map.put("totalTimes", user.getTotalTimes());
        // updatedAt is always added, so the body has at least one key even when every other field
        // is null.
        map.put("updatedAt", TimestampFormatter.formatNow());
        
		// Plain Gson, with no date pattern, because the map holds only the values put above.
		request.setContent(new Gson().toJson(map));
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("updateUser() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				// The response body is never read. Any 2xx status counts as success, and data
				// stays unset.
				callbackData.success = true;
				callbackData.message = "success";
		    	if(callback!=null){
		    		callback.callback(callbackData);
		    	}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("updateUser.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("updateUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});		
	}
	
	/**
	 * 更新用户破解状态 
	 * @param id
	 * @param crack
	 * @param callback
	 */
	public void setCrack(final int id,final boolean crack,final Callback callback){
		// Updates only the crack flag and updatedAt of the record with this id, through a PUT like
		// updateUser's.
		AppLog.warn("setCrack() - id="+id+",crack="+crack);
		// 创建Gdx请求对象
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.PUT);
		
		// 获取请求URL
		request.setUrl(ConfigHolder.config.getUrl(URL_KEY)+"/"+id);
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10 * 1000);
		
		Map<String,Object> body = new HashMap<String, Object>();
		// The boolean is stored as a number: true sends {"crack":1,...} and false sends 0.
		// getUserTopRank filters on this value with crack,neq,1.
		body.put("crack", crack==true?1:0);
		body.put("updatedAt", TimestampFormatter.formatNow());
		
		request.setContent(new Gson().toJson(body));
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("setCrack() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				// As in updateUser, the outcome depends on the status code alone, and data is left
				// null.
				callbackData.success = true;
				callbackData.message = "success";
		    	if(callback!=null){
		    		callback.callback(callbackData);
		    	}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("setCrack.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("setCrack.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});	
	}
	
	/**
	 * 给用户设置VIP等级
	 * @param id
	 * @param vip
	 * @param callback
	 */
	public void setVip(final int id,final int vip,final Callback callback){
		// Same request shape as setCrack, but the body carries the vip level as given, with no
		// range check.
		AppLog.warn("setVip() - id="+id+",vip="+vip);
		// 创建Gdx请求对象
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.PUT);
		
		// 获取请求URL
		request.setUrl(ConfigHolder.config.getUrl(URL_KEY)+"/"+id);
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		request.setHeader("Content-Type", "application/json");
		request.setTimeOut(10 * 1000);
		
		Map<String,Object> body = new HashMap<String, Object>();
		// The int goes out unchanged, e.g. vip=3 gives {"vip":3,"updatedAt":...}.
		body.put("vip", vip);
		body.put("updatedAt", TimestampFormatter.formatNow());
		
		request.setContent(new Gson().toJson(body));
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("setVip() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				// Success is taken from the status code alone, and no record is returned.
				callbackData.success = true;
				callbackData.message = "success";
		    	if(callback!=null){
		    		callback.callback(callbackData);
		    	}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("setVip.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("setVip.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});	
	}
	
	/**
	 * 删除用户
	 * @param id
	 * @param callback
	 */
	public void deleteUser(final int id,final Callback callback){
		// Deletes the record at base/id. The outcome reaches the callback like the other writes,
		// with no data.
		AppLog.warn("deleteUser() - id="+id);		
		
		String url = ConfigHolder.config.getUrl(URL_KEY)+"/"+id;
				
		// 创建Gdx请求对象
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.DELETE);
		request.setUrl(url);
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		// No Content-Type header is set here because a DELETE carries no body.
		request.setTimeOut(10 * 1000);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("deleteUser() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				// Any 2xx counts as deleted, whatever the response body says.
				callbackData.success = true;
				callbackData.message = "success";
		    	if(callback!=null){
		    		callback.callback(callbackData);
		    	}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("deleteUser.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("deleteUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
		
	}
	
	/**
	 * 获得用户信息
	 * @param id
	 * @param callback
	 */
	public void getUser(final int id,final Callback callback){
		// Fetches one record by id, and the reply body is expected to be a single user object.
		AppLog.warn("getUser() - id="+id);		
		
		String url = ConfigHolder.config.getUrl(URL_KEY)+"/"+id;
				
		// 创建Gdx请求对象
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		request.setTimeOut(10 * 1000);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("getUser() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					// The body is parsed straight into a SocializeUser, not into the records
					// wrapper that findUser and getUserTopRank read.
					SocializeUser resp = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, SocializeUser.class);
					// debug text is built but not written anywhere
					new StringBuilder("getUser() - resp=").append(resp);
					// Gson returns null for an empty body. In that case the callback still runs,
					// but with success=false and message "error".
					if(resp!=null){
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = resp;
					}
					if(callback!=null){
			    		callback.callback(callbackData);
			    	}
				}catch(Exception e){
					AppLog.debug("getUser() - error, e="+e.getMessage());
					callbackData.message ="failed,msg="+e.getMessage();
					// The same guard as in saveUser: a callback that throws after success was set
					// is not called again from here.
					if(callback!=null && !callbackData.success){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("getUser.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("getUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
		
	}
	
	/**
	 * 通过渠道用户ID找用户
	 * @param channalUserId
	 * @param callback
	 */
	public void findUser(final String channalUserId,final Callback callback){
		// Looks up a user by channel id rather than by record id. It returns at most one match.
		AppLog.debug("findUser() - channalUserId="+channalUserId);
		
		// 获取请求URL
		String url = ConfigHolder.config.getUrl(URL_KEY);
		// The filter is given as column,eq,value, with the id joined on as is. For example, "abc"
		// gives base?filter=channalUserId,eq,abc.
		url += "?filter=channalUserId,eq,"+channalUserId;
		
		// 创建Gdx请求对象
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.GET);
		request.setUrl(url);
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		request.setTimeOut(10 * 1000);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("findUser() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					GetSocializeUserResp resp = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, GetSocializeUserResp.class);
					// debug text is built but not written anywhere
					new StringBuilder("findUser() - resp=").append(resp);
					// Success is true even when nothing matches; then data is null and the message
					// stays "error". Callers must check data, not success, to tell "not found"
					// from "found".
					callbackData.success = true;
					if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
						callbackData.message = "success";
						// When several records match, only the first in the server's order is
						// returned.
						callbackData.data =  resp.getRecords().get(0);
						
					}else{
						callbackData.data = null;
					}
			    	if(callback!=null){
			    		callback.callback(callbackData);
			    	}
				}catch(Exception e){
					AppLog.debug("findUser() - error, e="+e.getMessage());
					callbackData.message ="failed,msg="+e.getMessage();
					if(callback!=null && !callbackData.success){
						callback.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("findUser.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("findUser.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});		
	}
	
	/**
	 * 获得用户排行号
	 * @param id
	 * @param crack
	 * @param callback
	 */
	public void getUserRankPosition(final int id,final boolean crack,final Callback callback){
		AppLog.warn("getUserRankPosition() - id="+id+",crack="+crack);		
		
		// The sort order is built into the path with %20 for spaces, ending with the id. For
		// example, id 7 gives
		// rankBase/passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC/7. This is the same
		// three-key order getUserTopRank requests.
		String url = ConfigHolder.config.getUrl(URL_RANK)+"/"
							+"passLevel%20DESC,"
							+"%20challengeLevel%20DESC,"
							+"%20score%20DESC/"+id;
		
		// 创建Gdx请求对象
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.GET);
		// Unlike the other methods, this one uses the URL_RANK base, not URL_KEY.
		request.setUrl(url);
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		request.setTimeOut(10 * 1000);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("getUserRankPosition() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					// Success is set before the body is converted, so the outcome depends on how
					// StringUtils.parseIntOrZero handles a body that is not a number.
					callbackData.success = true;
					callbackData.message = "success";
					int rank = StringUtils.parseIntOrZero(json);
					// data holds a boxed Integer, the position the rank endpoint returned for this
					// id.
					callbackData.data = rank;
			    	if(callback!=null){
			    		callback.callback(callbackData);
			    	}
				}catch(Exception e){
					callbackData.message = "failed,msg="+e.getMessage();
			    	if(callback!=null && !callbackData.success){
			    		callback.callback(callbackData);
			    	}
				}
				
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("getUserRankPosition.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				AppLog.debug("getUserRankPosition.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
		
	}
	
	/**
	 * 取全球排名数据
	 * @param pageNum
	 * @param pageSize
	 * @param crack 是否算破解用户
	 * @param callback
	 */
	public void getUserTopRank(int pageNum,int pageSize,final boolean crack,final Callback callback){
		// Reads one page of the leaderboard. The query string is built step by step, and every
		// step appends its own separator.
		String url = ConfigHolder.config.getUrl(URL_KEY);
				
		// Joining the parts in this order gives, for crack=false, pageNum=2 and pageSize=20:
		// base?filter=crack,neq,1&order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=2,20.
		url+= "?";
		
		//如果不算破解用户，则过滤
		if(!crack){
			// Cracked users are excluded only when crack is false. With crack=true, no filter is
			// added and the query begins with order=.
			url+= "filter=crack,neq,"+"1"+"&";
		}
		
		//默认按关卡倒序，挑战等级倒序
		url+= "order=passLevel,desc&order=challengeLevel,desc&order=score,desc";
        
        // Page number and size go into one parameter separated by a comma. Neither value is
        // checked, so zero or negative numbers are sent as given.
        url+= "&page="+pageNum+","+pageSize;
        
		// debug text is built but not written anywhere
		new StringBuilder("getUserTopRank() - pageNum").append(pageNum).append(",pageSize=").append(pageSize)
				.append(",crack=").append(crack).append(", url=").append(url);
		
		Net.HttpRequest request = new HttpRequest(Net.HttpMethods.GET);
		
		request.setHeader("X-API-Key", ConfigHolder.config.apiKey);
		// The timeout is in milliseconds, so 10*1000 is ten seconds, the same as the other
		// methods.
		request.setTimeOut(10*1000);//10s 超时
		request.setUrl(url);
		
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode<200 || statusCode>=300){
					AppLog.debug("getUserTopRank() - statusCode="+statusCode);
					callbackData.message = "failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				try{
					// The reply is expected to wrap the rows in a records list, as in findUser.
					GetSocializeUserResp resp = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, GetSocializeUserResp.class);
					// debug text is built but not written anywhere
					new StringBuilder("getUserTopRank() - resp=").append(resp);
					callbackData.success = true;
					callbackData.message = "success";
					if(resp!=null){
						// data is the whole records list in the server's sort order. It can be
						// null, or empty when the page is past the end.
						callbackData.data = resp.getRecords();
					}else{
						callbackData.data = null;
					}
			    	if(callback!=null){
			    		callback.callback(callbackData);
			    	}
				}catch(Exception e){
					AppLog.debug("getUserTopRank() - error, e="+e.getMessage());
					callbackData.message = "failed,msg="+e.getMessage();
					// An exception from parsing leaves success false and is reported. An exception
					// from the callback after success was set is not reported again.
					if(callback!=null && !callbackData.success){
						callback.callback(callbackData);
					}
				}
				
			}
			
			@Override
			public void failed(Throwable t) {
				AppLog.debug("getUserTopRank.failed() - t="+t.getMessage());
				callbackData.message = "failed,msg="+t.getMessage();
				if(callback!=null && !callbackData.success){
					callback.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				// As in every other method, cancellation reports success=false, message
				// "cancelled" and no data.
				AppLog.debug("getUserTopRank.cancelled()");
				callbackData.message = "cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
		
		
	}

}
