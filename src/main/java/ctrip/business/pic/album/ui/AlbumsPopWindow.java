/*
 * Shows a list of albums as an in-layout panel and reports which album was picked. A caller fills
 * it once with init, registers an AdapterView.OnItemSelectedListener, and hides it with
 * dismissPopupWindow, which only sets the view GONE. A tap on a list row passes the row to
 * onItemSelected and then hides the panel; a tap on the outer layout hides the panel and calls
 * onNothingSelected with null. Every public method first asks ASMUtils for a handler under its key
 * and index and, when one exists, hands it the arguments and skips its own body.
 */
package ctrip.business.pic.album.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.ui.adapter.AlbumPopAdapter;

import java.util.LinkedList;

public class AlbumsPopWindow extends LinearLayout {
    private final static String TAG = "AlbumsPopWindow";
    private View mMenuView;
    private ListView pic_select_album_recycler;
    private AlbumPopAdapter mAlbumAdapter;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Set to true only at the end of init; init adds a new inflated view on every call, so this
     * flag is how a caller can tell it already ran.
     */
    private boolean isInit = false;

    public AlbumsPopWindow(Context context) {
        super(context);
    }

    public AlbumsPopWindow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumsPopWindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the panel from albumsList through AlbumPopAdapter; it must run before any tap can
     * reach the listener. The layout is inflated with a null parent, so it is attached below with
     * an explicit MATCH_PARENT size in both directions.
     */
    public void init(LinkedList<AlbumInfo> albumsList) {
        if (ASMUtils.getInterface("2f2aa848b61c5b9df53e66acf628162a", 3) != null) {
            ASMUtils.getInterface("2f2aa848b61c5b9df53e66acf628162a", 3).accessFunc(3, new Object[]{albumsList}, this);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.common_select_album, null);
        pic_select_album_recycler = mMenuView.findViewById(R.id.pic_select_album_recycler);

        mAlbumAdapter = new AlbumPopAdapter(getContext(), albumsList);
        pic_select_album_recycler.setAdapter(mAlbumAdapter);
        pic_select_album_recycler
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (ASMUtils.getInterface("665541a533d615c10ea9c36248b6b7e8", 1) != null) {
                            ASMUtils.getInterface("665541a533d615c10ea9c36248b6b7e8", 1).accessFunc(1, new Object[]{parent, view, position, id}, this);
                            return;
                        }
                        // With no listener set, a row tap does nothing at all and the panel stays
                        // visible.
                        if (mOnItemSelectedListener != null) {
                            mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                            dismissPopupWindow();
                        }
                    }
                });

        mMenuView.findViewById(R.id.pic_select_album_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("168885bf4879bbb2c94183c25f8567ec", 1) != null) {
                            ASMUtils.getInterface("168885bf4879bbb2c94183c25f8567ec", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        // Unlike a row tap, this hides the panel even without a listener; the
                        // callback gets null because no AdapterView is involved.
                        dismissPopupWindow();
                        if (mOnItemSelectedListener != null) {
                            mOnItemSelectedListener.onNothingSelected(null);
                        }
                    }
                });
        addView(mMenuView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isInit = true;
    }

    public boolean isInit() {
        if (ASMUtils.getInterface("2f2aa848b61c5b9df53e66acf628162a", 2) != null) {
            return (Boolean) ASMUtils.getInterface("2f2aa848b61c5b9df53e66acf628162a", 2).accessFunc(2, new Object[0], this);
        }
        return isInit;
    }

    public void setOnItemSelectedListener(
            AdapterView.OnItemSelectedListener onItemSelectedListener) {
        if (ASMUtils.getInterface("2f2aa848b61c5b9df53e66acf628162a", 1) != null) {
            ASMUtils.getInterface("2f2aa848b61c5b9df53e66acf628162a", 1).accessFunc(1, new Object[]{onItemSelectedListener}, this);
            return;
        }
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Only hides the view; the inflated list and the listener are kept, so the panel can be shown
     * again by changing its visibility.
     */
    public void dismissPopupWindow() {
        if (ASMUtils.getInterface("2f2aa848b61c5b9df53e66acf628162a", 4) != null) {
            ASMUtils.getInterface("2f2aa848b61c5b9df53e66acf628162a", 4).accessFunc(4, new Object[0], this);
            return;
        }
        setVisibility(GONE);
    }
}
