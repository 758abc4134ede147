/*
 * Starts the stub server once for the class, on the port from the openai.base.url system property,
 * and stops it after all tests. Each test calls OpenAI.createChat or OpenAI.editText over HTTP and
 * checks the parsed POJO. The expected values follow from the stub: it echoes the input and counts
 * words as tokens.
 */
package com.openai.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.net.URI;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.OpenAIStub;

/**
 * Runs the jobs against the stand-in in stubs/, on the loopback port that openai.base.url names.
 */
class OpenAITest {
	private static HttpServer server;

	@BeforeAll
	static void startStandIn() throws Exception {
		// The property must be set and name an explicit port; without one getPort gives -1, and
		// the socket address for the server cannot be built.
		server = OpenAIStub.start(URI.create(System.getProperty("openai.base.url")).getPort());
	}

	@AfterAll
	static void stopStandIn() {
		server.stop(0);
	}

	@Test
	void createChatSendsOneUserTurnAndReadsTheReply() throws Exception {
		ChatResponsePOJO chat = OpenAI.createChat("Bearer test-key", "Helo wrld");
		assertNull(chat.getError());
		// The stub copies the request's model into the reply, so this shows which model createChat
		// sent.
		assertEquals(OpenAIConstants.CHAT_MODEL_VERSION, chat.getModel());
		assertEquals("Helo wrld", chat.getChoices().get(0).getAsJsonObject()
				.getAsJsonObject("message").get("content").getAsString());
		// The stub counts words across every message's content, so 2 ("Helo", "wrld") shows that
		// only the one user turn was sent.
		assertEquals(2, chat.getUsage().get("prompt_tokens").getAsInt());
	}

	@Test
	void editTextSendsTheInputWithTheFixedInstruction() throws Exception {
		EditTextResponsePOJO edit = OpenAI.editText("Bearer test-key", "Teh cat");
		assertNull(edit.getError());
		assertEquals("Teh cat", edit.getChoices().get(0).getAsJsonObject().get("text").getAsString());
		// "Teh cat" plus "Fix the spelling mistakes": the instruction reached the server.
		assertEquals(6, edit.getUsage().get("prompt_tokens").getAsInt());
	}

	@Test
	void statusOtherThan200GivesTheErrorBody() throws Exception {
		// An empty key fails the stub's Authorization check, which answers 401 with an error
		// object instead of a chat reply.
		ChatResponsePOJO chat = OpenAI.createChat("", "Hello");
		assertNotNull(chat.getError().get("message"));
		assertNull(chat.getId());
		assertNull(chat.getChoices());
		EditTextResponsePOJO edit = OpenAI.editText("", "Hello");
		assertNotNull(edit.getError().get("message"));
		assertNull(edit.getChoices());
	}
}
