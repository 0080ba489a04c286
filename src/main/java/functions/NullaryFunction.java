package functions;

import l2.b_2;

/**
 * Takes no arguments; the result is typed Object, so nothing is type-checked.
 */
public interface NullaryFunction extends b_2 {
    Object invoke();
}
