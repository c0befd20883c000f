/*
 * Popup number pad that builds a digit string in inputValue and enables its confirm button only
 * when the length fits the mode taken from the "type" argument: 8 to 16 digits for type 1, exactly
 * 6 for type 2. Digit and delete taps go through handleKeyInput, which updates the shown text and
 * the confirm state together. On confirm, type 1 input is sent with
 * NetworkRequestUtils.uploadCollectionNumber and type 2 input is stored in CommonTools.bindTVInfo
 * after a UDP search, then message 37 is posted to the activity. Showing and hiding register or
 * clear this fragment as the activity's current popup, together with its screen bounds.
 */
package Fragments;

import MyView.NetworkHelper;

import Tools.APPServerUtils;
import Tools.CommonTools;
import Tools.LanguageUtils;
import Tools.MyLog;
import Tools.NetworkRequestUtils;

import app.listeners.NumberBoxLayoutListener;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.karaokeonline.MainActivity;
import com.example.karaokeonline.R;

public class NumberBoxFragment extends BasePopupFragment implements View.OnClickListener {

    public TextView num1Key, num2Key, num3Key, num4Key, num5Key, num6Key, num7Key, num8Key, num9Key, num0Key;
    public TextView inputText, titleText, confirmText;
    /**
     * Digits typed so far; refreshState resets it to empty each time the popup is created or
     * shown.
     */
    public String inputValue = "";
    /**
     * Mode taken from the arguments. Any value other than 1 or 2 leaves the title as laid out,
     * ignores digit keys and never changes the confirm state.
     */
    public int type;
    /**
     * Top-left corner used for the popup bounds in onHiddenChanged; it starts at 0,0.
     */
    public final int[] screenLocation = new int[2];
    /**
     * Set in onCreateView; onDestroy and onHiddenChanged call it, so they depend on the view
     * having been created.
     */
    public MainActivity activity;

    public static NumberBoxFragment newInstance(String songNum) {
        return new NumberBoxFragment();
    }

    /**
     * The input is cleared before the checks run, so for types 1 and 2 confirm always starts
     * disabled: length 0 fails both the 8 to 16 range and the exact 6.
     */
    public final void refreshState() {
        confirmText.setText(LanguageUtils.getStr(LanguageUtils.string.Confirm));
        inputValue = "";
        inputText.setText(inputValue);
        if (type == 1) {
            titleText.setText(LanguageUtils.getStr(LanguageUtils.string.NumberBoxTip1));
            confirmText.setEnabled(inputValue.length() >= 8 && inputValue.length() <= 16);
        } else if (type == 2) {
            titleText.setText(LanguageUtils.getStr(LanguageUtils.string.InputBindCode));
            confirmText.setEnabled(inputValue.length() == 6);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.keyboard_num1_text:
            case R.id.keyboard_num2_text:
            case R.id.keyboard_num3_text:
            case R.id.keyboard_num4_text:
            case R.id.keyboard_num5_text:
            case R.id.keyboard_num6_text:
            case R.id.keyboard_num7_text:
            case R.id.keyboard_num8_text:
            case R.id.keyboard_num9_text:
            case R.id.keyboard_num0_text:
                handleKeyInput(view, false);
                break;

            case R.id.keyboard_delete_img:
                handleKeyInput(view, true);
                break;

            // This case is reached only while confirm is enabled. Type 2 starts the UDP search and
            // shows a toast before it stores the code. Message 37 is posted for every type,
            // including types that take no action.
            case R.id.confirm_text:
                if (type == 1) {
                    NetworkRequestUtils.uploadCollectionNumber(inputValue);
                } else if (type == 2) {
                    APPServerUtils.sendUDPToFindTV();
                    CommonTools.toastMessage(LanguageUtils.string.FindBindTV);
                    CommonTools.bindTVInfo.setCode(inputValue);
                }
                MainActivity.mHandler.sendEmptyMessage(37);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not MainActivity.
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_numberboxnew, container, false);
        view.setOnTouchListener(this);
        titleText = view.findViewById(R.id.title_text);
        inputText = view.findViewById(R.id.input_text);
        ImageView deleteImg = view.findViewById(R.id.keyboard_delete_img);
        deleteImg.setOnClickListener(this);
        confirmText = view.findViewById(R.id.confirm_text);
        confirmText.setOnClickListener(this);

        num1Key = view.findViewById(R.id.keyboard_num1_text);
        num2Key = view.findViewById(R.id.keyboard_num2_text);
        num3Key = view.findViewById(R.id.keyboard_num3_text);
        num4Key = view.findViewById(R.id.keyboard_num4_text);
        num5Key = view.findViewById(R.id.keyboard_num5_text);
        num6Key = view.findViewById(R.id.keyboard_num6_text);
        num7Key = view.findViewById(R.id.keyboard_num7_text);
        num8Key = view.findViewById(R.id.keyboard_num8_text);
        num9Key = view.findViewById(R.id.keyboard_num9_text);
        num0Key = view.findViewById(R.id.keyboard_num0_text);
        num1Key.setOnClickListener(this);
        num2Key.setOnClickListener(this);
        num3Key.setOnClickListener(this);
        num4Key.setOnClickListener(this);
        num5Key.setOnClickListener(this);
        num6Key.setOnClickListener(this);
        num7Key.setOnClickListener(this);
        num8Key.setOnClickListener(this);
        num9Key.setOnClickListener(this);
        num0Key.setOnClickListener(this);
        // Type is read after the views are wired and before refreshState, which depends on it;
        // without arguments it stays 0.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }

        refreshState();
        setTouchListenerRecursive((ViewGroup) view);
        return view;
    }

