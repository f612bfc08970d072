package live.request;

public class LiveStatRequest {
//GEN
}
