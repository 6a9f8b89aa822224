/*
 * Checks the console output of clone.App. App.main runs through Console.stdoutOf, and the printed
 * lines must equal a fixed list, in order.
 */
package clone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import tools.Console;

class AppTest {

    @Test
    void onlyJsonAndSerializationCopiesDoNotShareTheSon() throws Throwable {
        // This is the Lombok toString form of a Human named b whose son is named c. The string d
        // below is the same form with the outer name d, and the test expects it for both original
        // and clone.
        String b = "Human(name=b, son=Human(name=c, son=null))";
        String d = "Human(name=d, son=Human(name=c, son=null))";
        assertEquals(List.of(
                "浅克隆 | 比较对象: false",
                "浅克隆 | 比较内置属性: true",
                "浅克隆 | 原对象:" + b + " | 克隆对象:" + b,
                "浅克隆 | 修改属性后比较:true",
                "浅克隆 | 修改属性后, 原对象:" + d + " | 克隆对象:" + d,
                "json: false",
                "json: false",
                "utils: false",
                "utils: true",
                "SerializationUtils: false",
                "SerializationUtils: false",
                "beanUtils: false",
                "beanUtils: true"
        ), Console.stdoutOf(() -> App.main(new String[0])));
    }
}
