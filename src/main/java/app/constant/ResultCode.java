/*
 * Holds numeric result codes as public static final int constants, each named after its own value.
 * The shown callers pass them as a fixed tag to ChatLogger.log and ChatForwarder.sendChatMessage.
 * Every initializer is a constant expression, so Java copies the values into calling classes when
 * they compile. A changed number therefore reaches those callers only after they are recompiled.
 */
package app.constant;

/**
 * The values are distinct apart from the alias below. The declaration order does not follow
 * numeric order, so look a code up by name rather than by where it sits.
 */
public class ResultCode {
    public  final static int code4004=4004;
    public  final static int code4005=4005;
    public  final static int code4006=4006;
    public  final static int code4007=4007;
    public  final static int code4008=4008;
    public  final static int code4009=4009;
    public  final static int code4010=4010;
    public  final static int code4011=4011;
    public  final static int code4012=4012;
    public  final static int code4013=4013;
    public  final static int code4014=4014;
    public  final static int code4015=4015;
    public  final static int code4016=4016;
    public  final static int code4017=4017;
    public  final static int code4018=4018;
    public  final static int code4019=4019;
    /**
     * A second name for the same value: code4019Alias is 4019. A switch therefore cannot carry
     * case labels for both names.
     */
    public final static int code4019Alias=code4019;
    public  final static int code4020=4020;
    public  final static int code4021=4021;
    public  final static int code4022=4022;
    public  final static int code4023=4023;
    public  final static int code4024=4024;

    /**
     * The 2000, 1000 and 6000 values below are interleaved as declared. They still hold no
     * duplicates among themselves or with the 4000 series.
     */
    public  final static int code2000=2000;
    public  final static int code2001=2001;
    public  final static int code2002=2002;
    public  final static int code2003=2003;
    public  final static int code1000=1000;
    public  final static int code2005=2005;
    public  final static int code1001=1001;
    public  final static int code2006=2006;
    public  final static int code1002=1002;
    public  final static int code2007=2007;
    public  final static int code1003=1003;
    public  final static int code6001=6001;
    public  final static int code1004=1004;
    public  final static int code6002=6002;
    public  final static int code1005=1005;
    public  final static int code1006=1006;
    public  final static int code1007=1007;
    public  final static int code1008=1008;
    public  final static int code1009=1009;
    public  final static int code1010=1010;
    public  final static int code1011=1011;
    public  final static int code1012=1012;
    public  final static int code1013=1013;
    public  final static int code1014=1014;
    public  final static int code1015=1015;
    public  final static int code1016=1016;
    public  final static int code1017=1017;
    public  final static int code1018=1018;
    public  final static int code1019=1019;
    public  final static int code1020=1020;
    public  final static int code1021=1021;


    public  final static int code4000=4000;
    public  final static int code4001=4001;
    public  final static int code4002=4002;
    public  final static int code4003=4003;


}
