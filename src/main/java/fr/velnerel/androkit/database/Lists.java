package fr.velnerel.androkit.database;

import java.util.ArrayList;

class Lists {

    static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
