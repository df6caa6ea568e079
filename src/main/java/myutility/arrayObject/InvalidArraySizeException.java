package myutility.arrayObject;

/**
 * Thrown when an array or array-backed structure has an unusable size or content.
 */
public class InvalidArraySizeException extends RuntimeException {
    public InvalidArraySizeException(String message) {
        super(message);
    }
}
