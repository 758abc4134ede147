/*
 * Stand-in for the OpenAI HTTP API, which these machines cannot reach. It is not the service: it
 * listens on loopback and answers POST /v1/chat/completions and POST /v1/edits in the service's
 * shape, each reply computed from its request (the chat reply echoes the last user message, the
 * edit hands its input back as the edited text, token counts are word counts).
 * Run: java -cp <gson jar> stubs/OpenAIStub.java <port>
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class OpenAIStub {
	private static final AtomicLong COMPLETIONS = new AtomicLong();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("OpenAI stand-in listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + args[0]);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/v1/chat/completions", exchange -> answer(exchange, OpenAIStub::chat));
		server.createContext("/v1/edits", exchange -> answer(exchange, OpenAIStub::edit));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Function<JsonObject, JsonObject> endpoint) throws IOException {
		int status = 200;
		JsonObject reply;
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		try (InputStream in = exchange.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			if (!"POST".equals(exchange.getRequestMethod())
					|| !exchange.getRequestURI().getPath().equals(exchange.getHttpContext().getPath())) {
				status = 404;
				reply = error("Invalid URL (" + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + ")");
			} else if (authorization == null || !authorization.startsWith("Bearer ") || authorization.substring(7).isBlank()) {
				status = 401;
				reply = error("You didn't provide an API key. Send it as the Authorization header: Bearer YOUR_KEY.");
			} else {
				reply = endpoint.apply(JsonParser.parseString(body).getAsJsonObject());
			}
		} catch (RuntimeException e) {
			status = 400;
			reply = error(e instanceof IllegalArgumentException ? e.getMessage() : "We could not parse the JSON body of your request.");
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JsonObject chat(JsonObject request) {
		// The model name is only required, not checked. The real service rejects a model that does
		// not exist.
		String model = required(request, "model").getAsString();
		JsonArray messages = required(request, "messages").getAsJsonArray();
		if (messages.isEmpty()) {
			throw new IllegalArgumentException("'messages' must not be empty.");
		}
		StringBuilder prompt = new StringBuilder();
		String lastUserContent = "";
		for (JsonElement element : messages) {
			JsonObject turn = element.getAsJsonObject();
			String content = required(turn, "content").getAsString();
			prompt.append(content).append(' ');
			if ("user".equals(required(turn, "role").getAsString())) {
				lastUserContent = content;
			}
		}
		JsonObject message = new JsonObject();
		message.addProperty("role", "assistant");
		message.addProperty("content", lastUserContent);
		// Exactly one choice is built, and request options such as n are ignored. The real service
		// returns as many choices as n asks for.
		JsonObject choice = new JsonObject();
		choice.addProperty("index", 0);
		choice.add("message", message);
		choice.addProperty("finish_reason", "stop");
		JsonObject reply = new JsonObject();
		reply.addProperty("id", "chatcmpl-" + COMPLETIONS.incrementAndGet());
		reply.addProperty("object", "chat.completion");
		reply.addProperty("created", System.currentTimeMillis() / 1000);
		reply.addProperty("model", model);
		return withChoiceAndUsage(reply, choice, prompt.toString(), lastUserContent);
	}

	private static JsonObject edit(JsonObject request) {
		required(request, "model");
		String instruction = required(request, "instruction").getAsString();
		String input = request.has("input") ? request.get("input").getAsString() : "";
		JsonObject choice = new JsonObject();
		choice.addProperty("text", input);
		choice.addProperty("index", 0);
		JsonObject reply = new JsonObject();
		reply.addProperty("object", "edit");
		reply.addProperty("created", System.currentTimeMillis() / 1000);
		return withChoiceAndUsage(reply, choice, input + " " + instruction, input);
	}

	private static JsonObject withChoiceAndUsage(JsonObject reply, JsonObject choice, String prompt, String completion) {
		JsonArray choices = new JsonArray();
		choices.add(choice);
		reply.add("choices", choices);
		int promptTokens = words(prompt);
		int completionTokens = words(completion);
		JsonObject usage = new JsonObject();
		usage.addProperty("prompt_tokens", promptTokens);
		usage.addProperty("completion_tokens", completionTokens);
		usage.addProperty("total_tokens", promptTokens + completionTokens);
		reply.add("usage", usage);
		return reply;
	}

	private static JsonElement required(JsonObject object, String field) {
		if (!object.has(field) || object.get(field).isJsonNull()) {
			throw new IllegalArgumentException("Missing required parameter: '" + field + "'.");
		}
		return object.get(field);
	}

	private static int words(String text) {
		return text.isBlank() ? 0 : text.trim().split("\\s+").length;
	}

	private static JsonObject error(String message) {
		JsonObject error = new JsonObject();
		error.addProperty("message", message);
		error.addProperty("type", "invalid_request_error");
		JsonObject reply = new JsonObject();
		reply.add("error", error);
		return reply;
	}
}
