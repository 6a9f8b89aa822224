package clone;

import java.io.Serializable;

import lombok.Data;

/**
 * A person whose son is another Human; clone() is the plain shallow copy of Object.
 */
@Data
public class Human implements Cloneable, Serializable {
    private String name;

    private Human son;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies only the reference to son, so the original and the clone share the same son
        // object.
        return super.clone();
    }
}
