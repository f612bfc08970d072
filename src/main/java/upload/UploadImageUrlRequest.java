package upload;

public class UploadImageUrlRequest {
//GEN
}
