package functions;

import l2.b_2;

/**
 * Takes three untyped arguments; the result is typed Object, unchecked.
 */
public interface TernaryFunction extends b_2 {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
