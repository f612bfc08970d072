package live.request;

public class SwitchStopRequest {
//GEN
}
