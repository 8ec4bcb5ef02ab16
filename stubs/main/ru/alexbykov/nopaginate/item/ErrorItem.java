// Stand-in for NoPaginate's ErrorItem (ru.alexbykov.nopaginate), which no registry serves here.
package ru.alexbykov.nopaginate.item;

public interface ErrorItem {
}
