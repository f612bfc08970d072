package upload;

public class PicTokenRequest {
//GEN
}
