/*
 * Empty common supertype that LoginResult, ResultBody and SignInRequest extend.
 */
package app.request;

public class BaseResponse {
}
