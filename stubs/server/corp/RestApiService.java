/*
 * Stand-in for the corporate site's REST gateway (restapi/restapi?operation=..&serviceName=..,
 * which HttpUtils.requestRestApi posts {"params":{...},"operation","serviceName","token",...}
 * to), which can't be had. Each operation is answered by the handler registered for it
 * (operation), from the request's params; the reply is the site's envelope
 * {"Result":true,"Response":{...}}. An operation nobody registered, or params a handler refuses,
 * answers {"Result":false,"ErrorMessage":...}.
 */
package server.corp;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer;

public class RestApiService implements StandInServer.Service {

    /** Computes the Response object of one operation; IllegalArgumentException refuses the params. */
    public interface Operation {
        JSONObject answer(JSONObject params);
    }

    private final Map<String, Operation> operations = new ConcurrentHashMap<>();

    public RestApiService operation(String serviceName, String operation, Operation handler) {
        operations.put(serviceName + "." + operation, handler);
        return this;
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Received request, StandInServer server) {
        JSONObject body = request.json();
        String serviceName = request.queryParameter("serviceName");
        String operation = request.queryParameter("operation");
        if (serviceName == null) serviceName = body.getString("serviceName");
        if (operation == null) operation = body.getString("operation");
        JSONObject reply = new JSONObject();
        Operation handler = operations.get(serviceName + "." + operation);
        if (handler == null) {
            reply.put("Result", false);
            reply.put("ErrorMessage", "no operation " + serviceName + "." + operation);
            return StandInServer.Answer.json(reply);
        }
        JSONObject params = body.getJSONObject("params");
        try {
            reply.put("Response", handler.answer(params == null ? new JSONObject() : params));
            reply.put("Result", true);
        } catch (IllegalArgumentException e) {
            reply.put("Result", false);
            reply.put("ErrorMessage", e.getMessage());
        }
        return StandInServer.Answer.json(reply);
    }
}
