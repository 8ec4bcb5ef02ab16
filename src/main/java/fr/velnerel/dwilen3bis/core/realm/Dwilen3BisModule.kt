/*
 * Declares a Realm library module spanning every model class of this library.
 */
package fr.velnerel.dwilen3bis.core.realm

import io.realm.annotations.RealmModule

@RealmModule(library = true, allClasses = true)
class Dwilen3BisModule
