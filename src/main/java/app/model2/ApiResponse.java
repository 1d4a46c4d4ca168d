package app.model2;

/**
 * The envelope of every server answer: code 0 is success (ApiCallback passes it to onSuccess; 1 logs the user
 * out; any other code is an error), message tells why, and data holds the answer.
 */
public class ApiResponse<T> {
    /**
     * The success code, which relation lists compare with the code of an ApiResponse posted as a follow event.
     */
    public static final int HTTP_OK = 0;

    public int code;
    public String message;
    public T data;
}
