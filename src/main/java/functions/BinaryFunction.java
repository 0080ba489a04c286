package functions;

import l2.b_2;

/**
 * Takes two untyped arguments; the result is typed Object, unchecked.
 */
public interface BinaryFunction extends b_2 {
    Object invoke(Object arg1, Object arg2);
}
