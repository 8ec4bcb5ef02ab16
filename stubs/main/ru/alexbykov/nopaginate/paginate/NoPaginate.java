// Stand-in for NoPaginate (ru.alexbykov.nopaginate), which no registry serves here: asks for more when the last
// item comes into view, unless loading or told there is no more. It adds no loading/error rows: after an error the
// next scroll to the end asks again.
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

public class NoPaginate {
    private final RecyclerView recyclerView;
    private final OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private boolean noMoreItems;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            checkScroll();
        }
    };

    NoPaginate(RecyclerView recyclerView, OnLoadMoreListener onLoadMoreListener) {
        this.recyclerView = recyclerView;
        this.onLoadMoreListener = onLoadMoreListener;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public static NoPaginateBuilder with(RecyclerView recyclerView) {
        return new NoPaginateBuilder(recyclerView);
    }

    private void checkScroll() {
        if (loading || noMoreItems || onLoadMoreListener == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last >= layoutManager.getItemCount() - 1) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    public void showLoading(boolean show) {
        loading = show;
    }

    public void showError(boolean show) {
        if (show) loading = false;
    }

    public void setNoMoreItems(boolean isNoMoreItems) {
        noMoreItems = isNoMoreItems;
        loading = false;
    }

    public void unbind() {
        recyclerView.removeOnScrollListener(scrollListener);
    }
}
