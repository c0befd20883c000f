/*
 * Popup that inflates fragment_testbox and handles no clicks. It registers itself with
 * MainActivity as the current popup, with a fixed 1x1 rectangle at the origin, when its view is
 * created and each time it is shown. It clears that registration when it is hidden or destroyed.
 */
package Fragments;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public class TestBoxFragment extends BasePopupFragment implements View.OnClickListener {
    public MainActivity mainActivity;
    public static TestBoxFragment newInstance(int index) {
        TestBoxFragment fragment = new TestBoxFragment();
        return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainActivity = (MainActivity)getActivity();
        View rootView = inflater.inflate(R.layout.fragment_testbox, container, false);
        // Registers the popup here because onHiddenChanged fires only on later hide and show
        // changes, not on the first display.
        mainActivity.setCurPopupFragment(this,new Rect(0,0,1,1));
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mainActivity.setCurPopupFragment(null,new Rect(0,0,0,0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mainActivity.setCurPopupFragment(null,new Rect(0,0,0,0));

        } else {
            mainActivity.setCurPopupFragment(this,new Rect(0,0,1,1));
        }
    }
}
