package exception;

public class SdkNotInitException {
//GEN
}
