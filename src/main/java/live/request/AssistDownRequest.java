package live.request;

public class AssistDownRequest {
//GEN
}
