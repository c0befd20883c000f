package app.karaoke.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Every callback has an empty body, so registering this listener changes nothing about how the
 * drawer behaves. The class is final, so behaviour has to be added here rather than in a subclass.
 */
public final class EmptyDrawerListener extends Object implements DrawerLayout.DrawerListener {
        /**
         * Called when a drawer's position changes.
         * @param drawerView The child view that was moved
         * @param slideOffset The new offset of this drawer within its range, from 0-1
         */
        @Override
        public final void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

        }

        /**
         * Called when a drawer has settled in a completely open state.
         * The drawer is interactive at this point.
         *
         * @param drawerView Drawer view that is now open
         */
        @Override
        public final void onDrawerOpened(@NonNull View drawerView) {

        }

        /**
         * Called when a drawer has settled in a completely closed state.
         *
         * @param drawerView Drawer view that is now closed
         */
        @Override
        public final void onDrawerClosed(@NonNull View drawerView) {

        }

        /**
         * Called when the drawer motion state changes. The new state will
         * be one of {@link DrawerLayout#STATE_IDLE}, {@link DrawerLayout#STATE_DRAGGING} or {@link DrawerLayout#STATE_SETTLING}.
         *
         * @param newState The new drawer motion state
         */
        @Override
        public final void onDrawerStateChanged(int newState) {

        }
    }
