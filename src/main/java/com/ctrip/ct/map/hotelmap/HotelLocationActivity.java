package com.ctrip.ct.map.hotelmap;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;

/**
 * Shows a place (e.g. a hotel) on the map: hosts HotelLocationComponent with the navigation data
 * the page sent (GPS info, names, route flag).
 */
public class HotelLocationActivity extends BaseCorpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        FrameLayout container = findViewById(R.id.fragment_container);
        if (savedInstanceState == null) {
            HotelLocationComponent component = new HotelLocationComponent();
            component.setArguments(getIntent().getBundleExtra(CorpActivityNavigator.NAVIGATION_DATA));
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), component, HotelLocationComponent.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
