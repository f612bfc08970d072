package live.request;

public class SwitchStartRequest {
//GEN
}
