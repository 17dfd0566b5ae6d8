/*
 * Obtains a client identifier from the server and fans the outcome out to waiting listeners.
 * sendCreateClientID returns the stored identifier at once when ClientID reports it valid.
 * Otherwise it posts a GetClientIdRequest through CTHTTPClient. A valid reply is kept in
 * CLIENT_ID, written to the CLIENT_ID_SP preferences and reported to the direct callback, then to
 * every callback queued through addClientIDCallback. Transport errors are retried every three
 * seconds using the shared static retryCount until the limit is reached, after which the queue is
 * failed. Queued callbacks hear at most one result and are then cleared.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.business.CTUsageStatistics;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClientIDManager {
	private static String APP_ID;
	private static String CLIENT_ID;

	/**
	 * Count of consecutive transport errors, shared by all requests; it is set back to 0 only when
	 * the retry limit is hit.
	 */
	private static int retryCount = 0;

	/**
	 * Copy-on-write, so iterating in the notify methods works on a snapshot and adding a callback
	 * meanwhile does not throw.
	 */
	private static List<OnGetClientResult> clientResults = new CopyOnWriteArrayList<OnGetClientResult>();

	public static void notifyFailedCallbacks() {
		notifyFaild();
	}

	/**
	 * Queued callbacks wait for the next server outcome, success or failure; they are not told
	 * about the immediate stored-identifier path.
	 */
	public static void addClientIDCallback(OnGetClientResult clientResult) {
		if (ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 1) != null) {
			ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 1)
					.accessFunc(1, new Object[] { clientResult }, null);
			return;
		}

		clientResults.add(clientResult);
	}

	public static String getClientID() {
		return CLIENT_ID;
	}

	public static String setClientID(String clientID) {
		return CLIENT_ID = clientID;
	}

	public static void notifySuccessCallbacks(String clientID) {
		notifySuccess(clientID);
	}

	public static int getRetryCount() {
		return retryCount;
	}

	public static int setRetryCount(int count) {
		return retryCount = count;
	}

	/**
	 * Post-increment: returns the old value, so a count of 3 returns 3 and leaves 4.
	 */
	public static int incrementRetryCount() {
		return retryCount++;
	}

	/**
	 * Each non-null queued callback gets onFailed once, then the queue is emptied so it will not
	 * hear later results.
	 */
	private static void notifyFaild() {
		if (ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 3) != null) {
			ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 3)
					.accessFunc(3, new Object[] {}, null);
			return;
		}

		if (clientResults != null) {
			for (OnGetClientResult clientResult : clientResults) {
				if (clientResult != null) {
					clientResult.onFailed();
				}
			}
			clientResults.clear();
		}
	}

	/**
	 * Same fan-out as the failure path but with onSuccess(clientID); the queue is emptied
	 * afterwards.
	 */
	private static void notifySuccess(final String clientID) {
		if (ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 4) != null) {
			ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 4)
					.accessFunc(4, new Object[] { clientID }, null);
			return;
		}

		if (clientResults != null) {
			for (OnGetClientResult clientResult : clientResults) {
				if (clientResult != null) {
					clientResult.onSuccess(clientID);
				}
			}
			clientResults.clear();
		}
	}

	public static interface OnGetClientResult {
		public void onSuccess(String clientID);

		public void onFailed();
	}

	/**
	 * Non-forcing variant: a valid stored identifier ends the call without a request.
	 */
	public static void sendCreateClientId(final Context context,
			final String appId, final OnGetClientResult clientResult) {
		if (ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 5) != null) {
			ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 5)
					.accessFunc(5,
							new Object[] { context, appId, clientResult }, null);
			return;
		}

		sendCreateClientID(context, appId, clientResult, false);
	}

	public static void sendCreateClientID(final Context context,
			final String appId, final OnGetClientResult clientResult,
			final boolean forceUpdate) {
		if (ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 2) != null) {
			ASMUtils.getInterface("8544d1d35bce81e5035460024c891d83", 2)
					.accessFunc(
							2,
							new Object[] { context, appId, clientResult,
									new Byte(forceUpdate ? (byte) 1 : (byte) 0) }, null);
			return;
		}

		APP_ID = appId;
		// The short path applies only when a direct callback exists. With a null clientResult a
		// request is sent even if the stored identifier is valid, so queued callbacks still get
		// notified.
		if (!forceUpdate) {
			boolean isClientIDValid = ClientID.isClientIDValid();
			if (isClientIDValid && clientResult != null) {
				String clientID = ClientID.getClientID();
				clientResult.onSuccess(clientID);
				return;
			}
		}

		// Start time used to report how long the request took.
		final long createClientID = System.currentTimeMillis();
		final GetClientIdRequest getClientIdRequest = new GetClientIdRequest(
				appId);
		CTHTTPRequest getClientIdHTTPRequest = CTHTTPRequest
				.buildHTTPRequest(getClientIdRequest.getPath(),
						getClientIdRequest, GetClientIdResponse.class);
		CTHTTPClient.getInstance().sendRequest(getClientIdHTTPRequest,
				new CTHTTPCallback<GetClientIdResponse>() {
					@Override
					public void onResponse(
							CTHTTPResponse<GetClientIdResponse> response) {
						if (ASMUtils.getInterface(
								"5af6460d42e92c3b340ce1943307015d", 1) != null) {
							ASMUtils.getInterface(
									"5af6460d42e92c3b340ce1943307015d", 1)
									.accessFunc(1, new Object[] { response },
											this);
							return;
						}

						boolean clientIDValid = response != null
								&& response.responseBean != null
								&& ClientID.isClientIDValid(response.responseBean.clientId);
						// A missing or invalid server identifier fails the direct callback and
						// then the queue; this case is not retried.
						if (!clientIDValid) {
							LogUtil.d("client id from server is empty or invalid");
							if (clientResult != null) {
								clientResult.onFailed();
							}
							ClientIDManager.notifyFailedCallbacks();
						} else {
							String clientID = ClientIDManager
									.setClientID(response.responseBean.clientId);
							LogUtil.d("get client id from server success");
							// Persists to a separate CLIENT_ID_SP file under clientId, not through
							// ClientID's store. With a null context the write is skipped, but the
							// callbacks still fire.
							if (context != null) {
								context.getSharedPreferences("CLIENT_ID_SP",
										Context.MODE_PRIVATE)
										.edit()
										.putString("clientId",
												ClientIDManager.getClientID())
										.commit();
							}
							if (clientResult != null) {
								clientResult
										.onSuccess(response.responseBean.clientId);
							}

							// Elapsed seconds, for example 2500 ms gives 2.5.
							double duration = (System.currentTimeMillis() - createClientID) / 1000f;
							// 上报请求clientid时间的日志
							HashMap<String, String> data = new HashMap<>();
							data.put("newClientID", clientID);
							data.put("deviceID", getClientIdRequest.deviceId);
							data.put("bundleId", "NEW_BUNDLE_ID");
							if (null != response
									&& null != response.responseBean)
								data.put(
										"isNewClientID",
										response.responseBean.isNew ? "1" : "0");

							// Timing is reported only when the server marks the identifier as new.
							if (null != response
									&& null != response.responseBean
									&& response.responseBean.isNew)
								CTUsageStatistics.getInstance().sendNewCid(
										duration, data);

							// The queue hears the result after the direct callback.
							ClientIDManager
									.notifySuccessCallbacks(response.responseBean.clientId);
						}
					}

					@Override
					public void onError(CTHTTPError error) {
						if (ASMUtils.getInterface(
								"5af6460d42e92c3b340ce1943307015d", 2) != null) {
							ASMUtils.getInterface(
									"5af6460d42e92c3b340ce1943307015d", 2)
									.accessFunc(2, new Object[] { error }, this);
							return;
						}

						LogUtil.d("get client id from server failed");
						// Counts 0 through 14 each schedule a retry 3000 ms later on a background
						// thread, so up to 15 retries follow the first attempt. The next error
						// fails the direct clientResult, then the queue, and resets the count.
						int retryCount2 = ClientIDManager.getRetryCount();
						if (retryCount2 >= 15) {
							if (clientResult != null) {
								clientResult.onFailed();
							}
							ClientIDManager.notifyFailedCallbacks();
							ClientIDManager.setRetryCount(0);
						} else {
							ClientIDManager.incrementRetryCount();
							ThreadUtils.runOnBackgroundThread(new Runnable() {

								@Override
								public void run() {
									if (ASMUtils.getInterface(
											"db9ddf0b762b2659a335f0b074e375bd",
											1) != null) {
										ASMUtils.getInterface(
												"db9ddf0b762b2659a335f0b074e375bd",
												1).accessFunc(1,
												new Object[] {}, this);
										return;
									}

									// A retry reruns the whole flow with the same arguments.
									// Without forceUpdate, a valid stored identifier found
									// meanwhile ends it early.
									ClientIDManager.sendCreateClientID(context,
											appId, clientResult, forceUpdate);
								}
							}, 3000L);
						}
					}
				});
	}

	@ProguardKeep
	public static class GetClientIdRequest {
		public GetClientIdRequest(String appId) {
			this.appId = appId;
		}

		public String appId;
		public String platformCode = "2";
		public String deviceId = AppInfoConfig.getDeviceId();

		/**
		 * Relative service path passed to buildHTTPRequest together with this request object.
		 */
		public String getPath() {
			if (ASMUtils.getInterface("432df253cb19cafde393a2e19121cf1a", 1) != null) {
				return (String) ASMUtils.getInterface(
						"432df253cb19cafde393a2e19121cf1a", 1).accessFunc(1,
						new Object[] {}, this);
			}

			return "12538/createclientid.json";
		}

	}

	@ProguardKeep
	public static class GetClientIdResponse {
		public String clientId;
		public boolean isNew;

	}
}
