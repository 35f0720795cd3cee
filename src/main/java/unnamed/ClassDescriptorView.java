/*
 * Marker interface that adds no members to the type it extends.
 */
package unnamed;

public interface ClassDescriptorView extends kotlin.reflect.jvm.internal.impl.descriptors.e
{
}
