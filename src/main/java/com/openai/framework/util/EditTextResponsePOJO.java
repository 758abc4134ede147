/*
 * Parses an edit response body with Gson and copies the top-level object, created, choices, usage
 * and error members into fields when present. It also keeps the full parsed object for
 * getResponseAsJsonObject. Absent members leave their fields null, so callers must null-check
 * before use.
 */
package com.openai.framework.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class EditTextResponsePOJO {
	private String object;
	private Long created;
	private JsonArray choices;
	private JsonObject usage;
	private JsonObject error;
	private JsonObject responseJsonObj;
	
	public  EditTextResponsePOJO(String responseObj) {
		 responseJsonObj = new Gson().fromJson(responseObj, JsonObject.class);
		
		if(responseJsonObj.has(OpenAIConstants.OBJECT)) {
			this.object = responseJsonObj.get(OpenAIConstants.OBJECT).getAsString();
		}
		

		if(responseJsonObj.has(OpenAIConstants.CREATED)) {
			this.created = responseJsonObj.get(OpenAIConstants.CREATED).getAsLong();
		}
		
		if(responseJsonObj.has(OpenAIConstants.CHOICES)) {
			this.choices = responseJsonObj.get(OpenAIConstants.CHOICES).getAsJsonArray();
		}
		
		if(responseJsonObj.has(OpenAIConstants.USAGE)) {
			this.usage = responseJsonObj.get(OpenAIConstants.USAGE).getAsJsonObject();
		}
		
		// error is stored only when it is a JSON object. A string or JSON null under error leaves
		// the field null instead of throwing.
		if(responseJsonObj.has(OpenAIConstants.ERROR) && responseJsonObj.get(OpenAIConstants.ERROR).isJsonObject()) {
			this.error = responseJsonObj.get(OpenAIConstants.ERROR).getAsJsonObject();
		}
	}
	
	public String getObject() {
		return object;
	}
	
	public Long getCreated() {
		return created;
	}
	
    public JsonArray getChoices() {
    	return choices;
    }
    
	public JsonObject getUsage() {
		return usage;
	}
	
	public JsonObject getResponseAsJsonObject() {
		return responseJsonObj;
	}
	
	public JsonObject getError() {
		return error;
	}

}
