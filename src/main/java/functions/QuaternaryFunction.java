/*
 * A four-argument Kotlin function type with Object arguments and an Object result.
 */
package functions;

import kotlin.Function;

public interface QuaternaryFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
