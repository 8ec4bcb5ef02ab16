package fr.velnerel.dwilen3.core.realm

import io.realm.annotations.RealmModule

/**
 * Module Realm de la librairie
 */
@RealmModule(allClasses = true, library = true)
class Dwilen3Module
