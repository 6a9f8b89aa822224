package u503cu4f20u9012u548cu5f15u7528u4f20u9012;

import lombok.Data;

/**
 * a and d are left visible to the package so App can write them directly.
 */
@Data
class Example {
    String a;

    private int b;

    /**
     * The constructor never sets d, so it starts at 0 until App writes it.
     */
    int d;

    Example(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
