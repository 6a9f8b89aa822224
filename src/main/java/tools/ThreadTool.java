/*
 * Prints messages to standard output or standard error, pausing the calling thread before each
 * print, by default for 300 milliseconds. The separator lines always go to standard error. Each
 * print helper pauses through sleep(), or through sleep(Long) when a millisecond count is given.
 */
package tools;

public class ThreadTool {

    /**
     * This field is public and mutable, so assigning it changes the pause for every call that
     * takes no millisecond argument.
     */
    public static Long DEFAULT_SLEEP_TIME = 300L;

    public static void consoleOutHr() {
        sleep();
        System.err.println("=================================");
    }

    public static void consoleOutHr(String msg) {
        sleep();
        System.err.println("\n↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ " + msg + " ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓");
    }

    public static void consoleOut(Object msg) {
        sleep();
        System.out.println(msg);
    }

    /**
     * A call with one argument picks consoleOut(Object) over this varargs form. Each element's
     * toString is appended with no separator, so a null element throws NullPointerException.
     */
    public static void consoleOut(Object... msg) {
        sleep();
        StringBuffer sb = new StringBuffer();
        for (Object o : msg) {
            sb.append(o.toString());
        }
        System.out.println(sb.toString());
    }

    public static void consoleOut(Long millis, Object msg) {
        sleep(millis);
        System.out.println(msg);
    }

    public static void consoleErr(Object... msg) {
        sleep();
        StringBuffer sb = new StringBuffer();
        for (Object o : msg) {
            sb.append(o.toString());
        }
        System.err.println(sb.toString());
    }

    public static void consoleErr(Object msg) {
        sleep();
        System.err.println(msg);
    }

    public static void consoleErr(Long millis, Object msg) {
        sleep(millis);
        System.err.println(msg);
    }

    public static void sleep(Long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void sleep() {
        sleep(DEFAULT_SLEEP_TIME);
    }


}
