/*
 * Looks up VoIP SIP credentials for a user in one shared-preference JSON string. If there are
 * none, it fetches them over HTTP while the caller waits, then caches the result. The stored value
 * is one JSON object keyed by the key prefix joined with a user ID, and each value is a nested
 * JSON string holding the user ID, SIP ID and password. getVoipSipInfo reads this map,
 * doSyncRequest sends VoipSipIDRequest and waits on a semaphore, and saveVoipSipInfo writes the
 * fetched entry back.
 */
package com.ctrip.ct.model.http

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.util.CorpVoipManager
import com.ctrip.ct.util.SharedPrefUtils
import ctrip.android.http.BaseHTTPRequest
import ctrip.android.http.BaseHTTPResponse
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.foundation.util.StringUtil
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class VoipSetP2PData {
    companion object {
        const val KEY_SIP_INFO = "key_sip_info"
        const val KEY_SIP_ID = "sipID"
        const val KEY_USER_ID = "userID"
        const val KEY_PASSWORD = "password"

        @JvmStatic
        fun getVoipSipInfo(userID: String): VoipSipIDResponse {
            // Starts with resultCode 1, and a cache hit keeps that code; if the cached user ID
            // differs, empty sipID and password are returned with code 1.
            var response = VoipSipIDResponse(resultCode = 1)
            val jsonByName: String = SharedPrefUtils.getString(KEY_SIP_INFO, "")
            // An empty stored value parses to null; start from an empty object then
            val jsonResult: JSONObject = JSON.parseObject(jsonByName) ?: JSONObject()
            try {
                // Per-user entry key: for user "abc" this reads "key_sip_infoabc".
                val sipJson = jsonResult.getString("$KEY_SIP_INFO$userID")
                if (StringUtil.isNotBlank(sipJson)) {
                    val jsonObject = JSON.parseObject(sipJson)
                    val uid: String? = jsonObject.getString(KEY_USER_ID)
                    // Case-insensitive comparison; a mismatch leaves the response empty instead of
                    // fetching again.
                    if (userID.equals(uid, true)) {
                        val sip: String = jsonObject.getString(KEY_SIP_ID)
                        val password: String = jsonObject.getString(KEY_PASSWORD)
                        response.sipID = sip
                        response.password = password
                    }
                } else {
                    // A blank or missing entry triggers the network fetch, as does any exception
                    // while parsing the cached entry.
                    response = doSyncRequest(userID)
                }
            } catch (ignore: Exception) {
                response = doSyncRequest(userID)
            }

            return response
        }

        // Blocks the calling thread until the callback finishes or 30 seconds pass
        private fun doSyncRequest(userID: String): VoipSipIDResponse {
            // Defaults to resultCode 0 with empty fields, which is what comes back on error,
            // timeout or a blank sipID.
            var result = VoipSipIDResponse()
            val semaphore = Semaphore(0)
            try {
                val request = VoipSipIDRequest(userID)
                val httpRequest = CTHTTPRequest.buildHTTPRequest(request.path, request, VoipSipIDResponse::class.java)

                CTHTTPClient.getInstance().sendRequest(httpRequest, object : CTHTTPCallback<VoipSipIDResponse> {
                    override fun onError(cthttpError: CTHTTPError<out CTHTTPRequest<*>>?) {
                        semaphore.release()
                    }

                    override fun onResponse(cthttpResponse: CTHTTPResponse<VoipSipIDResponse>) {
                        val response: VoipSipIDResponse = cthttpResponse.responseBean
                        // Only a non-blank sipID replaces the result and is cached, so an empty
                        // reply leads to another fetch on the next lookup.
                        if (StringUtil.isNotBlank(response.sipID)) {
                            result = response
                            saveVoipSipInfo(request.userID, result.sipID, result.password)
                        }
                        // Released in both callbacks so the waiting thread wakes as soon as either
                        // one runs.
                        semaphore.release()
                    }
                })
                // The boolean is ignored; after 30000 ms the method returns whatever result holds
                // at that moment.
                semaphore.tryAcquire(30 * 1000L, TimeUnit.MILLISECONDS)
            } catch (ignore: Exception) {
                semaphore.release()
            }

            return result
        }

        fun saveVoipSipInfo(userID: String, sipID: String, password: String) {
            val jsonByName: String = SharedPrefUtils.getString(KEY_SIP_INFO, "")
            val jsonResult: JSONObject = JSON.parseObject(jsonByName) ?: JSONObject()
            val saveObject = JSONObject()
            try {
                saveObject.put(KEY_USER_ID, userID)
                saveObject.put(KEY_SIP_ID, sipID)
                saveObject.put(KEY_PASSWORD, password)
                // Replaces any earlier entry for this user and keeps the other users' entries; the
                // nested object is stored as a string, matching the second parse in
                // getVoipSipInfo.
                jsonResult["$KEY_SIP_INFO$userID"] = saveObject.toString()
                SharedPrefUtils.putString(KEY_SIP_INFO, jsonResult.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Request fields are filled at construction, so secret and key are read from CorpVoipManager
     * once per request.
     */
    class VoipSipIDRequest(userID: String) : BaseHTTPRequest() {
        override fun getPath(): String {
            return "14433/json/setP2PData"
        }

        var userID: String = userID

        var secret: String = CorpVoipManager.getVoipSecret()

        var key: String = CorpVoipManager.getVoipKey()

        var p2PData: String = "{\"p2pAudio\":\"1\"}"

    }

    data class VoipSipIDResponse(var sipID: String = "", var password: String = "", var resultCode: Int = 0): BaseHTTPResponse()
}
