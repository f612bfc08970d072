package live.request;

public class StreamAddedRequest {
//GEN
}
