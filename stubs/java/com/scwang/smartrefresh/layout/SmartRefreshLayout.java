// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.x (not served by Maven
// Central). A layout around one content view (a RecyclerView in this app): pulling the content down past its top
// refreshes, and reaching its end (scrolling a RecyclerView to the bottom, or pulling up past the end) loads more.
// A small spinner at the top or bottom shows while a refresh or a load is running, until the app finishes it.
// After a refresh finishes, the header takes a moment to close; until then no other refresh animation starts.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    /** How long the header takes to close after a refresh finishes (the library's default header: 500 ms). */
    private static final long FINISH_DURATION = 500;

    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar headerView;
    private final ProgressBar footerView;
    private View contentView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean footerFollowWhenLoadFinished;
    private boolean dragging;
    private float downY;
    private float dragOffset;
    private long finishingUntil;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = (int) (60 * density);
        // The header and footer here are plain indeterminate spinners that only appear or hide,
        // while the library's default header and footer are drawn views that slide in with the
        // drag.
        headerView = newIndicator(context, (int) (32 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footerView = newIndicator(context, (int) (32 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar newIndicator(Context context, int size, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        bar.setVisibility(GONE);
        bar.setLayoutParams(new LayoutParams(size, size, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContentView(getChildAt(0));
        }
        addView(headerView);
        addView(footerView);
    }

    private void setContentView(View view) {
        contentView = view;
        // Only RecyclerView content loads more just by being scrolled to its end in this stub; the
        // library also does so for other scrollable content such as a ListView.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    /** Ends a running refresh; as in the library, a finished refresh also clears the no-more-data state. */
    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            noMoreData = false;
            headerView.setVisibility(GONE);
            finishingUntil = SystemClock.uptimeMillis() + FINISH_DURATION;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        footerView.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** When set, the content no longer lets itself be pulled up past its end once there is no more data. */
    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        this.footerFollowWhenLoadFinished = enabled;
        return this;
    }

    /**
     * Shows the refreshing state without telling the refresh listener; finishRefresh() ends it. As in the library,
     * it starts only from the idle state: not while a refresh or load runs, nor while a finished refresh's header
     * is still closing.
     */
    @Override
    public boolean autoRefreshAnimationOnly() {
        if (refreshing || loading || SystemClock.uptimeMillis() < finishingUntil) {
            return false;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        return true;
    }

    private void startRefresh() {
        if (refreshListener == null || refreshing || loading) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (loadMoreListener == null || refreshing || loading || noMoreData) {
            return;
        }
        loading = true;
        footerView.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore(this);
    }

    private boolean canDrag(float dy) {
        if (contentView == null || refreshing || loading) {
            return false;
        }
        if (dy > 0) {
            return refreshListener != null && !contentView.canScrollVertically(-1);
        }
        return loadMoreListener != null && !(noMoreData && footerFollowWhenLoadFinished) && !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private void checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dy) > touchSlop && canDrag(dy)) {
            dragging = true;
            downY = ev.getY();
            dragOffset = Math.signum(dy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev);
                } else {
                    float offset = (ev.getY() - downY) * DRAG_RATE;
                    // stay on the side the drag started on
                    dragOffset = dragOffset > 0 ? Math.max(offset, 0.01f) : Math.min(offset, -0.01f);
                    contentView.setTranslationY(dragOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The content always springs back to rest here, even when a refresh or load
                    // starts, whereas the library holds the header or footer open at its height
                    // until that refresh or load is finished.
                    contentView.animate().translationY(0).setDuration(200).start();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (dragOffset >= triggerDistance) {
                            startRefresh();
                        } else if (dragOffset <= -triggerDistance) {
                            startLoadMore();
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
