/*
 * Sends build room records to a REST backend and reads them back through libGDX's asynchronous
 * HTTP client. Each method builds a request from the base URL stored under URL_KEY and an API key
 * header, writes the body with Gson where one is needed, and returns at once. The outcome reaches
 * the caller only through the Callback, as a CallbackResult. A 2xx status is parsed as success,
 * while other statuses, transport failures and cancellation leave success false with a message
 * saying why. The service keeps no state between calls.
 */
package cn.lorrolix.restful.service;

import app.common.AppLog;

import app.game.TimestampFormatter;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.restful.entity.resps.GetBuildRoomResp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util.MessageFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.rest.Callback;
import app.rest.ConfigHolder;

public class BuildRoomService {

	/**
	 * Key looked up in ConfigHolder.urls for the base endpoint; all four requests use it, and the
	 * update appends "/" plus the record id.
	 */
	public static final String URL_KEY = "URL_BUILD_ROOM";

	/**
	 * Calls the backend service to save a list of records.
	 * @param buildRooms the build rooms
	 * @param callback the callback
	 */
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms, final Callback callback) {
		AppLog.warn("batchSaveBuildRooms() - buildRooms.size="+ buildRooms.size());

		// Stamps every record with the current time before serializing, replacing any createdAt or
		// updatedAt already set, so the caller's objects change too.
		for(BuildRoom buildRoom: buildRooms) {
			buildRoom.setCreatedAt(new Date());
			buildRoom.setUpdatedAt(new Date());
		}

		Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
		httpRequest.setUrl(ConfigHolder.urls.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", ConfigHolder.urls.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000); // 10 seconds

		// Date fields are written as text in the yyyy-MM-dd HH:mm:ss pattern; findBuildRooms
		// parses responses with the same pattern, so the two must stay in step.
		GsonBuilder gson = new GsonBuilder();
		gson.setDateFormat("yyyy-MM-dd HH:mm:ss");
		String jsonStr = gson.create().toJson(buildRooms);
		AppLog.info("batchSaveBuildRooms() - jsonStr="+ jsonStr);
		httpRequest.setContent(jsonStr);
		// Starts as a failure, so any path that does not reach a successful parse reports success
		// false; the listener captures and mutates this one object.
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest (httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Only statuses 200 through 299 are parsed; anything else, such as 404, reports
				// "failed,statusCode=404".
				if (statusCode >=200 && statusCode < 300) {
					try {
						Gson gson = new Gson();
						// The body must be a JSON array of ints, one per saved record: "[5,6]"
						// gives ids [5, 6] as the result data. A JSON null or empty body makes arr
						// null, so the loop throws and the catch reports the failure.
						int[] arr = gson.fromJson(result, int[].class);

						List<Integer> ids = new ArrayList<>();
						for(int id: arr) ids.add(id);
						callbackData.success = true;
						callbackData.message = "success";
						callbackData.data = ids;
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
					catch(Exception e) {
						AppLog.error("batchSaveBuildRooms() - error, e="+ e.getMessage());
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						// The success check stops a second callback when the exception came from
						// the callback itself after success was already set.
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				}
				else {
					AppLog.error("batchSaveBuildRooms() - statusCode="+ statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				AppLog.error("batchSaveBuildRooms.failed() - t=" + t.getMessage());
				// Transport errors arrive here; the message carries the throwable's text and
				// success stays false.
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if (callback != null && !callbackData.success) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				AppLog.debug("batchSaveBuildRooms.cancelled()");
				// Cancellation reports success false with message "cancelled" and no data.
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Loads the build rooms of a user from the backend service.
	 * @param userId the userId param
	 * @param callback the callback
	 */
	public void findBuildRooms(int userId, final Callback callback) {
		AppLog.warn("findBuildRooms() - userId="+ userId);
		// The user filter goes in the query string: userId 7 gives the base URL plus
		// "?filter=userId,eq,7".
		String url = ConfigHolder.urls.getUrl(URL_KEY) + "?filter=userId,eq," + userId ;
		Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", ConfigHolder.urls.apiKey);
		httpRequest.setTimeOut(10000); // 10 seconds

		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest (httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >=200 && statusCode < 300) {
					try {
						GsonBuilder gson = new GsonBuilder();
						gson.setDateFormat("yyyy-MM-dd HH:mm:ss");
						// The body must be a JSON object with a records array; dates inside it are
						// read with the same pattern used when saving.
						GetBuildRoomResp resp = gson.create().fromJson(result, GetBuildRoomResp.class);
						callbackData.success = true;
						// Success is set before this check, so a null body, missing records or an
						// empty list still reports success true, but with data null and message
						// left at "error".
						if(resp == null || resp.getRecords() == null || resp.getRecords().size() == 0) {
							callbackData.data = null;
						}
						else {
							callbackData.message = "success";
							callbackData.data = resp.getRecords();
						}
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
					catch(Exception e) {
						AppLog.error("findBuildRooms() - error, e="+ e.getMessage());
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				}
				else {
					AppLog.error("findBuildRooms() - statusCode="+ statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				AppLog.error("findBuildRooms.failed() - t=" + t.getMessage());
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if (callback != null && !callbackData.success) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				AppLog.debug("findBuildRooms.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Calls the backend service to save a record.
	 * @param entity the entity
	 * @param callback the callback
	 */
	public void saveBuildRoom(BuildRoom entity, final Callback callback) {
		// Both timestamps are set on the caller's object before it is serialized into the request
		// body.
		entity.setCreatedAt(new Date());
		entity.setUpdatedAt(new Date());
		AppLog.warn("saveBuildRoom() - room="+ entity);

		Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
		httpRequest.setUrl(ConfigHolder.urls.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", ConfigHolder.urls.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000); // 10 seconds

		GsonBuilder gson = new GsonBuilder();
		gson.setDateFormat("yyyy-MM-dd HH:mm:ss");
		String jsonStr = gson.create().toJson(entity);
		httpRequest.setContent(jsonStr);
		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest (httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >=200 && statusCode < 300) {
					try {
						// The body must be a bare integer, the new record's id: "42" gives data
						// 42. Success is set only after parseInt, so a body like "" or "[42]"
						// throws, leaves success false and the catch reports the failure with the
						// exception text.
						callbackData.message = "success";
						callbackData.data = Integer.parseInt(result);
						callbackData.success = true;
						if (callback != null) {
							callback.callback(callbackData);
						}
					}
					catch(Exception e) {
						// Unlike the other handlers this catch logs nothing; only the callback
						// learns of the parse failure.
						callbackData.message = MessageFormatter.format("failed,msg=", e.getMessage());
						if (callback != null && !callbackData.success) {
							callback.callback(callbackData);
						}
					}
				}
				else {
					AppLog.error("saveBuildRoom() - statusCode="+ statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				AppLog.error("saveBuildRoom.failed() - t=" + t.getMessage());
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if (callback != null && !callbackData.success) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				AppLog.debug("saveBuildRoom.cancelled()");
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}

	/**
	 * Calls the backend service to update a record.
	 * @param buildRoom the build room to update
	 * @param callback the callback
	 */
	public void updateBuildRoom(BuildRoom buildRoom, final Callback callback) {
		AppLog.warn("updateBuildRoom() - room="+ buildRoom);

		Net.HttpRequest httpRequest = new Net.HttpRequest("PUT");
		// The record id goes in the path, so id 12 gives the base URL plus "/12"; the entity's id
		// must be set before calling.
		httpRequest.setUrl(ConfigHolder.urls.getUrl(URL_KEY) + "/" + buildRoom.getId());
		httpRequest.setHeader("X-API-Key", ConfigHolder.urls.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000); // 10 seconds

		// only the fields that are set are sent
		Map<String, Object> params = new HashMap<>();
		// A null field is left out rather than written as null, so this request cannot send a null
		// to clear a value; createdAt is never sent.
		if(buildRoom.getRoomName() != null) params.put("roomName", buildRoom.getRoomName());
		if(buildRoom.getUserId() != null) params.put("userId", buildRoom.getUserId());
		if(buildRoom.getHistorySteps() != null) params.put("historySteps", buildRoom.getHistorySteps());
		if(buildRoom.getCurrentSteps() != null) params.put("currentSteps", buildRoom.getCurrentSteps());
		if(buildRoom.getLastModified() != null) params.put("lastModified", buildRoom.getLastModified());
		// updatedAt is added on every call from TimestampFormatter rather than taken from the
		// entity, so the entity's own updatedAt is not used.
		params.put("updatedAt", TimestampFormatter.formatNow());
		// A plain Gson is used here, without the date pattern the other methods set.
		Gson gson = new Gson();
		String jsonStr = gson.toJson(params);
		httpRequest.setContent(jsonStr);

		final Callback.CallbackResult callbackData = new Callback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest (httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				// The response body is not read; any 2xx status alone counts as success, with no
				// data.
				if (statusCode >=200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
				else {
					AppLog.error("updateBuildRoom() - statusCode="+ statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					if (callback != null) {
						callback.callback(callbackData);
					}
				}
			}

			@Override
			public void failed(Throwable t) {
				AppLog.error("updateBuildRoom.failed() - t=" + t.getMessage());
				callbackData.message = MessageFormatter.format("failed,msg=", t.getMessage());
				if (callback != null && !callbackData.success) {
					callback.callback(callbackData);
				}
			}

			@Override
			public void cancelled() {
				AppLog.debug("updateBuildRoom.cancelled()");
				// As in the other methods, cancellation keeps success false and leaves data unset.
				callbackData.message = "cancelled";
				if (callback != null) {
					callback.callback(callbackData);
				}
			}
		});
	}
}
