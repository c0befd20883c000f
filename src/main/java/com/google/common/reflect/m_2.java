/*
 * Gathers the raw classes behind a type into an ImmutableSet builder as the walker visits it. A
 * class is added as is, a parameterized type adds its raw class and a generic array adds the array
 * class of its component's raw type. Type variables and wildcards are walked through their upper
 * bounds instead.
 */
package com.google.common.reflect;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public final class m_2 extends visitor.TypeWalker {
    public final ImmutableSet.Builder b;

    public m_2(ImmutableSet.Builder builder) {
        super(5);
        this.b = builder;
    }

    @Override
    public final void h(Class cls) {
        this.b.add(cls);
    }

    @Override
    public final void i(GenericArrayType genericArrayType) {
        Class<?> rawType = TypeToken.of(genericArrayType.getGenericComponentType()).getRawType();
        Joiner joiner = p0_2.a;
        // The zero-length array exists only to obtain its class.
        this.b.add(Array.newInstance(rawType, 0).getClass());
    }

    @Override
    public final void j(ParameterizedType parameterizedType) {
        this.b.add((Class) parameterizedType.getRawType());
    }

    @Override
    public final void k(TypeVariable typeVariable) {
        g(typeVariable.getBounds());
    }

    @Override
    public final void l(WildcardType wildcardType) {
        g(wildcardType.getUpperBounds());
    }
}
