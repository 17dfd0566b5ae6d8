package com.ctrip.ct.model.dto;

import java.util.List;

/**
 * Cities found for a search text.
 */
public class SearchCityResponseV2 {
    private List<SearchCityBeanV2> city;

    public List<SearchCityBeanV2> getCity() {
        return city;
    }
}
