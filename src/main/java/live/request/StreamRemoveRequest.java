package live.request;

public class StreamRemoveRequest {
//GEN
}
