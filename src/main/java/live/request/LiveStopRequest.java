package live.request;

public class LiveStopRequest {
//GEN
}
