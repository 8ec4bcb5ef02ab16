// Stand-in for NoPaginate's OnLoadMoreListener (ru.alexbykov.nopaginate), which no registry serves here.
package ru.alexbykov.nopaginate.callback;

public interface OnLoadMoreListener {
    void onLoadMore();
}
