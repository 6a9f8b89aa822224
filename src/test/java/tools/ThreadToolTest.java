/*
 * Checks that ThreadTool.consoleOut and consoleErr each join their arguments into one line on
 * their own stream, and that each call waits DEFAULT_SLEEP_TIME.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ThreadToolTest {

    @Test
    void joinsPartsOnOneLineOfStdoutOrStderrAfterThePause() {
        PrintStream out = System.out;
        PrintStream err = System.err;
        Long pause = ThreadTool.DEFAULT_SLEEP_TIME;
        ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
        ByteArrayOutputStream errBuffer = new ByteArrayOutputStream();
        long millis;
        try {
            System.setOut(new PrintStream(outBuffer, true));
            System.setErr(new PrintStream(errBuffer, true));
            // With 40 ms per call and two calls, the elapsed time must reach at least 80 ms, as
            // asserted below.
            ThreadTool.DEFAULT_SLEEP_TIME = 40L;
            long start = System.nanoTime();
            ThreadTool.consoleOut("a", 1, true);
            ThreadTool.consoleErr("b", 2);
            // nanoTime is monotonic, and integer division truncates to whole milliseconds.
            millis = (System.nanoTime() - start) / 1_000_000;
        } finally {
            System.setOut(out);
            System.setErr(err);
            ThreadTool.DEFAULT_SLEEP_TIME = pause;
        }
        // "a", 1 and true are concatenated with no separator, and exactly one line separator ends
        // the line.
        assertEquals("a1true" + System.lineSeparator(), outBuffer.toString());
        assertEquals("b2" + System.lineSeparator(), errBuffer.toString());
        assertTrue(millis >= 80, "waited " + millis + " ms");
    }
}
