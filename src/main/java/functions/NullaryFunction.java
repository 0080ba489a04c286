/*
 * A Kotlin function type that takes no arguments and returns Object.
 */
package functions;

import kotlin.Function;

public interface NullaryFunction extends Function {
    Object invoke();
}
