package com.talnelin.pda.device;

/**
 *
 * 资源文件
 */
public final class R {
    private R(){}

    public static final class raw{
        public static final int scan_success = 0x7f0f000c;

        public static final int scan_warn = 0x7f0f000d;
    }
}
