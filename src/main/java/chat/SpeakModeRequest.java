package chat;

public class SpeakModeRequest {
//GEN
}
