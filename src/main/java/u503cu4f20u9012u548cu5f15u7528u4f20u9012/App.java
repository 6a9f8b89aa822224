/*
 * Shows that Java passes arguments by value. main prints a String, an int and an Example, hands
 * each to a helper, and prints them again. Helpers that reassign their parameter (fun1, fun2,
 * fun3, fun7) leave the caller's variables untouched. Helpers that change the object's fields
 * (fun4, fun5, fun6) change what the caller sees.
 */
package u503cu4f20u9012u548cu5f15u7528u4f20u9012;

import tools.ThreadTool;

/**
 * JAVA中只有值传递，没有引用传递
 * 没有引用传递：对于一个方法中的引用类型参数只能对它的属性进行修改，不能对它本身进行修改
 */
class App {

    public static void main(String[] args) throws CloneNotSupportedException {
        String a = "a";
        int b = 1;
        Example c = new Example("aa", 11);

        ThreadTool.consoleOutHr("基本类型和引用类型");
        ThreadTool.consoleOut(a);
        ThreadTool.consoleOut(b);

        ThreadTool.consoleOutHr("修改后的基本类型和引用类型");
        fun1(a);
        fun2(b);
        // These still print "a" and 1, because fun1 and fun2 only changed their own copies.
        ThreadTool.consoleOut(a);
        ThreadTool.consoleOut(b);

        ThreadTool.consoleOutHr("引用类型");
        ThreadTool.consoleOut(c);

        ThreadTool.consoleOutHr("直接修改引用类型本身 new Example(\"aaa\")");
        fun3(c);
        // c still refers to the original object. The Example created inside fun3 is dropped when
        // the method returns.
        ThreadTool.consoleOut(c);

        ThreadTool.consoleOutHr("修改引用类型参数 setA(\"aaaa\")");
        fun4(c);
        // The change is visible because e and c hold copies of the same reference.
        ThreadTool.consoleOut(c);

        ThreadTool.consoleOutHr("修改引用类型参数 setB(1111);");
        fun5(c);
        ThreadTool.consoleOut(c);

        ThreadTool.consoleOutHr("修改引用类型参数 e.a = \"aaaaa\"");
        fun6(c);
        ThreadTool.consoleOut(c);

        ThreadTool.consoleOutHr("交换");
        Example aa = new Example("aa", 0);
        Example bb = new Example("bb", 1);

        fun7(aa, bb);
        // aa and bb are unchanged, because fun7 swapped only its parameter copies.
        ThreadTool.consoleOut(aa);
        ThreadTool.consoleOut(bb);

    }

    private static void fun1(String a) {
        // This rebinds only the local parameter. The caller's String is also immutable, so it
        // cannot change through a.
        a = "z";
    }

    private static void fun2(int b) {
        b = 10;
    }

    private static void fun3(Example e) {
        // 修改引用类型本身
        e = new Example("aaa", 111);
    }

    private static void fun4(Example e) {
        // 修改引用类型的属性
        e.setA("aaaa");
    }

    private static void fun5(Example e) {
        // 修改引用类型的属性
        e.setB(1111);
    }

    private static void fun6(Example e) {
        // 修改引用类型的属性
        e.a = "aaaaa";
        e.setB(11111);
        e.d = 11111;
    }

    private static void fun7(Example a, Example b) {
        // 交换两个对象
        Example temp = a;
        a = b;
        b = temp;
    }
}
