/*
 * Sends one-shot requests to the chat-completions and edits endpoints and wraps each JSON reply.
 * Every call builds a JSON body with Gson and posts it through HttpRequest with Accept,
 * Content-Type and Authorization headers. On status 200 it reads the normal response body, and
 * otherwise it reads the error body. The text is then parsed into a ChatResponsePOJO or
 * EditTextResponsePOJO, so callers get a response object for both outcomes. The two-argument
 * overloads supply fixed timeouts.
 */
package com.openai.framework.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pradhap.connection.HttpRequest;
import com.pradhap.connection.HttpResponse;

import java.nio.charset.StandardCharsets;

public class OpenAI {
	/**
	 * Passes a read timeout of 20000 and a connection timeout of 15000 to HttpRequest as given.
	 */
	public static ChatResponsePOJO createChat(String apiKey, String message) throws Exception {
        return createChat(apiKey, message, 20000, 15000);
	}

	/**
	 * Builds {"model": CHAT_MODEL_VERSION, "messages": [{"role": "user", "content": message}]}, a
	 * single user turn with no earlier history.
	 */
	public static ChatResponsePOJO createChat(String apiKey, String message, int readTimeout, int connectionTimeout) throws Exception {
		HttpRequest httpRequest = null;
		HttpResponse httpResponse = null;
        try {
            JsonObject outerJsonObject = new JsonObject();
            JsonObject innerJsonObject = new JsonObject();
            JsonArray listOfInnerJsonObject = new JsonArray();
            
            innerJsonObject.addProperty(OpenAIConstants.ROLE, OpenAIConstants.USER);
            innerJsonObject.addProperty(OpenAIConstants.CONTENT, message);
            
            listOfInnerJsonObject.add(innerJsonObject);

            outerJsonObject.addProperty(OpenAIConstants.MODEL, OpenAIConstants.CHAT_MODEL_VERSION);
            outerJsonObject.add(OpenAIConstants.MESSAGE, listOfInnerJsonObject);


            httpRequest = new HttpRequest(OpenAIConstants.CHAT_URL);
            httpRequest.setReadTimeout(readTimeout);
            httpRequest.setConnectionTimeout(connectionTimeout);
            httpRequest.setRequestProperty("Accept", "application/json");
            httpRequest.setRequestProperty("Content-Type", "application/json"); // Set the Content-Type header
            // apiKey is sent verbatim as the header value, so the caller must supply the full
            // value, including the "Bearer " prefix the OpenAI API expects.
            httpRequest.setRequestProperty("Authorization", apiKey);
            httpResponse = httpRequest.post(outerJsonObject.toString().getBytes(StandardCharsets.UTF_8));
            String responseStr = null;
            // Only an exact 200 counts as success. A 429, for example, is read from the error
            // body, so callers should check getError() before using getChoices().
            if(httpResponse.getResponseCode() == OpenAIConstants.SUCCESS_RESPONSE_CODE) {
                responseStr = httpResponse.getResponseMessageAsString();
                return new ChatResponsePOJO(responseStr);
            }
            responseStr = httpResponse.getErrorResponseMessageAsString();
            return new ChatResponsePOJO(responseStr);
        } finally {
            // Disconnect runs only once post has returned a response. If post throws, httpResponse
            // is still null and the exception propagates without a disconnect call.
            if(httpResponse != null) {
                httpRequest.disConnect();
            }
        }
	}
	
	/**
	 * Uses the same default read timeout of 20000 and connection timeout of 15000 as createChat.
	 */
	public static EditTextResponsePOJO editText(String apiKey, String message) throws Exception {
		return editText(apiKey, message, 20000, 15000);
	}
	
	/**
	 * Builds {"model": TEXT_EDIT_MODEL_VERSION, "input": message, "instruction":
	 * EDIT_TEXT_INSTRUCTION_VALUE}. The instruction is fixed, so callers control only the input
	 * text.
	 */
	public static EditTextResponsePOJO editText(String apiKey, String message, int readTimeout, int connectionTimeout) throws Exception {
		HttpRequest httpRequest = null;
		HttpResponse httpResponse = null;
        try {
        	JsonObject payLoadJsonObj = new JsonObject();
        	payLoadJsonObj.addProperty(OpenAIConstants.MODEL, OpenAIConstants.TEXT_EDIT_MODEL_VERSION);
        	payLoadJsonObj.addProperty(OpenAIConstants.INPUT, message);
        	payLoadJsonObj.addProperty(OpenAIConstants.INSTRUCTION, OpenAIConstants.EDIT_TEXT_INSTRUCTION_VALUE);
        	
        	httpRequest = new HttpRequest(OpenAIConstants.EDIT_TEXT_URL);
            httpRequest.setReadTimeout(readTimeout);
            httpRequest.setConnectionTimeout(connectionTimeout);
            httpRequest.setRequestProperty("Accept", "application/json");
            httpRequest.setRequestProperty("Content-Type", "application/json"); // Set the Content-Type header
            httpRequest.setRequestProperty("Authorization", apiKey);
            httpResponse = httpRequest.post(payLoadJsonObj.toString().getBytes(StandardCharsets.UTF_8));
            String responseStr = null;
            // The same status rule as createChat applies: any status other than 200 is parsed from
            // the error body.
            if(httpResponse.getResponseCode() == OpenAIConstants.SUCCESS_RESPONSE_CODE) {
                responseStr = httpResponse.getResponseMessageAsString();
                return new EditTextResponsePOJO(responseStr);
            }
            responseStr = httpResponse.getErrorResponseMessageAsString();
            return new EditTextResponsePOJO(responseStr);
        } finally {
            if(httpResponse != null) {
                httpRequest.disConnect();
            }
        }
	}

}
