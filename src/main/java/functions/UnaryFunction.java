package functions;

import l2.b_2;

/**
 * Takes one untyped argument; the result is also typed Object, unchecked.
 */
public interface UnaryFunction extends b_2 {
    Object invoke(Object arg);
}
