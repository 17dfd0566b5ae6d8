/*
 * Pairs an OkHttp Response with the Call that produced it and offers a helper that reads the body
 * as text. The accessors follow the same pattern as the failure holder: a non-null object from
 * ASMUtils.getInterface for the given index takes over the call.
 */
package ctrip.android.http;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import okhttp3.Call;
import okhttp3.Response;

@ProguardKeep
public class CtripHttpResponse {

    private Response response;
    private Call call;

    public Response getResponse() {
    	if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 1) != null) {
			return (Response) ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 1).accessFunc(1, new Object[0], this);
		}
        return response;
    }

    public void setResponse(Response response) {
    	if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 2) != null) {
			ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 2).accessFunc(2, new Object[] { response }, this);
			return;
		}
        this.response = response;
    }

    public Call getCall() {
    	if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 3) != null) {
			return (Call) ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 3).accessFunc(3, new Object[0], this);
		}
        return call;
    }

    public void setCall(Call call) {
    	if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 4) != null) {
			ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 4).accessFunc(4, new Object[] { call }, this);
			return;
		}
        this.call = call;
    }

    public String getResponseString(){
    	if (ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 5) != null) {
			return (String) ASMUtils.getInterface("e0df40fbf28ec53a4b97176a04ddf8dc", 5).accessFunc(5, new Object[0], this);
		}
        // Stays null when no response is set or when reading fails; any exception, such as an I/O
        // error or a missing body, is swallowed.
        String resultStr =null;
        try {
            if(getResponse()!=null){
                // ResponseBody.string() reads the whole body and closes it, so calling this method
                // twice on one response cannot return the body a second time.
                resultStr=getResponse().body().string();
            }
        } catch (Exception e) {
        }
        return resultStr;
    }
}
