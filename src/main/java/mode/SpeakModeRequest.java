package mode;

public class SpeakModeRequest {
//GEN
}
