/*
 * Feeds JSON strings straight to the ChatResponsePOJO and EditTextResponsePOJO constructors, with
 * no server. Known keys fill the typed getters. An error object fills getError and leaves the
 * success fields null. The whole parsed object stays reachable for keys that have no getter.
 */
package com.openai.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ResponsePOJOTest {

	@Test
	void chatSuccessBodyFillsFieldsAndKeepsOtherKeys() throws Exception {
		ChatResponsePOJO chat = new ChatResponsePOJO("{\"id\":\"chatcmpl-7\",\"object\":\"chat.completion\","
				+ "\"created\":1700000000,\"model\":\"m\",\"usage\":{\"total_tokens\":5},"
				+ "\"choices\":[{\"index\":0}],\"system_fingerprint\":\"fp\"}");
		assertEquals("chatcmpl-7", chat.getId());
		assertEquals("chat.completion", chat.getObject());
		assertEquals(1700000000L, chat.getCreated());
		assertEquals("m", chat.getModel());
		assertEquals(5, chat.getUsage().get("total_tokens").getAsInt());
		assertEquals(1, chat.getChoices().size());
		assertNull(chat.getError());
		// system_fingerprint has no getter, so it can only be read through the parsed object,
		// which keeps every key.
		assertEquals("fp", chat.getResponseAsJsonObject().get("system_fingerprint").getAsString());
	}

	@Test
	void errorBodySetsErrorAndLeavesSuccessFieldsNull() throws Exception {
		String body = "{\"error\":{\"message\":\"bad key\",\"type\":\"invalid_request_error\"}}";
		// The same error body is parsed by both classes, and both must expose it the same way.
		ChatResponsePOJO chat = new ChatResponsePOJO(body);
		assertEquals("bad key", chat.getError().get("message").getAsString());
		assertNull(chat.getId());
		assertNull(chat.getChoices());
		EditTextResponsePOJO edit = new EditTextResponsePOJO(body);
		assertEquals("bad key", edit.getError().get("message").getAsString());
		assertNull(edit.getObject());
		assertNull(edit.getChoices());
	}

	@Test
	void editErrorHoldingAStringLeavesErrorNull() {
		// Here "error" is a string rather than an object, so getError gives null instead of
		// throwing. The raw value is still kept in the parsed object, and other fields such as
		// object are still read.
		EditTextResponsePOJO edit = new EditTextResponsePOJO("{\"object\":\"edit\",\"error\":\"oops\"}");
		assertNull(edit.getError());
		assertEquals("edit", edit.getObject());
		assertNotNull(edit.getResponseAsJsonObject().get("error"));
	}
}
