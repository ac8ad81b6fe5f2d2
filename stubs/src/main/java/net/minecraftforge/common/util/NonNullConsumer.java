// Stand-in for Forge's net.minecraftforge.common.util.NonNullConsumer: a consumer given non-null values.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
