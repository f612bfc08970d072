package live.request;

public class PreSpeakRequest {
//GEN
}
