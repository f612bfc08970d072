package live.request;

public class InteractResultRequest {
//GEN
}
