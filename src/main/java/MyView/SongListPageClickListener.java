/*
 * Click handler for a page of song slots that turns a fixed mode into an action code and hands the
 * stored position and that code to the adapter's callback. The callback is read from the adapter
 * on each click, so one set after this listener was built is still used, and a null callback makes
 * the click a no-op. The codes are not the modes: mode 0 sends 0, modes 1 and 2 send 10 and 11,
 * modes 3 to 10 send the mode minus 2, and any other mode sends 9.
 */
package MyView;

import android.view.View;

public final class SongListPageClickListener implements View.OnClickListener {
        public final int mode;
        public final SongListOnePageAdapter adapter;
        public final int position;

        /**
         * The arguments come in the order adapter, position, mode, so swapping the two ints still
         * compiles but gives the wrong code or position.
         */
        public SongListPageClickListener(SongListOnePageAdapter adapter, int pos, int mode) {
            this.mode = mode;
            this.adapter = adapter;
            this.position = pos;
        }

        @Override
        public final void onClick(View view) {
            // Each case reads the callback, sends a code only if the callback is set, and returns
            // either way, so cases never fall through.
            switch (mode) {
                case 0: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 0);
                        return;
                    }
                    return;
                }
                // Mode 1 sends 10, outside the 0 to 9 range used by the other modes.
                case 1: {
                    SongListOnePageAdapter.CallBack callBack2 = this.adapter.callBack;
                    if (callBack2 != null) {
                        callBack2.OnClick(position, 10);
                        return;
                    }
                    return;
                }
                // Mode 2 sends 11, the other code above that range.
                case 2: {
                    SongListOnePageAdapter.CallBack callBack2 = this.adapter.callBack;
                    if (callBack2 != null) {
                        callBack2.OnClick(position, 11);
                        return;
                    }
                    return;
                }
                // From here through mode 10 the code is the mode minus 2: mode 3 sends 1 and mode
                // 10 sends 8.
                case 3: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 1);
                        return;
                    }
                    return;
                }
                case 4: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 2);
                        return;
                    }
                    return;
                }
                case 5: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 3);
                        return;
                    }
                    return;
                }
                case 6: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 4);
                        return;
                    }
                    return;
                }
                // Mode 7 follows the same rule: 7 minus 2 gives code 5.
                case 7: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 5);
                        return;
                    }
                    return;
                }
                case 8: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 6);
                        return;
                    }
                    return;
                }
                case 9: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 7);
                        return;
                    }
                    return;
                }
                // Mode 10 is the last mapped mode: 10 minus 2 gives 8.
                case 10: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 8);
                        return;
                    }
                    return;
                }
                // Any mode not listed, such as 11 or a negative value, sends 9, the one code in 0
                // to 9 that no listed mode produces.
                default: {
                    SongListOnePageAdapter.CallBack callBack = this.adapter.callBack;
                    if (callBack != null) {
                        callBack.OnClick(position, 9);
                        return;
                    }
                    return;
                }
            }
        }
    }
