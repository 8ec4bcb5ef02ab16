/*
 * Declares a Realm library module that covers every Realm model class in this library.
 */
package fr.velnerel.dwilen4.core.realm

import io.realm.annotations.RealmModule

@RealmModule(
    allClasses = true,
    library = true
)
open class Dwilen4Module
