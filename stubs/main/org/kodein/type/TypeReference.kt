// Stand-in for org.kodein.type.TypeReference (kodein-type 1.1.1, brought by Kodein-DI 7.0.0): the library
// declares it internal, while the project's code subclasses it and reads superType. Same shape and behaviour.
package org.kodein.type

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class TypeReference<T> {
    val superType: Type = (javaClass.genericSuperclass as? ParameterizedType
        ?: throw RuntimeException("Invalid TypeToken; must specify type parameters")).actualTypeArguments[0]
}
