/*
 * Parses a chat response body with Gson into a JsonObject and copies the top-level id, object,
 * created, model, usage, choices and error members into fields, keeping the whole parsed object as
 * well. Members missing from the body leave their fields null. A success body fills choices, while
 * an error body fills error.
 */
package com.openai.framework.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ChatResponsePOJO {
	private String id;
	private String object;
	private Long created;
	private String model;
	private JsonObject usage;
	private JsonArray choices;
	private JsonObject responseJsonObj;
	private JsonObject error;
	
	/**
	 * Keeps instances from being made without a body to parse.
	 */
	private ChatResponsePOJO() {
	}
	
	/**
	 * Each member is read only when has() reports it. A member that is present but has another
	 * JSON type, such as a string under usage, makes its getAs call throw.
	 */
	public  ChatResponsePOJO(String responseObj) throws Exception {
		 responseJsonObj = new Gson().fromJson(responseObj, JsonObject.class);
		if(responseJsonObj.has(OpenAIConstants.ID)) {
			this.id = responseJsonObj.get(OpenAIConstants.ID).getAsString();
		}
		
		if(responseJsonObj.has(OpenAIConstants.OBJECT)) {
			this.object = responseJsonObj.get(OpenAIConstants.OBJECT).getAsString();
		}
		

		if(responseJsonObj.has(OpenAIConstants.CREATED)) {
			this.created = responseJsonObj.get(OpenAIConstants.CREATED).getAsLong();
		}
		
		if(responseJsonObj.has(OpenAIConstants.MODEL)) {
			this.model = responseJsonObj.get(OpenAIConstants.MODEL).getAsString();
		}
		
		if(responseJsonObj.has(OpenAIConstants.USAGE)) {
			this.usage = responseJsonObj.get(OpenAIConstants.USAGE).getAsJsonObject();
		}
		

		if(responseJsonObj.has(OpenAIConstants.CHOICES)) {
			this.choices = responseJsonObj.get(OpenAIConstants.CHOICES).getAsJsonArray();
		}
		
		// Unlike the edit response, error is not type-checked here, so a non-object error value
		// throws.
		if(responseJsonObj.has(OpenAIConstants.ERROR)) {
			this.error = responseJsonObj.get(OpenAIConstants.ERROR).getAsJsonObject();
		}
	}
	public String getId() {
		return id;
	}
	
	public String getObject() {
		return object;
	}
	
	public Long getCreated() {
		return created;
	}
	
	public String getModel() {
		return model;
	}
	
	public JsonObject getUsage() {
		return usage;
	}
	
	public JsonArray getChoices() {
		return choices;
	}
	
	public JsonObject getResponseAsJsonObject() {
		return responseJsonObj;
	}
	
	public JsonObject getError() {
		return error;
	}
}
