/*
 * A one-argument Kotlin function type that takes an Object and returns an Object.
 */
package functions;

import kotlin.Function;

public interface UnaryFunction extends Function {
    Object invoke(Object arg);
}
