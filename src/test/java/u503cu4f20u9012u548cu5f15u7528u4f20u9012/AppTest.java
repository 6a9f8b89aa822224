/*
 * Runs this package's App.main with stdout captured and checks its printed lines in order. The
 * Example lines use Lombok's toString of fields a, b and d.
 */
package u503cu4f20u9012u548cu5f15u7528u4f20u9012;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import tools.Console;

class AppTest {

    @Test
    void methodsChangeOnlyTheFieldsOfThePassedObject() throws Throwable {
        // As the test name says, only the passed object's fields change: a goes aa, aaaa, aaaaa
        // while d stays 0 until the last change.
        assertEquals(List.of(
                "a", "1",
                "a", "1",
                "Example(a=aa, b=11, d=0)",
                "Example(a=aa, b=11, d=0)",
                "Example(a=aaaa, b=11, d=0)",
                "Example(a=aaaa, b=1111, d=0)",
                "Example(a=aaaaa, b=11111, d=11111)",
                "Example(a=aa, b=0, d=0)",
                "Example(a=bb, b=1, d=0)"
        ), Console.stdoutOf(() -> App.main(new String[0])));
    }
}
