package functions;

import l2.b_2;

/**
 * Takes four untyped arguments; the result is typed Object, unchecked.
 */
public interface QuaternaryFunction extends b_2 {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