    /**
     * Clears the activity's current popup, passing an empty Rect(0, 0, 0, 0) as bounds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d("NumberBoxFragment", "onDestroy");
        activity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyLog.d("NumberBoxFragment", "隐藏");
            MyLog.d("NumberBoxFragment", "hidden");
            activity.setCurPopupFragment(null, new Rect(0, 0, 0, 0));
        } else {
            MyLog.d("NumberBoxFragment", "显示");
            MyLog.d("NumberBoxFragment", "!hidden");
            // The bounds are the stored location plus the dimension sizes in pixels; for example,
            // location 100,50 with width 400 and height 300 gives Rect(100, 50, 500, 350).
            activity.setCurPopupFragment(this, new Rect(screenLocation[0], screenLocation[1], (int) (screenLocation[0] + getResources().getDimension(R.dimen.numberbox_width)), (int) (screenLocation[1] + getResources().getDimension(R.dimen.numberbox_height))));
            // Reading the arguments again lets a reused instance change mode before its state is
            // refreshed.
            Bundle args = getArguments();
            if (args != null) {
                type = args.getInt("type");
            }
            refreshState();
        }

    }

    /**
     * NumberBoxLayoutListener is given this fragment and the popup layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //监听点歌密码框的布局
        RelativeLayout mNumberBoxRelativeLayout = view.findViewById(R.id.numberbox_layout);
        ViewTreeObserver votLeft = mNumberBoxRelativeLayout.getViewTreeObserver();
        votLeft.addOnGlobalLayoutListener(new NumberBoxLayoutListener(this, mNumberBoxRelativeLayout));
    }

    /**
     * Delete on empty input leaves it empty, a single digit becomes "" directly, and longer input
     * is shortened through NetworkHelper.substringTrim. A digit key appends the key's text: type 1
     * stops accepting at 16 characters and type 2 at 6, so in type 1 the eighth digit is the one
     * that turns confirm on.
     */
    public final void handleKeyInput(View view, boolean isDelete) {
        if (isDelete) {
            int length = inputValue.length();
            if (length != 0) {
                if (length == 1) {
                    inputValue = "";
                } else {
                    inputValue = NetworkHelper.substringTrim(inputValue, 1, 0);
                }
            }
        } else {
            TextView textView = (TextView) view;
            if (type == 1) {
                if (inputValue.length() < 16) {
                    inputValue += textView.getText().toString();
                }
            } else if (type == 2) {
                if (inputValue.length() != 6) {
                    inputValue += textView.getText().toString();
                }
            }
        }

        // Display and confirm state are refreshed after every key, delete included, so removing a
        // digit from a 6-digit type 2 code disables confirm again.
        inputText.setText(inputValue);
        if (type == 1) {
            confirmText.setEnabled(inputValue.length() >= 8 && inputValue.length() <= 16);
        } else if (type == 2) {
            confirmText.setEnabled(inputValue.length() == 6);
        }
    }

    /**
     * The same depth-first walk as in MainFragment: each group and leaf in the popup gets this
     * fragment as touch listener.
     */
    public final void setTouchListenerRecursive(ViewGroup viewGroup) {
        if (viewGroup == null) return;

        viewGroup.setOnTouchListener(this);

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setTouchListenerRecursive((ViewGroup) child);
            } else {
                child.setOnTouchListener(this);
            }
        }
    }

}
