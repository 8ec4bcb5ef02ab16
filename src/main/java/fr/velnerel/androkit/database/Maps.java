package fr.velnerel.androkit.database;

import java.util.HashMap;

class Maps {

    static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
