/*
 * Turns gesture callbacks on a RecyclerView into item and item-child click and long-click
 * callbacks on a SimpleClickListener. onDown sets the listener's flag c and stores the child view
 * under the touch in its field e; onShowPress, onSingleTapUp and onLongPress act only while c is
 * set and e is non-null. Tap and long press skip the item when SimpleClickListener.a returns true
 * for its layout position. Otherwise they test the holder's registered child ids against the touch
 * point and prefer a hit child over the whole item. Positions handed on have the adapter's header
 * count subtracted.
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.d;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Iterator;
import java.util.Set;

public final class a_2 implements GestureDetector.OnGestureListener {
    public final SimpleClickListener b;
    public final RecyclerView a;

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        this.b.c = true;
        SimpleClickListener listener = this.b;
        // findChildViewUnder returns null when the touch falls between items, and then the later
        // callbacks do nothing.
        listener.e = this.a.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        if (this.b.c && this.b.e != null) {
            this.b.d = true;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (this.b.c && this.b.e != null) {
            // A tap that ends while the list is scrolling or settling is not dispatched and is
            // reported as unhandled.
            if (a.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){
                return false;
            }
            View touchView = this.b.e;
            BaseViewHolder holder = (BaseViewHolder) this.a.getChildViewHolder(touchView);
            // The cast assumes every child holder in this RecyclerView is a BaseViewHolder.
            if (SimpleClickListener.a(this.b, holder.getLayoutPosition())) {
                return false;
            } else {
                Set<Integer> childClickViewIds = holder.getChildClickViewIds();
                Set<Integer> nestViews = holder.getNestViews();
                // The first registered child id that resolves to a view that is enabled and under
                // the touch point takes the tap; ids that find no view in this item are skipped.
                if (childClickViewIds != null && childClickViewIds.size() > 0) {
                    for (Integer childViewId : childClickViewIds) {
                        View childView = touchView.findViewById(childViewId);
                        if (childView != null) {
                            if (this.b.inRangeOfView(childView, motionEvent) && childView.isEnabled()) {
                                // A hit on a nested view returns unhandled without dispatching,
                                // and c and e are left as they are.
                                if (nestViews != null && nestViews.contains(childViewId)) {
                                    return false;
                                }
                                SimpleClickListener.b(this.b, motionEvent, childView);
                                childView.setPressed(true);
                                // The adapter position excludes headers; for example, layout
                                // position 5 with 2 header views reports position 3.
                                this.b.onItemChildClick(this.b.baseQuickAdapter, childView, holder.getLayoutPosition() - this.b.baseQuickAdapter.getHeaderLayoutCount());
                                childView.postDelayed(new d(6, this, childView), 50L);
                                this.b.c = false;
                                this.b.e = null;
                                // After a child dispatch, c and e are cleared so that no item
                                // click follows for this gesture.
                                return true;
                            }
                            // A child that is registered but was not hit has its pressed state
                            // cleared.
                            childView.setPressed(false);
                        }
                    }

                    // No registered child was hit, so the whole item is pressed and every
                    // registered child is un-pressed afterwards.
                    SimpleClickListener.b(this.b, motionEvent, touchView);
                    this.b.e.setPressed(true);
                    for (Integer id : childClickViewIds) {
                        View childView = touchView.findViewById(id);
                        if (childView != null) {
                            childView.setPressed(false);
                        }
                    }
                } else {
                    SimpleClickListener.b(this.b, motionEvent, touchView);
                    this.b.e.setPressed(true);
                    if (childClickViewIds != null && childClickViewIds.size() > 0) {
                        Iterator iterator = childClickViewIds.iterator();

                        while(iterator.hasNext()) {
                            int id = (Integer) iterator.next();
                            View childView = touchView.findViewById(id);
                            if (childView != null) {
                                childView.setPressed(false);
                            }
                        }
                    }
                }

                // The item click is dispatched after the item's pressed state is set.
                this.b.onItemClick(this.b.baseQuickAdapter, touchView, holder.getLayoutPosition() - this.b.baseQuickAdapter.getHeaderLayoutCount());

                if (touchView != null) {
                    touchView.postDelayed(new d(6, this, touchView), 50L);
                }
                this.b.c = false;
                this.b.e = null;
            }
        }

        // The method also reports true when c is unset or e is null.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    // A long press during scrolling or settling is ignored before any feedback is played.
    if (a.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){
        return;
    }
        if (this.b.c && this.b.e != null) {
            // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
            this.b.e.performHapticFeedback(0);
            BaseViewHolder holder = (BaseViewHolder)this.a.getChildViewHolder(this.b.e);
            if (SimpleClickListener.a(this.b, holder.getLayoutPosition())) {
                return;
            }

            boolean isChild = false;
            Set<Integer> childLongClickViews = holder.getItemChildLongClickViewIds();
            Set<Integer> nestViews = holder.getNestViews();
            Iterator iterator;
            int childViewId;
            View childView;
            if (childLongClickViews != null && childLongClickViews.size() > 0) {
                iterator = childLongClickViews.iterator();

                while(iterator.hasNext()) {
                    childViewId = (Integer) iterator.next();
                    childView = this.b.e.findViewById(childViewId);
                    if (this.b.inRangeOfView(childView, motionEvent) && childView.isEnabled()) {
                        // A hit on a nested view still sets isChild and stops the loop, so neither
                        // a child nor an item long-click is sent.
                        if (nestViews == null || !nestViews.contains(childViewId)) {
                            SimpleClickListener.b(this.b, motionEvent, childView);
                            this.b.onItemChildLongClick(this.b.baseQuickAdapter, childView, holder.getLayoutPosition() - this.b.baseQuickAdapter.getHeaderLayoutCount());
                            childView.setPressed(true);
                            this.b.d = true;
                        }
                        isChild = true;
                        break;
                    }
                }
            }

            // No registered child was hit: the item long-click is sent first, and only then is the
            // item marked pressed.
            if (!isChild) {
                this.b.onItemLongClick(this.b.baseQuickAdapter, this.b.e, holder.getLayoutPosition() - this.b.baseQuickAdapter.getHeaderLayoutCount());
                SimpleClickListener.b(this.b, motionEvent, this.b.e);
                this.b.e.setPressed(true);
                if (childLongClickViews != null) {
                    iterator = childLongClickViews.iterator();

                    while(iterator.hasNext()) {
                        childViewId = (Integer) iterator.next();
                        childView = this.b.e.findViewById(childViewId);
                        if (childView != null) {
                            childView.setPressed(false);
                        }
                    }
                }

                this.b.d = true;
            }

        }
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    public a_2(SimpleClickListener simpleClickListener, RecyclerView mRecyclerView) {
        this.b = simpleClickListener;
        this.a = mRecyclerView;
    }
}
