/*
 * Builds a chain of three Human objects (a's son is b, b's son is c) and copies a in five ways:
 * its own clone method, a fastjson round-trip, ObjectUtils.clone, SerializationUtils.clone and
 * BeanUtils.cloneBean. For each copy it prints whether the copy and its son are the same instances
 * as a and a's son.
 */
package clone;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.SerializationUtils;

import tools.ThreadTool;

public class App
{
    public static void main( String[] args ) throws Exception {
        Human a = new Human();
        Human b = new Human();
        Human c = new Human();
        a.setName("a");
        b.setName("b");
        c.setName("c");
        a.setSon(b);
        b.setSon(c);
        // 浅克隆
        Human clone1 = (Human)a.clone();
        ThreadTool.consoleOut("浅克隆 | 比较对象: ",a == clone1);
        ThreadTool.consoleOut("浅克隆 | 比较内置属性: ", a.getSon() == clone1.getSon());
        ThreadTool.consoleOut("浅克隆 | 原对象:",a.getSon().toString()," | 克隆对象:", clone1.getSon().toString());
        // Renaming the son through a shows whether the first copy shares that son object; the name
        // is set back to "b" right after, so the later copies start from the same state.
        a.getSon().setName("d");
        ThreadTool.consoleOut("浅克隆 | 修改属性后比较:",a.getSon() == clone1.getSon());
        ThreadTool.consoleOut("浅克隆 | 修改属性后, 原对象:",a.getSon().toString()," | 克隆对象:", clone1.getSon().toString());
        a.getSon().setName("b");

        // json深克隆
        Human json = JSONObject.parseObject(JSONObject.toJSONString(a), Human.class);
        ThreadTool.consoleOutHr("json深克隆");
        ThreadTool.consoleOut("json: ",json == a);
        ThreadTool.consoleOut("json: ",json.getSon() == a.getSon());


        ThreadTool.consoleOutHr("commons工具类(浅)");
        Human utils = ObjectUtils.clone(a);
        ThreadTool.consoleOut("utils: ",utils == a);
        ThreadTool.consoleOut("utils: ",utils.getSon() == a.getSon());

        ThreadTool.consoleOutHr("commons工具类SerializationUtils");
        // Java serialization writes the whole object graph and reads it back, so the son is a new
        // instance; Human and its son must be serializable for this to work.
        Human serializationUtilsClone = SerializationUtils.clone(a);
        ThreadTool.consoleOut("SerializationUtils: ",serializationUtilsClone == a);
        ThreadTool.consoleOut("SerializationUtils: ",serializationUtilsClone.getSon() == a.getSon());

        ThreadTool.consoleOutHr("commons工具类beanUtils(浅)");
        // cloneBean creates a new Human and copies each property through its getter and setter, so
        // the new object gets the same son reference.
        Human beanUtils = (Human)BeanUtils.cloneBean(a);
        ThreadTool.consoleOut("beanUtils: ",beanUtils == a);
        ThreadTool.consoleOut("beanUtils: ",beanUtils.getSon() == a.getSon());


    }
}
