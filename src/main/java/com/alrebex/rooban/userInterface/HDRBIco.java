package com.alrebex.rooban.userInterface;

/**
 * 框架启动时逐行打印到日志的文字标识（HDRooBanInitiator.showTime）。
 */
public class HDRBIco {

    public static String rb_ico =
            " ____   ___   ___  ____    _    _   _\n" +
            "|  _ \\ / _ \\ / _ \\| __ )  / \\  | \\ | |\n" +
            "| |_) | | | | | | |  _ \\ / _ \\ |  \\| |\n" +
            "|  _ <| |_| | |_| | |_) / ___ \\| |\\  |\n" +
            "|_| \\_\\\\___/ \\___/|____/_/   \\_\\_| \\_|\n" +
            "        RooBan base layer started";
}
