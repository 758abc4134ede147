import com.openai.framework.util.ChatResponsePOJO;
import com.openai.framework.util.EditTextResponsePOJO;
import com.openai.framework.util.OpenAI;

/**
 * Example: java -cp <classes and gson> examples/Example.java "Bearer <key>" "<message>"
 * Prints the chat reply and the spelling-fixed text, or each error's message.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		ChatResponsePOJO chat = OpenAI.createChat(args[0], args[1]);
		System.out.println("chat: " + (chat.getError() != null ? chat.getError().get("message").getAsString()
				: chat.getChoices().get(0).getAsJsonObject().getAsJsonObject("message").get("content").getAsString()));
		EditTextResponsePOJO edit = OpenAI.editText(args[0], args[1]);
		System.out.println("edit: " + (edit.getError() != null ? edit.getError().get("message").getAsString()
				: edit.getChoices().get(0).getAsJsonObject().get("text").getAsString()));
	}
}
