/*
 * Focus listener for the pay test fragment's input fields. When an empty EditText gains focus, it
 * fills in a fixed sample value picked by the view's id and moves the cursor to the end. It then
 * asks the fragment to clear an order summary, chosen by the id of the field's parent layout. The
 * fragment is held only through a weak reference, so every call to it first checks that it still
 * exists.
 */
package ctrip.android.pay.view.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class InputFocusWatcher implements View.OnFocusChangeListener {
    /**
     * Weak so the listener does not keep the fragment alive; once the fragment is collected, get()
     * returns null.
     */
    private WeakReference<SettingCtripPayTestFragment> fragmentRef;
    /**
     * Only the time zone set below touches this formatter; nothing here formats with it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public InputFocusWatcher(SettingCtripPayTestFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 获取绑定的对应Fragment
     */
    public SettingCtripPayTestFragment getFragment() {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 3) != null) {
            return (SettingCtripPayTestFragment) ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 3).accessFunc(3, new Object[0], this);
        }
        // Returns null after the fragment has been garbage collected, which is why the clear
        // helpers check before calling it.
        return this.fragmentRef == null ? null : this.fragmentRef.get();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 1) != null) {
            ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this);
            return;
        }
        // Losing focus, a non-EditText view, or a field that already has text all return early, so
        // user input is never overwritten.
        if (!hasFocus) {
            return;
        }

        if (!(v instanceof EditText)) {
            return;
        }

        EditText editText = (EditText) v;
        String orderTitle = editText.getText().toString();

        if (!StringUtil.emptyOrNull(orderTitle)) {
            return;
        }

        // Ids not matched below leave the field empty. For example, focusing an empty
        // et_night_count field sets "2", and the cursor then moves to position 1.
        int id = v.getId();
        if (id == R.id.et_checkin_date) {
            editText.setText("3月12日");
        } else if (id == R.id.et_checkout_date) {
            editText.setText("3月15日");
        } else if (id == R.id.et_night_count) {
            editText.setText("2");
        } else if (id == R.id.et_room_count) {
            editText.setText("1");
        } else if (id == R.id.et_exit_tip) {
            editText.setText("好赞！你选到了本店最便宜的房型");
        } else if (id == R.id.et_order_tag) {
            editText.setText("返程");
        } else if (id == R.id.et_order_title) {
            editText.setText("上海虹桥机场 - 北京首都机场");
        } else if (id == R.id.et_order_sub_title) {
            editText.setText("2017-04-01 周一 07:40起飞");
        } else if (id == R.id.et_pay_car_model) {
            editText.setText("别克GL8(沪牌)");
        } else if (id == R.id.et_pay_car_return_address) {
            editText.setText("上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东");
        } else if (id == R.id.et_pay_car_return_time) {
            editText.setText("04月01日 18:30");
        } else if (id == R.id.et_pay_car_take_address) {
            editText.setText("上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东上海浦东");
        } else if (id == R.id.et_pay_car_take_time) {
            editText.setText("04月01日 18:30");
        } else if (id == R.id.et_pay_car_use_duration) {
            editText.setText("2天11小时");
        } else if (id == R.id.pay_et_sign_and_pay_biz_params_json) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            editText.setText(
                    "{\"time\":{},\"location\":{\"startLocation\":\"上海SOHO\"},\"orderInfo\":{\"serviceIntroduction\":\"打车服务信息\",\"orderamount\":\"1\",\"suborderType\":\"1\",\"isReserve\":true},\"fees\":[{\"feeName\":\"示例打车\",\"feeDesc\":\"示例打车到火车站\"}]}");
        }
        // The cursor goes to the end of whatever text is now there, or stays at 0 when no sample
        // value matched.
        editText.setSelection(editText.getText().toString().length());

        // Assumes the field's parent is a ViewGroup. A field inside the flight summary clears the
        // hotel summary (index 1), one inside the hotel summary clears the flight summary (index
        // 0), and one inside the car summary clears index 2.
        if (((ViewGroup) v.getParent()).getId() == R.id.rl_flight_summary) {
            clearHotelSummary();
        } else if (((ViewGroup) v.getParent()).getId() == R.id.ll_hotel_summary) {
            clearFlightSummary();
        } else if (((ViewGroup) v.getParent()).getId() == R.id.rl_car_summary) {
            clearCarSummary();
        }
    }

    /**
     * Index 1 is the one the focus listener uses for a field inside the flight summary.
     */
    private void clearHotelSummary() {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 4) != null) {
            ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (getFragment() != null) {
            getFragment().clearOrderSummary(1);
        }
    }

    private void clearFlightSummary() {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 5) != null) {
            ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (getFragment() != null) {
            getFragment().clearOrderSummary(0);
        }
    }

    /**
     * Passes index 2, the one used when the focused field sits in the car summary.
     */
    private void clearCarSummary() {
        if (ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 2) != null) {
            ASMUtils.getInterface("b1a9780d51b282dcb77e5158bc552d56", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (getFragment() != null) {
            getFragment().clearOrderSummary(2);
        }
    }
}
