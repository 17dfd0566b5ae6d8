/*
 * Debug "Map test" page (CorpDebugActivity row MAP_TEST): lists the mock ride trace of
 * MapTestData, the points the ride map uses while the map mock is on.
 */
package com.ctrip.ct.debug

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

class DebugMapTestActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Map test"
        val list = ListView(this)
        val rows = MapTestData.getMockRideTrace().mapIndexed { i, p -> "$i: ${p.latitude}, ${p.longitude}" }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        setContentView(list)
    }
}
