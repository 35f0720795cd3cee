/*
 * Read-only model of a Kotlin class declaration. It exposes the class's constructors, its member,
 * static and inner-class scopes, its kind and modality, the data, value, inline, fun and expect
 * flags, its companion object and its sealed subclasses. getOriginal, getSource, getVisibility,
 * getDefaultType, getTypeParameters and getModality narrow methods inherited from the parent
 * interfaces.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public interface ClassDescriptor extends ClassifierView, DeclarationContainer
{
   ClassConstructor getUnsubstitutedPrimaryConstructor();
   
   /**
    * Returns the member scope seen through a given substitution, as against the unsubstituted
    * scopes declared below.
    */
   MemberScope getMemberScope(SubstitutionView substitution);
   
   boolean isData();
   
   ValueClassInfo getValueClassInfo();
   
   MemberScope getStaticScope();
   
   MemberScope getUnsubstitutedMemberScope();
   
   boolean isExpect();
   
   ClassDescriptor getOriginal();
   
   @Override
   SourceInfo getSource();
   
   boolean isValueClass();
   
   @Override
   VisibilityInfo getVisibility();
   
   ClassKind getKind();
   
   boolean isFun();
   
   boolean isInline();
   
   Collection<ClassConstructor> getConstructors();
   
   MemberScope getUnsubstitutedInnerClassesScope();
   
   ClassDescriptor getCompanionObjectDescriptor();
   
   @Override
   ClassType getDefaultType();
   
   @Override
   List<TypeParameterView> getTypeParameters();
   
   @Override
   Modality getModality();
   
   InlineClassInfo<ClassType> getInlineClassInfo();
   
   Collection<ClassDescriptor> getSealedSubclasses();
}
