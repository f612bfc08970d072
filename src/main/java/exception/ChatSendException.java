package exception;

public class ChatSendException {
//GEN
}
