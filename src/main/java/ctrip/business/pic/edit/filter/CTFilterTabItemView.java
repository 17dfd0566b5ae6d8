/*
 * One tab in the filter category strip. It inflates a layout holding a single text view, shows a
 * label, and keeps a key that CTFilterTabLayout reads back when the tab is tapped. Selection is
 * shown only through the text colour: cc_white when selected, cc_white_a50 otherwise.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;

public class CTFilterTabItemView extends FrameLayout {

    private TextView mNameTv;
    private String key;

    public CTFilterTabItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (ASMUtils.getInterface("22295922b91cf5d9f83a797995820af6", 1) != null) {
            ASMUtils.getInterface("22295922b91cf5d9f83a797995820af6", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_multiple_edit_images_filter_tab_item, this, true);
        mNameTv = (TextView) inflate.findViewById(R.id.filter_tab_item_name_tv);
        // This must run after mNameTv is assigned, because the overridden setSelected writes to
        // it. The override never calls super, so View's own selected state is not changed by it.
        setSelected(false);
    }

    public String getTabKey() {
        if (ASMUtils.getInterface("22295922b91cf5d9f83a797995820af6", 4) != null) {
            return (String) ASMUtils.getInterface("22295922b91cf5d9f83a797995820af6", 4).accessFunc(4, new Object[0], this);
        }
        return key;
    }

    @Override
    public void setSelected(boolean selected) {
        if (ASMUtils.getInterface("22295922b91cf5d9f83a797995820af6", 3) != null) {
            ASMUtils.getInterface("22295922b91cf5d9f83a797995820af6", 3).accessFunc(3, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mNameTv.setTextColor(selected ? getResources().getColor(R.color.cc_white) : getResources().getColor(R.color.cc_white_a50));
    }

    public void setTabData(String text, String key) {
        if (ASMUtils.getInterface("22295922b91cf5d9f83a797995820af6", 2) != null) {
            ASMUtils.getInterface("22295922b91cf5d9f83a797995820af6", 2).accessFunc(2, new Object[]{text, key}, this);
            return;
        }
        // The label and the key are independent. CTFilterTabLayout passes the category display
        // name as text and the raw key, and the key is what getTabKey returns.
        this.key = key;
        mNameTv.setText(text);
    }
}
