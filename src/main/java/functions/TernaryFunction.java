/*
 * A three-argument Kotlin function type with Object arguments and an Object result.
 */
package functions;

import kotlin.Function;

public interface TernaryFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
