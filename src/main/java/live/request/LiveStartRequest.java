package live.request;

public class LiveStartRequest {
//GEN
}
