package exception;

/**
 * Thrown when the classroom SDK is used before it was initialised.
 */
public class SdkNotInitException extends Exception {

    public SdkNotInitException(String message) {
        super(message);
    }
}
