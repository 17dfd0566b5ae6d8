/*
 * Developer settings page of the pay part, shown by SettingCtripPayTestActivity (debug screen
 * "Payment" item). It switches the mock ("baffle") server of PayMockConfig on and off, and holds
 * the sample order summary fields (flight, hotel, car) that InputFocusWatcher fills on focus.
 */
package ctrip.android.pay.view.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.mock.PayMockConfig;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.StringUtil;

public class SettingCtripPayTestFragment extends CtripBaseFragment {

    /**
     * Field ids of each order summary, by the index InputFocusWatcher passes to clearOrderSummary:
     * 0 flight, 1 hotel, 2 car.
     */
    private static final int[][] SUMMARY_FIELD_IDS = {
            {R.id.et_order_tag, R.id.et_order_title, R.id.et_order_sub_title},
            {R.id.et_checkin_date, R.id.et_checkout_date, R.id.et_night_count, R.id.et_room_count},
            {R.id.et_pay_car_model, R.id.et_pay_car_take_address, R.id.et_pay_car_take_time,
                    R.id.et_pay_car_return_address, R.id.et_pay_car_return_time, R.id.et_pay_car_use_duration}
    };

    /**
     * Fields that get a sample value on focus, beside the summary fields.
     */
    private static final int[] OTHER_SAMPLE_FIELD_IDS = {R.id.et_exit_tip, R.id.pay_et_sign_and_pay_biz_params_json};

    private View rootView;

    /**
     * PayMockConfig.refreshBaffleConfigFromServer reports its outcome with what = 1 and the text in obj.
     */
    private final Handler baffleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && getActivity() != null) {
                Toast.makeText(getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pay_setting_test_fragment, container, false);

        InputFocusWatcher focusWatcher = new InputFocusWatcher(this);
        for (int[] ids : SUMMARY_FIELD_IDS) {
            for (int id : ids) {
                rootView.findViewById(id).setOnFocusChangeListener(focusWatcher);
            }
        }
        for (int id : OTHER_SAMPLE_FIELD_IDS) {
            rootView.findViewById(id).setOnFocusChangeListener(focusWatcher);
        }

        final EditText ipView = rootView.findViewById(R.id.pay_test_et_baffle_ip);
        final EditText portView = rootView.findViewById(R.id.pay_test_et_baffle_port);
        final EditText userView = rootView.findViewById(R.id.pay_test_et_baffle_user);
        ipView.setText(PayMockConfig.Companion.getBaffle_ip());
        if (PayMockConfig.Companion.getBaffle_port() > 0) {
            portView.setText(String.valueOf(PayMockConfig.Companion.getBaffle_port()));
        }
        userView.setText(PayMockConfig.Companion.getBaffle_userid());

        rootView.findViewById(R.id.pay_test_btn_baffle_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip = ipView.getText().toString().trim();
                int port = StringUtil.toInt(portView.getText().toString().trim(), 0);
                if (StringUtil.emptyOrNull(ip) || port <= 0) {
                    Toast.makeText(getActivity(), R.string.pay_test_baffle_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                PayMockConfig.Companion.refreshBaffleConfigFromServer(baffleHandler, ip, port, userView.getText().toString().trim());
            }
        });
        rootView.findViewById(R.id.pay_test_btn_baffle_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayMockConfig.Companion.closeBaffle();
                Toast.makeText(getActivity(), R.string.pay_test_baffle_closed, Toast.LENGTH_SHORT).show();
            }
        });
        return rootView;
    }

    /**
     * Empties an order summary so only one kind of summary is filled at a time: 0 the flight
     * summary, 1 the hotel summary. 2 comes from a field of the car summary, so it empties the
     * flight and hotel summaries and leaves the car fields being filled.
     */
    public void clearOrderSummary(int index) {
        if (rootView == null) {
            return;
        }
        if (index == 2) {
            clearFields(SUMMARY_FIELD_IDS[0]);
            clearFields(SUMMARY_FIELD_IDS[1]);
        } else if (index >= 0 && index < SUMMARY_FIELD_IDS.length) {
            clearFields(SUMMARY_FIELD_IDS[index]);
        }
    }

    private void clearFields(int[] ids) {
        for (int id : ids) {
            ((EditText) rootView.findViewById(id)).setText("");
        }
    }
}
