/*
 * Fragment for a debug screen that lists view parameters and lets the user switch what the list
 * shows. newInstance stores an is_checked flag in the arguments, onCreate copies it into
 * isChecked, and onCreateView inflates the layout, wires three buttons and attaches a
 * ViewParamsAdapter. Each click listener calls setData with 0, 1 or 2 and then
 * notifyDataSetChanged. Two of the listeners also swap the left and right button backgrounds so
 * the pressed button looks selected. Every method first asks ASMUtils for a dispatcher under its
 * own key and index; when one is returned, the call goes to it and the local body is skipped.
 */
package com.ctrip.ct.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.hotfix.patchdispatcher.ASMUtils;

public class CheckViewParamFragment extends BaseFragment {
    private Button btnInitFrame;
    private Button btnViewParam;
    private Button btnClear;
    private ListView lv;
    private ViewParamsAdapter adapter;
    /**
     * Copied from the is_checked argument in onCreate and false when there are no arguments. It
     * decides whether the list starts on data 1 and whether the init-frame button shows 1 or 0.
     */
    private boolean isChecked;


    /**
     * Puts the flag in the arguments Bundle so that onCreate can read it back. putBoolean takes a
     * primitive, so a null Boolean throws NullPointerException when it is unboxed.
     */
    public static CheckViewParamFragment newInstance(Boolean isChecked) {
        if(ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 1)!=null){
            return (CheckViewParamFragment) ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 1).accessFunc(1, new Object[]{isChecked}, null);
        }
        CheckViewParamFragment fragment = new CheckViewParamFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_checked", isChecked);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 2)!=null){
            ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return ;
        }
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built without newInstance; isChecked then keeps
        // its default of false.
        if (getArguments() != null) {
            isChecked = getArguments().getBoolean("is_checked");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 3)!=null){
            return (View) ASMUtils.getInterface("91f899d204f02c08bdeb83c1d44e09db", 3).accessFunc(3, new Object[]{inflater,container,savedInstanceState}, this);
        }

        View rootView = inflater.inflate(R.layout.fragment_check_view_param, container, false);

        btnInitFrame = rootView.findViewById(R.id.btn_init_frame_param);
        btnInitFrame.setOnClickListener(initFrameListener);
        btnViewParam = rootView.findViewById(R.id.btn_view_param);
        btnViewParam.setOnClickListener(viewParamListener);
        btnClear = rootView.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(clearOnclickListener);

        lv = rootView.findViewById(R.id.lv_content);
        adapter = new ViewParamsAdapter(mContext);
        // When the fragment starts checked, the list opens on data 1 at once; otherwise the
        // adapter keeps its initial data until a button is tapped.
        if (isChecked) {
            adapter.setData(1);
            adapter.notifyDataSetChanged();
        }
        lv.setAdapter(adapter);

        return rootView;
    }

    /**
     * Selects the left button: it gets the checked border and the right button gets the plain
     * border. The list then shows 1 when isChecked is true and 0 otherwise.
     */
    private View.OnClickListener initFrameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("b99cb54f4f459e2b3cd691f165c979bf", 1)!=null){
                ASMUtils.getInterface("b99cb54f4f459e2b3cd691f165c979bf", 1).accessFunc(1, new Object[]{v}, this);
                return ;
            }
            btnInitFrame.setBackground(getResources().getDrawable(R.drawable.btn_left_checked_border));
            btnViewParam.setBackground(getResources().getDrawable(R.drawable.btn_right_border));

            if (isChecked) {
                adapter.setData(1);
            } else {
                adapter.setData(0);
            }
            // setData alone does not tell the ListView to redraw, so this call is needed for the
            // new data to appear.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Selects the right button, mirroring the backgrounds set by initFrameListener, and always
     * shows data 2 whatever isChecked is.
     */
    private View.OnClickListener viewParamListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(ASMUtils.getInterface("09ef736806141055fae9f4d43dbff805", 1)!=null){
                ASMUtils.getInterface("09ef736806141055fae9f4d43dbff805", 1).accessFunc(1, new Object[]{v}, this);
                return ;
            }

            btnViewParam.setBackground(getResources().getDrawable(R.drawable.btn_right_checked_border));
            btnInitFrame.setBackground(getResources().getDrawable(R.drawable.btn_left_border));

            adapter.setData(2);
            adapter.notifyDataSetChanged();

        }
    };

    /**
     * Resets the list to data 0 without changing the button backgrounds, so the button tapped last
     * still looks selected.
     */
    private View.OnClickListener clearOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("82303a798dc24cf337565f62fd625213", 1)!=null){
                ASMUtils.getInterface("82303a798dc24cf337565f62fd625213", 1).accessFunc(1, new Object[]{v}, this);
                return ;
            }
            adapter.setData(0);


            adapter.notifyDataSetChanged();
        }
    };

}
