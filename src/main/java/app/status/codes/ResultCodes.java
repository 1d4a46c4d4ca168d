/*
 * Holds the numeric result codes as plain int constants in the 1000, 2000, 4000 and 6000 ranges,
 * with no behaviour attached. The video list adapter passes CODE_2003, CODE_2005, CODE_2006 and
 * CODE_2007 as the code argument when it logs or forwards say-hi and call failures.
 */
package app.status.codes;

public class ResultCodes {
    /**
     * Each name spells out its value. Java inlines these compile-time constants into every class
     * that uses them, so changing a value requires the dependent classes to be rebuilt.
     */
    public static final int CODE_4004 = 4004;
    public static final int CODE_4005 = 4005;
    public static final int CODE_4006 = 4006;
    public static final int CODE_4007 = 4007;
    public static final int CODE_4008 = 4008;
    public static final int CODE_4009 = 4009;
    public static final int CODE_4010 = 4010;
    public static final int CODE_4011 = 4011;
    public static final int CODE_4012 = 4012;
    public static final int CODE_4013 = 4013;
    public static final int CODE_4014 = 4014;
    public static final int CODE_4015 = 4015;
    public static final int CODE_4016 = 4016;
    public static final int CODE_4017 = 4017;
    public static final int CODE_4018 = 4018;
    public static final int CODE_4019 = 4019;
    /**
     * Same value as CODE_4019, so comparisons cannot tell the two apart. Both cannot appear as
     * case labels in one switch, because duplicate labels do not compile.
     */
    public static final int CODE_4019_ALIAS = 4019;
    public static final int CODE_4020 = 4020;
    public static final int CODE_4021 = 4021;
    public static final int CODE_4022 = 4022;
    public static final int CODE_4023 = 4023;
    public static final int CODE_4024 = 4024;

    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;//打招呼失败
    /**
     * The 1000 and 2000 series are interleaved here; declaration order carries no meaning, only
     * the values do.
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_2005 = 2005;//发送“hi” IM消息失败
    public static final int CODE_1001 = 1001;
    public static final int CODE_2006 = 2006;//通话前规则检查请求失败
    public static final int CODE_1002 = 1002;
    public static final int CODE_2007 = 2007;//通话前规则检查未通过
    public static final int CODE_1003 = 1003;
    /**
     * 6001 and 6002 are the only codes in the 6000 range.
     */
    public static final int CODE_6001 = 6001;
    public static final int CODE_1004 = 1004;
    public static final int CODE_6002 = 6002;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_1014 = 1014;
    public static final int CODE_1015 = 1015;
    public static final int CODE_1016 = 1016;
    public static final int CODE_1017 = 1017;
    public static final int CODE_1018 = 1018;
    public static final int CODE_1019 = 1019;
    public static final int CODE_1020 = 1020;
    public static final int CODE_1021 = 1021;


    public static final int CODE_4000 = 4000;
    public static final int CODE_4001 = 4001;
    public static final int CODE_4002 = 4002;
    public static final int CODE_4003 = 4003;

}
