package app.callinfo;

/**
 * Extra data a caller may attach to a call invite; it travels inside CallStartRequest under the JSON
 * key myCallCustomInfo. Calls started from the call screens attach none (null).
 */
public class CallCustomInfo {
}
