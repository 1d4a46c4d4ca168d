package l5;

import com.bumptech.glide.util.MultiClassKey;

/**
 * Stand-in for Glide's util.MultiClassKey under the obfuscated name k_2: b(first, second, third)
 * is set(first, second, third).
 */
public class k_2 extends MultiClassKey {

    public k_2() {
    }

    public k_2(Class<?> first, Class<?> second, Class<?> third) {
        super(first, second, third);
    }

    public void b(Class<?> first, Class<?> second, Class<?> third) {
        set(first, second, third);
    }
}
