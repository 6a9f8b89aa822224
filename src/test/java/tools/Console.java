/*
 * Captures what a program prints to System.out during a test, with ThreadTool's pause set to zero
 * so printing helpers do not slow the run.
 */
package tools;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.function.Executable;

/**
 * Runs a program with ThreadTool's pause off and returns the lines it printed to stdout.
 */
public class Console {

    public static List<String> stdoutOf(Executable program) throws Throwable {
        PrintStream out = System.out;
        Long pause = ThreadTool.DEFAULT_SLEEP_TIME;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // UTF-8 is used both here and when decoding below, so non-ASCII output reads back the same
        // whatever the platform charset.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        ThreadTool.DEFAULT_SLEEP_TIME = 0L;
        try {
            program.execute();
        } finally {
            System.setOut(out);
            ThreadTool.DEFAULT_SLEEP_TIME = pause;
        }
        // lines() splits on \n, \r or \r\n, so the returned lines carry no separators on any
        // platform.
        return buffer.toString(StandardCharsets.UTF_8).lines().collect(Collectors.toList());
    }
}
