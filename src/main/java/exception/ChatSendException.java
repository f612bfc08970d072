package exception;

/**
 * Thrown when a chat message may not be sent (chat closed for the room or the user).
 */
public class ChatSendException extends Exception {

    public ChatSendException(String message) {
        super(message);
    }
}
