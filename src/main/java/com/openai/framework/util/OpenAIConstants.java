/*
 * Holds the JSON member names, model identifiers, fixed edit instruction, success status and
 * endpoint URLs shared by OpenAI and the two response classes. Keeping them in one place means
 * request building and response parsing use the same keys.
 */
package com.openai.framework.util;

public class OpenAIConstants {

	public static final String ROLE = "role";
	public static final String USER = "user";
	public static final String CONTENT = "content";
	public static final String MODEL = "model";
	public static final String CHAT_MODEL_VERSION = "gpt-3.5-turbo-0613";
	/**
	 * The value is the plural "messages", the key the chat endpoint reads its message array from.
	 */
	public static final String MESSAGE = "messages";
	public static final String ID = "id";
	public static final String OBJECT = "object";
	public static final String CREATED = "created";
	public static final String INPUT = "input";
	public static final String USAGE = "usage";
	public static final String CHOICES = "choices";
	public static final String ERROR = "error";
	public static final String TEXT = "text";
	public static final String INSTRUCTION = "instruction";
	public static final String TEXT_EDIT_MODEL_VERSION = "code-davinci-edit-001";
	public static final String EDIT_TEXT_INSTRUCTION_VALUE = "Fix the spelling mistakes";
	public static final int SUCCESS_RESPONSE_CODE = 200; 
    /**
     * The system property openai.base.url, read when the class loads, points the library at another server.
     */
    private static final String BASE_URL = System.getProperty("openai.base.url", "https://api.openai.com");
    /**
     * Both URLs are concatenated once, when the class loads, so changing the property later has no
     * effect. A base of B gives B/v1/chat/completions, and a B ending in a slash yields a double
     * slash.
     */
    public static final String CHAT_URL = BASE_URL + "/v1/chat/completions";
    public static final String EDIT_TEXT_URL = BASE_URL + "/v1/edits";
}
